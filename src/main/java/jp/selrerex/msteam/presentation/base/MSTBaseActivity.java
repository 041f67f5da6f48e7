/*
 * Base activity for the chat screens that loads per-service settings and offers shared UI helpers.
 * onCreate sets the status bar colour, removes the toolbar and copies page sizes and counts from
 * the ServiceItem for the current provider number. The separate init methods each take a service
 * number string and read one property into a flag. Each getter returns false, 0 or the upload
 * default until its init method or onCreate has stored a value. The chat id and message id are
 * static, so every instance shares them, and onPause clears the message id. One progress dialog
 * and one guarded yes/no dialog are managed per instance.
 */
package jp.selrerex.msteam.presentation.base;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import javax.inject.Inject;

import jp.selrerex.android.data.state.ServiceAccountUtil;
import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;
import jp.selrerex.android.renew.core.widget.colorpicker.StatusBarColorUtils;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.businesschat.BusinessChatManager;
import jp.selrerex.businesschat.api.RequestExecutor;
import jp.selrerex.businesschat.extendables.SpikaEnterpriseApp;
import jp.selrerex.shared.resources.AppResources;
import jp.selrerex.common.data.preference.PropertyItem;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.msteam.data.presence.PresenceManager;
import jp.selrerex.msteam.dialogs.ProgressBarDialogFragment;

