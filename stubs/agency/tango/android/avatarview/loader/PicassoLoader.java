// Stand-in for agency.tango.android avatar-view-picasso (not served by any registry): loads the
// avatar with Picasso; no URL clears the picture.
package agency.tango.android.avatarview.loader;

import com.squareup.picasso.Picasso;

import agency.tango.android.avatarview.IImageLoader;
import agency.tango.android.avatarview.views.AvatarView;

public class PicassoLoader implements IImageLoader {
    @Override
    public void loadImage(AvatarView avatarView, String avatarUrl, String name) {
        if (avatarUrl == null || avatarUrl.isEmpty()) {
            Picasso.with(avatarView.getContext()).cancelRequest(avatarView);
            avatarView.setImageDrawable(null);
            return;
        }
        Picasso.with(avatarView.getContext()).load(avatarUrl).into(avatarView);
    }
}
