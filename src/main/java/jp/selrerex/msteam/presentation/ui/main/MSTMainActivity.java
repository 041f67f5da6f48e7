/*
 * Sets up the main screen from the current provider's settings. It builds a view pager with three
 * pages when private groups are enabled and two when they are not, and the tab clicks move between
 * pages through showPage. The chat page has a mode selector that shows the current mode and offers
 * the other two. Badge counts are fetched through the presenter at start, after a reset-all, and
 * whenever a local broadcast from resetBadgeCount arrives. The receiver is registered in
 * onViewReady and removed in onDestroy. Presenter callbacks write results back into the badge,
 * title and loading views.
 */
package jp.selrerex.msteam.presentation.ui.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.Serializable;

import javax.inject.Inject;

import jp.selrerex.android.data.state.AvailableFunctions;
import jp.selrerex.android.renew.core.widget.avatar.CircleFallbackLabelImageView;
import jp.selrerex.businesschat.BusinessChatManager;
import jp.selrerex.businesschat.models.SearchResponse;
import jp.selrerex.businesschat.utils.ApiUrls.ChatMode;
import jp.selrerex.businesschat.utils.DisplayUtils;
import jp.selrerex.businesschat.utils.FragmentUtils;
import jp.selrerex.businesschat.utils.SessionUtils;
import jp.selrerex.businesschat.views.RobotoRegularButton;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.data.service.ServiceResponse;
import jp.selrerex.common.resources.R;
import jp.selrerex.msteam.data.AvatarImageLoader;
import jp.selrerex.msteam.data.presence.PresenceManager;
import jp.selrerex.msteam.presentation.base.MSTBaseActivity;
import jp.selrerex.msteam.presentation.ui.chat_mode.MSTChatModeFragment;
import jp.selrerex.msteam.presentation.ui.createchat.CreateChatNavigator;
import jp.selrerex.msteam.presentation.ui.createchat.MSTCreateChatFragment;
import jp.selrerex.msteam.presentation.ui.custom.DisabledSwipeViewPager;
import jp.selrerex.msteam.presentation.ui.detail_chat_mode.MSTDetailChatModeActivity;
import jp.selrerex.msteam.presentation.ui.main.custom.CustomBottomSheetPeopleModeDialog;
import jp.selrerex.msteam.presentation.ui.main.pager.MainPagerAdapter;
import jp.selrerex.msteam.presentation.ui.notification_setting.MSTNotificationSettingActivity;
import jp.selrerex.msteam.presentation.ui.people.MSTPeopleFragment;
import jp.selrerex.msteam.presentation.ui.teams.MSTTeamsFragment;
import jp.selrerex.msteam.presentation.ui.teams.createteam.CreateTeamFragment;
import jp.selrerex.msteam.presentation.ui.user_profile.MSTUserProfileActivity;
import jp.selrerex.msteam.repository.ChatUser;
import jp.selrerex.msteam.repository.MSTChat;
import jp.selrerex.msteam.repository.MSTMessageDetail;

/**
 * The team chat main screen: chats, teams and people pages with their badges, and a drawer with
 * the signed-in user. Other screens ask it to refresh badges through resetBadgeCount.
 */
