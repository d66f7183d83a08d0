/*
 * Builds the resident home screen from residence data stored on the device: a cover image, the
 * residence name and address, the developer logo, the user avatar, a four-column menu grid and an
 * auto-scrolling promotion banner. The parsed residence JSON is kept in a field and reused by the
 * address text and by the notification routing in onViewCreated. That routing opens the screen
 * matching the title passed through newInstance, then clears the title. Every screen switch goes
 * through changeFragment, which replaces the shared container and pushes home onto the back stack.
 * A main-looper Handler drives the banner and is emptied in onDestroyView.
 */
package com.solnevex.community.fragment.newUI;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.solnevex.community.R;
import com.solnevex.community.activities.HomeCommunity;
import com.solnevex.community.adapter.newUIAdapter.MainMenuHomeAdapter;
import com.solnevex.community.adapter.newUIAdapter.baner.PromotionBannerAdapter;
import com.solnevex.community.databinding.FragmentMyHomeBinding;
import com.solnevex.community.dialog.DialogMenuNotAllowed;
import com.solnevex.community.fragment.MyBillingMain;
import com.solnevex.community.fragment.MyProfileMap;
import com.solnevex.community.fragment.MyProperty;
import com.solnevex.community.fragment.newUI.booking.MyBookingFragment;
import com.solnevex.community.fragment.newUI.claim.MyClaimFragment;
import com.solnevex.community.fragment.newUI.developer.FragmentMyDeveloper;
import com.solnevex.community.fragment.newUI.inbox.MyInboxFragment;
import com.solnevex.community.fragment.newUI.parcel.MyParcelFragment;
import com.solnevex.community.fragment.newUI.visitors.MyVisitorFragment;
import com.solnevex.community.helper.CirclePagerIndicatorDecoration;
import com.solnevex.community.model.newUI.menu.base.BaseMenuCollector;
import com.solnevex.community.model.newUI.menu.collector.HomeMenuCollector;
import com.solnevex.community.model.repository.UserProfileRepository;
import com.solnevex.community.model.repository.model.UserProfile;
import com.solnevex.community.request.DeviceInfo;

import org.miriria.base.JApplication;
import org.miriria.base.utils.JTools;
import org.json.JSONException;
import org.json.JSONObject;

public class MyHomeFragment extends Fragment {
    /**
     * Residence info parsed by getJson in onCreateView. It is null when the stored text does not
     * parse, and onViewCreated reads it again for the billing unit id.
     */
    JSONObject json;
    FragmentMyHomeBinding mBinding;
    /**
     * Menu frame id taken from the arguments and passed unchanged to the menu adapter.
     */
    private int idFrame;
    private MainMenuHomeAdapter mainMenuHomeAdapter;
    private BaseMenuCollector baseMenuCollector;
    /**
     * Index of the banner the timer last scrolled to. It climbs from 0 to the last position, and
     * the wrap-around in getBannerPromotion sets it back to 0.
     */
    int count = 0;
    /**
     * Created in getBannerPromotion; onDestroyView clears its queue so no banner step runs after
     * the view is gone.
     */
    private Handler mHandler;
    /**
     * Notification title that decides which screen onViewCreated opens; an empty value means home
     * stays shown.
     */
    private String titleNotification = "";
    public MyHomeFragment() {}

