/*
 * Shows a chat user's profile (name, avatar, and buttons for video call, voice call, talk and, on
 * the user's own profile, adding a photo). Callers open it through start(), which packs the user
 * and three flags into intent extras. onCreate binds the views, wires the clicks, reads the extras
 * into fields and then fills the screen, so the reading must come before setData. onResume
 * re-checks the session avatar when the profile is the signed-in user's own. The talk button hands
 * the user back to the launching activity as a result, unless the chat is private.
 */
package jp.selrerex.businesschat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.renew.addressbook.presentation.ui.setting.ContactSettingThemes;
import jp.selrerex.android.renew.core.base.util.ActionSheetDialog;
import jp.selrerex.android.ui.businesschat.BusinessChatManager;
import jp.selrerex.businesschat.extendables.BaseActivity;
import jp.selrerex.businesschat.image.ImageLoader;
import jp.selrerex.businesschat.models.User;
import jp.selrerex.businesschat.models.UserDetail;
import jp.selrerex.businesschat.sync.UserDetails;
import jp.selrerex.businesschat.utils.DisplayUtils;
import jp.selrerex.businesschat.utils.SessionUtils;
import jp.selrerex.chat.app.R;
import jp.selrerex.common.data.config.AddressAvatarSetting;
import jp.selrerex.common.data.config.BusinessChatFeatures;

public class ProfileActivity extends BaseActivity implements UserDetails.UserDetailsListener {

    /**
     * Request code used by start(); the launcher receives the talk result under this code.
     */
    public static final int PROFILE_START_CHAT = 99;
    /**
     * Extra keys written by start() and read by getIntentData(); KEY_VIDEO carries canCall and
     * KEY_PHONE carries canPhone.
     */
    public static final String KEY_USER = "KEY_USER";
    public static final String KEY_VIDEO = "KEY_VIDEO";
    public static final String KEY_PHONE = "KEY_PHONE";
    public static final String KEY_PRIVATE_CHAT = "KEY_PRIVATE_CHAT";
    private LinearLayout lnParent;
    private ImageView imgBack;
    private TextView tvTitle;
    private CircleImageView imgAvatar;
    private ImageView addPhoto;
    private TextView tvFirstName;
    private TextView tvLastName;
    private Button btnVideo;
    private Button btnPhone;
    private Button btnTalk;
    private User mUser;
    /**
     * Read from KEY_VIDEO and KEY_PHONE; setData passes them straight to setEnabled, so true
     * enables the matching button.
     */
    private boolean isVideoDisable;
    private boolean isPhoneDisable;
    /**
     * When true, startTalk closes the screen without setting a result.
     */
    private boolean isPrivateChat;

    /**
     * May be null; setData then treats photo sending as allowed.
     */
    private BusinessChatFeatures businessChatConfig;

