/*
 * Shows a list of MultiplePhotoModel entries as image rows. An entry with a path is loaded through
 * Glide without caching; an entry without one shows its in-memory bitmap. If a ClickListener is
 * set, a tap on any row sends it a callback with no arguments.
 */
package com.solnevex.community.adapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.solnevex.community.R;
import com.solnevex.community.adapter.baseAdapter.BaseRecyclerViewAdapter;
import com.solnevex.community.databinding.MultipleAdapterPictuereLayoutBinding;
import com.solnevex.community.model.MultiplePhotoModel;

import java.util.ArrayList;

public class MultipleAdapterPicture extends BaseRecyclerViewAdapter<MultipleAdapterPictuereLayoutBinding> {
    ArrayList<MultiplePhotoModel> multiplePhotoModels;
    ClickListener clickListener;

    public MultipleAdapterPicture(ArrayList<MultiplePhotoModel> multiplePhotoModels) {
        this.multiplePhotoModels = multiplePhotoModels;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return multiplePhotoModels.size();
    }

    @Override
    public int getLayoutId() throws Exception {
        return R.layout.multiple_adapter_pictuere_layout;
    }

    @Override
    public void getViewCatcher(MultipleAdapterPictuereLayoutBinding mBinding, int position) throws Exception {
        MultiplePhotoModel multiplePhotoModel = multiplePhotoModels.get(position);
        if (multiplePhotoModel.getPath() != null) {
            Glide.with(getAdapterContext())
                    .load(multiplePhotoModel.getPath())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)

                    .into(mBinding.imagesUpload);
        } else {
            // Clearing first cancels any Glide request still pending on this recycled view, so a
            // late load cannot overwrite the bitmap set next.
            Glide.with(getAdapterContext()).clear(mBinding.imagesUpload);
            mBinding.imagesUpload.setImageBitmap(multiplePhotoModel.getBitmap());
        }
        // The listener is attached only if it is set at bind time. Rows bound before
        // setClickListener get no listener until they are rebound, and a recycled row keeps a
        // listener attached earlier.
        if (clickListener != null) {
            mBinding.getRoot().setOnClickListener(v -> clickListener.onClickListener());

        }

    }

    public interface ClickListener {
        public void onClickListener();
    }
}
