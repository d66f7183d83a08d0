/*
 * Shows a list of image URLs as banner rows. Each is loaded as a bitmap through Glide with caching
 * turned off, and a tap hands the loaded bitmap to a ClickListener. An empty string loads the
 * announcement or event banner drawable instead; isAnnouncement chooses which, and also picks the
 * placeholder and error drawable. currentLoads tags each binding with a per-bind token, so a late
 * result for a recycled row is dropped.
 */
package com.solnevex.community.adapter;

import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.solnevex.community.R;
import com.solnevex.community.adapter.baseAdapter.BaseRecyclerViewAdapter;
import com.solnevex.community.databinding.ImageAnnouncementListBinding;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class ImageAnnouncementAdapter extends BaseRecyclerViewAdapter<ImageAnnouncementListBinding> {
    List<String> data;
    ClickListener clickListener;
    boolean isAnnouncement;
    /**
     * Weak keys mean the map does not keep discarded bindings alive. Each value is the token from
     * that binding's most recent bind.
     */
    private final Map<ImageAnnouncementListBinding, Object> currentLoads = new WeakHashMap<>();

    public ImageAnnouncementAdapter(List<String> data, boolean isAnnouncement) {
        this.isAnnouncement = isAnnouncement;
        this.data = data;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getLayoutId() throws Exception {
        return R.layout.image_announcement_list;
    }

    @Override
    public void getViewCatcher(ImageAnnouncementListBinding mBinding, int position) throws Exception {
        String data1 = data.get(position);
        // Each bind creates a fresh token and overwrites the binding's entry, and the callback
        // compares identity with the token it captured. For example, if a row is bound to A and
        // then rebound to B, A's callback sees B's token and returns without touching the view.
        final Object loadToken = new Object();
        currentLoads.put(mBinding, loadToken);
        RequestOptions options = new RequestOptions();

        if (isAnnouncement) {
            options.placeholder(R.drawable.anouncement_banner);
            options.error(R.drawable.anouncement_banner);

        } else {
            options.placeholder(R.drawable.event_banner);
            options.error(R.drawable.event_banner);

        }
        // Both disk and memory caching are off, so every bind fetches the image again.
        Glide.with(getAdapterContext()).setDefaultRequestOptions(options).asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).load(data1.equals("") ?
                isAnnouncement ? R.drawable.anouncement_banner : R.drawable.event_banner : data1).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                if (currentLoads.get(mBinding) != loadToken) {
                    return;
                }
                mBinding.ivAnnouncement.setImageBitmap(resource);
                // The listener is called directly on tap, so it must be set before a loaded image
                // can be tapped.
                mBinding.ivAnnouncement.setOnClickListener(v -> clickListener.onCLickListener(resource));
            }
        });

    }

    public interface ClickListener {
        public void onCLickListener(Bitmap bitmap);
    }
}
