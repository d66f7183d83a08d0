/*
 * Launch screen that applies a saved or device-derived language, then either routes a returning
 * user straight to login or token retrieval, or shows an eight-page welcome slider. onCreate picks
 * the route from values read through JTools.loadData. When the welcome flag is "NO" it returns
 * before setContentView, so the slider fields stay null on that path. On the slider path, the
 * page-change listener and addBottomDots keep the dot row and the prev, next and skip buttons
 * matched to the current page, and MyViewPagerAdapter inflates one page per entry in layouts.
 * Permissions are requested at the end of onCreate, and only on the slider path.
 */
package com.solnevex.community.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.solnevex.community.R;
import com.solnevex.community.request.DeviceInfo;
import com.solnevex.community.request.Utils;

import java.util.Locale;

import org.miriria.base.JApplication;
import org.miriria.base.utils.JTools;

public class WelcomeActivity extends AppCompatActivity   {

    private ViewPager viewPager;
    private MyViewPagerAdapter myViewPagerAdapter;
    private LinearLayout dotsLayout;
    private TextView[] dots;
    /**
     * Layout ids, one per slider page; its length sets the page count, the dot count and the
     * last-page checks, so it must be assigned before addBottomDots or the adapter run.
     */
    private int[] layouts;
    private Button btnSkip, btnNext;
    private int[] simages;

    /**
     * Returns true only when an active network exists and reports the WiFi or mobile type; any
     * other type, or no active network, gives false. onCreate uses it to choose between the login
     * screen and the token request.
     */
    public boolean isInternetAvailable() {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

        if (null != networkInfo) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI)
                return true;

