/*
 * Feeds a week pager for one schedule group with one fragment per week. The page count is the week
 * position of CalendarUtil's saved end date, counted from the chosen first day of the week. Each
 * page is built from the group, its position, the provider number and the folder id.
 * FragmentPagerAdapter keeps the fragments it has created, so getItem runs for a position only
 * while the manager holds no fragment for it.
 */
package jp.selrerex.android.renew.presentation.widget.calendargroupweek.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import jp.selrerex.android.renew.presentation.ui.calendar_day.CalendarByWeekGroupItemFragment;
import jp.selrerex.android.renew.presentation.widget.calendarsimpleview.format.CalendarUtil;
import jp.selrerex.common.data.schedule2.ScheduleGroup;

/**
 * スケジュール グループ(週) ユーザー アダプター
 */
public class CalendarGroupWeekPagerAdapter extends FragmentPagerAdapter
{
    private ScheduleGroup scheduleGroup;
    private String                      folderId;
    private int                         providerNo;
    /**
     * Used only to count weeks; the page fragments do not receive it.
     */
    private int                         startDayOfWeek;

    public CalendarGroupWeekPagerAdapter( FragmentManager fm ,
                                          ScheduleGroup scheduleGroup ,
                                          String folderId ,
                                          int providerNo, int startDayOfWeek ) {

        super( fm );
        this.folderId = folderId;
        this.providerNo = providerNo;
        this.scheduleGroup = scheduleGroup;
        this.startDayOfWeek = startDayOfWeek;
    }

    @Override
    public int getCount() {
        // Read on each call, so a changed saved end date changes the count the next time the pager
        // asks for it.
        return CalendarUtil.getInstance().weekPositionFromDate( CalendarUtil.getInstance()
                                                                            .getSavedEndDate() , startDayOfWeek );
    }

    @Override
    public Fragment getItem( int position ) {
        // The pager position is passed on as the fragment's week index.
        return CalendarByWeekGroupItemFragment.newInstance( this.scheduleGroup , position ,
                                                            providerNo ,
                                                            folderId );
    }
}
