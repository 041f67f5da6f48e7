/*
 * Shows a pop-up profile card for one user and returns the chosen action to the caller. onCreate
 * binds the views and fills them and the user fields through getIntentData. It then builds one
 * result intent, which every button passes to setResult before finishing. The voice and video
 * buttons first check call permission and then canContinueItemClickProcess. That check blocks a
 * second press while a call is being set up, or within one second of the last accepted press. The
 * activity registers with CallingPopupManager so the calling pop-up can set and clear that busy
 * flag, and buttons for call types disabled in the business chat configuration are hidden.
 */
package jp.selrerex.businesschat;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;

import jp.selrerex.android.ui.businesschat.BusinessChatManager;
import jp.selrerex.businesschat.extendables.BaseActivity;
import jp.selrerex.businesschat.image.ImageLoader;
import jp.selrerex.businesschat.listeners.CallingPopupListener;
import jp.selrerex.businesschat.listeners.FinishListener;
import jp.selrerex.businesschat.models.Chat;
import jp.selrerex.businesschat.models.User;
import jp.selrerex.businesschat.utils.DisplayUtils;
import jp.selrerex.businesschat.views.RobotoTypefaces;
import jp.selrerex.businesschat.webrtc.CallManager;
import jp.selrerex.businesschat.webrtc.CallingPopupManager;
import jp.selrerex.core.app.AppResources;
import jp.selrerex.common.data.config.BusinessChatFeatures;

/**
 * Pop-up profile card for one user. Result codes: 1 talk, 2 voice call, 3 video call, 4 closed.
 * Every result carries the user fields captured in onCreate, or those of the intent given to onNewIntent.
 */
public class ShowPopUpActivity extends BaseActivity implements CallingPopupListener {
    /**
     * Holds the talk button block, which is hidden when the card is opened from a private chat.
     */
    private LinearLayout lnlTalk;

    private ImageView profileImage;
    private TextView profileName;
    private String mUserFirstName = "";
    private String mUserLastName = "";
    private String mUserId = "";
    /**
     * Window background colour passed to the ColorDrawable in onCreate.
     */
    private int popupBackgroundColor = 2130706432;
    private User activeUser = null;
    private Chat chat = null;
    private boolean isFromPrivateChat = false;
    private Intent data;
    /**
     * Time of the last accepted call press. Its start value of 0 lets the first press pass the
     * interval check.
     */
    private long mItemClickLastTimeMillis = 0;
    private final long ITEM_CLICK_INTERVAL = 1000;
    /**
     * Set when a call press is accepted or the calling pop-up appears, and cleared only when that
     * pop-up is dismissed.
     */
    private boolean mIsCallingProcess = false;

    /**
     * 拠点情報
     */
    private TextView mTvDepartment;

    /**
     * 発信処理を続行できるかを確認する
     *
     * @return true:続行可能
     */
    private boolean canContinueItemClickProcess() {
        // 発信処理中にcheck.
        if (mIsCallingProcess) {
            return false;
        }
        // ユーザーが連続して押した場合の多重処理を防ぐ。
        long time = System.currentTimeMillis();
        // The comparison is strictly greater. For example, a press accepted at 10,000 ms blocks
        // every press up to and including 11,000 ms, while a press at 11,001 ms passes if no call
        // is in progress.
        if (time - mItemClickLastTimeMillis > ITEM_CLICK_INTERVAL) {
            mItemClickLastTimeMillis = time;
            // The activity is marked busy at once, so even after the interval further presses are
            // refused until onWillDismissCallingPopup clears the flag.
            mIsCallingProcess = true;
            return true;
        }

        return false;
    }

