/*
 * Supplies the main screen's pages to a view pager, with an optional chat page placed first. With
 * enablePrivateGroup the pages are chat, teams and people; without it they are teams and people.
 * Each page's fragment is created by that page's newInstance factory.
 */
package jp.selrerex.msteam.presentation.ui.main.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import jp.selrerex.msteam.presentation.ui.chat_mode.MSTChatModeFragment;
import jp.selrerex.msteam.presentation.ui.people.MSTPeopleFragment;
import jp.selrerex.msteam.presentation.ui.teams.MSTTeamsFragment;

public class MainPagerAdapter extends FragmentPagerAdapter {

    /**
     * Set only in the constructor, so changing the set of pages needs a new adapter.
     */
    private boolean enablePrivateGroup;

    public MainPagerAdapter(FragmentManager fm, boolean enablePrivateGroup) {
        super(fm);
        this.enablePrivateGroup = enablePrivateGroup;
    }

    @Override
    public int getCount() {
        return this.enablePrivateGroup ? 3 : 2;
    }

    @Override
    public Fragment getItem(int position) {
        // Example: with enablePrivateGroup false, getCount is 2 and position 1 yields the people
        // page; any position outside the cases returns null.
        switch (position) {
            case 0:
                return this.enablePrivateGroup ? MSTChatModeFragment.newInstance() : MSTTeamsFragment.newInstance();
            case 1:
                return this.enablePrivateGroup ? MSTTeamsFragment.newInstance() : MSTPeopleFragment.newInstance();
            case 2:
                return MSTPeopleFragment.newInstance();
            default:
                return null;
        }
    }

    /**
     * Callback with a single method for telling a page whether it is currently visible.
     */
    public interface PageVisibilityListener {

        void setPageVisible(boolean isVisible);
    }
}
