/*
 * Shows an empty-history screen with a title, an image and a back button.
 */
package com.solnevex.community.fragment.newUI;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.solnevex.community.R;
import com.solnevex.community.databinding.FragmentNoHistoryBinding;

public class NoHistoryFragment extends Fragment {

    private FragmentNoHistoryBinding mBinding;
    private String title;
    private Drawable drawable;
    public NoHistoryFragment() {
    }
    /**
     * The drawable is kept only in a field; the title is also kept in the arguments so it survives
     * recreation. Both are applied when the view is inflated.
     */
    public NoHistoryFragment(Drawable drawable,String title) {
        this.drawable=drawable;
        this.title=title;
        Bundle args=new Bundle();
        args.putString("title",title);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only the title is read back from the arguments; the drawable has no such copy. After
        // recreation through the no-argument constructor, drawable is null and the image stays
        // empty.
        if (getArguments() != null) {
            title = getArguments().getString("title");
        }

        mBinding = DataBindingUtil.inflate(inflater,R.layout.fragment_no_history,container,false);

        mBinding.txtTitle.setText(title);
        mBinding.imageNoList.setImageDrawable(drawable);

        // Back pops the top entry of the activity's fragment back stack, returning to the screen
        // that pushed this one.
        mBinding.btnBack.setOnClickListener(v -> getActivity().getSupportFragmentManager().popBackStack());

        return mBinding.getRoot();
    }
}
