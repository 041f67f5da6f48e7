/*
 * Supplies a ViewPager with one fragment per month, asking the shared CalendarUtil singleton for
 * both the page count and the date each position maps to. The folder ID and provider number given
 * at construction are passed unchanged into every page fragment.
 */
package jp.selrerex.android.renew.presentation.widget.calendarmonthview.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import jp.selrerex.android.renew.presentation.ui.calendar_month_grid.calendar_grid_item.CalendarByMonthItemFragment;
import jp.selrerex.android.renew.presentation.widget.calendarsimpleview.format.CalendarUtil;

public class CalendarMonthPagerAdapter extends FragmentStatePagerAdapter {

    private String folderId;
    private int providerNo;

    public CalendarMonthPagerAdapter(FragmentManager fm, String folderId, int providerNo) {
        super(fm);
        this.folderId = folderId;
        this.providerNo = providerNo;
    }

    /**
     * Page positions run from zero to one less than the month position of the saved end date.
     */
    @Override
    public int getCount() {
        // get the number of pages here (months up to the saved end date)
        return CalendarUtil.getInstance().monthPositionFromDate(CalendarUtil.getInstance().getSavedEndDate());
    }

    /**
     * FragmentStatePagerAdapter calls this whenever a page must be created, so each call builds a
     * fresh fragment.
     */
    @Override
    public Fragment getItem(int position) {
        // 表示対象のデータ
        // get the data to be displayed (date)
        return CalendarByMonthItemFragment.newInstance(CalendarUtil.getInstance().getDateByMonthPosition(position), providerNo, folderId);
    }
}