    /**
     * Both values go into the arguments bundle so onCreate can read them back, including after the
     * system recreates the fragment.
     */
    public static MyHomeFragment newInstance(int id ,String title) {
        Bundle args = new Bundle();
        args.putInt("id",id);
        args.putString("title_notification", title);
        MyHomeFragment fragment = new MyHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            idFrame = getArguments().getInt("id");
            titleNotification = getArguments().getString("title_notification");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        mBinding = DataBindingUtil.inflate(inflater,R.layout.fragment_my_home,container,false);

        json = getJson();

        // The cover URL is normally nested under residence. If json is null or has no residence
        // object, the chained call throws, and the flat key is tried instead when json exists.
        String imgUrl = "";
        try {
            imgUrl =json.optJSONObject("residence").optString("cover_image_url");
        }catch (Exception e){
            if (json != null) imgUrl =json.optString("residence_cover_cover_image_url");

        }

        // Disk and memory caching are both off, so the cover is fetched again each time the view
        // is created.
        Glide.with(this).load(imgUrl)
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .placeholder(R.drawable.banner_profile))
                .into(mBinding.imageHeader);
        try {

            // The callbacks use id both as the index into the collector's list and as the adapter
            // position, so the two must match. They also read mainMenuHomeAdapter, which is only
            // assigned on the next statement.
            baseMenuCollector = HomeMenuCollector.getInstance(getActivity(), new HomeMenuCollector.CountUpdate() {
                @Override
                public void onUpdate(int count, int id) throws JSONException {
                    baseMenuCollector.getArrayList().get(id).setCount(count);
                    mainMenuHomeAdapter.notifyItemChanged(id);
                }

                @Override
                public void onUpdateStatus(String status, int id) throws JSONException {
                    baseMenuCollector.getArrayList().get(id).setStatus(status);
                    mainMenuHomeAdapter.notifyItemChanged(id);
                }
            });
            // The lambda given to the adapter only shows a DialogMenuNotAllowed; when it runs is
            // decided by the adapter.
            mainMenuHomeAdapter = new MainMenuHomeAdapter(baseMenuCollector,idFrame,getFragmentManager(), () -> {
                DialogMenuNotAllowed dialogMenuNotAllowed = new DialogMenuNotAllowed(getContext());
                dialogMenuNotAllowed.show();
            });
            mBinding.listMenu.setLayoutManager(new GridLayoutManager(getContext(),4));
            mBinding.listMenu.setAdapter(mainMenuHomeAdapter);

            // Both texts sit in the same try as the menu setup. A missing key in the residence
            // data, or a failure while building the menu, leaves the header text unset but does
            // not stop the rest of the view.
            mBinding.txtTitle.setText(getDataLocation().getString("title"));
            mBinding.txtDesc.setText(getDataLocation().getString("desc"));

        } catch (Exception e) {
            e.printStackTrace();
        }

        getBannerPromotion();

        loadAvatar();

        mBinding.imgLocation.setOnClickListener(v -> {
            changeFragment(new MyProfileMap());

        });

        mBinding.btnProperty.setOnClickListener(v -> {
            changeFragment(new MyProperty(0));
        });


        // The stored residence string is parsed again here. A parse failure or a missing nested
        // key is caught below and only skips the logo.
        String residence_info = JTools.loadData(DeviceInfo.CONST_RESIDENCE_INFO,getActivity());
        try {

            String url = "";
            JSONObject residence_json = new JSONObject(residence_info);

            // developer_logo_url and developer_id can both be present. Each loads into imgLogoDev,
            // so the developer_id logo, requested last, is the one that stays.
            if(residence_json.has("developer_logo_url")){
                url = residence_json.getString("developer_logo_url");
                Glide.with(getActivity()).load(url).diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .apply(new RequestOptions().placeholder(R.drawable.my_mooban_logo_small))
                        .into(mBinding.imgLogoDev);

            }

            if(residence_json.has("developer_id")){

                // "developer_id" may be an array of developers or a single object
                if(residence_json.optJSONArray("developer_id")!=null){
                    // When several developers are listed, only the first one's logo_url is used.
                    url = residence_json.getJSONArray("developer_id").getJSONObject(0).getString("logo_url");
                    Glide.with(getActivity()).load(url).diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .apply(new RequestOptions().placeholder(R.drawable.my_mooban_logo_small))
                            .into(mBinding.imgLogoDev);
                }else {
                    url = residence_json.getJSONObject("developer_id").getString("logo_url");
                    Glide.with(getActivity()).load(url).diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .apply(new RequestOptions().placeholder(R.drawable.my_mooban_logo_small))
                            .into(mBinding.imgLogoDev);
                }

            }


        }catch(Exception ex){
            ex.printStackTrace();
        }



        JApplication.getInstance().clearPicCache();

