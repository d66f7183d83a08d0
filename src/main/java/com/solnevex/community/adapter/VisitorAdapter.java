/*
 * Adapter that shows a list of visitor records as cards in a RecyclerView and can ask the host for
 * more rows. Each card shows a QR image, name, contact, vehicle, purpose, date and a status line.
 * The values come from each visitor's JSON object and from a few model fields. One flag set at
 * construction picks the mode: upcoming visitors get a share button, while visited visitors get
 * confirm or not-mine buttons, depending on the device role. A scroll listener calls the load-more
 * listener near the end of the list and then blocks further calls until the host calls setLoaded.
 */
package com.solnevex.community.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.WriterException;
import com.solnevex.community.R;
import com.solnevex.community.activities.HomeCommunity;
import com.solnevex.community.model.Visitors;
import com.solnevex.community.request.DeviceInfo;
import com.solnevex.community.request.Utils;

import java.util.ArrayList;

import org.json.JSONArray;

public class VisitorAdapter extends RecyclerView.Adapter<VisitorAdapter.MyViewHolder> {
    /**
     * The adapter keeps the caller's list itself, not a copy. Every bind and item count reads it
     * directly.
     */
    public ArrayList<Visitors> visitorsArrayList;
    private Activity context;
    /**
     * True from the moment load-more fires until setLoaded is called, so a scroll never triggers a
     * second request while one is pending.
     */
    private boolean isLoading = false;
    /**
     * Picks the card mode for every row: false for registered, upcoming visitors and true for
     * visitors who have arrived.
     */
    private boolean isVisited = false;
    /**
     * Holds the views of one card. Not every field is filled in for every card, so text and
     * visibility must be set on each bind because holders are recycled.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageCode;
        TextView txtName, txtDate, txtTime, txtMobi, txtCar, txtConfirm, txt_purpose;

        LinearLayout ll_item_bookking, visitor_bar, notmine, confirm;
         ImageView btn_shareme;


        public MyViewHolder(View view) {
            super(view);
            imageCode = view.findViewById(R.id.img_qrcode);
            txtName = view.findViewById(R.id.txt_name);
            txtDate = view.findViewById(R.id.txt_date);
            txtTime = view.findViewById(R.id.txt_time);
            txt_purpose = view.findViewById(R.id.txt_purpose);
            visitor_bar = view.findViewById(R.id.visitor_btn);
            notmine = view.findViewById(R.id.btn_unknow);
            confirm = view.findViewById(R.id.btn_confirm);
            btn_shareme = view.findViewById(R.id.btn_shareme);
            // If either lookup fails or returns null, the contact and vehicle lines are skipped
            // later by their own catch-all rather than crashing the bind.
            try {
                txtMobi = view.findViewById(R.id.txt_mobino);
                txtCar = view.findViewById(R.id.txt_carno);
            } catch (Throwable t) {
            }

            txtConfirm = view.findViewById(R.id.txt_confirmation);

            ll_item_bookking = view.findViewById(R.id.item_booking);
        }
    }

    /**
     * The RecyclerView must already have a LinearLayoutManager. The cast fails with a
     * ClassCastException for any other manager, and a missing manager breaks the scroll callback.
     */
    public VisitorAdapter(Activity context, ArrayList<Visitors> visitorsArrayList, RecyclerView mRecyclerView,  JSONArray array, boolean isVisited) {
        this.context = context;
        this.visitorsArrayList = visitorsArrayList;
        this.isVisited = isVisited;
        final LinearLayoutManager layoutManager =  (LinearLayoutManager) mRecyclerView.getLayoutManager();

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls can trigger loading.
                if(dy > 0){
                    if(!isLoading){
                        int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
                        // Fires when the last fully visible item is within the final two
                        // positions. For example, with 20 items, position 18 gives 20 <= 20 and
                        // triggers, while position 17 gives 20 <= 19 and does not.
                        if (layoutManager.getItemCount() <= (lastVisibleItem + 2)) {
                            if (onLoadMoreListener != null) {
                                onLoadMoreListener.onLoadMore();
                            }
                            // The flag is set even with no listener registered, so the load-more
                            // check stays off until setLoaded is called.
                            isLoading = true;
                        }

                    }

                }


            }
        });

    }

    private VisitorAdapter.OnLoadMoreListener onLoadMoreListener;

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * Call this after the next page has been added so that scrolling can trigger load-more again.
     */
    public void setLoaded() {
        isLoading = false;
    }

    public void setOnLoadMoreListener(VisitorAdapter.OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }
    
    @Override
    public VisitorAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the item view itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_book2, parent, false);

        return new VisitorAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final VisitorAdapter.MyViewHolder holder, final int position) {
        final Visitors visitorsItem = visitorsArrayList.get(position);
        try {
            // Only this QR encoding can throw the WriterException caught at the end of this block.
            // If it does, the name, contact, purpose, buttons and date are all skipped, but the
            // expired check below still runs.
            holder.imageCode.setImageBitmap(Utils.encodeAsBitmap(context, visitorsItem.code, 72));
            holder.txtName.setText(visitorsItem.name);

        try {
            // getString returns the text "null" for a JSON null, so that text is shown as an empty
            // field instead.
            if(visitorsItem.json.getString("contact_no").equalsIgnoreCase("null")){
                holder.txtMobi.setText("");
            }else{
                holder.txtMobi.setText(visitorsItem.json.getString("contact_no"));
            }

            if(visitorsItem.json.getString("vehicle_no").equalsIgnoreCase("null")){
                holder.txtCar.setText("");
            }else{
                holder.txtCar.setText(visitorsItem.json.getString("vehicle_no"));
            }

        } catch (Throwable t) {
        }


        try {
            holder.txt_purpose.setText("");
            // Concatenation means a null result also reads as "null". The label is cleared first
            // so that a recycled card never keeps another visitor's purpose.
            String purpose = ""+visitorsItem.json.getString("purpose_of_visit");
            if(!purpose.equalsIgnoreCase("null")){
                // Appends the unit number from the nested residenceUnit object. If that object is
                // missing, the exception is caught and the purpose line stays empty.
                holder.txt_purpose.setText(context.getString(R.string.purpuse_visit) + ": "+visitorsItem.json.getString("purpose_of_visit")+"\n"+ HomeCommunity.home.getString(R.string.unit_no) + ": "+visitorsItem.json.getJSONObject("residenceUnit").getString("unit"));
            }

        } catch (Throwable t) {
        }




            try {
                // Upcoming visitors get a share button in place of the action bar.
                if(!isVisited){
                    holder.visitor_bar.setVisibility(View.GONE);
                    holder.btn_shareme.setVisibility(View.VISIBLE);
                    holder.btn_shareme.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            try{
                                Intent sendIntent = new Intent();
                                sendIntent.setAction(Intent.ACTION_SEND);
                                sendIntent.setType("text/plain");
                                // The message joins a greeting with the visitor's name, a
                                // localized text and the visitor's QR code URL. Any missing key
                                // silently cancels the share.
                                String s = "Hi "+ visitorsItem.json.getString("name")+context.getString(R.string.share_message)+" "+visitorsItem.json.getString("qr_code_url");
                                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "SolneVex");
                                sendIntent.putExtra(Intent.EXTRA_TEXT, s);
                                context.startActivity(Intent.createChooser(sendIntent, context.getString(R.string.share_via)));
                            }catch(Throwable t){

                            }

                        }
                    });
                }else{
                    holder.btn_shareme.setVisibility(View.INVISIBLE);
                    // Status "1" means confirmed and "2" means not mine, which is how the click
                    // handlers below set them. Any other value is treated as still pending and may
                    // show the action bar.
                    if(!visitorsItem.json.getString("resident_status").equalsIgnoreCase("1") && !visitorsItem.json.getString("resident_status").equalsIgnoreCase("2")){
                        // Guards never see the bar. Property managers see it without the not-mine
                        // button, and all other roles see both buttons.
                        if (DeviceInfo.isGuard){
                            holder.visitor_bar.setVisibility(View.GONE);
                        }else  if (DeviceInfo.isPropertyManager){
                            holder.visitor_bar.setVisibility(View.VISIBLE);
                            holder.notmine.setVisibility(View.GONE);
                        }else{
                            holder.visitor_bar.setVisibility(View.VISIBLE);
                        }
                        // findViewById matches the view's own id, so this resolves to the confirm
                        // view itself.
                        holder.confirm.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    // Sends the confirmation through the home instance and then
                                    // updates the card at once, without rebinding.
                                    HomeCommunity.home.confirmVisitor(visitorsItem.json.getString("id"));
                                    holder.visitor_bar.setVisibility(View.GONE);
                                    String stamp = ""+visitorsItem.json.getString("stamp_by");
                                    if(stamp.equalsIgnoreCase("null")){
                                        holder.txtConfirm.setText("Stamp");
                                    }else{
                                        holder.txtConfirm.setText(context.getString(R.string.stamp_by)+" " +visitorsItem.json.getString("stamp_by"));
                                    }
                                    // Both the JSON and the model field are updated. A later bind
                                    // reads the JSON status to decide on the bar and the model
                                    // field to choose the status text.
                                    visitorsItem.json.put("resident_status", "1");
                                    visitorsItem.residentStatus = "1";
                                    holder.txtConfirm.setTextColor(context.getResources().getColor(R.color.green));
                                }catch(Exception e){
                                    e.printStackTrace();
                                }


                            }
                        });

                        holder.notmine.findViewById(R.id.btn_unknow).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {

                                    // Same pattern as confirm, but it marks the visitor as "2" and
                                    // shows the not-mine text in red.
                                    HomeCommunity.home.notMyVisitor(visitorsItem.json.getString("id"));
                                    holder.visitor_bar.setVisibility(View.GONE);
                                    holder.txtConfirm.setText(context.getString(R.string.not_my_visitor));
                                    visitorsItem.json.put("resident_status", "2");
                                    visitorsItem.residentStatus = "2";
                                    holder.txtConfirm.setTextColor(Color.RED);
                                }catch(Exception e){
                                    e.printStackTrace();
                                }

                            }
                        });
                 }else{
                        holder.visitor_bar.setVisibility(View.GONE);
                    }
                }

            } catch (Throwable t) {
                t.printStackTrace();
            }
        try {
            holder.txtDate.setText("");
            holder.txtTime.setText("");
            if(!isVisited){
                // Upcoming mode shows the registered date only while the visitor has a date and no
                // departure. Status "4" then shows the expired label.
                if(!visitorsItem.dateTime.equals("null") && visitorsItem.departAt.equals("null")) {
                    holder.txtDate.setText("" + visitorsItem.dateD);
                    holder.txtTime.setText(R.string.registered);
                    holder.txtTime.setTextColor(context.getResources().getColor(R.color.green));
                    String status = visitorsItem.json.getString("status");
                    if(status.equalsIgnoreCase("4")){
                        holder.txtConfirm.setText(context.getString(R.string.expired));
                        holder.txtConfirm.setTextColor(Color.RED);
                        holder.txtConfirm.setVisibility(View.VISIBLE);
                    }
                }
            }else{
                // Visited mode needs both a creation time and a departure time. The status text
                // then follows the model's residentStatus value: "1" for stamped, "2" for not
                // mine, "4" for expired and anything else for waiting.
                if(!visitorsItem.createdAt.equals("null") && !visitorsItem.departAt.equals("null")) {
                    holder.txtDate.setText("" + visitorsItem.departAT);
                    holder.txtTime.setText(R.string.visited);
                    holder.txtTime.setTextColor(context.getResources().getColor(R.color.green));
                    if(visitorsItem.residentStatus.equalsIgnoreCase("1")){
                        String stamp = ""+visitorsItem.json.getString("stamp_by");
                        // When no one has stamped the visit, a plain fixed label is shown in place
                        // of the stamper's name.
                        if(stamp.equalsIgnoreCase("null")){
                            holder.txtConfirm.setText("Stamp");
                        }else{
                            holder.txtConfirm.setText(context.getString(R.string.stamp_by)+" " +visitorsItem.json.getString("stamp_by"));
                        }

                        holder.txtConfirm.setTextColor(context.getResources().getColor(R.color.green));
                    }else if(visitorsItem.residentStatus.equalsIgnoreCase("2")){
                        holder.txtConfirm.setText(context.getString(R.string.not_my_visitor));
                        holder.txtConfirm.setTextColor(Color.RED);
                    }else if(visitorsItem.residentStatus.equalsIgnoreCase("4")){
                        holder.txtConfirm.setText(context.getString(R.string.expired));
                        holder.txtConfirm.setTextColor(Color.RED);
                    }else{
                        holder.txtConfirm.setText(context.getString(R.string.wait_confirmation));
                        holder.txtConfirm.setTextColor(Color.RED);
                    }
                    holder.txtConfirm.setVisibility(View.VISIBLE);
                    // Status "4" replaces whichever resident-status text was just set with the
                    // expired label.
                    String status = visitorsItem.json.getString("status");
                    if(status.equalsIgnoreCase("4")){
                        holder.txtConfirm.setText(context.getString(R.string.expired));
                        holder.txtConfirm.setTextColor(Color.RED);
                    }
                }
            }

        } catch (Throwable t) {
             t.printStackTrace();
        }

        } catch (WriterException e) {
            e.printStackTrace();
        }
        // Runs after everything above, even when QR encoding failed. In upcoming mode the status
        // line is hidden unless the visitor is expired, and status "4" always ends with the red
        // expired label.
        try {
            if(!isVisited){
                holder.txtConfirm.setVisibility(View.GONE);
            }
            String status = visitorsItem.json.getString("status");
            if(status.equalsIgnoreCase("4")){
                holder.txtConfirm.setText(context.getString(R.string.expired));
                holder.txtConfirm.setTextColor(Color.RED);
                holder.txtConfirm.setVisibility(View.VISIBLE);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }



        // Tapping the card opens the visitor detail dialog with the raw JSON. The last argument
        // follows the mode, and the item callback ignores every selection.
        holder.ll_item_bookking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if(!isVisited){
                        Utils.showVisitorDialog(context, "", visitorsItem.json, new Utils.DialogListItemsResponse() {
                            @Override
                            public void getPosition(int position, String value) {

                            }
                        }, false);
                    }else{
                        Utils.showVisitorDialog(context, "", visitorsItem.json, new Utils.DialogListItemsResponse() {
                            @Override
                            public void getPosition(int position, String value) {

                            }
                        }, true);
                    }

                } catch (Throwable t) {
                }
            }
        });
    }

    @Override
    public int getItemCount() {
      // Reads the shared list on each call, so the count follows any change the caller makes to
      // it.
      return visitorsArrayList.size();
    }
}
