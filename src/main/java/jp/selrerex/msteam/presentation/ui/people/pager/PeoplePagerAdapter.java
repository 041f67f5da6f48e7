/*
 * Supplies the two pages of the people screen to a view pager: position 0 builds the all-users
 * fragment and position 1 the teams fragment, each created fresh through its factory method. The
 * nested listener interface lets a page learn when it, or the whole people screen, becomes
 * visible.
 */
package jp.selrerex.msteam.presentation.ui.people.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import jp.selrerex.msteam.presentation.ui.people.people_mode_all.MSTPeopleModeAllFragment;
import jp.selrerex.msteam.presentation.ui.people.people_mode_teams.MSTPeopleModeTeamsFragment;

public class PeoplePagerAdapter extends FragmentPagerAdapter {
  public PeoplePagerAdapter(FragmentManager fm) {
    super(fm);
  }

  @Override
  public Fragment getItem(int position) {
    switch (position) {
      case 0:
        return MSTPeopleModeAllFragment.newInstance();
      case 1:
        return MSTPeopleModeTeamsFragment.newInstance();
      default:
        // getCount returns 2, so the pager only asks for positions 0 and 1.
        return null;
    }
  }

  @Override
  public int getCount() {
    return 2;
  }

  public interface PeopleVisibilityListener {
    void setModePageInPeoplePageVisible(boolean visible);
    void setPeoplePageVisible(boolean visible);
  }
}
