/*
 * Shows a JSONArray of image URL strings as rows, loading each with Picasso and a logo_home
 * placeholder. A tap reports the row's URL to a ClickListener. The count is read from
 * jsonArray.length() each time it is asked.
 */
package com.solnevex.community.adapter;

import com.solnevex.community.R;
import com.solnevex.community.adapter.baseAdapter.BaseRecyclerViewAdapter;
import com.solnevex.community.databinding.AdapterImageUrlLayoutBinding;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;

public class ImageUrlAdapter extends BaseRecyclerViewAdapter<AdapterImageUrlLayoutBinding> {
    JSONArray jsonArray;
    ClickListener clickListener;

    public ImageUrlAdapter(JSONArray jsonArray) {
        this.jsonArray = jsonArray;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return jsonArray.length();
    }

    @Override
    public int getLayoutId() throws Exception {
        return R.layout.adapter_image_url_layout;
    }

    @Override
    public void getViewCatcher(AdapterImageUrlLayoutBinding mBinding, int position) throws Exception {
        // A JSONException from getString is not caught here; it leaves through this method's
        // throws clause.
        String url = jsonArray.getString(position);
        Picasso.with(getAdapterContext())
                .load(url)
                .placeholder(getAdapterContext().getResources().getDrawable(R.drawable.logo_home))
                .into(mBinding.imgParcel);

        // The lambda calls the listener without checking it, so setClickListener must run before
        // any row is tapped.
        mBinding.getRoot().setOnClickListener(v -> clickListener.onCLickListener(url));
    }

    public interface ClickListener {
        public void onCLickListener(String url);
    }
}
