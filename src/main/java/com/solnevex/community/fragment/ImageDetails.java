/*
 * Shows the detail screen for one community item, using the layout whose id is passed in, and
 * fills it from a set of text fields and an optional JSON object. The constructors store those
 * values, and onSaveInstanceState and onCreate carry them through a Bundle so a recreated fragment
 * gets them back. onCreateView picks a branch by layout family. Each branch fills an
 * auto-scrolling image pager from the JSON "image_urls" array, wires the back button and may show
 * an attachment button that runs DownloadFile. Title, description, date and main image are filled
 * afterwards. The static pager, the downloaded file and the loading flag are shared by every
 * instance.
 */
package com.solnevex.community.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.github.barteksc.pdfviewer.PDFView;
import com.solnevex.community.R;
import com.solnevex.community.activities.HomeCommunity;
import com.solnevex.community.model.Booking;
import com.solnevex.community.request.DeviceInfo;
import com.solnevex.community.request.FileDownloader;
import com.solnevex.community.request.Utils;
import com.solnevex.community.tools.CirclePageIndicator;
import com.solnevex.community.tools.PromotionObject;
import com.solnevex.community.tools.SlidingImage_Adapter;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.miriria.base.utils.JTools;
import org.json.JSONArray;
import org.json.JSONObject;

