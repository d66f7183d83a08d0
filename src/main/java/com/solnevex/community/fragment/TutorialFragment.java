/*
 * Displays the tutorials that TutorialRepository delivers and opens VideoTutorial with the link of
 * the tapped item. onCreateView inflates the binding and calls getData, which registers a listener
 * on the shared repository; the binding is built only when the list arrives. onDestroyView nulls
 * the binding, and the listener checks for null, so a list that arrives after the view is gone is
 * ignored.
 */
package com.solnevex.community.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.solnevex.community.R;
import com.solnevex.community.activities.VideoTutorial;
import com.solnevex.community.adapter.TutorialAdapter;
import com.solnevex.community.databinding.FragmentTutorialBinding;
import com.solnevex.community.model.repository.TutorialRepository;

public class TutorialFragment extends Fragment {


    FragmentTutorialBinding mBinding;

    public TutorialFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mBinding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_tutorial, container, false);
        // Called after the binding is inflated because the delivery callback writes into mBinding.
        getData();
        // Back removes the top entry of the fragment back stack.
        mBinding.btnBack.setOnClickListener(view ->
                getFragmentManager().popBackStack());
        return mBinding.getRoot();
    }

    private void getData() {
        // The repository comes from getInstance with the host activity, not a new object per
        // fragment.
        TutorialRepository repository =
                TutorialRepository.getInstance(getActivity());

        repository.setTutorialListener(tutorialArrayList -> {
            // The list can arrive after onDestroyView has cleared the binding; returning early
            // avoids touching a destroyed view.
            if (mBinding == null) return;
            TutorialAdapter adapter = new TutorialAdapter(tutorialArrayList);

            adapter.setTutorialClickInterface(tutorial -> {
                VideoTutorial.start(getContext(), tutorial.getVideoLink());
            });

            // The layout manager and adapter are set on each delivery, so a new list replaces the
            // one shown.
            mBinding.revList.setLayoutManager(new LinearLayoutManager(getContext()));
            mBinding.revList.setAdapter(adapter);
        });
    }

    @Override
    public void onDestroyView() {
        // Dropping the binding lets the destroyed view hierarchy be released, and it is the signal
        // the repository callback checks.
        mBinding = null;
        super.onDestroyView();
    }

}
