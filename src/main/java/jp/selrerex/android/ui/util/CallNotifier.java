/*
 * Shows an overlay card for an incoming call number, resolves the caller's name in the background,
 * and then fills the name in, ends the call or closes the card. The static execute(CallNotifier)
 * reads two per-account flags. On a locked API 26+ screen it hands off to ResolveNameActivity
 * after 2 s; otherwise it runs the instance path. There initView adds the overlay and a 10 s close
 * timer, ResolveNameTask stores resolveName and messageId, and its callback runs updateView.
 * updateMissedCall later saves the call through SaveMissedCallTask, which broadcasts the result
 * locally.
 */
package jp.selrerex.android.ui.util;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.provider.ContactsContract;
import android.telecom.TelecomManager;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.phone.telephony.internal.TelephonyControl;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import jp.selrerex.android.data.state.ServiceAccountUtil;
import jp.selrerex.android.resource.AppResources;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.view.ResolveNameActivity;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.util.StringUtil;

@SuppressLint("InflateParams")
public class CallNotifier {
    /**
     * Keys looked up in each account's list through IncomingCall.getTextBoolean. notifyTerminal
     * gates every notification and displayToast gates the overlay card.
     */
    private static final String KEY_NOTIFY_TERMINAL = "notifyTerminal";
    private static final String KEY_DISPLAY_TOAST = "displayToast";
    private static final String TAG = "bh";

    /**
     * Set only by ResolveNameTask.onPostExecute. It is null when the lookup failed or found
     * nothing, which sends updateView down the unknown-caller path.
     */
    private String resolveName;
    /**
     * Filled together with resolveName, or set directly on the fresh copy made in
     * updateMissedCall, and passed to IncomingCall.updateMissedCall.
     */
    private String messageId;
    private WindowManager wm;
    private Context context;
    private String phoneNumber;
    /**
     * Inflated by initView. updateView and removeView read it and are only reached on paths where
     * initView has run.
     */
    private LinearLayout layout;
    private LayoutInflater inflater;
    /**
     * Started in initView and cancelled by removeView, so closing the card by touch also stops the
     * pending 10 s close.
     */
    private Timer closeTimer;

    public CallNotifier(Context context, String phoneNumber) {
        this.context = context;
        this.phoneNumber = phoneNumber;

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * True if at least one account's list holds the key as true, with a missing key counting as
     * false. A null account list gives false.
     */
    private static boolean hasFlag(String key, Context context) {
        SelrerexApplication app = (SelrerexApplication) context.getApplicationContext();
        List<ServiceAccount> accounts = app.getUCServiceAccunt();

        if (accounts == null) {
            // 設定なし
            return false;
        }
        for (ServiceAccount pref : accounts) {
            // フラグが true のアカウントがあれば発動させる
            if (IncomingCall.getTextBoolean(key, pref.getList(), false)) {
                return true;
            }
        }
        return false;
    }

    /**
     * When displayToast is false no view is created, but the name is still resolved and stored, so
     * messageId is ready for a later missed-call save.
     */
    private void execute(final Boolean displayToast) {
        if (displayToast) {
            initView();
        }
        resolveName(new Runnable() {
            @Override
            public void run() {
                if (displayToast) {
                    updateView();
                }
            }
        });
    }

    /**
     * Checks run in this order: null notifier, empty number, notifyTerminal off, no
     * KeyguardManager; each returns without showing anything. Both flags are read before the
     * number check, so they are logged only when a number is present.
     */
    public static void execute(final CallNotifier my) {
        if (my == null) {
            return;
        }
        boolean displayToast = hasFlag(KEY_DISPLAY_TOAST, my.getContext());
        boolean notifyTerminal = hasFlag(KEY_NOTIFY_TERMINAL, my.getContext());

        if (StringUtil.isEmpty(my.getPhoneNumber())) {
            Log.i(TAG, "incomming number empty");
            return;
        }

        Log.i(TAG, "displayToast=" + displayToast + " notifyTerminal=" + notifyTerminal);
        if (!notifyTerminal) {
            return;
        }
        KeyguardManager keyguardManager = (KeyguardManager) my.getContext()
                .getSystemService(Context.KEYGUARD_SERVICE);
        if (keyguardManager == null) {
            return;
        }
        boolean isLocked = keyguardManager.inKeyguardRestrictedInputMode();
        // On API 26+ with the keyguard up no overlay is added here. If any account has both keys
        // and displayToast is on, ResolveNameActivity is started 2000 ms later; otherwise nothing
        // happens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && isLocked) {
            if (CallNotifier.isPullAddress(my.getContext()) && displayToast) {
                // new Handler() binds to the calling thread's Looper, so this path needs a thread
                // that has one, such as the main thread.
                Handler handler = new Handler();
                handler.postDelayed(() -> ResolveNameActivity.start(my.getContext(),
                    my.getPhoneNumber(),
                    displayToast), 2000);
            }
        } else {
           my.execute(displayToast);
        }
    }

