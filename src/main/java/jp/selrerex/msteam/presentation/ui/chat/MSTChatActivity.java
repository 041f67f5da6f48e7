/*
 * Shows one chat channel as a three-tab pager: chat, files and more. The channel and group name
 * are read from the launching intent. onViewReady reads those extras, then fills the header and
 * mode toggle, and then builds the pager. Tab buttons, page swipes, back presses and activity
 * results are routed to the pager's fragments. The activity finds those fragments by the tag the
 * fragment pager gives them, built from the pager id and the page position. Each page change
 * restyles the tab buttons and tells every ChatPageListener fragment whether it is now the visible
 * one.
 */
package jp.selrerex.msteam.presentation.ui.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import javax.inject.Inject;

import jp.selrerex.businesschat.BusinessChatManager;
import jp.selrerex.common.res.AppResources;
import jp.selrerex.msteam.data.ChatChannel;
import jp.selrerex.msteam.presentation.base.MSTBaseChatActivity;
import jp.selrerex.msteam.presentation.ui.chat.pager.ChatPagerAdapter;
import jp.selrerex.msteam.presentation.ui.chatpager.MSTChatPagerFragment;
import jp.selrerex.msteam.presentation.ui.custom.DisabledSwipeViewPager;
import jp.selrerex.msteam.presentation.ui.files.MSTFilesFragment;

public class MSTChatActivity extends MSTBaseChatActivity<ChatView, ChatContract.ChatPresenterContract> implements ViewPager.OnPageChangeListener, ChatView {

    /**
     * These page indexes match the literal positions used in the click handlers, updateTab and
     * onBackPressed.
     */
    public static final int POSITION_TAB_CHAT = 0;
    public static final int POSITION_TAB_FILES = 1;
    public static final int POSITION_TAB_MORE = 2;
    @BindView(8386)
    DisabledSwipeViewPager vpChannel;
    @BindView(8107)
    Button tabChat;
    @BindView(8149)
    Button tabFiles;
    @BindView(8185)
    Button tabMore;
    @BindView(7893)
    ToggleButton swModeChat;

    @BindView(8154)
    TextView tvChannel;
    @BindView(8262)
    TextView tvGroup;
    @BindView(6894)
    ImageView imgBack;

    @Inject
    MSTChatPresenter presenter;

    private ChatPagerAdapter chatPagerAdaper;
    private String strGroupName;
    private ChatChannel mstChannel;


    /**
     * Returns null when the extra is missing. initData then leaves the channel title untouched,
     * and the adapter receives null.
     */
    private ChatChannel getDataIntent() {
        if (getIntent().hasExtra("MST_CHANNEL")) {
            return (ChatChannel) getIntent().getSerializableExtra("MST_CHANNEL");
        }
        return null;
    }

    /**
     * Falls back to an empty string, so the group label shows nothing rather than failing.
     */
    private String getGroupIntent() {
        if (getIntent().hasExtra("MST_GROUP_NAME")) {
            return getIntent().getStringExtra("MST_GROUP_NAME");
        }
        return "";
    }


    private void initData() {
        initUploadFileOnOff(String.valueOf(BusinessChatManager.INSTANCE.getProviderNo()));
        tvGroup.setText(strGroupName);

        if (mstChannel != null)
            tvChannel.setText(mstChannel.getChannelName());

        // Only the chat page at position 0 receives the mode change. The toggle does nothing if
        // that fragment has not been created yet or does not implement ChatPageListener.
        swModeChat.setOnCheckedChangeListener((buttonView, isChecked) -> {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("android:switcher:" + AppResources.Id.vp_detail_channel + ":0");
            if (fragment != null && fragment instanceof ChatPagerAdapter.ChatPageListener) {
                ((ChatPagerAdapter.ChatPageListener) fragment).showChatMode(isChecked);
            }
        });
    }

    /**
     * setAdapter must come before onPageSelected(0), because onPagesSelected reads the pager's
     * adapter count.
     */
    private void initViewPager() {
        chatPagerAdaper = new ChatPagerAdapter(getSupportFragmentManager());
        chatPagerAdaper.setMSTChannel(mstChannel);

        vpChannel.setAdapter(chatPagerAdaper);
        vpChannel.addOnPageChangeListener(this);
        // A limit of 3 keeps the other tab pages alive next to the current one, so tag lookups of
        // those fragments can succeed.
        vpChannel.setOffscreenPageLimit(3);
        // The first tab is styled and announced by calling onPageSelected directly, since this
        // activity's own code makes no other such call for the initial page.
        onPageSelected(0);
    }

    @OnClick({6894})
    void clickBack() {
        onBackPressed();
    }


    @OnClick(8107)
    void clickChat() {
        vpChannel.setCurrentItem(0);
    }