            if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE)
                return true;
        }
        return false;
    }

    /**
     * Glide's disk-cache clear is started on a new background thread; the catch covers only
     * creating or starting that thread, since anything thrown inside run happens on the other
     * thread.
     */
    public void clearCache(){
        try{
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Glide.get(WelcomeActivity.this).clearDiskCache();
                }
            }).start();

        }catch (Throwable e){
            e.printStackTrace();
        }

    }
    /**
     * Each page selection redraws the dots for that page and shows skip only on the final page:
     * with 8 layouts, position 7 shows it and positions 0 to 6 hide it.
     */
    ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            addBottomDots(position);
            if (position == layouts.length - 1) {
                findViewById(R.id.btn_skip).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.btn_skip).setVisibility(View.GONE);
            }
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
       getWindow().setFormat(PixelFormat.TRANSLUCENT);
       requestWindowFeature(Window.FEATURE_NO_TITLE);
        // On API 21 and up, content is laid out behind the status bar; changeStatusBarColor later
        // makes that bar transparent, but only on the slider path.
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getWindow().getDecorView();
            int options =  View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(options);
        }
        // The notification message from the launching intent is stored before any routing, so it
        // is saved on both the skip path and the slider path.
        if (getIntent().hasExtra(DeviceInfo.MESSAGE_NOTIFICATION)) {

            JTools.saveData(DeviceInfo.MESSAGE_NOTIFICATION, getIntent().getStringExtra(DeviceInfo.MESSAGE_NOTIFICATION), this);


        }



        // getSupportActionBar returns null when the theme has no action bar; the empty catch
        // absorbs the resulting exception.
        try {
            getSupportActionBar().hide();
        } catch (Throwable e) {
        }

        clearCache();
        JApplication.getInstance().clearPicCache();

        // An empty stored value means no language was saved. The device display language then
        // picks "en" when it is English and "th" for any other language, so a device set to French
        // gets "th".
        String lang = JTools.loadData(DeviceInfo.CONST_LANGUAGE, this);;
        Log.e("lang", "lang : " + lang);

        if (lang.equalsIgnoreCase("")) {
            String getLocale = Locale.getDefault().getDisplayLanguage();
            Log.e("wesley", "device language " + getLocale + " vs " + lang);

            if (getLocale.equalsIgnoreCase("english")) {
                lang = "en";
            } else {
                lang = "th";
            }
        }

        // Applied before setContentView, so the slider layouts are inflated after the language
        // change.
        Utils.changeLanguage(this, lang);


        // A stored welcome value of "NO", in any case, skips the slider; any other value,
        // including empty, shows it.
        boolean skipWelcome = false;
        if (JTools.loadData(DeviceInfo.CONST_WELCOME, this).equalsIgnoreCase("NO")) {
            skipWelcome = true;
        }

        // Returning-user routing: no stored username, no network, or an empty password opens the
        // login screen. Only when both credentials are non-empty and a network is reported does
        // getAccessToken run with the current intent.
        if (skipWelcome) {
            String username = JTools.loadData(DeviceInfo.CONST_USERNAME, this);
            String password = JTools.loadData(DeviceInfo.CONST_PASSWORD, this);

            if (!username.equalsIgnoreCase("")) {

                if (!isInternetAvailable()) {

                    finish();
                    startActivity(new Intent(WelcomeActivity.this, LoginCommunity.class));
                    return;
                }
                if (password.equalsIgnoreCase("") || username.equalsIgnoreCase("")) {
                    finish();
                    startActivity(new Intent(WelcomeActivity.this, LoginCommunity.class));
                } else {

                    // Unlike the other branches, finish() is not called here.
                    LoginCommunity.getAccessToken(WelcomeActivity.this, false, username, password, getIntent());
                }

            } else {
                finish();
                startActivity(new Intent(WelcomeActivity.this, LoginCommunity.class));
            }

            // Returning here skips setContentView, so none of the slider views, listeners or the
            // permission request are set up on this path.
            return;
        }

        setContentView(R.layout.activity_welcome);


        // Extras are only logged. The try keeps a failure while reading them from stopping the
        // slider from being built.
        try {

             if (getIntent().getExtras() != null){
                 for (String key : getIntent().getExtras().keySet()) {
                     String value = getIntent().getExtras().getString(key);
                     Log.e("wesley", "Key: " + key + " Value: " + value);
                 }
             }

             getIntent().getStringExtra("m");
             String anymsg = getIntent().getStringExtra("message");

             Log.e("wesley", "anymsg " + anymsg);


        } catch (Throwable e) {
            e.printStackTrace();
        }

        // This second pass uses get(), so non-string extras are logged by their toString form.
        Bundle bd = getIntent().getExtras();
        if( bd != null){
            Log.e("wesley","onNewIntent..............."+bd);

            for (String key : getIntent().getExtras().keySet()) {
                Object value = getIntent().getExtras().get(key);
                Log.e("NotificationTag", "" + key + "____" + value);
            }
        }


        try {
            // Concatenating with "" turns a null data Uri into the text "null" instead of
            // throwing.
            String more = "" + getIntent().getData();
            Log.e("NotificationTag","" + more);
        }catch (Throwable e){
        }



        viewPager = findViewById(R.id.view_pager);
        dotsLayout = findViewById(R.id.layoutDots);

        // layouts of all welcome sliders
        layouts = new int[]{
                R.layout.welcome_fragment1,
                R.layout.welcome_fragment2,
                R.layout.welcome_fragment3,
                R.layout.welcome_fragment4,
                R.layout.welcome_fragment5,
                R.layout.welcome_fragment6,
                R.layout.welcome_fragment7,
                R.layout.welcome_fragment8};

        // adding bottom dots
        addBottomDots(0);

        // making notification bar transparent
        changeStatusBarColor();

        // The adapter reads layouts, so it is attached after layouts is assigned. The listener is
        // added after setAdapter and does not fire for the initial page, which is why
        // addBottomDots(0) is called above.
        myViewPagerAdapter = new MyViewPagerAdapter();
        viewPager.setAdapter(myViewPagerAdapter);
        viewPager.addOnPageChangeListener(viewPagerPageChangeListener);

        // Skip stays hidden until the listener reaches the final page.
        findViewById(R.id.btn_skip).setVisibility(View.GONE);

        findViewById(R.id.btn_skip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchHomeScreen();
            }
        });

        // ViewPager clamps setCurrentItem to the valid range, so prev on page 0 or next on the
        // last page does nothing; addBottomDots also hides those buttons there.
        findViewById(R.id.btn_prev).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
            }
        });


        findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
        });


    // All six permissions are requested together with request code 1 each time the slider path of
    // onCreate runs.
    String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
    };
        ActivityCompat.requestPermissions(this,permissions,1);

    }

    /**
     * Only logs the extras. The new intent is not passed to setIntent, so getIntent() keeps
     * returning the original launch intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle bd = intent.getExtras();
        if (bd != null) {
            Log.e("wesley", "onNewIntent..............." + bd);
        }
    }

    /**
     * Rebuilds the whole dot row on every call: one TextView per layout, all in the inactive
     * colour for currentPage, then the current dot in the active colour. Both colour arrays are
     * indexed by page, so each needs at least layouts.length entries. For page 2 of 8, eight dots
     * get colorsInactive[2] and dot 2 is recoloured to colorsActive[2].
     */
    private void addBottomDots(int currentPage) {
        dots = new TextView[layouts.length];

        int[] colorsActive = getResources().getIntArray(R.array.array_dot_active);
        int[] colorsInactive = getResources().getIntArray(R.array.array_dot_inactive);

        dotsLayout.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(this);
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(24);
            dots[i].setTextColor(colorsInactive[currentPage]);
            dotsLayout.addView(dots[i]);
        }

        if (dots.length > 0)
            dots[currentPage].setTextColor(colorsActive[currentPage]);

        // Page index 3 tints the prev and next arrows with the primary colour; every other page
        // tints them white, both with a MULTIPLY filter.
        if (currentPage == 3) {
            ((ImageView) findViewById(R.id.btn_prev)).setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
            ((ImageView) findViewById(R.id.btn_next)).setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        } else {
            ((ImageView) findViewById(R.id.btn_prev)).setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
            ((ImageView) findViewById(R.id.btn_next)).setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
        }



        // INVISIBLE rather than GONE keeps the button's space, so the row does not shift when prev
        // hides on page 0 or next hides on the last page.
        if (currentPage == 0) {
           findViewById(R.id.btn_prev).setVisibility(View.INVISIBLE);
        } else {
            findViewById(R.id.btn_prev).setVisibility(View.VISIBLE);
        }

        if (currentPage == layouts.length - 1) {
            findViewById(R.id.btn_next).setVisibility(View.INVISIBLE);
        } else {
            findViewById(R.id.btn_next).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Page index offset by i from the current page.
     */
    private int getItem(int i) {
        return viewPager.getCurrentItem() + i;
    }

    /**
     * Opens the login screen and finishes this activity so back does not return to the slider; the
     * skip button calls it.
     */
    private void launchHomeScreen() {
        startActivity(new Intent(WelcomeActivity.this, LoginCommunity.class));
        finish();
    }

    /**
     * Making notification bar transparent
     */
    private void changeStatusBarColor() {
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for setStatusBarColor to take effect;
        // below API 21 nothing changes.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * View pager adapter
     */
    public class MyViewPagerAdapter extends PagerAdapter {
        private LayoutInflater layoutInflater;

        public MyViewPagerAdapter() {
        }

        /**
         * Inflates layouts[position] fresh each time with attachToRoot false, adds it to the
         * container itself and returns the view as the page key. isViewFromObject relies on that
         * identity, and destroyItem removes the same view.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(layouts[position], container, false);
            container.addView(view);

            return view;
        }

        @Override
        public int getCount() {
            return layouts.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
        }
    }


}
