/*
 * Shows a two-tab inbox in a view pager, with an announcement list and an event list for one role,
 * and a back button that pops the activity's fragment back stack. The constructors put their
 * values into the arguments Bundle. onCreateView reads that Bundle, inflates the layout and then
 * builds the tabs, so the role and starting tab are taken from the Bundle every time the view is
 * created.
 */
package com.solnevex.community.fragment.newUI.inbox;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.solnevex.community.R;
import com.solnevex.community.adapter.newUIAdapter.viewPager.ViewPagerAdapter;
import com.solnevex.community.databinding.FragmentMyInboxLayoutBinding;
import com.solnevex.community.fragment.newUI.inbox.child.MyAnnouncementListFragment;
import com.solnevex.community.fragment.newUI.inbox.child.MyEventListFragment;
import com.solnevex.community.model.newUI.fragment.FragmentList;

import java.util.ArrayList;

public class MyInboxFragment extends Fragment {
    ArrayList<FragmentList> fragmentLists = new ArrayList<>();
    private int page = 0;
    private String roleId;
    FragmentMyInboxLayoutBinding mBinding;

    public MyInboxFragment() {
    }

    public MyInboxFragment(String roleId) {
        this.roleId = roleId;
        Bundle args = new Bundle();
        args.putString("roleId", roleId);
        setArguments(args);
    }

    public MyInboxFragment(String roleId, int page) {
        this.roleId = roleId;
        this.page = page;
        Bundle args = new Bundle();
        args.putString("roleId", roleId);
        args.putInt("page", page);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reading from the Bundle rather than the constructor fields keeps the values when the
        // framework recreates the fragment through the no-argument constructor. A missing "page"
        // key reads as 0, which is the announcement tab.
        if (getArguments() != null) {
            roleId = getArguments().getString("roleId");
            page = getArguments().getInt("page");
        }
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_my_inbox_layout, container, false);
        mBinding.btnBack.setOnClickListener((r) -> {
            getActivity().getSupportFragmentManager().popBackStack();
        });
        setupFragment(container);
        return mBinding.getRoot();
    }

    private void setupFragment(ViewGroup g) {
        // onCreateView can run again on the same instance, for example after returning from the
        // back stack, so the list is emptied first to keep exactly two tabs.
        fragmentLists.clear();
        fragmentLists.add(new FragmentList(getString(R.string.announcement),new MyAnnouncementListFragment(roleId,g.getId(),true)));
        fragmentLists.add(new FragmentList(getString(R.string.event),new MyEventListFragment(roleId,g.getId())));

        mBinding.vpView.setAdapter(new ViewPagerAdapter(getChildFragmentManager(), fragmentLists));
        // The index follows the insertion order above, so page 0 opens announcements and page 1
        // opens events.
        mBinding.vpView.setCurrentItem(page);

        mBinding.alTabLayout.setupWithViewPager(mBinding.vpView);
    }
}
