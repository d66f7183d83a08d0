/*
 * Shows the developer screen as a two-tab pager: the developer's website and an inbox/announcement
 * tab. The two constructor arguments choose the starting page and the starting section inside the
 * inbox/announcement tab.
 */
package com.solnevex.community.fragment.newUI.developer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.solnevex.community.R;
import com.solnevex.community.adapter.newUIAdapter.viewPager.ViewPagerAdapter;
import com.solnevex.community.databinding.FragmentMyDeveloperLayoutBinding;
import com.solnevex.community.fragment.newUI.developer.child.InboxAnnouncementDevelopmentFragment;
import com.solnevex.community.fragment.newUI.developer.child.MyDevelopmentWebFragment;
import com.solnevex.community.model.newUI.fragment.FragmentList;

import java.util.ArrayList;

public class FragmentMyDeveloper extends Fragment {
    FragmentMyDeveloperLayoutBinding mBinding;
    ArrayList<FragmentList> fragmentLists = new ArrayList<>();
    /**
     * vpIndex is the pager page to open (0 is the website, 1 is inbox/announcement). childIndex
     * goes to InboxAnnouncementDevelopmentFragment, where 0 selects the inbox and any other value
     * selects announcements. When Android recreates the fragment through the no-argument
     * constructor, both values are 0.
     */
    int vpIndex = 0;
    int childIndex = 0;

    public FragmentMyDeveloper(int vpIndex, int childIndex) {
        this.vpIndex=vpIndex;
        this.childIndex=childIndex;
    }

    public FragmentMyDeveloper() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_my_developer_layout, container, false);
        mBinding.btnBack.setOnClickListener(view -> getActivity().getSupportFragmentManager().popBackStack());
        setupFragment(container);

        return mBinding.getRoot();
    }

    private void setupFragment(ViewGroup container) {
        fragmentLists.clear();
        fragmentLists.add(new FragmentList(getString(R.string.my_developer), new MyDevelopmentWebFragment()));
        fragmentLists.add(new FragmentList(getString(R.string.inboxannouncement), new InboxAnnouncementDevelopmentFragment(childIndex)));
        mBinding.vpView.setAdapter(new ViewPagerAdapter(getChildFragmentManager(), fragmentLists));

        mBinding.alTabLayout.setupWithViewPager(mBinding.vpView);
        // The page is selected after the tabs are linked so that the tab strip follows it.
        // ViewPager clamps a vpIndex that is out of range to a valid page.
        mBinding.vpView.setCurrentItem(vpIndex);
    }

}
