/*
 * Shows a PDF file in a viewer under the inbox title. The back button pops the activity's back
 * stack, and the submit button shows a toast with the file path. The file reaches onCreateView
 * through the fragment arguments set by the one-argument constructor.
 */
package com.solnevex.community.fragment.newUI.inbox.pdfView;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.solnevex.community.R;
import com.solnevex.community.databinding.FragmentBillingShowPDBinding;

import java.io.File;

public class InboxPDFView extends Fragment {

    File file;

    FragmentBillingShowPDBinding mBinding;

    public InboxPDFView() {
    }

    /**
     * Stores the file both in the field and as a serializable argument, so a copy rebuilt by the
     * system through the empty constructor still finds it in getArguments.
     */
    public InboxPDFView(File file) {

        this.file = file;
        Bundle args = new Bundle();
        args.putSerializable("file", file);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            file = (File) getArguments().getSerializable("file");
        }
        View root = inflater.inflate(R.layout.fragment_billing_show_p_d, container, false);
        mBinding = DataBindingUtil.bind(root);
        mBinding.txtTitle.setText(R.string.inbox);

        mBinding.pdfView.fromFile(file).load();

        mBinding.btnSubmit.setOnClickListener(view -> Toast.makeText(getActivity(), "Saved to " + file, Toast.LENGTH_LONG).show());

        mBinding.btnBack.setOnClickListener(view -> getActivity().getSupportFragmentManager().popBackStack());
        return root;

    }

}