    /**
     * Does nothing when the intent or its extras are null, so the fields keep their previous
     * values.
     */
    private void getIntentData(Intent intet) {
        if (intet != null && intet.getExtras() != null) {
            getImageLoader().displayImage(profileImage, intet.getExtras().getString("image"), ImageLoader.DEFAULT_USER_IMAGE, new FinishListener() {
                @Override
                public void onFinish() {
                    findViewById(AppResources.Id.loadingLayout).setVisibility(View.GONE);
                }
            });
            profileName.setText(intet.getExtras().getString("chat_name"));
            mUserId = intet.getExtras().getString("user_id");
            mUserFirstName = intet.getExtras().getString("firstname");
            mUserLastName = intet.getExtras().getString("lastname");
            // When extras exist, a user object must be present, because its department_name is
            // read just below.
            activeUser = (User) intet.getSerializableExtra("user");
            chat = (Chat) intet.getSerializableExtra("chat");
            isFromPrivateChat = intet.getBooleanExtra("is_from_private_chat", false);

            if (!TextUtils.isEmpty(activeUser.department_name)) {
                mTvDepartment.setVisibility(View.VISIBLE);
                // Only the part after the last slash is shown, so "A/B/C" becomes "C". With no
                // slash, lastIndexOf gives -1 and the whole name is kept.
                mTvDepartment.setText(getString(AppResources.StringRes.deparment_info, activeUser.department_name.substring(activeUser.department_name.lastIndexOf("/") + 1)));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layout2.activity_show_pop_up);
        ColorDrawable colorDrawable = new ColorDrawable(Integer.valueOf(popupBackgroundColor));
        getWindow().setBackgroundDrawable(colorDrawable);
        overridePendingTransition(AppResources.Anim.anim_show_pop_up, AppResources.Anim.anim_close_pop_up);

        profileImage = (ImageView) findViewById(AppResources.Id.profileImage);
        lnlTalk = (LinearLayout) findViewById(AppResources.Id.lnlTalk);
        profileName = (TextView) findViewById(AppResources.Id.profileName);
        mTvDepartment = (TextView) findViewById(AppResources.Id.tvDepartment);
        profileName.setTypeface(RobotoTypefaces.getInstance(this).getTypefaceRegular());
        // INVISIBLE keeps the call area's space in the layout.
        if (!CallManager.INSTANCE.isEnableWebRTC(this)) {
            findViewById(AppResources.Id.chatPopUp).setVisibility(View.INVISIBLE);
        }

        getIntentData(getIntent());
        setActiveClass(ProfileOtherActivity.class.getName());
        // The result intent is filled from the fields as they stand now; onNewIntent replaces its
        // extras with those of the new intent.
        data = new Intent();
        data.putExtra("user_id", mUserId);
        data.putExtra("firstname", mUserFirstName);
        data.putExtra("lastname", mUserLastName);
        data.putExtra("user", activeUser);
        data.putExtra("chat", (Serializable) chat);
        findViewById(AppResources.Id.popup_activity_front).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 背面へのクリックを防ぐ
                ;
            }
        });
        findViewById(AppResources.Id.popup_activity_behind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(4, data);
                finish();
            }
        });
        findViewById(AppResources.Id.popup_menu_close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(4, data);
                finish();
            }
        });
        findViewById(AppResources.Id.chatTalkButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(1, data);
                finish();
            }
        });
        findViewById(AppResources.Id.chatCallButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Permission is checked before the click guard, so a refused permission does not
                // set the busy flag or the timestamp.
                if (!CallManager.INSTANCE.verifyCallPermissionForOutboundCall(ShowPopUpActivity.this, false, null)) {
                    return;
                }
                // 処理を許可する前に確認.
                if (!canContinueItemClickProcess()) {
                    return;
                }
                setResult(2, data);
                finish();
            }
        });
        findViewById(AppResources.Id.chatVideoButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!CallManager.INSTANCE.verifyCallPermissionForOutboundCall(ShowPopUpActivity.this, true, null)) {
                    return;
                }
                // 処理を許可する前に確認.
                if (!canContinueItemClickProcess()) {
                    return;
                }
                setResult(3, data);
                finish();
            }
        });

        // Only cards opened from somewhere other than a private chat show the talk block.
        if (isFromPrivateChat) {
            lnlTalk.setVisibility(View.GONE);
        } else {
            lnlTalk.setVisibility(View.VISIBLE);
        }

        // Registered here and unregistered in onDestroy, so the manager does not call back into a
        // destroyed activity.
        CallingPopupManager.INSTANCE.registerCallingPopupListener(this);
        // 発信制限を検証して、必要であれば制限機能ボタンを非表示にします。
        checkMakeCallLimit(findViewById(AppResources.Id.voiceCallBlock), findViewById(AppResources.Id.videoCallBlock));
    }

    @Override
    protected void onDestroy() {
        CallingPopupManager.INSTANCE.unregisterCallingPopupListener(this);
        super.onDestroy();
    }

    /**
     * 発信制限を確認して、制限を受ける機能のボタンを非表示にします。
     *
     * @param voiceCallView 音声通話ボタン
     * @param videoCallView ビデオ通話ボタン
     */
    private void checkMakeCallLimit(View voiceCallView, View videoCallView) {
        BusinessChatFeatures config = BusinessChatManager.INSTANCE.getBusinessChatConfig();
        if (config == null) {
            // config未設定時は何もできないので機能を非表示にしない
            return;
        }
        if (config.isPhoneCallDisable()) {
            DisplayUtils.hideView(voiceCallView);
        }
        if (config.isVideoCallDisable()) {
            DisplayUtils.hideView(videoCallView);
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A true flag only adjusts the layout for a background call; the card contents and the
        // result intent stay as they were.
        if (intent.getBooleanExtra("IsCAllACtive", false)) {
            this.setViewWhenCallIsInBackground(AppResources.Id.wholeScreen, AppResources.Id.actionBarLayout, true);
        } else {
            this.getIntentData(intent);
            // replaceExtras swaps in the whole extras bundle of the new intent. Any key the new
            // intent lacks is dropped from the result rather than kept from onCreate.
            data.replaceExtras(intent);
        }

    }

    public void onPause() {
        super.onPause();
        // The opening animations are applied again when the activity leaves.
        overridePendingTransition(AppResources.Anim.anim_show_pop_up, AppResources.Anim.anim_close_pop_up);
    }

    @Override
    public void onWillDismissCallingPopup() {
        // Clearing the flag enables the call buttons again, still subject to the one-second
        // interval.
        mIsCallingProcess = false;
    }

    @Override
    public void onWillShowCallingPopup() {
        // Blocks call presses while the calling pop-up is on screen.
        mIsCallingProcess = true;
    }
}
