/*
 * Supplies the three pages of a chat channel screen (chat pager, files and more), each one built
 * for the channel last passed to setMSTChannel.
 */
package jp.selrerex.msteam.presentation.ui.chat.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import jp.selrerex.msteam.data.ChatChannel;
import jp.selrerex.msteam.presentation.ui.chatpager.MSTChatPagerFragment;
import jp.selrerex.msteam.presentation.ui.files.MSTFilesFragment;
import jp.selrerex.msteam.presentation.ui.more.MSTMoreFragment;

/**
 * Adapter for ChatPagerFragment, Files (in channel), More
 */
public class ChatPagerAdapter extends FragmentPagerAdapter {

    /**
     * Read only when getItem builds a page; pages the FragmentManager already holds keep the
     * channel they were built with, and null is passed on if no channel was set.
     */
    private ChatChannel mstChannel;

    public ChatPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return MSTChatPagerFragment.newInstance(mstChannel);
            case 1:
                return MSTFilesFragment.newInstance(mstChannel);
            case 2:
                return MSTMoreFragment.newInstance(mstChannel);
            default:
                // Positions outside 0 to 2 give null; because getCount returns 3, the pager never
                // asks for them.
                return null;
        }
    }

    @Override
    public int getCount() {
        return 3;
    }

    public void setMSTChannel(ChatChannel channel){
        mstChannel = channel;
    }

    public interface ChatPageListener {
        void setPageVisible(boolean isVisible);

        void showChatMode(boolean isVisible);
    }
}