    /**
     * Tries accounts in list order by provider number and returns the first value that differs
     * from notDefined. It returns notDefined when the list is null or every account gives null or
     * the default. For example, values 0, 2, 1 across three accounts give 2.
     */
    private static String getRadioValue(String key, Context context, String notDefined) {
        SelrerexApplication app = (SelrerexApplication) context.getApplicationContext();
        List<ServiceAccount> accounts = app.getUCServiceAccunt();
        if (accounts == null) {
            return notDefined;
        }
        for (ServiceAccount pref : accounts) {
            int providerNo = pref.getProviderNo();
            String value = ServiceAccountUtil.getRadio(accounts, providerNo, key);
            if (value != null && !value.equals(notDefined)) {
                return value;
            }
        }
        return notDefined;
    }

    /**
     * Maps the displayToastAlign setting to a vertical gravity: 0 is top, 1 is center and 2 is
     * bottom. Any other value, or no setting, falls back to top.
     */
    private int getToastAlign() {
        String toastAlign = "displayToastAlign";
        String valueStr = getRadioValue(toastAlign, context, "0");

        Log.i(TAG, "displayToastAlign=" + valueStr);
        if ("0".equals(valueStr)) {
            return Gravity.TOP;
        }
        if ("1".equals(valueStr)) {
            return Gravity.CENTER_VERTICAL;
        }
        if ("2".equals(valueStr)) {
            return Gravity.BOTTOM;
        }
        return Gravity.TOP;
    }

    private void initView() {
        // From API 26 an app overlay must use TYPE_APPLICATION_OVERLAY; earlier levels use the
        // system error window type.
        int overlay = (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) ?
                WindowManager.LayoutParams.TYPE_SYSTEM_ERROR:
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        // Full width and content height. Because the window is neither focusable nor touch-modal,
        // touches outside the card and key input go to what lies beneath. Layout-in-screen lets it
        // sit over the status bar area.
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                overlay,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT);
        // START combined with the chosen vertical gravity pins the card to the left edge, at the
        // top, center or bottom.
        params.gravity = Gravity.START | getToastAlign();

        layout = (LinearLayout) inflater.inflate(AppResources.layout.uccall, null);
        TextView title = layout.findViewById(AppResources.id.title);
        ImageView icon = layout.findViewById(AppResources.id.icon);
        TextView phoneNumberView = layout.findViewById(AppResources.id.phoneNumber);
        TextView displayName = layout.findViewById(AppResources.id.displayName);

        title.setText(context.getString(AppResources.string.UCCall_Title));
        icon.setImageResource(AppResources.drawable.icon_notification);
        phoneNumberView.setText(phoneNumber);
        // Placeholder text, shown until updateView replaces it with the resolved name or the
        // blocked message.
        displayName.setText(context.getString(AppResources.string.UCCall_resolveName));

