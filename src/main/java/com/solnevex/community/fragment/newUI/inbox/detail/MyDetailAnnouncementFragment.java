/*
 * Shows one announcement on the shared inbox detail layout, with an image carousel, title,
 * description, creation date and an optional PDF button. onCreateView reads the announcement that
 * the two-argument constructor stored, and builds every view from it. Tapping the PDF button
 * starts DownloadFile. On a background thread it creates an empty .pdf file through createPdfFile,
 * keeps it in the path field and downloads the attachment into it. onPostExecute then reads path
 * and opens InboxPDFView for that file through changeFragment.
 */
package com.solnevex.community.fragment.newUI.inbox.detail;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.SnapHelper;

import com.google.gson.Gson;
import com.solnevex.community.R;
import com.solnevex.community.adapter.ImageAnnouncementAdapter;
import com.solnevex.community.databinding.FragmentMyDetailInboxBinding;
import com.solnevex.community.fragment.newUI.inbox.pdfView.InboxPDFView;
import com.solnevex.community.helper.CirclePagerIndicatorDecoration;
import com.solnevex.community.model.repository.model.Announcement;
import com.solnevex.community.request.DeviceInfo;
import com.solnevex.community.request.FileDownloader;
import com.solnevex.community.request.Utils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.miriria.base.utils.JTools;

public class MyDetailAnnouncementFragment extends Fragment {

    Announcement announcement;
    /**
     * Chooses the label beside the PDF button: true shows the by_pm string and false shows the
     * by_developer string.
     */
    boolean isInbox;

    public MyDetailAnnouncementFragment() {
    }

    public MyDetailAnnouncementFragment(Announcement announcement, boolean isInbox) {
        this.announcement = announcement;
        this.isInbox = isInbox;
    }

