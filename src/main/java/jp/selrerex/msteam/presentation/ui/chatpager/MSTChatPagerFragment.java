/*
 * Shows one ChatChannel as a two-page pager with a general page and a timeline page. The channel
 * arrives through arguments, and onViewCreated builds the adapter from it. Visibility is pushed
 * down to the child pages, which are found by their pager tags, so at most the current page is
 * told it is visible. Back presses first ask the current page whether it can go back, and a
 * confirmation dialog appears if it cannot.
 */
package jp.selrerex.msteam.presentation.ui.chatpager;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import jp.selrerex.businesschat.BusinessChatManager;
import jp.selrerex.common.resources.AppResources;
import jp.selrerex.msteam.data.ChatChannel;
import jp.selrerex.msteam.presentation.base.BackPressListener;
import jp.selrerex.msteam.presentation.base.MSTBaseFragment;
import jp.selrerex.msteam.presentation.base.SpiceManagerInjection;
import jp.selrerex.msteam.presentation.ui.chat.MSTChatActivity;
import jp.selrerex.msteam.presentation.ui.chatgeneral.MSTChatGeneralFragment;
import jp.selrerex.msteam.presentation.ui.chattimeline.MSTChatTimeLineFragment;
import jp.selrerex.msteam.presentation.ui.chatpager.tabs.ChatPagerAdapter;
import jp.selrerex.msteam.presentation.ui.custom.DisabledSwipeViewPager;

/**
 * The implemented listener interface comes from the chat.pager ChatPagerAdapter. The adapter
 * actually built below is the different chatpager.tabs ChatPagerAdapter.
 */
public class MSTChatPagerFragment extends MSTBaseFragment implements jp.selrerex.msteam.presentation.ui.chat.pager.ChatPagerAdapter.ChatPageListener {
    @BindView(AppResources.Id.page_chat)
    DisabledSwipeViewPager viewPager;
    /**
     * Read once in onCreate. When true, setPageVisible ignores outside visibility changes.
     */
    private boolean isTeamPushEnable;

    /**
     * The channel is stored as a Serializable under "MST_CHANNEL". onViewCreated reads it back
     * with the same key, so the two must stay identical.
     */
    public static MSTChatPagerFragment newInstance(ChatChannel channel) {
        Bundle args = new Bundle();
        MSTChatPagerFragment fragment = new MSTChatPagerFragment();
        args.putSerializable("MST_CHANNEL", channel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getResourceLayout() {
        return AppResources.Layout2.fragment_mst_chat_pager;
    }

    @Override
    protected SpiceManagerInjection.SpiceManagerSetter getPresenter() {
        // Returns no presenter for this fragment.
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets up the push setting for the current provider number before the flag is read on the
        // next line.
        this.getMSTBaseActivity().initChannelPushOnOff(String.valueOf(BusinessChatManager.INSTANCE.getProviderNo()));
        // The flag is false when there is no base activity.
        this.isTeamPushEnable = this.getMSTBaseActivity() != null && this.getMSTBaseActivity().isChannelPushOnOff();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments no adapter is set. onPageSelectedChat then returns early because the
        // adapter is null.
        if (this.getArguments() != null) {
            ChatChannel chatChannel = (ChatChannel) this.getArguments().getSerializable("MST_CHANNEL");
            ChatPagerAdapter chatPagerAdapter = new ChatPagerAdapter(this.getChildFragmentManager(), chatChannel);
            this.viewPager.setAdapter(chatPagerAdapter);
            // ViewPager treats a limit below 1 as 1, so the neighbouring page is still kept alive.
            this.viewPager.setOffscreenPageLimit(0);
            this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // Assumes the host is an MSTChatActivity. Any other host type would fail this
                    // cast.
                    MSTChatActivity activity = (MSTChatActivity) MSTChatPagerFragment.this.getActivity();
                    if (activity != null) {
                        activity.hideKeyboard(activity);
                    }

                    // Always passes true, so a swipe marks the new page visible whatever the push
                    // flag is.
                    MSTChatPagerFragment.this.onPageSelectedChat(true);
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
    }

    @Override
    public void showChatMode(boolean isShowChat) {
        if (this.viewPager != null) {
            // Position 1 is the chat page, which handleBack expects to be the timeline. Position 0
            // is the general page.
            this.viewPager.setCurrentItem(isShowChat ? 1 : 0);
        }
    }

    @Override
    public void setPageVisible(boolean isVisible) {
        if (!this.isTeamPushEnable) {
            this.onPageSelectedChat(isVisible);
        }
    }

    /**
     * Example: with 2 pages, current item 1 and isVisible true, page 0 gets false and page 1 gets
     * true. With isVisible false, both pages get false.
     */
    private void onPageSelectedChat(boolean isVisible) {
        if (this.viewPager != null && this.viewPager.getAdapter() != null) {
            int itemCount = this.viewPager.getAdapter().getCount();
            FragmentManager fragmentManager = this.getChildFragmentManager();

            for (int i = 0; i < itemCount; ++i) {
                // Pager pages are tagged "android:switcher:<pager view id>:<position>"
                Fragment fragment = fragmentManager.findFragmentByTag("android:switcher:" + AppResources.Id.page_chat + ":" + i);
                // Pages the pager has not created yet, or that do not implement the listener, are
                // skipped.
                if (fragment instanceof ChatPagerAdapter.PageVisibilityListener) {
                    ((ChatPagerAdapter.PageVisibilityListener) fragment).setPageVisible(i == this.viewPager.getCurrentItem() && isVisible);
                }
            }
        }
    }

    /**
     * Only the current page is asked through canGoBack. If that page is missing or has another
     * type, control falls through and onBack runs directly.
     */
    public void handleBack(BackPressListener backPressListener) {
        if (this.viewPager.getCurrentItem() == 1) {
            Fragment getFragmentByPosition = this.getChildFragmentManager().findFragmentByTag("android:switcher:" + AppResources.Id.page_chat + ":1");
            if (getFragmentByPosition instanceof MSTChatTimeLineFragment && !((MSTChatTimeLineFragment) getFragmentByPosition).canGoBack()) {
                this.showConfirmBack(backPressListener);
                return;
            }
        } else {
            Fragment getFragmentByPosition = this.getChildFragmentManager().findFragmentByTag("android:switcher:" + AppResources.Id.page_chat + ":0");
            if (getFragmentByPosition instanceof MSTChatGeneralFragment && !((MSTChatGeneralFragment) getFragmentByPosition).canGoBack()) {
                this.showConfirmBack(backPressListener);
                return;
            }
        }

        // Reached when the current page can go back or was not found.
        backPressListener.onBack();
    }

    private void showConfirmBack(final BackPressListener backPressListener) {
        // With no base activity, neither the dialog nor onBack runs, so the back press is dropped.
        // The dialog's yes action calls onBack.
        if (this.getMSTBaseActivity() != null) {
            this.getMSTBaseActivity().showSingleYesNoDialog(this.getString(AppResources.StringRes.file_confirm_exit_title), this.getString(AppResources.StringRes.file_confirm_exit), backPressListener::onBack);
        }
    }
}
