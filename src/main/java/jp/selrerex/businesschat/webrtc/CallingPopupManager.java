/*
 * Manages the single call popup that is inflated into an activity's content view, slid in from
 * above, and later slid down and removed. createCallingPopup stores the activity weakly, the
 * one-shot PopupActionListener and the view id. Later calls such as getPopupCall, hide and show,
 * updateTextViewAction and dismissCallingPopup find the popup again through that activity and
 * popupId. Button taps go through fireAction, which clears the listener after one delivery, and
 * popupCallButtonsClicked blocks repeat taps until removeCallPopup or a back press resets it.
 * Registered CallingPopupListeners are told before a popup is shown and before it is dismissed.
 */
package jp.selrerex.businesschat.webrtc;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.ComponentName;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.IncomingCallOverPinCodeActivity;
import jp.selrerex.android.ui.businesschat.BusinessChatManager;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.businesschat.IncomingCallOverLockScreenActivity;
import jp.selrerex.businesschat.animation.ViewAnimator;
import jp.selrerex.businesschat.api.RequestExecutor;
import jp.selrerex.businesschat.extendables.SpikaEnterpriseApp;
import jp.selrerex.businesschat.image.ImageLoader;
import jp.selrerex.businesschat.listeners.CallingPopupListener;
import jp.selrerex.businesschat.models.User;
import jp.selrerex.businesschat.utils.DisplayUtils;
import jp.selrerex.businesschat.utils.SessionUtils;
import jp.selrerex.businesschat.views.RoundImageView;
import jp.selrerex.common.data.config.BusinessChatFeatures;
import jp.selrerex.core.resources.AppResources;

public enum  CallingPopupManager {
  INSTANCE;
    /**
     * Actions the popup's buttons report: decline, accept as voice call, accept as video.
     */
    enum PopupAction{
        DECLINE, CALL_ACCEPT, VIDEO_ACCEPT
    }

    interface PopupActionListener {
        void onActionFired(PopupAction action);
    }

    /**
     * For an outgoing popup, decline acts only once this is true (set through setIsCallStarted);
     * incoming popups accept decline regardless.
     */
    boolean isCallStarted;
    WeakReference<Activity> weakActivity;
    private PopupActionListener listener;
    private List<CallingPopupListener> callingPopupListenerList;
    private final int ANIM_POPUP_CALL_DURATION = 300;
    /**
     * Lets only the first button tap fire; cleared by removeCallPopup and by
     * wasBackPressedWhileShowingIncomingCall.
     */
    private boolean popupCallButtonsClicked = false;
    private final RequestExecutor spiceManager = new RequestExecutor();
    private int popupId;
    private static final String TAG = CallingPopupManager.class.getSimpleName();
    /**
     * Counter for generated ids on older platforms; it starts at 1 so 0 is never handed out.
     */
    private static final AtomicInteger sNextGeneratedId =  new AtomicInteger(1);
    /**
     * Set once the slide-out starts so repeated dismiss calls don't start a second animation;
     * reset by removeCallPopup.
     */
    private boolean allreadyDismiss = false;

    CallingPopupManager() {
        weakActivity = new WeakReference<Activity>(null);
        callingPopupListenerList = new ArrayList<>();
    }