        // タッチしたらイベントクローズ
        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                    Log.d(TAG, "action_down");
                // Closes on finger-up only. Returning false leaves the event unconsumed.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    Log.d(TAG, "action_up");
                    removeView();
                }
                return false;
            }
        });

        // 10秒は表示し、10秒後に消す
        startCloseTimer();

        wm.addView(layout, params);
    }

    /**
     * True only when the account list is non-empty and every account has both keys present,
     * whatever their values.
     */
    public static boolean isAllPullAddress(Context context) {
        SelrerexApplication app = (SelrerexApplication) context.getApplicationContext();
        List<ServiceAccount> accounts = app.getUCServiceAccunt();
        return isAllPullAddress(accounts);
    }

    /**
     * 全着信通知
     * 全てのアドレスが着信通知になっているか
     * @param accounts サービスアカウント一覧
     * @return true pull address is all
     */
    private static boolean isAllPullAddress(List<ServiceAccount> accounts) {
        // A null list and an empty list both give false, so "all" is never true for zero accounts.
        if (accounts == null) {
            return false;
        }
        if (accounts.isEmpty()) {
            return false;
        }
        for (ServiceAccount pref : accounts) {
            if (!isPullAddress(pref)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Scans every phone number in the device contacts, strips separators such as hyphens, and
     * tests for exact equality with phoneNumber. For example, a stored 03-1234-5678 matches an
     * incoming 0312345678 but not +81312345678. No contacts gives false.
     */
    private boolean isAndroidContactNumber() {
        Uri uriNumber = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        String[] colNumber = {
                ContactsContract.CommonDataKinds.Phone.NUMBER,
        };
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(uriNumber, colNumber, null, null, null);
        if (!cursor.moveToFirst()) {
            return false;
        }
        do {
            int fIndex =
                    cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
            String number = cursor.getString(fIndex);
            number = PhoneNumberUtils.stripSeparators(number); // ハイフン除外
            if (number.equals(phoneNumber)) {
                return true;
            }
        } while (cursor.moveToNext());
        return false;
    }

    /**
     * True when at least one account has both keys present.
     */
    public static boolean isPullAddress(Context context) {
        SelrerexApplication app = (SelrerexApplication) context.getApplicationContext();
        List<ServiceAccount> accounts = app.getUCServiceAccunt();
        return isPullAddress(accounts);
    }

    private static boolean isPullAddress(List<ServiceAccount> accounts) {
        if (accounts == null) {
            return false;
        }
        if (accounts.isEmpty()) {
            return false;
        }
        for (ServiceAccount pref : accounts) {
            if (isPullAddress(pref)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Passes null as the default so that an absent key returns null. Presence is tested, not
     * truth, so an account with both keys set to false still counts.
     */
    private static boolean isPullAddress(ServiceAccount pref) {
        Boolean isKeyDisplayToast = IncomingCall
                .getTextBoolean(
                        KEY_DISPLAY_TOAST,
                        pref.getList(),
                        null);
        Boolean isKeyNotifyTerminal = IncomingCall
                .getTextBoolean(
                        KEY_NOTIFY_TERMINAL,
                        pref.getList(),
                        null);
        return isKeyDisplayToast != null &&
               isKeyNotifyTerminal != null;
    }

    /**
     * Can run more than once, for example when a touch and the 10 s timer both fire. The parent
     * check skips removal once the view is detached, and cancelling the timer again has no further
     * effect.
     */
    private void removeView() {
        if (layout.getParent() != null) {
            wm.removeView(layout);
            Log.d(TAG, "uccallView closed");
        }
        if(closeTimer != null){
            closeTimer.cancel();
        }
    }

    private void resolveName(Runnable callback) {
        ResolveNameTask resolveNameTask = new ResolveNameTask(this, callback);
        resolveNameTask.execute();
    }

    /**
     * Holds the notifier weakly. The background step looks up the caller through
     * IncomingCall.getCallerName. Any exception is logged and yields null, which onPostExecute
     * treats like no match by clearing both fields.
     */
    private static class ResolveNameTask extends AsyncTask<Void, Void, jp.selrerex.common.data.contact.ContactInfo> {
        private WeakReference<CallNotifier> classReference;
        private Runnable callback;

        ResolveNameTask(CallNotifier myclass, Runnable callback) {
            classReference = new WeakReference<>(myclass);
            this.callback = callback;
        }

        @Override
        protected jp.selrerex.common.data.contact.ContactInfo doInBackground(Void... args) {
            jp.selrerex.common.data.contact.ContactInfo result = null;
            try {
                Log.d(TAG, "start resolveName");
                CallNotifier myclass = classReference.get();
                result = IncomingCall.getCallerName(myclass.context, myclass.phoneNumber);
            } catch (Exception e) {
                Log.e(TAG, "resolveName", e);
            }
            return result;
        }

        @Override
        protected void onPostExecute(jp.selrerex.common.data.contact.ContactInfo result) {
            CallNotifier classReference = this.classReference.get();
            if (result != null) {
                classReference.resolveName = result.getName();
                classReference.messageId = result.getMessageId();
            } else {
                classReference.resolveName = null;
                classReference.messageId = null;
            }
            // Runs on the main thread whether or not a result came back, so updateView always
            // follows resolution when the card is shown.
            callback.run();
        }
    }

    private void saveMissedCall() {
        SaveMissedCallTask saveMissedCallTask = new SaveMissedCallTask(this);
        saveMissedCallTask.execute();
    }

    /**
     * Broadcasts the save result locally only when the save returned a value. An exception means
     * no broadcast. The notifier is held strongly: the fresh one made for a locked-screen save has
     * no other reference.
     */
    private static class SaveMissedCallTask extends AsyncTask<Void, Void, Boolean> {
        private final CallNotifier notifier;

        SaveMissedCallTask(CallNotifier myclass) {
            notifier = myclass;
        }

        @Override
        protected Boolean doInBackground(Void... args) {
            Boolean result = null;
            try {
                Log.d(TAG, "start save missed call");
                CallNotifier classRef = notifier;
                result = IncomingCall.updateMissedCall(
                        classRef.context, classRef.phoneNumber, classRef.messageId);
            } catch (Exception e) {
                Log.e(TAG, "save", e);
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result != null) {
                Intent intent = new Intent();
                // Receivers registered with LocalBroadcastManager for this action read the Boolean
                // extra SAVE_MISSED_CALL_STATUS.
                intent.setAction("SAVE_MISSED_CALL_INTENT_ACTION");
                intent.putExtra("SAVE_MISSED_CALL_STATUS", result);
                LocalBroadcastManager.getInstance(notifier.context).sendBroadcast(intent);
            }
        }
    }

    /**
     * Schedules a one-shot close after 10000 ms. The Timer runs on its own thread, which must not
     * touch views, so removeView is posted to a Handler created on the thread that calls initView.
     */
    @SuppressLint("HandlerLeak")
    private void startCloseTimer(){
        // メインスレッドで閉じるためのハンドラ
        final Handler handler = new Handler();
        // Each call creates a new Timer with its own thread; removeView cancels it.
        closeTimer = new Timer(); // タイマー作成
        closeTimer.schedule(new TimerTask(){
            public void run(){
                // ビューの操作はメインスレッドから実行する
                handler.post(new Runnable(){
                    public void run(){
                        Log.d(TAG, "view close timer");
                        removeView();
                    }
                });
            }
        }, 10000);
    }

    /**
     * With a resolved name, shows it and leaves the card up until touch or timeout. With no name
     * and BlockUnknownCaller on, numbers not found in the device contacts are ended. The card
     * stays only while deviceBlock is true; otherwise it is removed.
     */
    private void updateView() {
        TextView displayName = layout.findViewById(AppResources.id.displayName);
        if (!StringUtil.isEmpty(resolveName)) {
            displayName.setText(resolveName);
        } else {
            Boolean deviceBlock = false;
            // 不明な発信者をブロックする
            SelrerexApplication app =
                (SelrerexApplication) getContext().getApplicationContext();
            boolean blockUnknownCaller = app.getAppPreferences().getBoolean("BlockUnknownCaller", false);
            if (blockUnknownCaller) {
                // True here means the number is not in the contacts. The branches below try to end
                // the call and set the blocked text.
                deviceBlock = !isAndroidContactNumber();
                // 着信ブロック
                if (deviceBlock) {
                    // API 28+ uses TelecomManager.endCall. If that returns false, deviceBlock
                    // stays true from the contact check, so the card stays with the placeholder
                    // text.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
                        if (telecomManager != null) {
                            if (telecomManager.endCall()) {
                                deviceBlock = true;
                                displayName.setText(
                                        context.getString(AppResources.string.UCCall_Call_Blocked));
                            }
                        }
                    } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
                        TelephonyManager telephonyManager =
                                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                        try {
                            Class<?> telephonyManagerClass = telephonyManager.getClass();
                            Method mGetITelephony = telephonyManagerClass.getDeclaredMethod("getITelephony");
                            mGetITelephony.setAccessible(true);
                            TelephonyControl telephony = (TelephonyControl) mGetITelephony.invoke(telephonyManager);
                            // 端末ブロック（着信拒否）
                            if (telephony != null) {
                                telephony.endCall();
                                deviceBlock = true;
                                displayName.setText(
                                        context.getString(AppResources.string.UCCall_Call_Blocked));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        deviceBlock = true;
                        displayName.setText(
                            context.getString(AppResources.string.UCCall_Call_Blocked));
                    }
                }
            }
            // An unknown caller that was not blocked closes the card at once instead of leaving
            // the placeholder up.
            if (!deviceBlock) {
                Log.d(TAG, "updateView name empty");
                removeView();
            }
        }
    }

    public Context getContext() {
        return context;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * On a locked API 26+ screen with a stored ResolveNameActivity.messageID, saves through a
     * fresh notifier carrying that id, then clears it so it is used once. In every other case it
     * saves with this notifier's own messageId, which is null if resolution failed.
     */
    protected void updateMissedCall() {
        if (hasFlag(KEY_NOTIFY_TERMINAL, context)) {
            KeyguardManager keyguardManager = (KeyguardManager) context
                    .getSystemService(Context.KEYGUARD_SERVICE);
            if (keyguardManager != null) {
                boolean isLocked = keyguardManager.inKeyguardRestrictedInputMode();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        && isLocked
                        && isPullAddress(context)
                        && !TextUtils.isEmpty(ResolveNameActivity.messageID)) {
                    // A fresh instance leaves this notifier's messageId untouched.
                    // SaveMissedCallTask holds it strongly, so it lives until the save finishes.
                    CallNotifier callNotifier = new CallNotifier(context, phoneNumber);
                    callNotifier.messageId = ResolveNameActivity.messageID;
                    callNotifier.saveMissedCall();
                    ResolveNameActivity.messageID = null; // 消す
                    return;
                }
            }
        }
        saveMissedCall();
    }
}
