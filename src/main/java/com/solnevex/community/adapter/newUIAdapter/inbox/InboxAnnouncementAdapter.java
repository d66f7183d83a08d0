package com.solnevex.community.adapter.newUIAdapter.inbox;

import android.view.View;

import com.solnevex.community.R;
import com.solnevex.community.adapter.baseAdapter.BaseRecyclerViewAdapter;
import com.solnevex.community.databinding.AdapterInboxLayoutBinding;
import com.solnevex.community.model.repository.model.Announcement;
import com.solnevex.community.request.Utils;

import java.util.ArrayList;

/**
 * Shows announcements with title, description, date and a read/unread dot.
 */
public class InboxAnnouncementAdapter extends BaseRecyclerViewAdapter<AdapterInboxLayoutBinding> {
    ArrayList<Announcement> arrayAnnouncements ;
    ClickListener clickListener;
    public InboxAnnouncementAdapter(ArrayList<Announcement> arrayList) {
        super();
        arrayAnnouncements = arrayList;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return arrayAnnouncements.size();
    }

    @Override
    public void getViewCatcher(AdapterInboxLayoutBinding view, int position) throws Exception {
        final Announcement announcement = arrayAnnouncements.get(position);
        view.txtTitle.setText(announcement.getTitle());
        view.txtDesc.setText(announcement.getDescription());

        // Only the date part of createdAt is shown, as yyyy-MM-dd.
        view.txtTime.setText(Utils.changeTime(getAdapterContext(),announcement.getCreatedAt().getDate(),"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"));
        try{
            // Both a real null and the text "null" count as unread.
            if (announcement.getReadAt() == null || announcement.getReadAt().equalsIgnoreCase("null")){
                view.showUnread.setVisibility(View.VISIBLE);
                view.showUnread.setBackgroundResource(R.drawable.circle_red_white_shadow);
                // Only the red dot of an unread row reports isUnread true.
                view.showUnread.setOnClickListener(v -> {
                    if (clickListener != null){
                        clickListener.onClickLister(announcement,true,position);
                    }
                });
            }else{
                // Read rows keep the dot visible but grey, and no listener is set here.
                view.showUnread.setVisibility(View.VISIBLE);
                view.showUnread.setBackgroundResource(R.drawable.circle_grey_cirlcle);
            }
        }catch (Throwable e){
            e.getStackTrace();
        }

        // The row button always reports isUnread false, even for unread items.
        view.btnSwiming.setOnClickListener(v -> {
            if (clickListener != null){
                clickListener.onClickLister(announcement,false,position);
            }
        });
    }

    @Override
    public int getLayoutId() throws Exception {
        return R.layout.adapter_inbox_layout;
    }

    /**
     * The isUnread flag tells which control was tapped.
     */
    public interface ClickListener {
        void onClickLister(Announcement announcement, boolean isUnread,int position);
    }
}