public abstract class MSTBaseActivity<V extends PresenterContracts.OAuthErrorView, P extends PresenterContracts.PresenterView<V>>
        extends BaseFileActivity<V, P> {

    private DialogFragment progressBarFragment;
    private boolean isShowing = false;

    /**
     * Field injection needs a non-private field, so this executor is public and is set by the
     * injector after construction.
     */
    @Inject
    public RequestExecutor spiceManager;

    /**
     * Static, so a value set from one screen is seen by every other instance and subclass until it
     * is replaced.
     */
    private static int mChatId;
    private static String mMessageId;

    private boolean channelPushOnOff;

    private boolean presenceOnOff;

    private boolean isPrivateGroupNotify;

    private boolean enableLatestMessage;

    private boolean uploadFileOnOff;
    /**
     * -1 marks "not set by initUploadFileOnOff"; byteSizePerUpload() turns it into the 512000
     * default.
     */
    private int byteSizePerUpload = -1;

    public static int getChatId() {
        return mChatId;
    }

    public static String getMessageId() {
        return mMessageId;
    }

    public static void setChatId(int chatId) {
        mChatId = chatId;
    }

    public static void setMessageId(String messageId) {
        mMessageId = messageId;
    }

    /**
     * Before initUploadFileOnOff stores a value, or when it finds no ServiceItem, this returns
     * 512000. Any stored value, including 0, is returned unchanged.
     */
    public int byteSizePerUpload() {
        if (byteSizePerUpload == -1) {
            return 512000;
        } else {
            return byteSizePerUpload;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarColorUtils.changeStatusBarColor(this, AppResources.ColorRes.default_blue);
        killToolbar();
        // When no ServiceItem is found, the five size and count fields stay 0 and
        // enableLatestMessage stays false.
        ServiceItem serviceItem = getServiceItem(BusinessChatManager.INSTANCE.getProviderNo());
        if (serviceItem != null) {
            chatMessagesPageSize = serviceItem.getChatMessagesPageSize();
            latestMessagesChatsCount = serviceItem.getLatestMessagesChatsCount();
            enableLatestMessage = serviceItem.isEnableLatestMessage();

            channelChatsPageSize = serviceItem.getChannelChatsPageSize();
            channelRepliesChatsCount = serviceItem.getChannelRepliesChatsCount();
            channelRepliesPageSize = serviceItem.getChannelRepliesPageSize();
        }
    }

    /**
     * These fields are assigned only in onCreate, so their getters return 0 if called before it.
     */
    private int channelChatsPageSize;

    private int channelRepliesChatsCount;

    private int channelRepliesPageSize;

    private int chatMessagesPageSize;

    private int latestMessagesChatsCount;

    public int getChannelChatsPageSize() {
        return channelChatsPageSize;
    }

    public int getChannelRepliesChatsCount() {
        return channelRepliesChatsCount;
    }

    public int getChannelRepliesPageSize() {
        return channelRepliesPageSize;
    }

    public int getChatMessagesPageSize() {
        return chatMessagesPageSize;
    }

    public int getLatestMessagesChatsCount() {
        return latestMessagesChatsCount;
    }

    public void hideKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity
                .getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();

        // With nothing focused, a new View is created so that getWindowToken has an object to be
        // called on.
        if (view == null) {
            view = new View(activity);
        }

        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * チャンネルプッシュのOn/Off状態を初期化する
     * 
     */
    public void initChannelPushOnOff(String service_no) {
        // A null or empty service number returns early, so the flag keeps whatever value it
        // already had.
        if (TextUtils.isEmpty(service_no)) {
            return;
        }

        // Integer.parseInt is not caught here, so a non-numeric service number throws
        // NumberFormatException to the caller.
        PropertyItem pItem = ServiceAccountUtil.getPropertyItem(getSelrerexApplication()
                .getBCServiceAccunt(), Integer.parseInt(service_no),
                "channel_push_onoff");
        if (pItem != null) {
            // Only the exact text "1" turns the flag on; any other text, or a missing property,
            // leaves it false.
            channelPushOnOff = pItem.getText().equals("1") ? true : false;
        } else {
            channelPushOnOff = false;
        }
    }

    /**
     * Presenceの状態を初期化する
     * 
     */
    public void initPresenceOnOff(String service_no) {
        if (TextUtils.isEmpty(service_no)) {
            return;
        }
        PropertyItem pItem = ServiceAccountUtil.getPropertyItem(getSelrerexApplication()
                .getBCServiceAccunt(), Integer.parseInt(service_no), "enablePresence");
        if (pItem != null) {
            presenceOnOff = pItem.getText().equals("1") ? true : false;
        } else {
            presenceOnOff = false;
        }
        // The result is also pushed into the PresenceManager singleton, so presence state is
        // shared beyond this activity.
        PresenceManager.getInstance().setPresenceOnOff(presenceOnOff);
    }

    /**
     * 获取工作组界面设置的新消息通知初始化
     * 
     */
    public void initPrivateGroupNotify(String service_no) {
        if (TextUtils.isEmpty(service_no)) {
            return;
        }
        PropertyItem pItem = ServiceAccountUtil.getPropertyItem(getSelrerexApplication()
                .getBCServiceAccunt(), Integer.parseInt(service_no), "chat_push_onoff");
        if (pItem != null) {
            isPrivateGroupNotify = pItem.getText().equals("1") ? true : false;
        } else {
            isPrivateGroupNotify = false;
        }
    }

    /**
     * ファイルアップロードのOn/Off状態を初期化する
     * 
     */
    public void initUploadFileOnOff(String service_no) {
        if (TextUtils.isEmpty(service_no)) {
            return;
        }
        // Unlike the other init methods, a non-numeric service number is caught and printed, and
        // both upload fields keep their previous values.
        try {
            ServiceItem item = getServiceItem(Integer.parseInt(service_no));
            if (item != null) {
                // String.valueOf lets the check compare by text whatever type getEnableFileUpload
                // returns; only a value printing as "1" enables uploads.
                uploadFileOnOff = "1".equals(String.valueOf(item.getEnableFileUpload()));
                // This replaces the -1 marker, so byteSizePerUpload() returns this value from now
                // on.
                byteSizePerUpload = item.getByteSizePerUpload();
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

    }

    public boolean isChannelPushOnOff() {
        return channelPushOnOff;
    }

    public boolean isEnableLatestMessage() {
        return enableLatestMessage;
    }

    public boolean isPresenceOnOff() {
        return presenceOnOff;
    }

    /**
     * @return 工作组界面设置的新消息通知初始化
     */
    public boolean isPrivateGroupNotify() {
        return isPrivateGroupNotify;
    }

    public boolean isUploadFileOnOff() {
        return uploadFileOnOff;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the static message id on every pause means it holds a value only while an
        // activity that set it is in the foreground.
        setMessageId(null);
    }

    /**
     * @param view TextViewでなければらない
     * @return テキスト色を設定しているなら、true
     */
    public boolean setDefaultTextColorToViewIfSet(View view) {
        // The view is cast to TextView without a check, so passing any other View throws
        // ClassCastException. A colour string that Color.parseColor cannot read throws
        // IllegalArgumentException.
        String defaultColor = SpikaEnterpriseApp.getColorPreferences()
                .getDefaultColor();
        if (!TextUtils.isEmpty(defaultColor) && view != null) {
            ((TextView) view).setTextColor(Color.parseColor(defaultColor));
            return true;
        } else {
            return false;
        }
    }

    public void showProgressBarFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Each call dismisses the previous dialog before creating a new one and replacing the
        // reference, so hideProgressBarFragment dismisses the only one left.
        if (progressBarFragment != null) {
            progressBarFragment.dismissAllowingStateLoss();
        }
        progressBarFragment = ProgressBarDialogFragment.newInstance();
        progressBarFragment.show(ft, "progress_dialog");
    }

    public void hideProgressBarFragment() {
        if (progressBarFragment != null && !isDestroyed()) {
            // dismissAllowingStateLoss can run after the activity state is saved without throwing.
            // A dialog whose window is not up yet (the answer came before its first frame) is
            // dismissed too; a dismissed one ignores a second call.
            progressBarFragment.dismissAllowingStateLoss();
        }
    }

    public void showSingleYesNoDialog(final String message, final String description,
            final BaseActivity.AlertAction alertDialogHandler) {
        // isShowing blocks repeat calls while a dialog from this method is open. Both answers
        // reset it, and Yes runs the action first.
        if (isShowing)
            return;
        isShowing = true;
        showYesNoDialog(message, description, new BaseActivity.YesNoListener() {

            @Override
            public void performNo() {
                isShowing = false;
            }

            @Override
            public void performYes() {
                alertDialogHandler.perform();
                isShowing = false;
            }
        });
    }

}