    //region LifeCycle
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        businessChatConfig = BusinessChatManager.INSTANCE.getBusinessChatConfig();
        initView();
        addOnClick();
        // Must run before setData, which reads mUser and the flags; the click lambdas read mUser
        // only when tapped, so wiring them earlier is fine.
        getIntentData();
        setData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posted to the decor view, so the toolbar calls run on a later main-thread pass instead
        // of inside onResume.
        getWindow().getDecorView().post(() -> {
            enableToolbar();
            showToolbar();
        });
        // Own profile only: the session id string is compared with the user's numeric id as text,
        // so id 42 matches "42".
        if (mUser != null && SessionUtils.getUserId().equals(String.valueOf(mUser.getId()))) {
            //reload image when image changed
            if (!SessionUtils.getUserImage().equals(mUser.getImage())) {
                // Storing the new image in mUser means later resumes reload only if the session
                // image changes again.
                mUser.setImage(SessionUtils.getUserImage());
                getImageLoader().displayImage(imgAvatar, mUser.getImage(), ImageLoader.DEFAULT_USER_IMAGE, () -> {
                });
            }
        }
    }
    //endregion

    //region Initial components

    private void initView() {
        lnParent = (LinearLayout) findViewById(R.id.ln_parent);
        imgBack = (ImageView) findViewById(R.id.btn_back);
        tvTitle = (TextView) findViewById(R.id.tv_toolbar_title);
        imgAvatar = (CircleImageView) findViewById(R.id.img_avatar);
        addPhoto = (ImageView) findViewById(R.id.addPhoto);
        tvFirstName = (TextView) findViewById(R.id.tv_first_name);
        tvLastName = (TextView) findViewById(R.id.tv_last_name);
        btnVideo = (Button) findViewById(R.id.btn_video);
        btnPhone = (Button) findViewById(R.id.btn_phone);
        btnTalk = (Button) findViewById(R.id.btn_talk);
    }

    private void addOnClick() {
        // true selects a video call and false a voice call.
        btnVideo.setOnClickListener(view -> ProfileActivity.this.callUser(mUser, true));
        btnPhone.setOnClickListener(view -> ProfileActivity.this.callUser(mUser, false));
        btnTalk.setOnClickListener(view -> startTalk());
        addPhoto.setOnClickListener(view -> showPictureDialog());
        imgBack.setOnClickListener(view -> finish());
        // Tapping the background shows the toolbar again.
        lnParent.setOnClickListener(view -> showToolbar());
    }


    //endregion

    //region onActivityResult
    private void goToCameraOrGalleryByType(String type) {
        // Started with startActivity, so no result returns here; this screen refreshes its avatar
        // through the session image check in onResume.
        Intent i = new Intent(ProfileActivity.this, CameraCropActivity.class);
        // type is "GalleryIntent" or "PhotoIntent", as chosen in showPictureDialog.
        i.putExtra("IntentType", type);
        i.putExtra("profileIntent", true);
        i.putExtra("is_square", true); //set true to crop image is square
        startActivity(i);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    //endregion

    //region Get intent data
    private void getIntentData() {
        // Null when the extra is missing; setData then applies only the photo rule and leaves the
        // other views as laid out.
        mUser = (User) getIntent().getSerializableExtra(KEY_USER);
        isVideoDisable = getIntent().getBooleanExtra(KEY_VIDEO, false);
        isPhoneDisable = getIntent().getBooleanExtra(KEY_PHONE, false);
        isPrivateChat = getIntent().getBooleanExtra(KEY_PRIVATE_CHAT, false);

    }
    //endregion

    //region Show user's information
    private void setData() {
        // Runs before the null check. When a user is present, the branches below may set addPhoto's
        // visibility again.
        boolean photoDisabled = businessChatConfig != null
            && businessChatConfig.isImageShootAndSendDisable()
            && businessChatConfig.isImageSendFromLocalDisable();
        // addPhoto is hidden only when both taking a photo and sending one from local storage are
        // disabled; if either is allowed, it keeps the layout's visibility.
        if(photoDisabled){
            addPhoto.setVisibility(View.GONE);
        }

        if (mUser == null) {
            return;
        }
        tvTitle.setText(DisplayUtils.concatDisplayName(mUser.getFirstName(), " ", mUser.getLastName()));
        // Own profile: the call and talk buttons are hidden, and add-photo is shown unless photos
        // are disabled.
        if (SessionUtils.getUserId().equals(String.valueOf(mUser.getId()))) {
            btnPhone.setVisibility(View.GONE);
            btnVideo.setVisibility(View.GONE);
            if (!photoDisabled) {
                addPhoto.setVisibility(View.VISIBLE);
            }
            btnTalk.setVisibility(View.GONE);
        } else {
            btnPhone.setVisibility(View.VISIBLE);
            btnVideo.setVisibility(View.VISIBLE);
            addPhoto.setVisibility(View.GONE);
            btnTalk.setVisibility(View.VISIBLE);
        }
        // Enabled state is set even when the buttons are hidden.
        btnPhone.setEnabled(isPhoneDisable);
        btnVideo.setEnabled(isVideoDisable);
        tvFirstName.setText(mUser.getFirstName());
        tvLastName.setText(mUser.getLastName());
        getImageLoader().displayImage(imgAvatar, mUser.getImage(), ImageLoader.DEFAULT_USER_IMAGE, () -> {
        });
    }
    //endregion

    //region Show dialog
    private void showPictureDialog() {
        List<String> titles = new ArrayList<>();
        final AddressAvatarSetting addressAvatarConfig = getSelrerexApplication().getAddressAvatarConfig();
        // With no avatar config, no dialog appears at all.
        if (addressAvatarConfig == null) {
            return;
        }
        // Example: uploadable 1 and camera 0 give the titles [pick]. If uploadable is 0 and camera
        // is 1, the titles are [take], and which 0 maps to PhotoIntent because galleryShown is
        // false.
        final boolean galleryShown = addressAvatarConfig.getUploadable() > 0;
        if (galleryShown) {
            titles.add(getString(jp.selrerex.android.renew.addressbook.R.string.avatar_pick_photo));
        }
        if (addressAvatarConfig.getCameraEnable() > 0) {
            titles.add(getString(jp.selrerex.android.renew.addressbook.R.string.avatar_take_photo));
        }

        // The options come from titles in the order added, so the dialog index matches the order
        // built above.
        ActionSheetDialog dialog = new ActionSheetDialog(this, titles.toArray(new String[titles.size()]),
                new String[]{}, jp.selrerex.android.renew.addressbook.R.style.TransparentDialog, getScaleLevel(),
                ContactSettingThemes.getInstance().getPrimaryColorRes(),
                new ActionSheetDialog.OptionListener() {
                    @Override
                    public void onClickOption(int which) {
                        // the gallery option is only first when it is shown
                        String type = which == 0 && galleryShown ? "GalleryIntent"
                                : "PhotoIntent";
                        goToCameraOrGalleryByType(type);
                    }
                });
        dialog.show();
    }
    //endregion

    //region Start profile activity
    public static void start(Activity activity, User userData, boolean canPhone, boolean canCall, boolean isPrivateChat) {
        Intent intent = new Intent(activity, ProfileActivity.class);
        intent.putExtra(KEY_USER, userData);
        intent.putExtra(KEY_VIDEO, canCall);
        intent.putExtra(KEY_PHONE, canPhone);
        intent.putExtra(KEY_PRIVATE_CHAT, isPrivateChat);
        // startActivityForResult lets startTalk's result reach the launcher under
        // PROFILE_START_CHAT.
        activity.startActivityForResult(intent, PROFILE_START_CHAT);
    }
    //endregion

    //region Start chat activity
    private void startTalk() {
        // For a non-private chat, the result is RESULT_OK with the user under "user". For a
        // private chat, the activity finishes with Android's default result, RESULT_CANCELED.
        if(!isPrivateChat){
            Intent intent = new Intent();
            intent.putExtra("user",mUser);
            setResult(Activity.RESULT_OK,intent);
        }
        finish();
    }
    //endregion

    //region On user's detail changed
    @Override
    public void onUserGetDetailsDBChanged(UserDetail userDetail) {

    }
    //endregion

}//end activity