public class ImageDetails extends Fragment {
    public String startIndex;
    /**
     * Shared by all instances and tasks: DownloadFile.doInBackground sets it and showAlertDialog
     * reads it, so it always names the file of the most recent download.
     */
    static File path;
    /**
     * Leaves json null. The pager then gets no images, and where the layout has an attachment
     * button it is hidden.
     */
    public ImageDetails(String bitmapURl, String header, String title, String thint, String desc, String dhint, String dateTime, int currentId){
        Log.e("ImageDetails",""+bitmapURl);
        this.bitmapURl=bitmapURl;
        this.header=header;
        this.title=title;
        this.desc=desc;
        this.thint=thint;
        this.dhint=dhint;
        this.LayoutId=currentId;
        this.dateTime=dateTime;
    }
    /**
     * The json supplies the "image_urls" array for the pager and the "attachment_url" string for
     * the attachment button.
     */
    public ImageDetails(JSONObject json, String bitmapURl, String header, String title, String thint, String desc, String dhint, String dateTime, int currentId){
        Log.e("ImageDetails",""+bitmapURl);
        this.bitmapURl=bitmapURl;
        this.header=header;
        this.title=title;
        this.desc=desc;
        this.thint=thint;
        this.dhint=dhint;
        this.LayoutId=currentId;
        this.dateTime=dateTime;
        this.json=json;
    }
    /**
     * The framework uses this constructor when it recreates the fragment, so every field must then
     * come from the Bundle read in onCreate.
     */
    public ImageDetails(){
    }
    /**
     * On first creation savedInstanceState is null and the values set by the constructor stay as
     * they are. The keys read here must match those written in onSaveInstanceState.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(savedInstanceState!=null){
            bitmapURl=savedInstanceState.getString("bitmapURl");
            header=savedInstanceState.getString("header");
            title=savedInstanceState.getString("title");
            desc=savedInstanceState.getString("desc");
            thint=savedInstanceState.getString("thint");
            dhint=savedInstanceState.getString("dhint");
            dateTime=savedInstanceState.getString("dateTime");
            LayoutId=savedInstanceState.getInt("LayoutId");
            try {
                // A Bundle cannot hold a JSONObject, so json travels as its text. A parse failure
                // is swallowed and json keeps its current value, which is null after the no-arg
                // constructor.
                if(savedInstanceState.getString("json")!=null)
                    json=new JSONObject(savedInstanceState.getString("json"));
            }catch (Throwable t){t.printStackTrace();}
        }
    }
    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("bitmapURl",bitmapURl);
        outState.putString("header",header);
        outState.putString("title",title);
        outState.putString("desc",desc);
        outState.putString("thint",thint);
        outState.putString("dhint",dhint);
        outState.putString("dateTime",dateTime);
        outState.putInt("LayoutId",LayoutId);
        // json is written only when present, which is why onCreate checks for a null string before
        // parsing.
        if(json!=null)
            outState.putString("json",json.toString());
    }
    private boolean zoomOut=false;
    public JSONObject json=null;
    View view;
    /**
     * Static, so a newer ImageDetails replaces it. onDestroyView compares it against this view's
     * pager before stopping it.
     */
    private static AutoScrollViewPager mPager;
    CirclePageIndicator indicator;
    private SlidingImage_Adapter mSlidingAdapter;
    /**
     * Set by init from the image count and read by the page listener. Like mPager it is shared by
     * all instances.
     */
    private static int NUM_PAGES;
    ArrayList<Booking> booking=new ArrayList<>();
    String bitmapURl ,header,title,desc,thint,dhint,dateTime;
    /**
     * The layout resource id both selects the inflated layout and decides which branch of
     * onCreateView runs. Any other id skips straight to the shared text filling.
     */
    int LayoutId;
    /**
     * Needs mSlidingAdapter.IMAGES filled and mPager and indicator already bound. It refreshes the
     * adapter, sets indicator visibility from the real count and starts auto-scroll with 2000
     * passed to startAutoScroll and an interval of 1500.
     */
    private void init() {
        mSlidingAdapter.notifyDataSetChanged();
        // Here the count reflects the loaded images, so a single image also hides the dots.
        if(mSlidingAdapter.getCount()<=1)
            indicator.setVisibility(View.GONE);
        else
            indicator.setVisibility(View.VISIBLE);
        // Example: 4 image URLs give NUM_PAGES 4, so the listener below restarts auto-scroll at
        // positions 0 and 2. With 2 images the second-to-last page is 0, which the first branch
        // already handles. With 1 image NUM_PAGES-2 is -1 and never matches.
        NUM_PAGES=mSlidingAdapter.IMAGES.size();
        mPager.startAutoScroll(2000);
        mPager.setInterval(1500);
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

            }
            @Override
            public void onPageScrolled(int position, float v, int i1) {
                Log.e("debug_tag","position = "+position);
                // restart auto scroll at the first and the second to last page
                if(position==0){
                    // Stopping before starting again restarts the scroll with the same 2000 and
                    // 1500 settings as init.
                    mPager.stopAutoScroll();
                    mPager.startAutoScroll(2000);
                    mPager.setInterval(1500);
                }else if (position==NUM_PAGES-2){
                    mPager.stopAutoScroll();
                    mPager.startAutoScroll(2000);
                    mPager.setInterval(1500);
                }
                // Syncs the dots to the pager's current item with zero offset, not to the position
                // being scrolled.
                indicator.onPageScrolled(mPager.getCurrentItem(), 0, 0);
            }
            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        final float density = getResources().getDisplayMetrics().density;
        indicator.setRadius(12.0F);
    }
    private static boolean isLoading=false;
    /**
     * Everything after inflating sits in one try. A failure at any step leaves the remaining views
     * unfilled, but the inflated view is still returned.
     */
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        view = inflater.inflate(LayoutId, container,false);
        try{
            // Announcement layouts: sets HomeCommunity.currentPageView and points the back button
            // at the announcement lists.
            if(LayoutId==R.layout.new_image_details3||LayoutId==R.layout.image_details3){
                HomeCommunity.currentPageView="communittee";
                view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Property managers and guards go back to MyComtteeAnnouce; every other
                        // user goes back to Communittee.
                        if(DeviceInfo.isPropertyManager||DeviceInfo.isGuard)
                            HomeCommunity.home.loadFragment(new MyComtteeAnnouce());
                        else
                            HomeCommunity.home.loadFragment(new Communittee());
                    }
                });
                try {
                    mPager=view.findViewById(R.id.pager);
                    // The adapter starts with an empty list, so the visibility check below runs
                    // before any image is added. init recomputes it once the list is filled.
                    mSlidingAdapter=new SlidingImage_Adapter(getActivity(),new ArrayList<PromotionObject>());
                    mPager.setAdapter(mSlidingAdapter);
                    indicator=view.findViewById(R.id.indicator);
                    indicator.setViewPager(mPager);
                    if(mSlidingAdapter.getCount()<=0)
                        indicator.setVisibility(View.GONE);
                    else
                        indicator.setVisibility(View.VISIBLE);
                    // With a null json this throws. The empty outer catch then leaves the pager
                    // empty and init is never called, so no auto-scroll starts.
                    Log.e("ImageDetails","json "+json.toString());
                    try {
                        // Replaces the adapter's list with a fresh one, and each string in
                        // "image_urls" becomes one PromotionObject. A missing key throws
                        // JSONException, which is caught below and skips init.
                        mSlidingAdapter.IMAGES=new ArrayList<>();
                        for(int i=0;i<json.getJSONArray("image_urls").length();i++){
                            PromotionObject promotionObject=new PromotionObject();
                            promotionObject.image=""+json.getJSONArray("image_urls").getString(i);
                            mSlidingAdapter.IMAGES.add(promotionObject);
                        }
                        init();
                    }catch (Throwable t){t.printStackTrace();}
                }catch (Throwable t){}
                try {
                    // The button is hidden when there is no JSON or when attachment_url reads as
                    // the literal text "null". A missing key throws, and the catch hides the
                    // button as well.
                    if (json == null || ("" + json.getString("attachment_url")).equalsIgnoreCase("null")) {
                        view.findViewById(R.id.show_openpdf).setVisibility(View.GONE);
                    } else {
                        Log.e("ImageDetails", "Openpdf " + json.getString("attachment_url"));
                        // An empty string also hides the button. Only a non-empty URL gets a
                        // visible, clickable button.
                        if (("" + json.getString("attachment_url")).equalsIgnoreCase("") || ("" + json.getString("attachment_url")).equalsIgnoreCase("null")) {
                            view.findViewById(R.id.show_openpdf).setVisibility(View.GONE);
                        } else {
                            view.findViewById(R.id.show_openpdf).setVisibility(View.VISIBLE);
                            // A click starts a background download of the attachment; when it
                            // finishes, the file is shown in a PDF dialog.
                            view.findViewById(R.id.show_openpdf).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        Log.e("ImageDetails", "Opening " + json.getString("attachment_url"));
                                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("" + json.getString("attachment_url")));
                                    } catch (Throwable t1) {
                                    }
                                    try {
                                        // The task is given the current activity, which it keeps
                                        // for creating the file, downloading and showing the
                                        // dialog.
                                        DownloadFile downloadFile = new DownloadFile(getActivity());
                                        downloadFile.execute("" + json.getString("attachment_url"));
                                    } catch (Throwable t) {
                                        t.printStackTrace();
                                    }
                                }
                            });
                        }
                    }
                }catch (Throwable t){
                    view.findViewById(R.id.show_openpdf).setVisibility(View.GONE);
                }
            }else if(LayoutId==R.layout.new_image_details||LayoutId==R.layout.image_details){
                HomeCommunity.currentPageView="myinbox";
                view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MyInbox2.tabid=0;
                        HomeCommunity.home.loadFragment(new MyInbox2(MyInbox2.role_id+""));
                    }
                });
                try {
                    mPager=view.findViewById(R.id.pager);
                    mSlidingAdapter=new SlidingImage_Adapter(getActivity(),new ArrayList<PromotionObject>());
                    mPager.setAdapter(mSlidingAdapter);
                    indicator=view.findViewById(R.id.indicator);
                    indicator.setViewPager(mPager);
                    if(mSlidingAdapter.getCount()<=0)
                        indicator.setVisibility(View.GONE);
                    else
                        indicator.setVisibility(View.VISIBLE);
                    Log.e("ImageDetails","json "+json.toString());
                    try {
                        mSlidingAdapter.IMAGES=new ArrayList<>();

                        for(int i=0;i<json.getJSONArray("image_urls").length();i++){
                            PromotionObject promotionObject=new PromotionObject();
                            promotionObject.image=""+json.getJSONArray("image_urls").getString(i);
                            mSlidingAdapter.IMAGES.add(promotionObject);
                        }
                        init();
                    }catch (Throwable t){t.printStackTrace();}
                }catch (Throwable t){}

                try {
                    // Unlike the announcement branch, only a null json is checked here. A missing
                    // attachment_url key throws, and the catch hides the button.
                    if (json == null) {
                        view.findViewById(R.id.show_openpdf).setVisibility(View.GONE);
                    } else {
                        Log.e("ImageDetails", "Openpdf " + json.getString("attachment_url"));
                        if (("" + json.getString("attachment_url")).equalsIgnoreCase("") || ("" + json.getString("attachment_url")).equalsIgnoreCase("null")) {
                            view.findViewById(R.id.show_openpdf).setVisibility(View.GONE);
                        } else {
                            view.findViewById(R.id.show_openpdf).setVisibility(View.VISIBLE);
                            view.findViewById(R.id.show_openpdf).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        Log.e("ImageDetails", "Opening " + json.getString("attachment_url"));
                                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("" + json.getString("attachment_url")));
                                    } catch (Throwable t1) {
                                    }
                                    try {
                                        DownloadFile downloadFile = new DownloadFile(getActivity());
                                        downloadFile.execute("" + json.getString("attachment_url"));
                                    } catch (Throwable t) {
                                        t.printStackTrace();
                                    }
                                }
                            });
                        }
                    }
                }catch (Throwable t){
                    view.findViewById(R.id.show_openpdf).setVisibility(View.GONE);
                }
            }else if(LayoutId==R.layout.image_details2||LayoutId==R.layout.new_image_details2){
                HomeCommunity.currentPageView="myfacility";
                try {
                    mPager=view.findViewById(R.id.pager);
                    mSlidingAdapter=new SlidingImage_Adapter(getActivity(),new ArrayList<PromotionObject>());
                    mPager.setAdapter(mSlidingAdapter);
                    indicator=view.findViewById(R.id.indicator);
                    indicator.setViewPager(mPager);
                    if(mSlidingAdapter.getCount()<=0)
                        indicator.setVisibility(View.GONE);
                    else
                        indicator.setVisibility(View.VISIBLE);
                    Log.e("ImageDetails","json "+json.toString());
                    try {
                        mSlidingAdapter.IMAGES=new ArrayList<>();
                        for(int i=0;i<json.getJSONArray("image_urls").length();i++){
                            PromotionObject promotionObject=new PromotionObject();
                            promotionObject.image=""+json.getJSONArray("image_urls").getString(i);
                            mSlidingAdapter.IMAGES.add(promotionObject);
                        }
                        init();
                    }catch (Throwable t){t.printStackTrace();}
                }catch (Throwable t){}
                // This is wired after the pager setup. Pager errors are caught by their own try,
                // so the back button is still set.
                view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MyFacilities2.tabid=0;
                        HomeCommunity.home.loadFragment(new MyFacilities2( ));
                    }
                });
            }
            // Not every layout may contain header_title. A null lookup throws, and the error is
            // swallowed so the rest of the screen still fills.
            try {
                ((TextView) view.findViewById(R.id.header_title)).setText("" + header);
            }catch (Throwable t){}
            Log.e("ImageDetails","currentnnnn "+LayoutId+" "+R.layout.new_image_details3+" "+R.layout.image_details3+" "+R.layout.image_details2);
            Log.e("ImageDetails","currentnnnn "+HomeCommunity.currentPageView);
            ((TextView) view.findViewById(R.id.txt_title)).setText("" + header);
            ((TextView) view.findViewById(R.id.input_name)).setHint("" + thint);
            ((TextView) view.findViewById(R.id.input_name)).setText("" + title);

            try {
                // a link in the description opens in the browser
                if (desc.contains("https://")){
                    String startIndex = desc.substring(desc.indexOf("https://")).split("\\s+")[0];
                    String endIndex = desc.substring(desc.indexOf("https://"));
                    // Tapping the description opens the extracted URL with ACTION_VIEW. The local
                    // startIndex shadows the field of the same name.
                    view.findViewById(R.id.input_idno).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                                browserIntent.setData(Uri.parse(startIndex));
                                startActivity(browserIntent);
                            }catch (Throwable t){t.printStackTrace();}
                        }
                    });
                } else {
                    // Removes any click listener left on the description when it has no link.
                    view.findViewById(R.id.input_idno).setOnClickListener(null);
                }
            }catch (Throwable t){t.printStackTrace();}
            try {
                ((TextView) view.findViewById(R.id.input_idno)).setText("" + desc);
                try {
                    Log.e("ImageDetails", "" + dateTime);
                    // The stored time-format preference picks the pattern. "0" requests the
                    // 12-hour "hh:mm a" pattern and any other value requests "HH:mm". The second
                    // line always requests "dd MMM yyyy".
                    if (JTools.loadData(DeviceInfo.CONST_T_format, getActivity()).equalsIgnoreCase("0")) {
                        ((TextView) view.findViewById(R.id.input_datetime)).setText(Utils.changeTime(getActivity(), dateTime, "yyyy-MM-dd HH:mm", "hh:mm a") + "\n" + Utils.changeTime(getActivity(), dateTime, "yyyy-MM-dd hh:mm", "dd MMM yyyy"));
                    } else
                        ((TextView) view.findViewById(R.id.input_datetime)).setText(Utils.changeTime(getActivity(), dateTime, "yyyy-MM-dd HH:mm", "HH:mm") + "\n" + Utils.changeTime(getActivity(), dateTime, "yyyy-MM-dd hh:mm", "dd MMM yyyy"));
                }catch (Throwable t){
                    t.printStackTrace();
                }
            }catch (Throwable t){}
            try {

                Log.e("ImageDetails","Img URL "+bitmapURl);
                // bitmapURl is first read as JSON array text and its first entry is loaded. If
                // parsing fails, the catch retries with the whole string as a plain URL. The
                // literal "null" skips loading on both paths, and a null bitmapURl throws on both
                // and is swallowed.
                if(!bitmapURl.equalsIgnoreCase("null"))
                    Picasso.with(getActivity()).load(new JSONArray(bitmapURl).getString(0)).placeholder(getResources().getDrawable(R.drawable.logo_home)).into(((ImageView) view.findViewById(R.id.img_images)));
            }catch (Throwable t){try {

                t.printStackTrace();
                if(!bitmapURl.equalsIgnoreCase("null"))
                    Picasso.with(getActivity()).load(bitmapURl).placeholder(getResources().getDrawable(R.drawable.logo_home)).into(((ImageView) view.findViewById(R.id.img_images)));

            }catch (Throwable t2){}}
            try {
                // The zoom button passes the raw bitmapURl, which may be JSON array text, straight
                // to Utils.showImages.
                view.findViewById(R.id.btn_zoom).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.e("ImageDetails", "onClick Image Zoom/..... ");
                        Utils.showImages(getActivity(), bitmapURl,true);
                    }
                });
            }catch (Throwable t){t.printStackTrace();}
        }catch (Throwable t){t.printStackTrace();}

        return view;
    }
    /**
     * Stops and clears the shared pager only if it still belongs to this view. A newer
     * ImageDetails that already replaced mPager keeps its auto-scroll running.
     */
    @Override public void onDestroyView() {
        if(mPager!=null && view!=null && view.findViewById(R.id.pager)==mPager){
            mPager.stopAutoScroll();
            mPager=null;
        }
        super.onDestroyView();
    }
    /**
     * A static nested task, so it holds the activity rather than the fragment. The background step
     * creates the target file and downloads into it; onPostExecute then shows the dialog on the UI
     * thread.
     */
    public static class DownloadFile extends AsyncTask<String, Void, Void> {
        Activity activity;
        public DownloadFile(Activity activity){
            this.activity=activity;
        }
        @Override
        protected Void doInBackground(String... strings) {
            isLoading=true;
            String fileUrl = strings[0];
            // If no file can be created, the exception is printed and path keeps its previous
            // value, or null, and the download is still attempted with it.
            try {
                path = createPdfFile(activity);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Hands the URL, the target file and the activity to FileDownloader.downloadFile on
            // the background thread.
            FileDownloader.downloadFile(fileUrl, path, activity);

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            isLoading=false;

            showAlertDialog(activity);
        }
    }

    /**
     * The name prefix is "Warranty_" plus a yyyyMMdd_HHmmss timestamp plus "_", and createTempFile
     * adds a unique part and ".pdf". It tries the public Downloads folder, then the app's own
     * Downloads folder, then the app's own Documents folder. A failure in the last attempt is
     * thrown to the caller.
     */
    private static File createPdfFile(Activity activity) throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "Warranty_" + timeStamp + "_";
        File storageDir;
        File file;

        storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        try {
            file = File.createTempFile(imageFileName,  /* prefix */ ".pdf",   /* suffix */ storageDir    /* directory */);
        }catch (Throwable t){
            try {
                storageDir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                file = File.createTempFile(imageFileName,  /* prefix */ ".pdf",   /* suffix */ storageDir    /* directory */);
            }catch (Throwable t2){
                // If getExternalFilesDir returns null, createTempFile falls back to the system
                // temp directory.
                storageDir = activity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
                file = File.createTempFile(imageFileName,  /* prefix */ ".pdf",   /* suffix */ storageDir    /* directory */);
            }
        }

        return file;
    }

    /**
     * Any failure, such as a null path or a missing view, is printed and no dialog is shown.
     */
    private static void showAlertDialog(Activity activity ) {
        try {
            Dialog alertDialog = new Dialog(activity);
            // A transparent window background lets the dialog layout's own shape show through.
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertDialog.setContentView(R.layout.alert_view_pdf_here);
            PDFView pdfView = alertDialog.findViewById(R.id.pdfView);

            pdfView.fromFile(path).load();
            ((TextView) alertDialog.findViewById(R.id.txt_btn_save)).setText("   SAVE   ");
            // The save button only shows a toast with the location, since the file is already on
            // disk from the download.
            alertDialog.findViewById(R.id.btn_submit).setOnClickListener(view -> {
                Toast.makeText(activity, "Saved to " + path, Toast.LENGTH_LONG).show();
            });
            alertDialog.findViewById(R.id.close).setOnClickListener(view -> {
                alertDialog.dismiss();
            });
            alertDialog.show();

        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
