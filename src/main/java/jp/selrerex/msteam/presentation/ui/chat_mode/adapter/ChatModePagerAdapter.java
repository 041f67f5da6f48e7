/*
 * Supplies the chat-mode pager with one or two pages of MSTChatPrivateOrGroupFragment, depending
 * on enableGetAllChats. getItem picks a type code for each position and creates a fresh fragment
 * with it. setPrimaryItem records whichever page the pager makes primary, so callers can reach the
 * visible page through getCurrentFragment.
 */
package jp.selrerex.msteam.presentation.ui.chat_mode.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import jp.selrerex.msteam.presentation.ui.chat_mode.chat_private_group.MSTChatPrivateOrGroupFragment;
import jp.selrerex.msteam.repository.MSTChat;

public class ChatModePagerAdapter extends FragmentPagerAdapter {

    /**
     * When true the pager has a single page built with type 7; when false it has two pages, built
     * with types 5 and 6.
     */
    private final boolean enableGetAllChats;
    /**
     * Last page object the pager reported as primary; null until setPrimaryItem first runs.
     */
    private MSTChatPrivateOrGroupFragment fragment;

    public ChatModePagerAdapter(FragmentManager fm, boolean enableGetAllChats) {
        super(fm);
        this.enableGetAllChats = enableGetAllChats;
    }

    @Override
    public int getCount() {
        return enableGetAllChats ? 1 : 2;
    }

    public MSTChatPrivateOrGroupFragment getCurrentFragment() {
        return this.fragment;
    }

    @Override
    public Fragment getItem(int position) {
        // Chat filter type handed to the page fragment
        int type = 7;
        // Example: with enableGetAllChats false, position 1 yields type 6; with it true, every
        // position yields 7.
        if (!enableGetAllChats) {
            switch (position) {
                case 0:
                    type = 5;
                    break;
                case 1:
                    type = 6;
                    break;
                // getCount allows at most two positions, so this branch is reached only for a
                // position outside that range.
                default:
                    return null;
            }
        }
        Fragment fragment = MSTChatPrivateOrGroupFragment.newInstance(type);
        return fragment;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The cast relies on getItem creating only MSTChatPrivateOrGroupFragment pages.
        if (getCurrentFragment() != object) {
            this.fragment = (MSTChatPrivateOrGroupFragment) object;
        }
        super.setPrimaryItem(container, position, object);
    }

    public interface ChatPageCallback {
        public void setChatPageVisible(boolean visible);

        public void setModePageInChatPageVisible(boolean visible);

        public void reloadData(MSTChat chat);
    }
}
