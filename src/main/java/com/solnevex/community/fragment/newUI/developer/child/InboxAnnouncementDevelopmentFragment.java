/*
 * Switches a frame between an announcement list and an event list with a two-button radio group.
 * Each check recolours both buttons and replaces the frame's content with a new list instance.
 * Both list types are given the type "7", this frame's ID and the developer icon.
 */
package com.solnevex.community.fragment.newUI.developer.child;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.solnevex.community.R;
import com.solnevex.community.databinding.FragmentInboxAnnouncementDevelopmentLayoutBinding;
import com.solnevex.community.fragment.newUI.inbox.child.MyAnnouncementListFragment;
import com.solnevex.community.fragment.newUI.inbox.child.MyEventListFragment;
import com.solnevex.community.model.newUI.fragment.FragmentList;

import java.util.ArrayList;

public class InboxAnnouncementDevelopmentFragment extends Fragment {
    FragmentInboxAnnouncementDevelopmentLayoutBinding mBinding;
    ArrayList<FragmentList> fragmentLists = new ArrayList<>();
    /**
     * 0 opens the inbox (the event list); any other value opens announcements.
     */
    int vpIndex = 0;

    public InboxAnnouncementDevelopmentFragment() {
    }

    public InboxAnnouncementDevelopmentFragment(int vpIndex) {
        this.vpIndex=vpIndex;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding =  DataBindingUtil.inflate(inflater, R.layout.fragment_inbox_announcement_development_layout, container, false);

        // The listener is attached before the initial setChecked below, so that call also loads
        // the first list. Reversing the order would leave the frame empty at start.
        mBinding.selectedRadio.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.announcement_fragment:
                    mBinding.announcementFragment.setTextColor(Color.WHITE);
                    mBinding.inboxFragment.setTextColor(getResources().getColor(R.color.colorPrimary));
                    setFragment(new MyAnnouncementListFragment("7", mBinding.frameInboxDevelop.getId(), R.drawable.new_my_developer, false));
                    break;
                case R.id.inbox_fragment:
                    mBinding.inboxFragment.setTextColor(Color.WHITE);
                    mBinding.announcementFragment.setTextColor(getResources().getColor(R.color.colorPrimary));
                    setFragment(new MyEventListFragment("7", mBinding.frameInboxDevelop.getId(), R.drawable.new_my_developer));
                    break;
            }
        });

        if (vpIndex == 0) {
            mBinding.inboxFragment.setChecked(true);
        } else {
            mBinding.announcementFragment.setChecked(true);
        }

        return mBinding.getRoot();
    }

    private void setFragment(Fragment fragment) {
        // getFragmentManager returns the manager that holds this fragment, not its child manager,
        // so the list is placed into the frame through that manager's transactions. commit is
        // asynchronous.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(mBinding.frameInboxDevelop.getId(), fragment);
        transaction.commit();
    }
}