    /**
     * Below API 17 it returns the next value of a lock-free counter kept in 1..0x00FFFFFF,
     * retrying when another thread changed it in between; for example, a counter at 0x00FFFFFF
     * returns that value and stores 1. On newer platforms it returns the fixed notificationLayout
     * resource id.
     */
    private int generateViewId() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            for (;;) {
                final int result = sNextGeneratedId.get();
                // aapt-generated IDs have the high byte nonzero; clamp to the range under that.
                int newValue = result + 1;
                if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
                if (sNextGeneratedId.compareAndSet(result, newValue)) {
                    return result;
                }
            }
        } else {
            return AppResources.Id.notificationLayout;
        }
    }

    /**
     * Removes the popup from the stored activity, then resets the activity reference and per-popup
     * flags so the next popup starts clean.
     */
    public void removeCallPopup() {
        Activity activity = weakActivity.get();

        if(activity == null)
            return ;

        ViewGroup rootView = (ViewGroup) activity.findViewById(android.R.id.content);
        View child = rootView.findViewById(popupId);

        if(child != null)
            rootView.removeView(child);

        if(activity instanceof IncomingCallOverPinCodeActivity)// kill the OverPin activity.
            activity.finish();

        weakActivity = new WeakReference<Activity>(null);
        allreadyDismiss = false;
        popupCallButtonsClicked = false;
    }

    /**
     * The listener is cleared after one delivery, so a second action for the same popup is dropped
     * unless createCallingPopup installs a new listener.
     */
    public void fireAction(PopupAction action) {
        if(listener == null)
            return ;
        Log.d(TAG, "onActionFired :" + action);
        listener.onActionFired(action);
        listener = null;
    }

    /**
     * Does nothing when caller is null or a popup is already present in the stored activity. When
     * isShow is false the popup is still added and animated but set to GONE.
     */
    public void addCallingPopup(final Activity activity, User caller,boolean isIncomingCall, boolean isShow, final PopupActionListener listener, AnimatorListenerAdapter animatorListener) {
        if(caller == null)
            return ;

        View view = getPopupCall();
        if(view != null){
            return; //we shouldn't recreate the popup every time.
        }

        Log.d(TAG, "addCallingPopup for activity :" + activity.getComponentName());

        View add = createCallingPopup(activity, caller,isIncomingCall, listener, animatorListener);
        if(!isShow)
            add.setVisibility(View.GONE);
    }

    /**
     * The text reads "calling" for an incoming popup and "connecting" for an outgoing one, whose
     * accept buttons are also hidden. getPopupCall can find the view only after the id is assigned
     * and the view added at the end.
     */
    public View createCallingPopup(final Activity activity, User caller, final boolean isReveive, final PopupActionListener listener, AnimatorListenerAdapter animatorListener) {

        Log.d(TAG, "create calling popup for activity :" + activity.getComponentName());

        this.listener = listener;
        notifyWillShowCallingPopup();
        weakActivity = new WeakReference<Activity>(activity);

        ViewGroup rootView = (ViewGroup)activity.findViewById(android.R.id.content);
        LayoutInflater inflater = LayoutInflater.from(activity);
        final View callPopup = inflater.inflate(AppResources.Layout2.www_ringing_socker_layout, null);
        // Applies the colour preference, when one is set, to the notificationLayout child.
        setDefaultColorToViewIfSet2(callPopup.findViewById(AppResources.Id.notificationLayout));
        TextView nameTextView = (TextView) callPopup.findViewById(AppResources.Id.nameRing);
        String fullName = DisplayUtils.concatDisplayName(caller.getFirstName(), " ", caller.getLastName());
        nameTextView.setText(fullName);

        TextView actionTextView = (TextView) callPopup.findViewById(AppResources.Id.actionRing);
        actionTextView.setText(activity.getResources().getString(AppResources.StringRes.calling));
        if( !isReveive)
            actionTextView.setText(activity.getString(AppResources.StringRes.connecting));

        RoundImageView imageView = (RoundImageView)callPopup.findViewById(AppResources.Id.imageRing);

        imageView.setBorderColor(activity.getResources().getColor(AppResources.ColorRes.light_light_gray));
        ImageLoader imageLoader;

        imageLoader = ImageLoader.getInstance(activity);
        imageLoader.setSpiceManager(spiceManager);
        imageLoader.displayImage(imageView, caller.getImage(), AppResources.DrawableRes.default_user_image);

        if(!isReveive)// without receiver we don't care about accepting call
        {
            callPopup.findViewById(AppResources.Id.callAcceptRing).setVisibility(View.GONE);
            callPopup.findViewById(AppResources.Id.videoAcceptRing).setVisibility(View.GONE);
        }else{
            // For an incoming call, accept buttons may be hidden according to the call limits
            // checked below.
            checkReceiveCallLimit(activity, callPopup);
        }

        callPopup.findViewById(AppResources.Id.callDeclineRing).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // Outgoing popups ignore decline until the call is marked started.
                 if(isCallStarted || isReveive) {
                     if(popupCallButtonsClicked)
                         return;

                     isCallStarted = false;
                     popupCallButtonsClicked = true;
                     fireAction(PopupAction.DECLINE);
                 }
            }
        });

        callPopup.findViewById(AppResources.Id.callAcceptRing).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(popupCallButtonsClicked)
                    return;

                popupCallButtonsClicked = true;
                fireAction(PopupAction.CALL_ACCEPT);
            }
        });

        callPopup.findViewById(AppResources.Id.videoAcceptRing).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(popupCallButtonsClicked)
                    return;
                popupCallButtonsClicked = true;
                fireAction(PopupAction.VIDEO_ACCEPT);
            }
        });

        // The id is set before adding so the popup can be found by it; on newer platforms this is
        // the notificationLayout id, the same one the inflated child was looked up by.
        popupId = generateViewId();
        callPopup.setId(popupId);
        // An empty click listener makes the popup clickable, so it consumes taps instead of
        // passing them to views underneath.
        callPopup.setOnClickListener(e-> {});
        rootView.addView(callPopup);

        int y = 0;
        // Over the lock screen activity the translation runs from 0 to 0, so the popup does not
        // move; elsewhere it starts one screen height above and slides down over 300 ms.
        if(activity.getClass().getName().equals(IncomingCallOverLockScreenActivity.class.getName())){
            y = 0;
         }
        else {
            y = -activity.getResources().getDisplayMetrics().heightPixels;//start above the screen.
        }

        ViewAnimator.translationY(callPopup, y, 0, ANIM_POPUP_CALL_DURATION,animatorListener);
        return callPopup;
    }


    /**
     * Takes the action label to be the third child of the popup root; ViewGroup.getChildAt returns
     * null for an index out of range, and then the text is left unchanged.
     */
    private void updateTextViewAction(View parent, String textViewAction) {
        ViewGroup viewGroup = (ViewGroup)parent;
        TextView actionTextView = (TextView) viewGroup.getChildAt(2);
        if(textViewAction != null && actionTextView != null)
            actionTextView.setText(textViewAction);
    }

    /**
     * Returns null when the activity is gone or no view with popupId is under its content view.
     */
    private View getPopupCall(){
        Activity activity = weakActivity.get();
        if(activity == null)
            return null;
        ViewGroup rootView = (ViewGroup) activity.findViewById(android.R.id.content);
        View view = rootView.findViewById(popupId);
        return view;
    }

    public void updateTextViewAction(String textViewAction) {
        View callPopup = getPopupCall();

        if(callPopup == null)
            return ;
        updateTextViewAction(callPopup, textViewAction);
    }


    /**
     * Listeners are kept in a plain list: registering one twice gets it notified twice, and each
     * remove drops one occurrence.
     */
    public void unregisterCallingPopupListener(final CallingPopupListener callingPopupListener) {
        callingPopupListenerList.remove(callingPopupListener);
    }

    public void registerCallingPopupListener(final CallingPopupListener callingPopupListener) {
        callingPopupListenerList.add(callingPopupListener);
    }

    /**
     * Listeners are told of the dismissal whenever the activity is still alive, even if the popup
     * view is already gone. The label changes to the call-end text on every call, but the
     * slide-down and removal start only once.
     */
    public void dismissCallingPopup() {
        Activity activity = weakActivity.get();

        if(activity == null)
            return ;
        View callPopup = getPopupCall();

        notifyWillDismissCallingPopup();

        if(callPopup == null)
            return;

        String callEndText = activity.getString(AppResources.StringRes.call_end);
        updateTextViewAction(callPopup, callEndText);
        if(allreadyDismiss)
            return;
        allreadyDismiss = true;

        PerfTimer.debug("%s", " dismissCallingPopup.");

        // Slides the popup down by one screen height over 300 ms, then removes it and resets state
        // when the animation ends.
        ViewAnimator.translationY(callPopup, 0, activity.getResources().getDisplayMetrics().heightPixels, ANIM_POPUP_CALL_DURATION, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                removeCallPopup();
            }
        });
    }

    /**
     * Uses INVISIBLE, so the popup keeps its layout space, unlike the GONE set in addCallingPopup.
     */
    public void hidePopupCall() {
        Activity activity = weakActivity.get();
        if(activity == null)
            return ;

        ViewGroup rootView = (ViewGroup) activity.findViewById(android.R.id.content);

        if(rootView.findViewById(popupId) == null)
            return;

        rootView.findViewById(popupId).setVisibility(View.INVISIBLE);
    }

    public void showPopupCall() {

        Activity activity = weakActivity.get();
        if(activity == null)
            return ;

        ViewGroup rootView = (ViewGroup) activity.findViewById(android.R.id.content);
        if(rootView.findViewById(popupId) == null)
            return;
        rootView.findViewById(popupId).setVisibility(View.VISIBLE);
    }

    public void setIsCallStarted(boolean b) {
        isCallStarted = b;
    }

    /**
     * True only when the popup view is present and currentActivity has the same component name as
     * the activity holding the popup; any exception is logged and reported as false.
     */
    public boolean isShowing(Activity currentActivity) {
        try {
            Activity callPopupActivity = weakActivity.get();

            boolean callPopupExist = false;
            if (callPopupActivity != null && currentActivity != null) {
                ViewGroup rootView = (ViewGroup) callPopupActivity.findViewById(android.R.id.content);
                if (isCallingPopupShowingOnCurrentActivity(currentActivity.getComponentName(), callPopupActivity.getComponentName()) && rootView.findViewById(popupId) != null)
                    callPopupExist = true;
            }
            return callPopupExist;
        }catch(Exception e){
            Log.e(TAG,  e.getMessage());
            return false;
        }
    }

    /**
     * Resets the button guard. It then declines only when the back press came from an activity
     * other than the popup's, no business chat call is in progress, and the activity is not a
     * CallActivity.
     */
    public void wasBackPressedWhileShowingIncomingCall(Activity backActivity) {
        Activity callPopupActivity = weakActivity.get();

        Log.d(TAG, "wasBackPressedWhileDisplayCallingPopup");

        if(callPopupActivity == null || backActivity == null)
            return;

        boolean isCallActivity = backActivity instanceof CallActivity;
        if(popupCallButtonsClicked)
            popupCallButtonsClicked = false;
        if(!isCallingPopupShowingOnCurrentActivity(backActivity.getComponentName(),callPopupActivity.getComponentName()) && !CallManager.INSTANCE.isBusinessChatCalling() && !isCallActivity)
          fireAction(PopupAction.DECLINE);
    }
    private boolean isCallingPopupShowingOnCurrentActivity(ComponentName componentName, ComponentName callingPopupActivityComponentName) {
        return componentName.equals(callingPopupActivityComponentName);
    }

    private void notifyWillDismissCallingPopup() {
        if(callingPopupListenerList == null || callingPopupListenerList.size() == 0)
            return ;
        for(CallingPopupListener callingPopupListener : callingPopupListenerList)
            callingPopupListener.onWillDismissCallingPopup();
    }
    private void notifyWillShowCallingPopup() {
        if(callingPopupListenerList == null || callingPopupListenerList.size() == 0)
            return ;
        for(CallingPopupListener callingPopupListener : callingPopupListenerList)
            callingPopupListener.onWillShowCallingPopup();
    }


    /**
     * When call-anywhere mode is disabled, limits come only from the business chat config, and
     * nothing is hidden without one. Otherwise the config is used if present, with the session
     * flags as fallback.
     */
    private void checkReceiveCallLimit(Activity activity,View rootView) {
        BusinessChatFeatures businessChatFeatures = BusinessChatManager.INSTANCE.getBusinessChatConfig();
        if(SessionUtils.isCallAnywhereModeDisable()){
            if(businessChatFeatures == null)
                return;

            if(businessChatFeatures.isVideoCallDisable())
                hideVideoCallAcceptButton(activity, rootView);

            if(businessChatFeatures.isPhoneCallDisable())
                hidePhoneCallAcceptButton(activity, rootView);

        }else {
            if(businessChatFeatures != null) {

                if (businessChatFeatures.isVideoCallDisable())
                    hideVideoCallAcceptButton(activity, rootView);

                if(businessChatFeatures.isPhoneCallDisable())
                    hidePhoneCallAcceptButton(activity, rootView);

            }else{
                if (SessionUtils.isVideoCallDisable())
                    hideVideoCallAcceptButton(activity, rootView);

                if (SessionUtils.isPhoneCallDisable())
                    hidePhoneCallAcceptButton(activity, rootView);

            }
        }
    }

    /**
     * Besides hiding video accept, on isGalaho devices it makes decline and phone accept each
     * other's right/down and left/up focus neighbours, so focus moves between the two remaining
     * buttons.
     */
    private void hideVideoCallAcceptButton(Activity activity, View rootView) {
        View videoAccept = rootView.findViewById(AppResources.Id.videoAcceptRing);
        DisplayUtils.hideView(videoAccept);
        if(activity instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity)activity;
            if(baseActivity.isGalaho()){
                View phoneAccept = rootView.findViewById(AppResources.Id.callAcceptRing);
                View phoneDecline = rootView.findViewById(AppResources.Id.callDeclineRing);
                if(phoneDecline == null || phoneAccept == null)
                    return;

                phoneDecline.setNextFocusRightId(phoneAccept.getId());
                phoneDecline.setNextFocusDownId(phoneAccept.getId());
                phoneAccept.setNextFocusLeftId(phoneDecline.getId());
                phoneAccept.setNextFocusUpId(phoneDecline.getId());
            }
        }
    }

    /**
     * On isGalaho devices the video accept button becomes its own right and down focus neighbour,
     * so focus stays on it when those keys are pressed.
     */
    private void hidePhoneCallAcceptButton(Activity activity, View rootView) {
        View phoneCallAccept = rootView.findViewById(AppResources.Id.callAcceptRing);
        DisplayUtils.hideView(phoneCallAccept);

        if(activity instanceof BaseActivity){
            BaseActivity baseActivity = (BaseActivity)activity;
            if(baseActivity.isGalaho()){
                View videoAccept = rootView.findViewById(AppResources.Id.videoAcceptRing);
                if(videoAccept == null )
                    return;
                videoAccept.setNextFocusRightId(videoAccept.getId());
                videoAccept.setNextFocusDownId(videoAccept.getId());
            }
        }
    }


    /**
     * An empty or null preference leaves the background unchanged; Color.parseColor throws
     * IllegalArgumentException for a string it cannot parse.
     */
    private void setDefaultColorToViewIfSet2(View view){
        String defaultColor = SpikaEnterpriseApp.getColorPreferences().getDefaultColor();
        if (!TextUtils.isEmpty(defaultColor) && view != null)
            view.setBackgroundColor(Color.parseColor(defaultColor));
    }

}