public class MSTMainActivity extends MSTBaseActivity<MSTMainContract.MainView, MSTMainContract.MainPresenterContract>
        implements MSTMainContract.MainView, CreateTeamFragment.CreateTeamCallback, CreateChatNavigator {

    /**
     * The static sender resetBadgeCount and the receiver registered in onViewReady both use this
     * action string, so changing it in one place cuts the link.
     */
    private static final String ACTION_RESET_BADGE_COUNT = "mst_reset_badge_count_action";

    /** Whether the server keeps badge counts for the current provider; set when this screen opens. */
    public static boolean isGetBadgeCount;

    ImageView ivToggle;
    ImageView ivCreateChat;
    FrameLayout mstMainParent;
    DrawerLayout drawerTeam;
    RelativeLayout rlDrawer;
    TextView tvUserStatus;
    DisabledSwipeViewPager viewPager;
    ImageView ivPeople;
    ImageView ivTeams;
    TextView tvPageName;
    RelativeLayout mstContainer;
    TextView tvSwitchPeopleMode;
    LinearLayout llPeopleMode;
    CircleFallbackLabelImageView ivProfilePicture;
    TextView tvUserName;
    ImageView ivSwichMode;
    RelativeLayout rlRemainChatMode;
    TextView tvRemainingMode;
    TextView tvRemainingModeOther;
    ImageView ivChat;
    RelativeLayout rlChatGroup;
    RobotoRegularButton rrbNotificationSetting;
    ImageView ivPresence;
    TextView tvChatBadge;
    TextView teamBadge;
    RelativeLayout rlCalendar;

    /**
     * initPresenter hands this injected presenter to the base class, and the whole screen talks to
     * it.
     */
    @Inject
    MSTMainPresenter presenter;

    /**
     * Set once in onViewReady. It decides whether the chat page exists, and every page index
     * helper below depends on it.
     */
    private boolean enablePrivateGroup;
    /**
     * The chat filter currently shown. It starts as PRIVATE and changes only through showChatMode.
     */
    private ChatMode chatMode = ChatMode.PRIVATE;
    /**
     * The people filter handed to the bottom sheet. setDisplayMode and performSwitchPeopleFragment
     * update it.
     */
    private String displayMode = "PEOPLE_MODE_ALL";

    /** Sends a badge refresh to the open main screen; with a chat id that chat's badge is cleared first. */
    public static void resetBadgeCount(Context context, int chatId, boolean isPrivate) {
        // With no context the call returns quietly and sends no broadcast.
        if (context == null) return;
        Intent intent = new Intent(ACTION_RESET_BADGE_COUNT);
        intent.putExtra("chat_id", chatId);
        intent.putExtra("is_private", isPrivate);
        // The broadcast is local to the app process. If no main screen has its receiver
        // registered, the refresh is simply lost.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Passes -1 as the chat id, which the receiver reads as "no single chat" and answers by
     * fetching the whole private or team count again.
     */
    public static void resetBadgeCount(Context context, boolean isPrivate) {
        resetBadgeCount(context, -1, isPrivate);
    }

    /**
     * Broadcasts are ignored while isGetBadgeCount is false. A chat id other than -1 resets that
     * chat's badge through the presenter. Otherwise is_private picks a private or team count
     * fetch. For example, resetBadgeCount(ctx, 42, true) resets chat 42, and resetBadgeCount(ctx,
     * false) fetches the team count.
     */
    private final BroadcastReceiver resetBadgeCountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isGetBadgeCount) return;
            int chatId = intent.getIntExtra("chat_id", -1);
            // A missing extra defaults to false, which falls through to the team count.
            boolean isPrivate = intent.getBooleanExtra("is_private", false);
            if (chatId != -1) {
                presenter.resetBadgeCount(chatId, isPrivate);
            } else if (isPrivate) {
                presenter.getPrivateBadgeCount();
            } else {
                presenter.getTeamBadgeCount();
            }
        }
    };

    @Override
    protected int getResourceLayout() {
        return R.layout.activity_mst_main;
    }

    @Override
    protected MSTMainContract.MainPresenterContract initPresenter() {
        return presenter;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        // The provider number is read once here and passed as a string to each init call, so every
        // setting below belongs to the same provider.
        String providerNo = String.valueOf(BusinessChatManager.INSTANCE.getProviderNo());
        initPresenceOnOff(providerNo);
        initChannelPushOnOff(providerNo);
        initPrivateGroupNotify(providerNo);
        initUploadFileOnOff(providerNo);
        // This runs after the init calls, so the presenter receives the presence flag only once
        // they have run.
        presenter.setPresenceOnOff(isPresenceOnOff());
        // Set before the receiver is registered and before the badge fetches below, because both
        // check this flag.
        isGetBadgeCount = AvailableFunctions.isGetBadgeCount(getApplicationSharedPreference(), providerNo);
        ServiceItem serviceItem = getServiceItem();
        // A missing service item counts as private groups disabled. That leaves two pages and no
        // chat tab.
        enablePrivateGroup = serviceItem != null && serviceItem.isEnablePrivateGroup();
        rlChatGroup.setVisibility(enablePrivateGroup ? View.VISIBLE : View.GONE);
        // With at most three pages, a limit of two on each side keeps every page within range of
        // the current one.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), enablePrivateGroup));
        // The screen opens on the teams page, which is index 1 when the chat page exists and 0
        // when it does not.
        showPage(teamsPage());
        // Starting in PRIVATE mode also fills the selector labels and the chat badge.
        showChatMode(ChatMode.PRIVATE);
        showUser();
        // Paired with the unregister call in onDestroy; registering without that call would keep
        // this activity reachable from the broadcast manager after it is gone.
        LocalBroadcastManager.getInstance(this).registerReceiver(resetBadgeCountReceiver, new IntentFilter(ACTION_RESET_BADGE_COUNT));
        presenter.getData();
        // Badges are fetched only when the server keeps them, and the private count only when the
        // chat page exists.
        if (isGetBadgeCount) {
            presenter.getTeamBadgeCount();
            if (enablePrivateGroup) presenter.getPrivateBadgeCount();
        }
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(resetBadgeCountReceiver);
        super.onDestroy();
    }

    /**
     * Without a session user the drawer's name, avatar and presence stay as they are.
     */
    private void showUser() {
        ChatUser user = SessionUtils.getMSTUser();
        if (user == null) return;
        tvUserName.setText(user.getNameDisplay());
        DisplayUtils.displayImage(ivProfilePicture, AvatarImageLoader.getInstance(), user.getAvatar());
        if (isPresenceOnOff()) {
            String userId = String.valueOf(user.getId());
            // Registers a callback that redraws ivPresence for this user on every presence change,
            // then asks the presenter for the user's current presence.
            PresenceManager.getInstance().setOnPresenceChange(this,
                    () -> PresenceManager.getInstance().displayPresence(ivPresence, "", userId));
            presenter.getUserPresence(userId);
        }
    }

    /**
     * Returns the service item of the current provider. It may be null, and the two checks below
     * treat null as the feature being off.
     */
    public ServiceItem getServiceItem() {
        return getServiceItem(BusinessChatManager.INSTANCE.getProviderNo());
    }

    public boolean isEnableTeamChannel() {
        ServiceItem item = getServiceItem();
        return item != null && item.isEnableTeamChannel();
    }

    public boolean isEnableTeamChannelMember() {
        ServiceItem item = getServiceItem();
        return item != null && item.isEnableTeamChannelMember();
    }

    /**
     * Maps each tab to a pager index. With private groups the indices are chat 0, teams 1 and
     * people 2; without them they are chat -1, teams 0 and people 1. Since -1 never matches a
     * pager index, chat checks then stay false.
     */
    private int chatPage() {
        return enablePrivateGroup ? 0 : -1;
    }

    private int teamsPage() {
        return enablePrivateGroup ? 1 : 0;
    }

    private int peoplePage() {
        return enablePrivateGroup ? 2 : 1;
    }

    /** Shows a page and tells each page fragment whether it is now the visible one. */
    private void showPage(int page) {
        // Passing false switches pages without the scroll animation.
        viewPager.setCurrentItem(page, false);
        // For a valid page exactly one of these flags is true, and it drives every visibility
        // choice below.
        boolean chat = page == chatPage(), teams = page == teamsPage(), people = page == peoplePage();
        ivChat.setSelected(chat);
        ivTeams.setSelected(teams);
        ivPeople.setSelected(people);
        // The title on the chat page is the current mode's text; otherwise it is the teams or
        // people string.
        tvPageName.setText(chat ? presenter.getRemainingModeText(chatMode) : getString(teams ? R.string.teams : R.string.mode_people));
        // The create button appears on the chat page only when private or group chats may be
        // created, and on the teams page only when team channels are enabled. It never appears on
        // the people page.
        ivCreateChat.setVisibility((chat && isCreatePrivateOrGroupChat()) || (teams && isEnableTeamChannel()) ? View.VISIBLE : View.GONE);
        llPeopleMode.setVisibility(chat || people ? View.VISIBLE : View.GONE);
        // Any page change closes the mode popup that onPeopleModeClick may have opened.
        rlRemainChatMode.setVisibility(View.GONE);
        if (chat) tvSwitchPeopleMode.setText(presenter.getRemainingModeText(chatMode));
        // Only fragments currently held by the fragment manager are told whether they are visible,
        // and only those that implement PageVisibilityListener.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MainPagerAdapter.PageVisibilityListener) {
                boolean visible = (chat && fragment instanceof MSTChatModeFragment) || (teams && fragment instanceof MSTTeamsFragment)
                        || (people && fragment instanceof MSTPeopleFragment);
                ((MainPagerAdapter.PageVisibilityListener) fragment).setPageVisible(visible);
            }
        }
    }

    private boolean isCreatePrivateOrGroupChat() {
        // Reads the permission from the app's shared preferences for the current provider.
        return AvailableFunctions.isCreaetePrivateOrGroupChat(getApplicationSharedPreference(), String.valueOf(BusinessChatManager.INSTANCE.getProviderNo()));
    }

    /** The selector offers the two modes not shown. */
    private void showChatMode(ChatMode mode) {
        chatMode = mode;
        // Picks the two modes not selected. For example, GROUP yields PRIVATE for tvRemainingMode
        // and ALL for tvRemainingModeOther.
        ChatMode[] others = mode == ChatMode.PRIVATE ? new ChatMode[]{ChatMode.GROUP, ChatMode.ALL}
                : mode == ChatMode.GROUP ? new ChatMode[]{ChatMode.PRIVATE, ChatMode.ALL} : new ChatMode[]{ChatMode.PRIVATE, ChatMode.GROUP};
        tvRemainingMode.setText(presenter.getRemainingModeText(others[0]));
        tvRemainingModeOther.setText(presenter.getRemainingModeText(others[1]));
        // The badge is recomputed on every mode change, since the count comes from the presenter.
        updateChatBadge();
    }

    private void switchChatMode(TextView modeView) {
        rlRemainChatMode.setVisibility(View.GONE);
        // The mode is recovered from the tapped label's text, so it depends on the presenter
        // mapping back the same text that getRemainingModeText produced.
        ChatMode mode = presenter.getModeChat(modeView.getText().toString());
        showChatMode(mode);
        setTextPeopleMode(presenter.getRemainingModeText(mode));
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            // Each chat page fragment the manager holds is told to reload for the new mode.
            if (fragment instanceof MSTChatModeFragment) ((MSTChatModeFragment) fragment).showChatWithMode(mode);
        }
    }

    private void updateChatBadge() {
        // A count of zero or less blanks and hides the badge; for example, 3 shows "3".
        int count = presenter.getBadgeCount(null);
        tvChatBadge.setText(count > 0 ? String.valueOf(count) : "");
        tvChatBadge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    public void setDisplayChatMode(String mode) {
        // Converts the given mode string through the presenter, then refreshes the selector labels
        // and the badge.
        chatMode = presenter.getModeChat(mode);
        showChatMode(chatMode);
    }

    public void setDisplayMode(String displayMode) {
        this.displayMode = displayMode;
    }

    public void setTextPeopleMode(String text) {
        tvSwitchPeopleMode.setText(text);
    }

    public void performSwitchPeopleFragment(String mode) {
        // Records the mode first so the next bottom sheet opens with it, then tells each people
        // fragment the manager holds to filter by it.
        displayMode = mode;
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MSTPeopleFragment) ((MSTPeopleFragment) fragment).showPeopleWithMode(mode);
        }
    }

    /** Stops the screen's outstanding requests. */
    public void doCancel() {
        presenter.cancelAllRequest();
    }

    void onToogleClick() {
        drawerTeam.openDrawer(GravityCompat.START);
    }

    void onCreateChat() {
        // On the teams page this opens team creation. Otherwise it opens chat creation with this
        // activity as navigator and the activity's intent extras. Both overlay mst_container.
        if (viewPager.getCurrentItem() == teamsPage()) {
            FragmentUtils.add(getSupportFragmentManager(), R.id.mst_container, CreateTeamFragment.newInstance());
        } else {
            MSTCreateChatFragment fragment = MSTCreateChatFragment.newInstance(getIntent().getExtras(), null, null, null, null);
            fragment.setNavigator(this);
            // The navigator callbacks onBackFromCreateChat and onNavigatorChatMessage close this
            // fragment by popping the back stack.
            FragmentUtils.add(getSupportFragmentManager(), R.id.mst_container, fragment);
        }
    }

    void onUserStatusClick(TextView view) {
        ChatUser user = SessionUtils.getMSTUser();
        // Re-fetches presence for the session user; without one nothing happens.
        if (user != null) presenter.getUserPresence(String.valueOf(user.getId()));
    }

    void onPeopleModeClick() {
        // On the chat page this toggles the mode popup; on any other page it opens the people mode
        // sheet with the current displayMode.
        if (viewPager.getCurrentItem() == chatPage()) {
            rlRemainChatMode.setVisibility(rlRemainChatMode.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else {
            CustomBottomSheetPeopleModeDialog.newInstance(displayMode).show(getSupportFragmentManager(), "people_mode");
        }
    }

    /**
     * Opens the profile screen for the session user; when there is none, nothing happens.
     */
    void onAvatarClick() {
        ChatUser user = SessionUtils.getMSTUser();
        if (user == null) return;
        Intent intent = new Intent(this, MSTUserProfileActivity.class);
        intent.putExtra(MSTUserProfileActivity.MST_USER_KEY, user);
        startActivity(intent);
    }

    /**
     * Switches to the first offered mode.
     */
    void onChangeModeChat() {
        switchChatMode(tvRemainingMode);
    }

    /**
     * Switches to the second offered mode.
     */
    void onChangeModeOtherChat() {
        switchChatMode(tvRemainingModeOther);
    }

    void onRlChatClick() {
        showPage(chatPage());
    }

    void onRlTeamsClick() {
        showPage(teamsPage());
    }

    void onRlPeopleClick() {
        showPage(peoplePage());
    }

    /**
     * The drawer is closed before the settings screen starts, so it is already shut on return.
     */
    void onNotificationSettingClick() {
        drawerTeam.closeDrawer(GravityCompat.START);
        startActivity(new Intent(this, MSTNotificationSettingActivity.class));
    }

    /**
     * Only closes the drawer.
     */
    void onCalendarClick() {
        drawerTeam.closeDrawer(GravityCompat.START);
    }

    /**
     * Finishes the screen even while the drawer is open, unlike onBackPressed.
     */
    void onBackButton() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first and leaves the screen only when the drawer is already
        // shut.
        if (drawerTeam.isDrawerOpen(GravityCompat.START)) {
            drawerTeam.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreateTeamSuccess(MSTChat chat) {
        // Hands the new team to each teams fragment the manager holds.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MSTTeamsFragment) ((MSTTeamsFragment) fragment).onCreateNewTeam(chat);
        }
    }

    @Override
    public void onUpdateTeamSuccess(MSTChat chat) {
        // Hands the updated team to each teams fragment the manager holds.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MSTTeamsFragment) ((MSTTeamsFragment) fragment).onUpdateTeam(chat);
        }
    }

    @Override
    public void onBackFromCreateChat() {
        // Pops the back stack to close the create-chat fragment.
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onNavigatorChatMessage(MSTChat chat, String chatName, MSTMessageDetail messageDetail) {
        // Closes the create-chat fragment before opening the chat, so returning from the chat does
        // not land on it again.
        getSupportFragmentManager().popBackStack();
        Intent intent = new Intent(this, MSTDetailChatModeActivity.class);
        intent.putExtra("chat_id", chat.getId());
        intent.putExtra("messages", (Serializable) chat);
        intent.putExtra("name_chat_group", chatName);
        intent.putExtra("list_user", (Serializable) chat.members);
        intent.putExtra("message_is_send", messageDetail);
        intent.putExtra("is_in_group_chat", true);
        // is_in_group_chat is always true here, while is_private_chat is true only when the chat
        // type is 5.
        intent.putExtra("is_private_chat", chat.getType() == 5);
        startActivity(intent);
    }

    @Override
    public void onGetAvailableFunctionSuccess(ServiceResponse response, ServiceItem serviceItem) {
        // Re-applies the current page so the title and the create button reflect the newly loaded
        // functions.
        showPage(viewPager.getCurrentItem());
    }

    @Override
    public void updateData(SearchResponse searchResponse) {
    }

    @Override
    public void getTeamBadgeCountSuccess(String badgeCount) {
        // The text is shown as received, and an empty string hides the badge.
        teamBadge.setText(badgeCount);
        teamBadge.setVisibility(TextUtils.isEmpty(badgeCount) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void getTeamBadgeCountError() {
        teamBadge.setVisibility(View.GONE);
    }

    @Override
    public void getPrivateBadgeCountSuccess() {
        // The presenter holds the fetched count, so the badge is read back from it.
        updateChatBadge();
    }

    @Override
    public void getPrivateBadgeCountError() {
        tvChatBadge.setVisibility(View.GONE);
    }

    @Override
    public void showError(String title, String message) {
        showAlert(title, message);
    }

    @Override
    public void showLoading() {
        showProgressBarFragment();
    }

    @Override
    public void hideLoading() {
        hideProgressBarFragment();
    }

    @Override
    public void onResetAllBadgeCountSuccess() {
        // Tells other local receivers that every badge was reset, then fetches fresh counts.
        // Unlike onViewReady, this does not check isGetBadgeCount, and it fetches the private
        // count only when the chat page exists.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("reset_all_badge_count_action"));
        presenter.getTeamBadgeCount();
        if (enablePrivateGroup) presenter.getPrivateBadgeCount();
    }

    @Override
    public void onResetAllBadgeCountError() {
    }
}
