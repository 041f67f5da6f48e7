/*
 * Builds IAvatar values for user rows from a display name and a thumbnail URL. It shares one
 * AvatarCache, so a thumbnail seen once for a user id is reused when a later user object for that
 * id arrives without one. Both public factories pass their fields to the private create. That
 * method picks the label and the image, sets a content type of 1 when an image string is present
 * and 0 otherwise, and looks up a per-id background colour.
 */
package jp.selrerex.msteam.repository;

import android.text.TextUtils;

import jp.selrerex.android.renew.core.widget.avatar.IAvatar;
import jp.selrerex.businesschat.models.User;
import jp.selrerex.businesschat.utils.AvatarCache;

public class LabelAvatar implements IAvatar {

    private String image;
    private String label;
    private int avatarType;
    private int contentType;
    private int background;

    public LabelAvatar(String image, String label, int contentType, int avatarType, int background) {
        this.image = image;
        this.label = label;
        this.avatarType = avatarType;
        this.contentType = contentType;
        this.background = background;
    }

    /**
     * The User here is the imported businesschat model, not this package's User class, because a
     * single-type import takes precedence.
     */
    public static IAvatar create(User user) {
        return create(AvatarCache.getInstance(),
                user.user_id,
                user.getImageThumb(),
                user.getNameDisplay());
    }

    private static IAvatar create(AvatarCache avatarCache, int id, String imageThumb, String nameDisplay) {
        // Takes only the first char: "abc" gives "a", and a null or empty name gives "".
        String label = TextUtils.isEmpty(nameDisplay) ? "" : String.valueOf(nameDisplay.charAt(0));
        int contentType = 0;
        String image;
        if (TextUtils.isEmpty(imageThumb)) {
            image = avatarCache.getImageThumbRef(id);
            if (!TextUtils.isEmpty(image)) {
                contentType = 1;
            }
        } else {
            // Storing the fresh thumbnail lets a later call for the same id with an empty
            // thumbnail still show an image.
            avatarCache.putImageThumbRef(id, imageThumb);
            image = imageThumb;
            contentType = 1;
        }
        int background = AvatarCache.getInstance().getBackgroundColor(id);
        // Both factories reach this line, so the avatar type they produce is always 0.
        return new LabelAvatar(image, label, contentType, 0, background);
    }

    public static IAvatar create(ChatUser user) {
        return create(AvatarCache.getInstance(),
                user.userId,
                user.getImageThumb(),
                user.getNameDisplay());
    }

    @Override
    public int getAvatarType() {
        return avatarType;
    }

    @Override
    public int getBackgroundColor() {
        return background;
    }

    @Override
    public int getContentType() {
        return contentType;
    }

    @Override
    public String getImageContent() {
        return image;
    }

    @Override
    public String getLabelContent() {
        return label;
    }
}
