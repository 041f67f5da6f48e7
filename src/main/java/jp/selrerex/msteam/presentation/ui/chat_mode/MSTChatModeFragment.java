/*
 * Hosts a view pager of chat pages indexed by the private, group and all constants, and picks the
 * page to open first. When the view is ready it reads from shared preferences whether the
 * all-chats function is available, builds the adapter with that flag, and then selects a page
 * through showChatWithMode. Page selection, pull-to-refresh and outer visibility changes are
 * forwarded to the child pages, which are found by their pager tags; only pages that implement
 * ChatModePagerAdapter.ChatPageCallback receive them.
 */
package jp.selrerex.msteam.presentation.ui.chat_mode;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import javax.inject.Inject;

import jp.selrerex.android.data.state.AvailableFunctions;
import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;
import jp.selrerex.businesschat.BusinessChatManager;
import jp.selrerex.businesschat.utils.ApiUrls;
import jp.selrerex.common.res.AppResources;
import jp.selrerex.msteam.presentation.base.MSTNewBaseFragment;
import jp.selrerex.msteam.presentation.ui.chat_mode.adapter.ChatModePagerAdapter;
import jp.selrerex.msteam.presentation.ui.custom.DisabledSwipeViewPager;
import jp.selrerex.msteam.presentation.ui.main.pager.MainPagerAdapter;
import jp.selrerex.msteam.repository.MSTChat;

public class MSTChatModeFragment extends MSTNewBaseFragment<ChatModeView, ChatModeContract.ChatModePresenterContract> implements ChatModeView, MainPagerAdapter.PageVisibilityListener {

    /**
     * Set by ChatModeFragmentMembersInjector and null until injection has run; initPresenter hands
     * it to the base class.
     */
    @Inject
    MSTChatModePresenter mstChatPresenter;

    @BindView(AppResources.Id.chat_view_pager)
    DisabledSwipeViewPager chatViewPager;
    ChatModePagerAdapter chatPageAdapter;

    /**
     * Pager indexes that showChatWithMode uses to open the page for a chat mode.
     */
    public static final int PAGE_NUMBER_CHAT_PRIVATE = 0;
    public static final int PAGE_NUMBER_CHAT_GROUP = 1;
    public static final int PAGE_NUMBER_CHAT_ALL = 2;

    /**
     * Stays false when no MSTBaseActivity is attached, so onViewReady falls back to private mode
     * and to mapping each mode to its own page.
     */
    private boolean enableGetAllChats;

    public static MSTChatModeFragment newInstance() {
        Bundle args = new Bundle();
        MSTChatModeFragment fragment = new MSTChatModeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getResourceLayout() {
        return AppResources.Layout.fragment_mst_chat;
    }

    @Override
    protected PresenterContracts.PresenterView initPresenter() {
        return mstChatPresenter;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        // Private is the default and is replaced only when the all-chats flag is true: a true flag
        // gives ALL and the all page.
        ApiUrls.ChatMode chatMode = ApiUrls.ChatMode.PRIVATE;
        if (getMSTBaseActivity() != null) {
            enableGetAllChats = AvailableFunctions.availableGetAllChats(
                    getMSTBaseActivity().getApplicationSharedPreference(),
                    String.valueOf(BusinessChatManager.INSTANCE.getProviderNo()));
        }

        if(enableGetAllChats){
            chatMode = ApiUrls.ChatMode.ALL;
        }

        // initView must run first because showChatWithMode uses the adapter and pager set up
        // there.
        initView();
        showChatWithMode(chatMode);
    }

    private void initView() {
        chatPageAdapter = new ChatModePagerAdapter(getChildFragmentManager(), enableGetAllChats);
        chatViewPager.setAdapter(chatPageAdapter);
        // Keeps up to two pages on each side of the current one alive, so they stay in the
        // FragmentManager for the tag lookups below.
        chatViewPager.setOffscreenPageLimit(2);
        chatViewPager.setSelected(true);
        chatViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Forwarded so that each page learns whether it is now the selected one.
                onChatPageSelected(position);
            }
        });
    }

    public void showChatWithMode(ApiUrls.ChatMode chatMode) {
        // Show chat depends on chat mode
        if (enableGetAllChats) {
            // With all chats enabled, the pager always opens the all page and applies the
            // requested mode as a filter on the adapter's current fragment, instead of switching
            // pages.
            chatViewPager.setCurrentItem(PAGE_NUMBER_CHAT_ALL, false);
            chatPageAdapter.getCurrentFragment().filterDataWithMode(chatMode, true);
        } else {
            // Otherwise the mode picks the page, for example GROUP opens index 1; passing false
            // skips the scroll animation.
            switch (chatMode) {
                case ALL:
                    chatViewPager.setCurrentItem(PAGE_NUMBER_CHAT_ALL, false);
                    break;
                case PRIVATE:
                    chatViewPager.setCurrentItem(PAGE_NUMBER_CHAT_PRIVATE, false);
                    break;
                case GROUP:
                    chatViewPager.setCurrentItem(PAGE_NUMBER_CHAT_GROUP, false);
                    break;
            }
        }
    }

    private void onChatPageSelected(int position) {
        final int pageCount = chatViewPager.getAdapter().getCount();
        for (int i = 0; i < pageCount; i++) {
            // This is the tag FragmentPagerAdapter gives the page at index i of chat_view_pager; a
            // page not yet created returns null and fails the instanceof check. If position is 1,
            // page 1 gets true and every other page found gets false.
            Fragment currentFragment = getChildFragmentManager().findFragmentByTag("android:switcher:" + AppResources.Id.chat_view_pager + ":" + i);
            if (currentFragment instanceof ChatModePagerAdapter.ChatPageCallback){
                ((ChatModePagerAdapter.ChatPageCallback) currentFragment).setModePageInChatPageVisible(position == i);
            }
        }

    }

    public void pullToRefesh(MSTChat mstChat) {
        final int pageCount = chatViewPager.getAdapter().getCount();
        for (int i = 0; i < pageCount; i++) {
            // Every existing page reloads with the same MSTChat, not only the one on screen.
            Fragment currentFragment = getChildFragmentManager().findFragmentByTag("android:switcher:" + AppResources.Id.chat_view_pager + ":" + i);
            if (currentFragment instanceof ChatModePagerAdapter.ChatPageCallback){
                ((ChatModePagerAdapter.ChatPageCallback) currentFragment).reloadData(mstChat);
            }
        }
    }

    @Override
    public void setPageVisible(boolean isVisible) {
        final int pageCount = chatViewPager.getAdapter().getCount();
        for (int i = 0; i < pageCount; i++) {
            // Passes the outer visibility to every existing page, whichever one is selected.
            Fragment currentFragment = getChildFragmentManager().findFragmentByTag("android:switcher:" + AppResources.Id.chat_view_pager + ":" + i);
            if (currentFragment instanceof ChatModePagerAdapter.ChatPageCallback) {
                ((ChatModePagerAdapter.ChatPageCallback) currentFragment).setChatPageVisible(isVisible);
            }
        }
    }
}