    @OnClick(8149)
    void clickFiles() {
        vpChannel.setCurrentItem(1);
    }

    @OnClick(8185)
    void clickMores() {
        vpChannel.setCurrentItem(2);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results that carry data are forwarded, and only to the fragment on the
        // current page. For example, on the files tab the tag ends in ":1".
        if (resultCode == RESULT_OK && data != null) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("android:switcher:" + AppResources.Id.vp_detail_channel + ":" + vpChannel.getCurrentItem());
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }

        }
    }

    /**
     * Page visibility is updated first, then the three tab buttons are restyled. Only the chat tab
     * shows the mode switch. A position outside 0 to 2 updates only page visibility.
     */
    private void updateTab(int position) {
        onPagesSelected(position);
        switch (position) {
            case 0:
                tabChat.setSelected(true);
                tabChat.setTextColor(getResources().getColor(AppResources.ColorRes.default_blue));

                tabFiles.setSelected(false);
                tabFiles.setTextColor(getResources().getColor(AppResources.ColorRes.white));

                tabMore.setSelected(false);
                tabMore.setTextColor(getResources().getColor(AppResources.ColorRes.white));

                swModeChat.setVisibility(View.VISIBLE);
                break;

            case 1:
                tabChat.setSelected(false);
                tabChat.setTextColor(getResources().getColor(AppResources.ColorRes.white));

                tabFiles.setSelected(true);
                tabFiles.setTextColor(getResources().getColor(AppResources.ColorRes.default_blue));

                tabMore.setSelected(false);
                tabMore.setTextColor(getResources().getColor(AppResources.ColorRes.white));
                swModeChat.setVisibility(View.GONE);
                break;
            case 2:
                tabChat.setSelected(false);
                tabChat.setTextColor(getResources().getColor(AppResources.ColorRes.white));

                tabFiles.setSelected(false);
                tabFiles.setTextColor(getResources().getColor(AppResources.ColorRes.white));

                tabMore.setSelected(true);
                tabMore.setTextColor(getResources().getColor(AppResources.ColorRes.default_blue));
                swModeChat.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected int getResourceLayout() {
        return AppResources.Layout2.activity_mst_chat;
    }

    /**
     * The intent is read first because initData and initViewPager both depend on mstChannel and
     * strGroupName.
     */
    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        mstChannel = getDataIntent();
        strGroupName = getGroupIntent();

        initData();
        initViewPager();
        killToolbar();
    }

    @Override
    public void onBackPressed() {
        hideKeyboard(this);

        // On the files tab, the fragment first leaves a sub-folder. If it reports that it cannot
        // go back, it shows a confirmation whose callback finishes the normal back action.
        // Otherwise the activity handles back as usual.
        if (vpChannel.getCurrentItem() == 1) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("android:switcher:" + AppResources.Id.vp_detail_channel + ":1");
            if (fragment != null && fragment instanceof MSTFilesFragment) {
                MSTFilesFragment filesFragment = (MSTFilesFragment) fragment;
                if (filesFragment.canGoBackFolder()) {
                    filesFragment.backToListFile();
                    return;
                }

                if (!filesFragment.canGoBack()) {
                    // The lambda calls the superclass back handler directly, so confirming does
                    // not run these fragment checks again.
                    filesFragment.showConfirmBack(() -> super.onBackPressed());
                    return;
                }
            }
        } else if (vpChannel.getCurrentItem() == 0) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("android:switcher:" + AppResources.Id.vp_detail_channel + ":0");
            if (fragment != null && fragment instanceof MSTChatPagerFragment) {
                ((MSTChatPagerFragment) fragment).handleBack(() -> super.onBackPressed());
                return;
            }
        }

        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The inherited isBlockScreenPush flag is cleared when the activity is destroyed.
        isBlockScreenPush = false;
    }

    @Override
    protected ChatContract.ChatPresenterContract initPresenter() {
        return presenter;
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        updateTab(position);
    }

    /**
     * Must run only after initViewPager, because getAdapter returns null before that. Each
     * ChatPageListener fragment found by tag is told whether its index equals the new position,
     * and pages not created yet are skipped.
     */
    public void onPagesSelected(int position) {
        hideKeyboard(this);
        int pagerCount = vpChannel.getAdapter().getCount();
        for (int i = 0; i < pagerCount; i++) {
            // Pager fragments are tagged "android:switcher:<pager id>:<position>"
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("android:switcher:" + AppResources.Id.vp_detail_channel + ":" + i);
            if (fragment != null && fragment instanceof ChatPagerAdapter.ChatPageListener) {
                ((ChatPagerAdapter.ChatPageListener) fragment).setPageVisible(i == position);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
