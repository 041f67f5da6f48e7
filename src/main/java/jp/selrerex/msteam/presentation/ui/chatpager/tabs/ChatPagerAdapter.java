/*
 * Supplies a two-page pager with fragments for one chat channel. Page 0 is the general chat
 * fragment and page 1 the timeline fragment, and both are built from the channel held in
 * mstChannel. The channel can be set by the constructor or by setMSTChannel, and getItem reads it
 * only at the moment a page is created.
 */
package jp.selrerex.msteam.presentation.ui.chatpager.tabs;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import jp.selrerex.msteam.data.ChatChannel;
import jp.selrerex.msteam.presentation.ui.chatgeneral.MSTChatGeneralFragment;
import jp.selrerex.msteam.presentation.ui.chattimeline.MSTChatTimeLineFragment;

/**
 * チャット画面のfragmentPagerAdapter
 */
public class ChatPagerAdapter extends FragmentPagerAdapter {

    /**
     * Null until the two-argument constructor or setMSTChannel sets it; it is passed unchanged to
     * both fragment factories.
     */
    private ChatChannel mstChannel;

    public interface PageVisibilityListener {

        /**
         * 現在表示されているかを通知します。
         *
         * @param isVisible trueは現在表示中、falseは非表示
         */
        void setPageVisible(boolean isVisible);

    }

    public ChatPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public ChatPagerAdapter(FragmentManager fm, ChatChannel mstChannel) {
        super(fm);
        this.mstChannel = mstChannel;
    }

    @Override
    public int getCount() {
        // Fixed count that matches the two cases handled in getItem.
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return MSTChatGeneralFragment.newInstance(mstChannel);
            case 1:
                return MSTChatTimeLineFragment.newInstance(mstChannel, true);
            default:
                // Not reached while getCount returns 2, because the pager only asks for positions
                // below the count.
                return null;
        }
    }

    public void setMSTChannel(ChatChannel mstChannel) {
        this.mstChannel = mstChannel;
    }
}
