/*
 * Lets GroupAvatarLayout hand off building its child views for a list of avatars.
 */
package jp.selrerex.android.renew.core.widget.avatar;

import java.util.List;

/**
 * {@link GroupAvatarLayout}の子Viewを生成する
 */
public interface AvatarViewAdapter {
    void generateChildView(GroupAvatarLayout parent, List<IAvatar> avatars);
}
