/*
 * Declares seven package-private abstract accessors, one for each activity type imported above.
 * The class has no bodies, fields or annotations, so a subclass decides how each activity instance
 * is produced.
 */
package jp.selrerex.msteam.di;

import jp.selrerex.msteam.presentation.ui.chat.MSTChatActivity;
import jp.selrerex.msteam.presentation.ui.codesnippet.MSTCodeSnippetActivity;
import jp.selrerex.msteam.presentation.ui.detail_chat_mode.MSTDetailChatModeActivity;
import jp.selrerex.msteam.presentation.ui.main.MSTMainActivity;
import jp.selrerex.msteam.presentation.ui.notification_setting.MSTNotificationSettingActivity;
import jp.selrerex.msteam.presentation.ui.threadreplychat.MSTThreadReplyChatActivity;
import jp.selrerex.msteam.presentation.ui.user_profile.MSTUserProfileActivity;

/**
 * Because the accessors are package-private, only a subclass in jp.selrerex.msteam.di can
 * implement them, and code outside this package cannot call them.
 */
public abstract class MSTActivityComponent {

    abstract MSTChatActivity mstChatActivity();

    abstract MSTCodeSnippetActivity mstCodeSnippetActivity();

    abstract MSTDetailChatModeActivity mstDetailChatModeActivity();

    abstract MSTMainActivity mstMainActivity();

    abstract MSTNotificationSettingActivity mstNotificationSettingActivity();

    abstract MSTThreadReplyChatActivity mstThreadReplyChatActivity();

    abstract MSTUserProfileActivity mstUserProfileActivity();
}
