/*
 * Displays a PDF file in the layout's pdfView, with a submit button that only toasts the file's
 * path and a back button that pops the back stack.
 */
package com.solnevex.community.fragment.newUI.biling.pdfView;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.solnevex.community.R;
import com.solnevex.community.databinding.FragmentBillingShowPDBinding;

import java.io.File;

public class BillingShowPDF extends Fragment {
    FragmentBillingShowPDBinding mBinding;
    File file;
    /**
     * The framework re-creates fragments through this constructor, and file then stays null.
     */
    public BillingShowPDF(){
    }
    public BillingShowPDF(File file){
        this.file = file;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_billing_show_p_d, container, false);
        mBinding = DataBindingUtil.bind(view);
        // Loads the file given to the constructor each time the view is created.
        mBinding.pdfView.fromFile(file).load();
        mBinding.btnSubmit.setOnClickListener(v->{
            Toast.makeText(getActivity(), "Saved to "+file, Toast.LENGTH_LONG).show();
        });
        mBinding.btnBack.setOnClickListener(v->{
            getActivity().getSupportFragmentManager().popBackStack();
        });
        return view;
    }
}
