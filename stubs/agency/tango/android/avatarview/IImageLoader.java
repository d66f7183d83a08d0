// Stand-in for agency.tango.android avatar-view (not served by any registry): loads a picture
// into an AvatarView.
package agency.tango.android.avatarview;

import agency.tango.android.avatarview.views.AvatarView;

public interface IImageLoader {
    void loadImage(AvatarView avatarView, String avatarUrl, String name);
}
