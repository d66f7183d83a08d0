/*
 * Shows a grid or list of claim images from a list of image sources, one thumbnail per row, loaded
 * with Glide. Tapping a row passes that row's source string to the listener set through
 * setAdapterListener.
 */
package com.solnevex.community.adapter.newUIAdapter.claim;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.solnevex.community.R;
import com.solnevex.community.adapter.baseAdapter.BaseRecyclerViewAdapter;
import com.solnevex.community.adapter.newUIAdapter.TriggerListener;
import com.solnevex.community.databinding.AdapterImageLayoutBinding;

import java.util.ArrayList;

public class ImageClaimAdapter extends BaseRecyclerViewAdapter<AdapterImageLayoutBinding> {
    ArrayList<String> arrayList;
    TriggerListener<String> adapterListener;
    public ImageClaimAdapter(ArrayList<String> arrayList) {
        super();
        this.arrayList = arrayList;
    }

    public void setAdapterListener(TriggerListener<String> adapterListener) {
        this.adapterListener = adapterListener;
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    @Override
    public void getViewCatcher(AdapterImageLayoutBinding view, int position) throws Exception {
        // Each image is fitted inside a 100×100 box, so only a small bitmap is decoded per row.
        RequestOptions requestOptions = new RequestOptions()
                .fitCenter()
                .override(100, 100);
        try {
            // Disk and memory caching are both turned off, so every bind fetches and decodes the
            // image again. Errors thrown while the load is set up are printed and leave the row
            // without a new image.
            Glide.with(getAdapterContext())
                    .asBitmap()
                    .apply(requestOptions)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .load(arrayList.get(position)).into(view.images);
        }catch (Exception e){
            e.printStackTrace();
        }
        view.getRoot().setOnClickListener(v -> {
            try {
                // Any Throwable from the listener call is printed rather than passed on to the
                // click handler.
                adapterListener.onTriggerListener(arrayList.get(position));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public int getLayoutId() throws Exception {
        return R.layout.adapter_image_layout;
    }
}
