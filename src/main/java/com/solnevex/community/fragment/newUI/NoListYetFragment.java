/*
 * Shows a placeholder for an empty list with a title and an image resource. The values come from
 * the arguments when the two-argument constructor set them, and otherwise from the fields.
 */
package com.solnevex.community.fragment.newUI;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.solnevex.community.R;
import com.solnevex.community.databinding.FragmentNoListYetBinding;

public class NoListYetFragment extends Fragment {

    FragmentNoListYetBinding mBinding;
    String title ;
    int resImage;
    public NoListYetFragment() {
    }

    public NoListYetFragment(String title,int resImage) {
        this.title = title;
        this.resImage=resImage;
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("resImage", resImage);
        setArguments(args);
    }

    // The third argument is accepted but ignored
    public NoListYetFragment(String title,int resImage,int flag) {
        // Unlike the two-argument constructor, this puts nothing into the arguments. After
        // recreation, title is null and resImage is 0.
        this.title = title;
        this.resImage=resImage;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // When arguments exist, their values replace the fields.
        if (getArguments() != null) {
            title = getArguments().getString("title");
            resImage = getArguments().getInt("resImage");
        }

        View v = inflater.inflate(R.layout.fragment_no_list_yet,container,false);
        mBinding = DataBindingUtil.bind(v);
        mBinding.txtTitle.setText(title);
        mBinding.imageView3.setImageResource(resImage);

        return v;
    }
}
