/*
 * Shows five fixed banner drawables, one per row. A tap on any of them sets WebViewFragment's
 * static title, replaces new_frameLayout with a WebViewFragment for a single fixed address and
 * adds the step to the back stack.
 */
package com.solnevex.community.adapter.newUIAdapter.baner;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.solnevex.community.R;
import com.solnevex.community.adapter.baseAdapter.BaseRecyclerViewAdapter;
import com.solnevex.community.databinding.AdapterHomeBanerLayoutBinding;
import com.solnevex.community.fragment.WebViewFragment;

public class PromotionBannerAdapter extends BaseRecyclerViewAdapter<AdapterHomeBanerLayoutBinding> {

    private FragmentManager fragmentManager;

    int[] resId = new int[]{
            R.drawable.banner_1,
            R.drawable.banner_2,
            R.drawable.banner_3,
            R.drawable.banner_4,
            R.drawable.banner_5};

    /**
     * Must not exceed resId.length, because getViewCatcher indexes resId by position; 5 matches
     * the five drawables listed.
     */
    int COUNT = 5;

    public PromotionBannerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void getViewCatcher(AdapterHomeBanerLayoutBinding recyclerBinding, int position) throws Exception {
        recyclerBinding.iconMenuItem.setImageDrawable(getAdapterContext().getResources().getDrawable(resId[position]));
        recyclerBinding.iconMenuItem.setOnClickListener(view -> {

            FragmentTransaction ft = fragmentManager.beginTransaction();

            // title is static, so it is set before the fragment is built and is the same for every
            // WebViewFragment instance.
            WebViewFragment.title = "MyHomeVR";
            ft.replace(R.id.new_frameLayout,new WebViewFragment("http://www.community.example/myhomevr"));
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            // The back-stack entry is named after this adapter's class, not after the fragment's.
            ft.addToBackStack(getClass().getName());
            ft.commit();
        });
    }

    @Override
    public int getLayoutId() throws Exception {
        return R.layout.adapter_home_baner_layout;
    }

    @Override
    public int getItemCount() {
        return COUNT;
    }
}
