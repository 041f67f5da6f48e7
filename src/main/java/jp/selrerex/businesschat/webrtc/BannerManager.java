/*
 * Shows one tappable banner over an activity's content view with a message about a call received
 * while offline. The banner is removed after 30 seconds or on request, and a tap hands the pending
 * call from CallManager to the chat flow. showBanner waits one second on the main looper before
 * adding the view, and hideBannerIfNeeded waits one second before removing it. The banner view,
 * its generated id and the target activity are shared enum state, held through weak references so
 * the activity and view can be collected while the singleton lives on.
 */
package jp.selrerex.businesschat.webrtc;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.Locale;

import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.businesschat.BusinessChatManager;
import jp.selrerex.businesschat.MainActivity;
import jp.selrerex.businesschat.models.MessageInfo;
import jp.selrerex.businesschat.utils.DisplayUtils;
import jp.selrerex.core.resources.AppResources;

public enum BannerManager implements View.OnClickListener {
    INSTANCE;

    /**
     * Delay in milliseconds used both before adding and before removing the banner, so each change
     * to the view tree runs one second after it is requested.
     */
    final private int UPDATE_VIEW_TO_ACTIVITY_DELAY_TIME = 1000;
    private final String TAG = BannerManager.class.getSimpleName();
    private final int DEFAULT_ID = -1;
    WeakReference<Activity> weakActivity;
    private int id;
    /**
     * Set false each time a banner is added and true once a logged-in user taps it; read through
     * isProcessingPendingCall.
     */
    private boolean isClicked;
    private WeakReference<TextView> weakBanner;
    private Handler handler;

    BannerManager() {
        weakBanner = new WeakReference<TextView>(null);
        weakActivity = new WeakReference<>(null);

    }

    /**
     * Cancels any pending auto-removal on the previous handler before making a fresh main-looper
     * handler, so only the latest banner's 30-second timeout can fire.
     */
    private Handler getHandler() {
        if (handler != null)
            handler.removeCallbacks(runnable);

        this.handler = new Handler(Looper.getMainLooper());
        return handler;
    }

