package com.solnevex.community.adapter.newUIAdapter.inbox;

import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.solnevex.community.R;
import com.solnevex.community.adapter.baseAdapter.BaseRecyclerViewAdapter;
import com.solnevex.community.databinding.AdapterInboxLayoutBinding;
import com.solnevex.community.model.repository.model.Event;
import com.solnevex.community.request.DeviceInfo;
import com.solnevex.community.request.Utils;

import java.util.ArrayList;

import org.miriria.base.utils.JTools;

/**
 * Shows events with title, timing or state text, description, RSVP state and a read/unread dot.
 */
public class InboxEventAdapter extends BaseRecyclerViewAdapter<AdapterInboxLayoutBinding> {
    ArrayList<Event> eventArrayList;
    ClickListener clickListener;
    public InboxEventAdapter(ArrayList<Event> eventArrayList) {
        super();
        this.eventArrayList = eventArrayList;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return eventArrayList.size();
    }

    @Override
    public void getViewCatcher(AdapterInboxLayoutBinding view, int position) throws Exception {
        final Event event = eventArrayList.get(position);
        view.txtTitle.setText(event.getTitle());
        // Status 0 means expired and 1 shows the times. Every other value is treated as cancelled.
        if (event.getStatus() == 0){
            view.txtTime.setText(R.string.event_expired);
            view.txtTime.setTextColor(Color.RED);
        }else   if (event.getStatus() == 1){
            view.txtTime.setText(date(event));
            view.txtTime.setTextColor(Color.BLACK);
        }else{
            view.txtTime.setText(R.string.event_cancelled);
            view.txtTime.setTextColor(Color.RED);
        }
        view.txtDesc.setText(event.getDescription());

        // RSVP "1" means joining and null means awaiting confirmation. Any other text, including
        // "0", shows as not joining.
        if (event.getRsvpStatus() != null && event.getRsvpStatus().equals("1")){

            view.txtStatus.setText(R.string.join);
            view.txtStatus.setTextColor(ContextCompat.getColor(getAdapterContext(),R.color.green));
        } else if(event.getRsvpStatus() == null){

            view.txtStatus.setText(R.string.waiting_confirm);
            view.txtStatus.setTextColor(ContextCompat.getColor(getAdapterContext(),R.color.yellow));
        }else{
            view.txtStatus.setTextColor(ContextCompat.getColor(getAdapterContext(),R.color.red));
            view.txtStatus.setText(R.string.no_join);
        }
        // Concatenating with "" turns a null readAt into "null", so a null and the text "null"
        // both count as unread.
        if (("" + event.getReadAt()).equalsIgnoreCase("null")) {
            view.showUnread.setBackgroundResource(R.drawable.circle_red_white_shadow);
            view.showUnread.setOnClickListener(v -> {
                // Unlike the button below, this has no null check, so clickListener must be set
                // before an unread dot is tapped.
                clickListener.onClickListener(event,true,position);
            });
        } else {
            view.showUnread.setBackgroundResource(R.drawable.circle_grey_cirlcle);
        }
        // The listener is read at bind time. Rows bound before setClickListener get no button
        // listener until they are bound again.
        if (clickListener != null) {
            view.btnSwiming.setOnClickListener(v -> {
                clickListener.onClickListener(event,false,position);
            });
        }

    }
    /**
     * The first line is the start date and the second is only the end time. The end date and the
     * start time are not shown.
     */
    private String date(Event event){
        String startes = Utils.changeTime(getAdapterContext(),event.getStartAt(),"yyyy-MM-dd HH:mm:ss","dd MMM yyyy");
        String endes = Utils.changeTime(getAdapterContext(),event.getEndAt(),"yyyy-MM-dd HH:mm:ss",formatString());

        return startes +"\n"+endes;
    }
    /**
     * A stored format value of "0" selects 12-hour time. Any other value selects 24-hour, as in
     * ClaimAdapter.
     */
    String formatString(){
        if( JTools.loadData(DeviceInfo.CONST_T_format,getAdapterContext()).equalsIgnoreCase("0")){
            return "hh:mm a";
        }
        return "HH:mm";

    }

    @Override
    public int getLayoutId() throws Exception {
        return R.layout.adapter_inbox_layout;
    }

    public interface ClickListener {
        /**
         * isclicked is true only when the call comes from the unread dot.
         */
        void onClickListener(Event event,boolean isclicked,int position);

    }
}
