/*
 * Shows one event on the shared inbox detail layout, with an image carousel, title, description,
 * creation time and start time, and lets the user join or decline it. Both buttons call postData,
 * which posts an RSVP through HTTPUtils using the user id, token and language stored by JTools.
 * The response handler shows the server's message, sets answered, and closes the screen at once
 * unless the state is already saved. In that case onStart closes it the next time the fragment
 * starts. The event must come through the one-argument constructor before onCreateView reads it.
 */
package com.solnevex.community.fragment.newUI.inbox.detail;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.SnapHelper;

import com.solnevex.community.R;
import com.solnevex.community.adapter.ImageAnnouncementAdapter;
import com.solnevex.community.databinding.FragmentMyDetailInboxBinding;
import com.solnevex.community.helper.CirclePagerIndicatorDecoration;
import com.solnevex.community.http.HTTPUtils;
import com.solnevex.community.model.repository.model.Event;
import com.solnevex.community.request.DeviceInfo;
import com.solnevex.community.request.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.miriria.base.utils.JTools;
import org.json.JSONException;
import org.json.JSONObject;

public class MyDetailEventFragment extends Fragment {

    Event event;

    public MyDetailEventFragment() {
    }

    public MyDetailEventFragment(Event event) {
        this.event = event;
    }

    FragmentMyDetailInboxBinding mBinding;
    /**
     * Set only after a successful RSVP response, and checked in onStart to close the screen.
     */
    boolean answered;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_detail_inbox, container, false);
        mBinding = DataBindingUtil.bind(view);

        // Events never offer an attachment on this screen.
        mBinding.pdf.setVisibility(View.GONE);
        mBinding.btnBack.setOnClickListener(v -> getActivity().getSupportFragmentManager().popBackStack());

        mBinding.rvImage.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        try {
            ImageAnnouncementAdapter imageAnnouncementAdapter;
            // A non-empty imageUrls list is used as it is, and otherwise the single imageUrl
            // becomes a one-item list.
            if (event.getImageUrls() != null && event.getImageUrls().size() != 0) {
                imageAnnouncementAdapter = new ImageAnnouncementAdapter(event.getImageUrls(), false);
                mBinding.rvImage.setAdapter(imageAnnouncementAdapter);

                imageAnnouncementAdapter.setClickListener(item -> Utils.showImages(getContext(), item));
            } else {
                List<String> sx = new ArrayList<>();
                sx.add(event.getImageUrl());
                imageAnnouncementAdapter = new ImageAnnouncementAdapter(sx, false);
                mBinding.rvImage.setAdapter(imageAnnouncementAdapter);

                imageAnnouncementAdapter.setClickListener(item -> Utils.showImages(getContext(), item));
            }

            // Indicator dots and snapping are added only when there are two or more images.
            if (event.getImageUrls() != null && event.getImageUrls().size() > 1) {
                mBinding.rvImage.addItemDecoration(new CirclePagerIndicatorDecoration());

                SnapHelper snapHelper = new PagerSnapHelper();
                snapHelper.attachToRecyclerView(mBinding.rvImage);
            }

        } catch (Exception exception){
            exception.printStackTrace();
        }

        mBinding.txtTitle.setText(R.string.event);
        mBinding.titleDesc.setText(event.getTitle());
        mBinding.textDescription.setText(event.getDescription());

        // createdAt arrives in ISO form with milliseconds and a literal Z, while startAt uses
        // "yyyy-MM-dd HH:mm:ss". This is why two parsers exist.
        mBinding.dateInfo.setText(date(event.getCreatedAt(), true));
        mBinding.textDateDesc.setText(": "+dateDesc(event.getStartAt(), false));

        // Join sends status "1" and decline sends "0", and both send a headcount of "1".
        mBinding.joinButton.setOnClickListener(v -> postData("1", "1"));

        mBinding.notJoinButton.setOnClickListener(v -> postData("0", "1"));

        return mBinding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Handles a response that came while the state was saved, because popping the back stack
        // was not possible then.
        if (answered) getActivity().getSupportFragmentManager().popBackStack();
    }

    /**
     * Adding the browsable category limits the handlers to apps that accept links. Any failure to
     * start the activity, such as no app being able to handle it, is only logged.
     */
    public void openWebPage(String url) {
        Uri webpage = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        try {
            startActivity(intent);
        } catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Sends the RSVP for this event via POST.
     *
     * @param status    "1" to join, "0" to decline
     * @param headCount number of attendees
     */
    private void postData(String status, String headCount) {
        final String url = "/events/" + event.getId() + "/rsvp";
        final HashMap<String, String> params = new HashMap<>();

        // The empty-string concatenation turns a missing stored id into the text "null" rather
        // than a null value.
        params.put("user_id", "" + JTools.loadData(DeviceInfo.CONST_USER_ID, getActivity()));

        params.put("status", "" + status);
        params.put("headcount", "" + headCount);

        final HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + JTools.loadData(DeviceInfo.ACCESS_TOKEN, getActivity()));
        headers.put("Content-Language", JTools.loadData(DeviceInfo.CONST_LANGUAGE, getActivity()));

        HTTPUtils.getInstance(getActivity()).setPostResponseListener(url, headers, params, response_object -> {
            // A response that arrives after the fragment is detached is dropped.
            if (getActivity() == null) return;
            try {
                JSONObject response = new JSONObject(response_object);
                Log.d("look", response.toString(2));

                //Show toast
                Toast.makeText(getActivity(), response.getString("message"), Toast.LENGTH_SHORT).show();
                // An answer that comes in the background closes the screen in onStart instead.
                answered = true;
                // popBackStack throws IllegalStateException once the state has been saved.
                if (!isStateSaved()) getActivity().getSupportFragmentManager().popBackStack();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });

    }

    /**
     * The quotes around Z make it a literal character, so it is matched rather than read as a zone
     * offset. Without isSplit, the date and time are joined by a space.
     */
    private String date(String date, boolean isSplit){
        String dates = Utils.changeTime(getContext(), date, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'","dd MMM yyyy");
        String times = Utils.changeTime(getContext(), date, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",formatString());

        return isSplit? dates+"\n"+times : dates+" "+times;
    }

    /**
     * Same output shape as date, but it parses the space-separated "yyyy-MM-dd HH:mm:ss" form used
     * by startAt.
     */
    private String dateDesc(String date, boolean isSplit){
        String dates = Utils.changeTime(getContext(), date, "yyyy-MM-dd HH:mm:ss","dd MMM yyyy");
        String times = Utils.changeTime(getContext(), date, "yyyy-MM-dd HH:mm:ss",formatString());

        return isSplit? dates+"\n"+times : dates+" "+times;
    }

    /**
     * A stored "0" gives "hh:mm a", so a time of 14:30 shows as "02:30 PM". Any other value gives
     * "HH:mm", which shows "14:30".
     */
    String formatString() {
        String T_text;
        String getResFormat = JTools.loadData(DeviceInfo.CONST_T_format, getContext());

        if (getResFormat.equalsIgnoreCase("0")) {
            T_text = "hh:mm a";
        } else {
            T_text = "HH:mm";
        }
        return T_text;
    }

}
