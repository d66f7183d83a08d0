/*
 * Hosts a two-tab visitor screen, with a summary list and a pre-booking list, in a ViewPager
 * linked to a TabLayout. Each tab selection updates a most-recently-used history of tab positions,
 * seeded with position 0 at the bottom. The back button pops the activity's fragment back stack.
 */
package com.solnevex.community.fragment.newUI.visitors;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.solnevex.community.R;
import com.solnevex.community.adapter.newUIAdapter.viewPager.ViewPagerAdapter;
import com.solnevex.community.databinding.FragmentMyVisitorLayoutBinding;
import com.solnevex.community.fragment.newUI.visitors.child.MyPreVisitorListFragment;
import com.solnevex.community.fragment.newUI.visitors.child.MyVisitorSummaryListFragment;
import com.solnevex.community.model.newUI.fragment.FragmentList;

import java.util.ArrayList;
import java.util.Stack;

public class MyVisitorFragment extends Fragment {

    FragmentMyVisitorLayoutBinding mBinding;

    /**
     * Kept as a field, so it outlives the view, while onCreateView runs again whenever the
     * fragment returns from the back stack.
     */
    ArrayList<FragmentList> fragmentLists = new ArrayList<>();

    private Stack<Integer> tabHistory = new Stack<>();
    private int tabPosition = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_my_visitor_layout, container, false);

        mBinding.txtTitle.setText(R.string.my_visitor);
        mBinding.btnBack.setOnClickListener(v -> {
            getActivity().getSupportFragmentManager().popBackStack();
        });

        setupFragment(container);

        return mBinding.getRoot();
    }


    private void setupFragment(ViewGroup container) {
        // Clearing first stops a second onCreateView call from adding the two pages again.
        fragmentLists.clear();
        fragmentLists.add(new FragmentList(getString(R.string.summary), new MyVisitorSummaryListFragment()));
        fragmentLists.add(new FragmentList(getString(R.string.pree_book_sum), new MyPreVisitorListFragment()));

        // Using the child fragment manager nests the page fragments inside this fragment, so they
        // follow its lifecycle.
        mBinding.vpView.setAdapter(new ViewPagerAdapter(getChildFragmentManager(), fragmentLists));
        mBinding.alTabLayout.setupWithViewPager(mBinding.vpView);

        mBinding.alTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(@NonNull TabLayout.Tab tab) {
                tabPosition = tab.getPosition();
                mBinding.vpView.setCurrentItem(tab.getPosition());

                // Seeds the first tab, which is already shown before any selection event arrives.
                if (tabHistory.empty()) {
                    tabHistory.push(0);
                }

                // Move the selected tab to the top of the history stack
                if (tabHistory.contains(tabPosition)) {
                    tabHistory.remove(tabHistory.indexOf(tabPosition));
                    tabHistory.push(tabPosition);
                } else {
                    tabHistory.push(tabPosition);
                }
            }

            @Override
            public void onTabUnselected(@NonNull TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(@NonNull TabLayout.Tab tab) {

            }
        });

    }
}
