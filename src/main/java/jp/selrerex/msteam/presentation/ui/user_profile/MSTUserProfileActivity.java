/*
 * Shows a chat user's profile: surname, given name, job, mail and phone rows, plus an avatar, a
 * presence icon and mail and phone buttons. onViewReady reads the launch extras. A serialized
 * ChatUser is displayed at once. Otherwise a user ID and chat ID go to the presenter, which
 * answers through getUserSuccess or getUserError. showData fills the rows and sets up the link
 * buttons, and when presence is on it also shows and requests the user's presence. The provider
 * number from the extras is passed unchanged to the presenter and PresenceManager.
 */
package jp.selrerex.msteam.presentation.ui.user_profile;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.widget.avatar.CircleFallbackLabelImageView;
import jp.selrerex.businesschat.BusinessChatManager;
import jp.selrerex.businesschat.utils.DisplayUtils;
import jp.selrerex.common.res.AppResources;
import jp.selrerex.msteam.data.AvatarImageLoader;
import jp.selrerex.msteam.data.presence.PresenceManager;
import jp.selrerex.msteam.presentation.base.MSTBaseActivity;
import jp.selrerex.msteam.presentation.ui.utils.AttachmentUtils;
import jp.selrerex.msteam.repository.ChatUser;

public class MSTUserProfileActivity extends MSTBaseActivity<MSTUserProfileContract.View2, MSTUserProfileContract.Presenter> implements
        MSTUserProfileContract.View2 {

    /**
     * Extra key for a serialized ChatUser; when it is present it takes priority over MST_USER_ID
     * and MST_CHAT_ID, and no user request is made.
     */
    public static final String MST_USER_KEY = "MST_USER_KEY";
    public static final String MST_USER_ID = "MST_USER_ID";
    public static final String MST_CHAT_ID = "MST_CHAT_ID";
    /**
     * Type codes for setupLinkServiceImageView; any other value makes it return without changing
     * the button.
     */
    private static final int IV_MAIL = 1;
    private static final int IV_TEL = 2;

    /**
     * Read from the provider_no extra and null when that extra is absent, since the fallback
     * provider number only feeds initPresenceOnOff.
     */
    private String providerNo;
    @BindView(7740)
    LinearLayout rootContainer;
    @BindView(6892)
    CircleFallbackLabelImageView ivAvatar;
    @BindView(7062)
    ImageView ivMail;
    @BindView(7112)
    ImageView ivTel;
    @BindView(7581)
    ProgressBar pbLoading;
    @BindView(7080)
    ImageView ivPresence;

    /**
     * Set by bindLinkServiceView and read again by mClickMail and mClickTel at click time.
     */
    private boolean isMailVisible;
    private boolean isTelVisible;

    /**
     * The concrete presenter type is injected because the activity also uses getUserPresence and
     * the getAvatarUseCase field, which the contract lacks.
     */
    @Inject
    MSTUserProfilePresenter presenter;

    private ChatUser mstUser;
    /**
     * Set only on the ID path; chatId stays 0 when MST_CHAT_ID is missing.
     */
    private String idUser;
    private int chatId;
    private AvatarImageLoader imageLoaderManage;

    @Override
    protected int getResourceLayout() {
        return AppResources.Layout2.activity_mst_profile;
    }

    @Override
    protected MSTUserProfileContract.Presenter initPresenter() {
        return presenter;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // The avatar loader gets the presenter's avatar use case before any early return, so it is
        // set even when the intent carries no extras.
        imageLoaderManage = AvatarImageLoader.getInstance();
        imageLoaderManage.setAvatarUseCase(presenter.getAvatarUseCase);
        // Without an intent or extras the screen stops here and loads nothing.
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }

        if (bundle.containsKey("provider_no")) {
            providerNo = bundle.getString("provider_no");
        }
        // Presence on/off is decided from providerNo, or from BusinessChatManager's provider
        // number when providerNo is null or empty.
        initPresenceOnOff(TextUtils.isEmpty(providerNo) ? String.valueOf(BusinessChatManager.INSTANCE.getProviderNo()) : providerNo);
        if(isPresenceOnOff()) {
            // The presence-change callback redraws ivPresence, using idUser when it is non-empty
            // and otherwise the loaded mstUser's ID.
            PresenceManager.getInstance().setOnPresenceChange(this,
                    () -> PresenceManager.getInstance().displayPresence(ivPresence, providerNo,
                            TextUtils.isEmpty(idUser) ? String.valueOf(mstUser.getId()) : idUser)
            );
        }

        // When both the user and the IDs are supplied, the user wins and the IDs are ignored.
        if (bundle.containsKey(MST_USER_KEY)) {
            mstUser = (ChatUser) bundle.getSerializable(MST_USER_KEY);
            showData();
        } else {
            if (bundle.containsKey(MST_USER_ID)) {
                idUser = bundle.getString(MST_USER_ID);
            }
            if (bundle.containsKey(MST_CHAT_ID)) {
                chatId = bundle.getInt(MST_CHAT_ID);
            }
            loadDataUser();
        }
    }

    private void loadDataUser() {
        // The progress bar is hidden again only in getUserSuccess or getUserError.
        pbLoading.setVisibility(View.VISIBLE);
        presenter.getUser(providerNo, chatId, idUser);
        // With presence on, the icon is drawn from idUser at once and a presence request follows
        // the user request; with presence off, the icon is hidden.
        if(isPresenceOnOff()) {
            PresenceManager.getInstance().displayPresence(ivPresence, providerNo, idUser);
            presenter.getUserPresence(providerNo, idUser);
        } else {
            ivPresence.setVisibility(View.GONE);
        }
    }

    private void showData() {
        // Rows are appended to rootContainer in the order surname, given name, job, mail, phone;
        // nothing clears earlier rows, so each call adds a further set.
        DisplayUtils.displayImage(ivAvatar, imageLoaderManage, mstUser.getAvatar());
        addSection(getString(AppResources.StringRes.surname), mstUser.lastName);
        addSection(getString(AppResources.StringRes.given_name), mstUser.firstName);
        addSection(getString(AppResources.StringRes.job), mstUser.job);
        addSection(getString(AppResources.StringRes.mail), mstUser.getEmail());
        addSection(getString(AppResources.StringRes.phone), mstUser.getPhone());
        // Runs after mstUser is set because the mail and phone checks read it.
        bindLinkServiceView();
        if(isPresenceOnOff()) {
            // Here presence uses mstUser's ID turned into a string, whereas loadDataUser uses
            // idUser.
            PresenceManager.getInstance().displayPresence(ivPresence, providerNo, String.valueOf(mstUser.getId()));
            presenter.getUserPresence(providerNo, String.valueOf(mstUser.getId()));
        } else {
            ivPresence.setVisibility(View.GONE);
        }
    }

    @Override
    public void getUserSuccess(List<ChatUser> chatUsers) {
        pbLoading.setVisibility(View.GONE);
        // A null or empty list only hides the progress bar; from a longer list only the first user
        // is shown.
        if (chatUsers != null && chatUsers.size() > 0) {
            mstUser = chatUsers.get(0);
            showData();
        }
    }

    @Override
    public void getUserError() {
        pbLoading.setVisibility(View.GONE);
    }

    private void addSection(String key, String value) {
        // Each row is inflated with no parent and without attaching, then added to rootContainer
        // as a new child.
        View view = getLayoutInflater().inflate(AppResources.Layout2.section_mst_user_profile, null, false);
        TextView tvTitle = (TextView) view.findViewById(AppResources.Id.tvTitle);
        TextView tvVal = (TextView) view.findViewById(AppResources.Id.tvContent);
        tvTitle.setText(key);
        tvVal.setText(value);
        rootContainer.addView(view);
    }

    @OnClick(7014)
    public void onBackButtonClick() {
        onBackPressed();
    }

    /**
     * バインドリンクサービスの可否
     */
    private void bindLinkServiceView() {
        // Both flags are computed before the buttons are set up, since setupLinkServiceImageView
        // chooses each background from them.
        isMailVisible = AttachmentUtils.mailVisible(mstUser, this);
        isTelVisible = AttachmentUtils.telVisible(mstUser);
        setupLinkServiceImageView(ivMail, IV_MAIL);
        setupLinkServiceImageView(ivTel, IV_TEL);
    }

    /**
     * Example: type IV_TEL with isTelVisible false makes the button inactive with the disabled
     * background, yet still attaches mClickTel, which then ignores taps.
     */
    private void setupLinkServiceImageView(ImageView imageView, int type) {
        View.OnClickListener onClick;
        switch (type) {
            case IV_MAIL:
                imageView.setActivated(isMailVisible);
                imageView.setBackground(ContextCompat.getDrawable(this,
                        isMailVisible ? AppResources.DrawableRes.bg_button_link_mail : AppResources.DrawableRes.bg_button_link_disable));
                onClick = mClickMail;
                break;
            case IV_TEL:
                imageView.setActivated(isTelVisible);
                imageView.setBackground(ContextCompat.getDrawable(this,
                        isTelVisible ? AppResources.DrawableRes.bg_button_link_tel : AppResources.DrawableRes.bg_button_link_disable));
                onClick = mClickTel;
                break;
            default:
                return;
        }
        imageView.setOnClickListener(onClick);
    }

    /**
     * These listeners are field initializers, so they exist before onViewReady; each checks its
     * flag at click time.
     */
    private View.OnClickListener mClickMail = view -> {
        if (isMailVisible) {
            AttachmentUtils.gotoMailService(mstUser, this);
        }
    };

    private View.OnClickListener mClickTel = view -> {
        if (isTelVisible) {
            AttachmentUtils.gotoTelService(mstUser, this);
        }
    };

}