    /**
     * One shared timeout task, so getHandler can cancel it by identity.
     */
    final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            removeBanner();
        }
    };

    /**
     * The delayed task captures the passed activity directly, so the add runs against that
     * activity even if weakActivity is replaced within the second.
     */
    public void showBanner(Activity activity, final MessageInfo messageInfo) {
        weakActivity = new WeakReference<>(activity);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isClicked = false;
                ViewGroup rootView = (ViewGroup) activity.findViewById(android.R.id.content);
                // Skips the add when a view with the current banner id is already under this
                // content view, which avoids a duplicate when showBanner is called twice on one
                // activity.
                if (rootView.findViewById(id) == null) {
                    TextView textView = createBannerIfNeeded(activity, messageInfo);
                    rootView.addView(textView);
                }
            }
        }, UPDATE_VIEW_TO_ACTIVITY_DELAY_TIME);
    }

    /**
     * Reuses the earlier banner if it is still alive, detaching it from its old parent so it can
     * be added to a new root; its text, id and timeout stay as first built. Only a newly built
     * view gets a fresh id and a new 30-second auto-removal.
     */
    private TextView createBannerIfNeeded(Activity activity, MessageInfo messageInfo) {
        TextView textView = weakBanner.get();

        if (textView != null) {
            ViewGroup parent = (ViewGroup) textView.getParent();
            if (parent != null) {
                parent.removeView(textView);
            }
        }

        if (textView == null) {
            textView = new TextView(activity);
            textView.setLayoutParams(new TableLayout.LayoutParams(
                    TableLayout.LayoutParams.MATCH_PARENT,
                    TableLayout.LayoutParams.WRAP_CONTENT, 1.0f));
            textView.setPadding(0, 20, 0, 20);
            textView.setBackgroundColor(activity.getResources().getColor(AppResources.ColorRes.green_in_people_row));
            String name = DisplayUtils.concatDisplayName(messageInfo.getFirstName(), " ", messageInfo.getLastname());
            // The caller's name is lower-cased with the device locale before it goes into the
            // message.
            name = name.toLowerCase(Locale.getDefault());
            textView.setText(activity.getString(AppResources.StringRes.call_received_when_offline_banner_message, name));
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.setGravity(Gravity.CENTER);
            // When isGalaho is true the banner is made focusable and clickable, and its background
            // turns red while focused and back to green otherwise.
            if (activity instanceof BaseActivity){
                BaseActivity baseActivity = (BaseActivity) activity;
                if(baseActivity.isGalaho()) {
                    textView.setFocusable(true);
                    final TextView finalTextView = textView;
                    textView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if(hasFocus){
                                finalTextView.setBackgroundColor(activity.getResources().getColor(AppResources.ColorRes.red_in_people_row));
                            }
                            else
                                finalTextView.setBackgroundColor(activity.getResources().getColor(AppResources.ColorRes.green_in_people_row));
                        }
                    });
                    textView.setClickable(true);
                    textView.setFocusableInTouchMode(true);
                }
            }
            textView.setOnClickListener(this);
            // Later lookups in showBanner and hideBannerIfNeeded find the view through this id.
            id = View.generateViewId();
            textView.setId(id);
            weakBanner = new WeakReference<TextView>(textView);
            // Example: a banner added one second after showBanner is removed by runnable about 30
            // seconds later, unless a newer banner restarted the timer.
            getHandler().postDelayed(runnable, 30000);
        }
        return textView;
    }

    /**
     * References are cleared at once, while the view itself is removed one second later through
     * the id that hideBannerIfNeeded captured before the reset.
     */
    public void removeBanner() {
        hideBannerIfNeeded();
        weakBanner = new WeakReference<TextView>(null);
        id = DEFAULT_ID;
    }

    public void hideBannerIfNeeded() {
        TextView textView = weakBanner.get();

        if (textView == null)
            return;

        final Activity activity = weakActivity.get();
        if (activity == null)
            return;

        Handler handler = new Handler(Looper.getMainLooper());
        // The id is copied now because removeBanner sets id to -1 right after this call returns.
        final int bannerId = id;

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "rootview removes banner" + activity.getComponentName());

                ViewGroup rootView = (ViewGroup) activity.findViewById(android.R.id.content);
                rootView.removeView(rootView.findViewById(bannerId));
            }
        }, UPDATE_VIEW_TO_ACTIVITY_DELAY_TIME);
    }

    @Override
    public void onClick(View v) {

        Activity activity = weakActivity.get();
        if (activity == null)
            return;

        // Taps are ignored while the application reports not logged in, and the banner stays in
        // place.
        if (!((SelrerexApplication) activity.getApplication()).isLogin())
            return;

        // isClicked is set before the pending-call check, so it stays true even when no pending
        // call exists.
        isClicked = true;
        removeBanner();

        MessageInfo pendingCall = CallManager.INSTANCE.getPendingCall();
        if (pendingCall == null)
            return;

        onBannerClicked(pendingCall);
    }

    private void onBannerClicked(MessageInfo messageInfo) {
        Activity activity = weakActivity.get();

        if (activity == null)
            return;

        // Nothing happens when the current provider number equals the call's provider.
        if (BusinessChatManager.INSTANCE.getProviderNo() == messageInfo.getBusinessChatProvider())
            return;

        // Activities of the businesschat BaseActivity type open MainActivity with the activities
        // above it cleared and an extra asking it to log out before answering; any other activity
        // goes through CallManager.
        if (activity instanceof jp.selrerex.businesschat.extendables.BaseActivity) {
            Intent intent = new Intent(activity, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("need_logout_to_answer_pending_call", true);
            activity.startActivity(intent);
            return;
        }

        CallManager.INSTANCE.gotoBusinessChatHasPendingCall();
    }

    public boolean isProcessingPendingCall(){
        return isClicked;
    }
}
