/*
 * Gives a ViewPager one ImageView for each PromotionObject in IMAGES, filled by Picasso from that
 * object's image URL and cropped to fill the page. The object that instantiateItem returns for a
 * page is the ImageView itself, which isViewFromObject and destroyItem depend on.
 */
package com.solnevex.community.tools;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Pages of full-size images loaded from the URLs in IMAGES. Callers may replace or fill IMAGES and
 * then call notifyDataSetChanged().
 */
public class SlidingImage_Adapter extends PagerAdapter {

    /**
     * Read anew by getCount and instantiateItem, so edits to the list show once
     * notifyDataSetChanged is called.
     */
    public ArrayList<PromotionObject> IMAGES;
    private final Context context;

    public SlidingImage_Adapter(Context context, ArrayList<PromotionObject> images) {
        this.context = context;
        this.IMAGES = images;
    }

    @Override
    public int getCount() {
        return IMAGES.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        String url = IMAGES.get(position).image;
        // An empty URL or the literal text "null" leaves the page blank. The page is still added,
        // so the pages keep matching IMAGES.size().
        if (!TextUtils.isEmpty(url) && !url.equalsIgnoreCase("null")) {
            Picasso.with(context).load(url).into(imageView);
        }
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The cast holds because every page object is the ImageView added in instantiateItem.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // The list may be replaced as a whole, so every page is rebuilt on notifyDataSetChanged.
        return POSITION_NONE;
    }
}
