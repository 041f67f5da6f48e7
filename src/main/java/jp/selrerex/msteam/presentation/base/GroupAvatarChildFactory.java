/*
 * Builds each child view of a group avatar layout from that avatar's content type. Type 0 becomes
 * a label view showing the avatar's label text on its background color. Type 1 becomes a fallback
 * image view filled through the image loader given at construction. Any other type gets the parent
 * adapter's default view.
 */
package jp.selrerex.msteam.presentation.base;

import android.view.View;

import jp.selrerex.android.renew.core.widget.avatar.DefaultAvatarViewAdapter;
import jp.selrerex.android.renew.core.widget.avatar.FallbackLabelImageView;
import jp.selrerex.android.renew.core.widget.avatar.GroupAvatarLayout;
import jp.selrerex.android.renew.core.widget.avatar.IAvatar;
import jp.selrerex.android.renew.core.widget.avatar.LabelView;
import jp.selrerex.businesschat.utils.DisplayUtils;
import jp.selrerex.msteam.data.AvatarImageLoader;

public class GroupAvatarChildFactory extends DefaultAvatarViewAdapter {
    /**
     * Supplied once by the constructor and passed to every image load for type 1 avatars.
     */
    private AvatarImageLoader imageLoaderManage;

    public GroupAvatarChildFactory(AvatarImageLoader manage){
        imageLoaderManage = manage;
    }

    @Override
    protected View onCreateChildView(GroupAvatarLayout parent, int viewIndex, IAvatar avatar) {
        switch (avatar.getContentType()) {
            case 0:
            {
                LabelView labelView = new LabelView(parent.getContext());
                labelView.setContent(avatar.getLabelContent());
                labelView.setBackgroundColor(avatar.getBackgroundColor());
                return labelView;
            }
            case 1:
            {
                FallbackLabelImageView fallbackLabelImageView = new FallbackLabelImageView(parent.getContext());
                DisplayUtils.displayImage(fallbackLabelImageView,imageLoaderManage,avatar);
                return fallbackLabelImageView;
            }
        }
        // Reached only for content types other than 0 and 1.
        return super.onCreateChildView(parent, viewIndex, avatar);
    }
}
