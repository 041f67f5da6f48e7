/*
 * Shows a pager with an all-people page and a teams page, and keeps each page fragment told
 * whether it is the shown page. onViewReady calls initView, which sets the adapter and a page
 * listener; every later method reads the adapter, so it must run first. Page fragments are looked
 * up by the pager's tag, and any that are not attached or that lack the listener interface are
 * skipped.
 */
package jp.selrerex.msteam.presentation.ui.people;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import javax.inject.Inject;

import jp.selrerex.common.ui.R;
import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;
import jp.selrerex.msteam.presentation.base.MSTNewBaseFragment;
import jp.selrerex.msteam.presentation.ui.custom.DisabledSwipeViewPager;
import jp.selrerex.msteam.presentation.ui.main.pager.MainPagerAdapter;
import jp.selrerex.msteam.presentation.ui.people.pager.PeoplePagerAdapter;

public class MSTPeopleFragment extends MSTNewBaseFragment<PeopleView, PeopleContract.PeopleContractPresenter>
    implements MainPagerAdapter.PageVisibilityListener, PeopleView {

  /**
   * Pager positions that showPeopleWithMode jumps to; they must match the order of pages in the
   * people pager adapter.
   */
  public static final int PAGE_NUMBER_PEOPLE_All = 0;
  public static final int PAGE_NUMBER_PEOPLE_TEAMS = 1;
  @Inject
  MSTPeoplePresenter presenter;
  @BindView(R.id.people_view_pager)
  DisabledSwipeViewPager peopleViewPager;

  public static MSTPeopleFragment newInstance() {
    Bundle args = new Bundle();
    MSTPeopleFragment fragment = new MSTPeopleFragment();
    fragment.setArguments(args);
    return fragment;
  }

  private void initView() {
    final PeoplePagerAdapter peoplePagerAdapter = new PeoplePagerAdapter(getChildFragmentManager());
    // Keeps up to two pages on each side of the current one alive, so both page fragments stay
    // attached and can be found by tag.
    peopleViewPager.setOffscreenPageLimit(2);
    peopleViewPager.setAdapter(peoplePagerAdapter);
    peopleViewPager.setSelected(true);
    peopleViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }
      @Override
      public void onPageSelected(int position) {
        onPeoplePageSelected(position);
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });

  }

  /**
   * Tells each page whether it is the selected one: with position 1, page 0 gets false and page 1
   * gets true.
   */
  private void onPeoplePageSelected(int position) {
    int pageCount = peopleViewPager.getAdapter().getCount();
    for (int i = 0; i < pageCount; i++) {
      // Pages are looked up by the tag the pager adapter gives them: android:switcher:<viewId>:<position>
      Fragment fragment = getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.people_view_pager + ":" + i);
      // A page not yet created comes back null, and instanceof skips it.
      if (fragment instanceof PeoplePagerAdapter.PeopleVisibilityListener) {
        ((PeoplePagerAdapter.PeopleVisibilityListener) fragment).setModePageInPeoplePageVisible(i == position);
      }
    }
  }

  @Override
  protected int getResourceLayout() {
    return R.layout.fragment_mst_people;
  }

  @Override
  protected PresenterContracts.PresenterView initPresenter() {
    return presenter;
  }

  @Override
  protected void onViewReady(Bundle savedInstanceState) {
    initView();
  }

  /**
   * Passes the whole fragment's visibility to every attached page, whichever page is selected.
   */
  @Override
  public void setPageVisible(boolean isVisibility) {
    int pageCount = peopleViewPager.getAdapter().getCount();
    for (int i = 0; i < pageCount; i++) {
      Fragment fragment = getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.people_view_pager + ":" + i);
      if (fragment instanceof PeoplePagerAdapter.PeopleVisibilityListener) {
        ((PeoplePagerAdapter.PeopleVisibilityListener) fragment).setPeoplePageVisible(isVisibility);
      }
    }
  }

  /**
   * An unknown mode leaves the current page as it is; a null mode throws NullPointerException from
   * the String switch. With false the pager jumps to the page without the scroll animation.
   */
  public void showPeopleWithMode(String mode) {
      switch (mode) {
      case "PEOPLE_MODE_ALL":
        peopleViewPager.setCurrentItem(PAGE_NUMBER_PEOPLE_All, false);
        break;
      case "PEOPLE_MODE_TEAMS":
        peopleViewPager.setCurrentItem(PAGE_NUMBER_PEOPLE_TEAMS, false);
        break;
      }
    }
}
