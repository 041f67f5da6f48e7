package jp.selrerex.businesschat.extendables;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import jp.selrerex.businesschat.ChatActivity;
import jp.selrerex.businesschat.api.RequestExecutor;
import jp.selrerex.businesschat.image.ImageLoader;
import jp.selrerex.businesschat.models.User;
import jp.selrerex.businesschat.models.greendao.DaoSession;
import jp.selrerex.businesschat.services.robospice.BusinessChatSpiceManager;
import jp.selrerex.businesschat.services.robospice.OkHttpService;
import jp.selrerex.businesschat.webrtc.CallManager;

/**
 * Base of the chat screens: a chat request executor, the image loader, the local database, the organization's
 * colour, and the bar that leads back to a call running in the background.
 */
public class BaseActivity extends jp.selrerex.android.ui.TimerBaseActivity {
    protected final RequestExecutor spiceManager = new BusinessChatSpiceManager(OkHttpService.class);
    private ImageLoader imageLoader;
    private String activeClass;

    public ImageLoader getImageLoader() {
        if (imageLoader == null) {
            imageLoader = ImageLoader.getInstance(this);
            imageLoader.setSpiceManager(spiceManager);
        }
        return imageLoader;
    }

    public DaoSession getDaoSession() {
        return SpikaEnterpriseApp.getDaoSession();
    }

    /** The screen this one stands for (a pop-up card stands for the profile screen). */
    public void setActiveClass(String className) {
        activeClass = className;
    }

    public String getActiveClass() {
        return activeClass == null ? getClass().getName() : activeClass;
    }

    public void hideKeyboard(View view) {
        dismissInputMethodKey(view);
    }

    public void setDefaultColorToViewIfSet(View view) {
        String color = SpikaEnterpriseApp.getColorPreferences().getDefaultColor();
        if (view != null && !TextUtils.isEmpty(color)) {
            view.setBackgroundColor(Color.parseColor(color));
        }
    }

    public void setDefaultTextColorToViewIfSet(TextView view) {
        String color = SpikaEnterpriseApp.getColorPreferences().getDefaultColor();
        if (view != null && !TextUtils.isEmpty(color)) {
            view.setTextColor(Color.parseColor(color));
        }
    }

    /** While a call runs in the background, the action bar leads back to it. */
    public void setViewWhenCallIsInBackground(int wholeScreenId, int actionBarId, boolean isCallActive) {
        View bar = findViewById(actionBarId);
        if (bar != null && isCallActive) {
            bar.setOnClickListener(v -> CallManager.INSTANCE.backToCall(this, true));
        }
    }

    /** Calls a user (voice, or video), once the call permissions are there. */
    public void callUser(User user, boolean isVideo) {
        if (CallManager.INSTANCE.verifyCallPermissionForOutboundCall(this, isVideo, null)) {
            CallManager.INSTANCE.showCallingPopup(this, user, null, false, isVideo);
        }
    }

    /** Offers to leave a message to a user who did not take the call. */
    public void openRecordActivity(User user) {
        ChatActivity.startWithUserIdWithLeaveMessage(this, user);
    }

    public void removeViewNoInternetConnection() {
        View v = findViewById(android.R.id.content).findViewWithTag("no_internet");
        if (v != null) {
            v.setVisibility(View.GONE);
        }
    }

    /** The call-signalling socket has opened. */
    public void webSocketOpenedCallback() {
    }
}
