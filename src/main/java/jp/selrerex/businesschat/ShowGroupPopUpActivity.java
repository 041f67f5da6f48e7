/*
 * Shows a pop-up card with a group's image and name, and tells the caller which button was pressed
 * through the activity result. onCreate sets the window background and the pop-up animation, binds
 * the views, and hides the call area when WebRTC is off. It then fills the card through
 * getIntentData. Tapping behind the card or pressing the close button returns code 4, and the talk
 * button returns 1. onNewIntent either adjusts the screen for a call running in the background or
 * refills the card from the new intent.
 */
package jp.selrerex.businesschat;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import jp.selrerex.businesschat.extendables.BaseActivity;
import jp.selrerex.businesschat.image.ImageLoader;
import jp.selrerex.businesschat.listeners.FinishListener;
import jp.selrerex.businesschat.views.RobotoTypefaces;
import jp.selrerex.businesschat.webrtc.CallManager;
import jp.selrerex.core.app.AppResources;

public class ShowGroupPopUpActivity extends BaseActivity {
    private ImageView profileImage;
    private TextView profileName;
    /**
     * Window background colour passed to the ColorDrawable in onCreate.
     */
    private int popupBackgroundColor = 2130706432;
    private String mUserGroupName = "";

    /**
     * Does nothing when the intent or its extras are null, so the name and the loading layout stay
     * as they were.
     */
    private void getIntentData(Intent intet) {
        if(intet != null && intet.getExtras() != null) {
            this.getImageLoader().displayImage(this.profileImage, intet.getExtras().getString("image"), ImageLoader.DEFAULT_GROUP_IMAGE, new FinishListener() {
                @Override
                public void onFinish() {
                    // The loading overlay is hidden only once the image load reports that it has
                    // finished.
                    ShowGroupPopUpActivity.this.findViewById(AppResources.Id.groupLoadingLayout).setVisibility(View.GONE);
                }
            });
            this.profileName.setText(intet.getExtras().getString("chat_name"));
            this.mUserGroupName = this.getIntent().getExtras().getString("groupname");
        }

    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(AppResources.Layout2.activity_show_group_pop_up);
        ColorDrawable colorDrawable = new ColorDrawable(Integer.valueOf(this.popupBackgroundColor).intValue());
        this.getWindow().setBackgroundDrawable(colorDrawable);
        this.overridePendingTransition(AppResources.Anim.anim_show_pop_up, AppResources.Anim.anim_close_pop_up);
        this.profileImage = (ImageView) this.findViewById(AppResources.Id.groupProfileImage);
        this.profileName = (TextView) this.findViewById(AppResources.Id.groupProfileName);
        this.profileName.setTypeface(RobotoTypefaces.getInstance(this).getTypefaceRegular());
        if(!CallManager.INSTANCE.isEnableWebRTC(this)) {
            // INVISIBLE rather than GONE, so the chat area keeps its space and the layout does not
            // shift.
            this.findViewById(AppResources.Id.groupChatPopUp).setVisibility(View.INVISIBLE);
        }

        this.getIntentData(this.getIntent());
        this.setActiveClass(ProfileOtherActivity.class.getName());
        // One intent is shared by every button handler. It carries no extras, so only the result
        // code tells the caller what happened.
        final Intent data = new Intent();
        // The card consumes its own clicks, so only taps outside it reach the behind view and
        // close the pop-up.
        this.findViewById(AppResources.Id.group_popup_activity_front).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // consume the click so it does not reach the background
                ;
            }
        });
        this.findViewById(AppResources.Id.group_popup_activity_behind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowGroupPopUpActivity.this.setResult(4, data);
                ShowGroupPopUpActivity.this.finish();
            }
        });
        this.findViewById(AppResources.Id.group_popup_menu_close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowGroupPopUpActivity.this.setResult(4, data);
                ShowGroupPopUpActivity.this.finish();
            }
        });
        this.findViewById(AppResources.Id.groupChatTalkButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowGroupPopUpActivity.this.setResult(1, data);
                ShowGroupPopUpActivity.this.finish();
            }
        });
    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // While a call is active the new intent is not read, and the card keeps showing the
        // current group.
        if(intent.getBooleanExtra("IsCAllACtive", false)) {
            this.setViewWhenCallIsInBackground(AppResources.Id.wholeScreen, AppResources.Id.actionBarLayout, true);
        } else {
            this.getIntentData(intent);
        }

    }

    public void onPause() {
        super.onPause();
        // The same pop-up animations are applied again on pause, so closing matches opening.
        this.overridePendingTransition(AppResources.Anim.anim_show_pop_up, AppResources.Anim.anim_close_pop_up);
    }
}
