/*
 * Binds a list of Comment objects into recycler rows. For each row it fills the avatar, an
 * optional attached image, the date, the sender name and the text. Taps on the attached image go
 * to a ShowImageListener that the caller supplies. The list is held by reference, so the item
 * count follows whatever the caller's list holds at the moment. changeTime is a separate
 * date-reformatting helper that the binding code does not call.
 */
package com.solnevex.community.adapter;

import agency.tango.android.avatarview.IImageLoader;
import agency.tango.android.avatarview.loader.PicassoLoader;

import android.view.View;

import com.bumptech.glide.request.RequestOptions;
import com.solnevex.community.R;
import com.solnevex.community.adapter.baseAdapter.BaseRecyclerViewAdapter;
import com.solnevex.community.databinding.AdapterCommentLayoutBinding;
import com.solnevex.community.model.repository.model.coment.Comment;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class CommentAdapter extends BaseRecyclerViewAdapter<AdapterCommentLayoutBinding> {

    ArrayList<Comment> arrayList;
    IImageLoader imageLoader;
    /**
     * The click handler on an attached image calls this directly, so it must be set through
     * setShowImageListener before any such image can be tapped.
     */
    ShowImageListener showImageListener;

    public CommentAdapter(ArrayList<Comment> arrayList) {
        this.arrayList = arrayList;

    }

    public void setShowImageListener(ShowImageListener showImageListener) {
        this.showImageListener = showImageListener;
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    @Override
    public int getLayoutId() throws Exception {
        return R.layout.adapter_comment_layout;
    }

    @Override
    public void getViewCatcher(AdapterCommentLayoutBinding mBinding, int position) throws Exception {

        Comment comment = arrayList.get(position);

        // A new loader is created on every bind and stored in the field, so the field only holds
        // the loader from the latest bind.
        imageLoader = new PicassoLoader();
        imageLoader.loadImage(mBinding.avatarComment, comment.getSender().getProfilePicture(), null);

        // Rows are recycled, so both branches set the image view's visibility explicitly;
        // otherwise a recycled row could keep the previous comment's state.
        if (comment.getImage() != null) {
            mBinding.imageComment.setVisibility(View.VISIBLE);

            RequestOptions options = new RequestOptions();
            options.fitCenter();
            options.override(100, 100);
            options.placeholder(R.drawable.app_icon);
            options.error(R.drawable.cancel);

            // Picasso scales the image to fit within 100x100 while keeping its aspect ratio. It
            // shows app_icon while loading and cancel on failure.
            Picasso.with(getAdapterContext()).load(comment.getImage())
                    .resize(100, 100)
                    .centerInside()
                    .placeholder(R.drawable.app_icon)
                    .error(R.drawable.cancel)
                    .into(mBinding.imageComment);


            // The lambda captures this row's comment, so a tap reports that comment's image string
            // even after other rows are bound.
            mBinding.imageComment.setOnClickListener(v ->
            {
                showImageListener.onPendingListener(comment.getImage());
            });

        } else {
            mBinding.imageComment.setVisibility(View.GONE);

        }

        mBinding.dataText.setText(comment.getDate());
        mBinding.nameUser.setText(comment.getSender().getName());
        mBinding.textComment.setText(comment.getTextComment());


    }

    /**
     * Parses time with defaultFormat and re-formats it with dateFormatNew. It returns null when
     * time is null or the literal text "null", or when parsing fails, in which case the error is
     * only printed. If the result starts with "00:00", every "00:00" in it becomes "12:00"; for
     * example, "00:00 05/03" from format "HH:mm dd/MM" becomes "12:00 05/03".
     */
    public String changeTime(String time, String defaultFormat, String dateFormatNew) {
        SimpleDateFormat sdf2 = null;
        String temp = null;
        try {
            if (time != null && !time.equalsIgnoreCase("null")) {
                sdf2 = new SimpleDateFormat(dateFormatNew);
                SimpleDateFormat sdf = new SimpleDateFormat(defaultFormat);
                try {
                    temp = sdf2.format(sdf.parse(time));
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
            if (temp != null && temp.startsWith("00:00")) {
                temp = temp.replaceAll("00:00", "12:00");
            }
        } catch (Throwable th2) {
            th2.printStackTrace();
        }
        return temp;
    }

    public interface ShowImageListener {
        public void onPendingListener(String image);


    }
}