    FragmentMyDetailInboxBinding mBinding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_detail_inbox, container, false);
        mBinding = DataBindingUtil.bind(view);

        mBinding.showButton.setVisibility(View.GONE);
        mBinding.lnDateDetailUnderTitle.setVisibility(View.GONE);
        mBinding.btnBack.setOnClickListener(v -> getActivity().getSupportFragmentManager().popBackStack());

        mBinding.pdfManagement.setText(String.format("PDF File %s", isInbox ? getResources().getString(R.string.by_pm) : getResources().getString(R.string.by_developer)));
        Log.v("lihat", "" + announcement.getImageUrl());
        Log.v("lihat", new Gson().toJson(announcement));
        mBinding.rvImage.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        try {
            ImageAnnouncementAdapter imageAnnouncementAdapter;
            // A non-empty imageUrls list is used as it is. Otherwise the single imageUrl is
            // wrapped in a one-element list, so the carousel gets one item even when that URL is
            // null.
            if (announcement.getImageUrls() != null && announcement.getImageUrls().size() != 0) {
                imageAnnouncementAdapter = new ImageAnnouncementAdapter(announcement.getImageUrls(), true);
                mBinding.rvImage.setAdapter(imageAnnouncementAdapter);

                imageAnnouncementAdapter.setClickListener(item -> Utils.showImages(getContext(), item));
            } else {
                List<String> sx = new ArrayList<>();
                sx.add(announcement.getImageUrl());
                imageAnnouncementAdapter = new ImageAnnouncementAdapter(sx, true);
                mBinding.rvImage.setAdapter(imageAnnouncementAdapter);

                imageAnnouncementAdapter.setClickListener(item -> Utils.showImages(getContext(), item));
            }

            // Indicator dots and page-by-page snapping are added only for two or more images, so
            // one image shows as a plain horizontal list.
            if (announcement.getImageUrls() != null && announcement.getImageUrls().size() > 1) {
                mBinding.rvImage.addItemDecoration(new CirclePagerIndicatorDecoration());

                SnapHelper snapHelper = new PagerSnapHelper();
                snapHelper.attachToRecyclerView(mBinding.rvImage);
            }

        } catch (Exception exception){
            exception.printStackTrace();
        }

        mBinding.txtTitle.setText(R.string.announcement);
        mBinding.titleDesc.setText(announcement.getTitle());
        mBinding.textDescription.setText(announcement.getDescription());

        // Both texts expect createdAt in "yyyy-MM-dd HH:mm:ss". dateInfo gets the date and the
        // time on two lines, and textDateDesc gets the date only.
        mBinding.dateInfo.setText(date(announcement.getCreatedAt().getDate(), true));
        mBinding.textDateDesc.setText(date(announcement.getCreatedAt().getDate(), false));

        try {
            // A null attachment URL makes isEmpty throw, which the catch below turns into a hidden
            // button.
            if(!announcement.getAttachmentUrl().isEmpty()) {
                mBinding.pdf.setVisibility(View.VISIBLE);
                // Each tap starts a new download task and a new file, and none of them is
                // cancelled when the fragment leaves.
                mBinding.pdf.setOnClickListener(v -> new DownloadFile().execute(announcement.getAttachmentUrl()+""));
            }else{
                mBinding.pdf.setVisibility(View.GONE);
            }
        }catch (Exception e){
            // Reached also when getAttachmentUrl returns null, so the button stays hidden in that
            // case too.
            e.printStackTrace();
            mBinding.pdf.setVisibility(View.GONE);
        }

        return mBinding.getRoot();
    }

    /**
     * Runs the same source string through Utils.changeTime twice: once into "dd MMM yyyy" and once
     * into the user's time format. With isSplit the two results are joined by a newline, so a time
     * of 14:30 shows as "14:30" or "02:30 PM" under the date.
     */
    private String date(String date, boolean isSplit){
        String dates = Utils.changeTime(getContext(), date, "yyyy-MM-dd HH:mm:ss","dd MMM yyyy");
        String times = Utils.changeTime(getContext(), date, "yyyy-MM-dd HH:mm:ss",formatString());

        return isSplit? dates+"\n"+times : dates;
    }

    /**
     * A stored setting of "0" selects the 12-hour clock with AM/PM, and any other value selects
     * the 24-hour clock.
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


    /**
     * Written by DownloadFile on the background thread and read in onPostExecute, so it always
     * refers to the most recently created file.
     */
    private File path;

    /**
     * The name is "Billing_" plus a timestamp and "_", and createTempFile adds a unique suffix
     * before ".pdf". The public Downloads folder is tried first, then the app's own Downloads
     * folder, then its Documents folder. An IOException from the last attempt reaches the caller.
     */
    private File createPdfFile() throws IOException {
        // Create a PDF file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String fileName = "Billing_" + timeStamp + "_";

        File storage = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

        File image = null;
        try {
            image = File.createTempFile(fileName, ".pdf", storage);
        } catch (Throwable throwable) {
            try {
                image = File.createTempFile(fileName, ".pdf", getActivity().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS));
            } catch (Throwable throwable2) {
                image = File.createTempFile(fileName, ".pdf", getActivity().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS));
            }
        }

        return image;
    }

    /**
     * Replaces the content of new_frameLayout and records the change on the back stack, so Back
     * returns to this detail screen. commitAllowingStateLoss lets the commit go ahead even after
     * state is saved, but the change can be lost if the activity is recreated.
     */
    private void changeFragment(Fragment fragment) {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.new_frameLayout, fragment);
        ft.addToBackStack(getClass().getName());
        ft.commitAllowingStateLoss();
    }


    public class DownloadFile extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... params) {
            String url = params[0];
            try {
                // If file creation fails, path keeps its earlier value, which is null on the first
                // tap, and the download still runs with it.
                path = createPdfFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            FileDownloader.downloadFile(url, path, getContext());

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The task can finish after the fragment is detached, and changeFragment needs an
            // activity.
            if (getActivity() == null) return;
            changeFragment(new InboxPDFView(path));
        }
    }

}