        return mBinding.getRoot();
    }

    /**
     * Goes through getActivity(), so the fragment must be attached. The back stack entry carries
     * this class's name, so Back pops the new screen and returns to home.
     */
    private void changeFragment(Fragment nextFragment){
        FragmentTransaction transact = getActivity().getSupportFragmentManager().beginTransaction();
        transact.replace(R.id.new_frameLayout, nextFragment);
        transact.addToBackStack(this.getClass().getName());
        transact.commit();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e("wsle","MyHomeFragment "+ titleNotification);

        // Open the screen matching the notification that launched the app
        if(!titleNotification.equals("")){

                // The first two checks are case-sensitive and exclusive: a developer event or
                // developer announcement opens FragmentMyDeveloper with second argument 0 or 1,
                // and no other check runs. Every later check is independent, so one title can
                // match several. For example, a title containing both "parcel" and "event" commits
                // two replace transactions, leaving the inbox on top with the parcel screen
                // beneath it on the back stack.
                if (titleNotification.contains("Developer's New event") || titleNotification.contains(
                    "แจ้งกิจกรรมจากผู้พัฒนาโครงการ"
            )

            ) {
            changeFragment(new FragmentMyDeveloper(1, 0));
        } else {
            if (titleNotification.contains("Developer's Announcement") || titleNotification.contains(
                    "ประกาศจากผู้พัฒนาโครงการ"
            )

            ) {
                changeFragment(new FragmentMyDeveloper(1, 1));
            } else {
                // The visitor phrases are compared after toLowerCase, so "Visitor" and "VISITOR"
                // match too.
                if (titleNotification.toLowerCase().contains("visitor")
                    || titleNotification.toLowerCase().contains("คุณมีผู้มาติดต่อ")
                    || titleNotification.toLowerCase().contains("สมาชิกได้ยืนยันผู้มาติดต่อรายนี้แล้ว")
                    || titleNotification.toLowerCase().contains("ผู้พักอาศัยได้ปฏิเสธผู้เข้าชมรายนี้")
                )
                {

                // Loading through the home activity is tried first; if that throws for any reason,
                // the screen is pushed with changeFragment instead.
                try {
                        HomeCommunity.home.loadFragment(new MyVisitorFragment());

                }catch(Exception ex){
                    changeFragment(new MyVisitorFragment());
                }
            }

            if (titleNotification.toLowerCase().contains("maintenance")) {
                try {
                    this.changeFragment(new MyClaimFragment());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // New comments open the same claim screen as maintenance notices, so a title
            // containing both words pushes it twice.
            if (titleNotification.toLowerCase().contains("new comment")) {
                try {
                    this.changeFragment(new MyClaimFragment());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (
                    titleNotification.toLowerCase().contains("bill reminder")
                            || titleNotification.toLowerCase().contains("your bill")

                            || titleNotification.toLowerCase().contains("your payment")
            ) {
                try {

                    // The billing screen needs the unit id from the residence data. If json is
                    // null or has no residenceUnit, the exception is caught and no billing screen
                    // opens.
                    String residence_unit_id = json.getJSONObject("residenceUnit").getString("id");
                    changeFragment(new MyBillingMain(residence_unit_id));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (titleNotification.toLowerCase().contains("parcel") ||
                            titleNotification.toLowerCase().contains("พัสดุของคุณ มาถึงแล้ว")
            ) {
                try {
                    changeFragment(new MyParcelFragment());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (titleNotification.toLowerCase().contains("facility")) {
                try {
                    changeFragment(new MyBookingFragment());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Announcements open MyInboxFragment with second argument 0, and events below use 1.
            // Titles that matched the developer checks above never reach these.
            if (titleNotification.toLowerCase().contains("announcement")
                    ||(titleNotification.toLowerCase().contains("ประกาศจากผู้พัฒนาโครงการ")
                    || titleNotification.toLowerCase().contains("ประกาศจากโครงการ")

            )) {
                try {
                    changeFragment(new MyInboxFragment("2", 0));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (titleNotification.toLowerCase().contains("event")) {
                try {
                    changeFragment(new MyInboxFragment("2", 1));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        }
        }
        // The fragment object survives on the back stack. When the user comes back, onViewCreated
        // runs again, and without this reset it would reopen the same screen.
        titleNotification = "";
    }


    @Override
    public void onDestroyView() {
        // Pending banner steps touch mBinding, so they are dropped before the view goes away.
        if (mHandler != null) mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /**
     * Returns null instead of throwing when the stored residence info does not parse.
     */
    private JSONObject getJson() {
        JSONObject data_json = null;

        try {
            data_json = new JSONObject(JTools.loadData(DeviceInfo.CONST_RESIDENCE_INFO,getActivity()));
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        return data_json;
    }

    /**
     * The stored language picks the fields: only a value equal to "th", ignoring case, selects the
     * name_th fields. The description joins unit, street, subdistrict, district and province with
     * ", ". For example, unit 12, street Main, subdistrict A, district B and province C give "12,
     * Main, A, B, C". Any missing key throws, and the caller catches it.
     */
    private JSONObject getDataLocation() throws Exception {
        JSONObject data = new JSONObject();
        if(!JTools.loadData(DeviceInfo.CONST_LANGUAGE,getActivity()).equalsIgnoreCase("th")){
            data.put("title",""+ json.getJSONObject("residence").getString("name"));
            data.put("desc",json.getJSONObject("residenceUnit").getString("unit")+", "
                    + json.getJSONObject("residenceUnit").getString("street") + ", "
                    + json.getJSONObject("residence").getJSONObject("subdistrict").getString("name") +", "
                    + json.getJSONObject("residence").getJSONObject("district").getString("name") +", "
                    + json.getJSONObject("residence").getJSONObject("province").getString("name"));
        }else {
            data.put("title",""+ json.getJSONObject("residence").getString("name_th"));
            data.put("desc",json.getJSONObject("residenceUnit").getString("unit")+", "
                    + json.getJSONObject("residenceUnit").getString("street") + ", "
                    + json.getJSONObject("residence").getJSONObject("subdistrict").getString("name_th") +", "
                    + json.getJSONObject("residence").getJSONObject("district").getString("name_th") +", "
                    + json.getJSONObject("residence").getJSONObject("province").getString("name_th"));
        }
        return data;
    }
    /**
     * The listener is set on the repository instance and runs whenever it delivers a profile. It
     * draws the avatar without caching and saves the URL under CONST_AVATAR.
     */
    private void loadAvatar() {
        UserProfileRepository userProfileRepository = UserProfileRepository.getInstance(getActivity());
        userProfileRepository.setUserProfileListener(new UserProfileRepository.UserProfileListener() {
            @Override
            public void onUserProfileListener(UserProfile store) {
                if (!isAdded()) return; // the user has left home before the profile came
                Glide.with(getContext()).load(store.getAvatarUrl())
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .into(mBinding.imgAvatar);

                // Concatenating with "" stores a null URL as the text "null" rather than failing.
                JTools.saveData(DeviceInfo.CONST_AVATAR, ""+store.getAvatarUrl(),getActivity());
            }

        });
    }
    private void getBannerPromotion() {
       // Stored in the field so onDestroyView can cancel every callback posted here.
       mHandler = new Handler(Looper.getMainLooper());
        PromotionBannerAdapter promotionBannerAdapter = new PromotionBannerAdapter(getFragmentManager());
        // Advances the banner every 5 seconds until the last item is reached
        Runnable SCROLLING_RUNNABLE = new Runnable() {
            @Override
            public void run() {
                // Trace with three banners: the first run at 200 ms moves count from 0 to 1, and
                // the next at 5.2 s moves it to 2. From then on count stays at 2 while the
                // runnable keeps reposting itself every 5 seconds.
                if (count != promotionBannerAdapter.getItemCount() - 1) {
                    count++;
                }
                mBinding.listBanner.smoothScrollToPosition(count);
                mHandler.postDelayed(this, 5000);
            }
        };
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL, false);
                mBinding.listBanner.setLayoutManager(layoutManager);
        mBinding.listBanner.setAdapter(promotionBannerAdapter);
                mBinding.listBanner.addItemDecoration(new CirclePagerIndicatorDecoration());
        // The snap helper makes each fling settle on exactly one banner.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
                snapHelper.attachToRecyclerView(mBinding.listBanner);
                mBinding.listBanner.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // On reaching the last banner, wrap back to the first one
                if (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1) {
                    // onScrolled fires many times while the last banner is fully visible. Each
                    // call cancels everything queued and posts the reset again, so the reset runs
                    // 2 seconds after the last such event, and the timer restarts 2 seconds after
                    // that.
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler.postDelayed(() -> {
                        count = 0;
                        mBinding.listBanner.smoothScrollToPosition(0);
                        mHandler.postDelayed(SCROLLING_RUNNABLE, 2000);
                    }, 2000);
                }
            }
        });
        // The first step runs after 200 ms, so the banner leaves position 0 almost at once.
        mHandler.postDelayed(SCROLLING_RUNNABLE, 200);
    }
}
