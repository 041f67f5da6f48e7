/*
 * Presenter for the group week screen. Its own job is to read the week start day from AppSettings,
 * which the fragment uses to map pages to dates.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_group_week;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.preferences.AppSettings;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter;

public class CalendarByGroupWeekPresenter extends BaseApiPresenter<View2> implements CalendarByGroupWeekContract.Presenter {
    @Inject
    AppSettings preferences;

    @Inject
    public CalendarByGroupWeekPresenter() {
    }

    public int getFirstDayOfWeek() {
        return preferences.getStartDay();
    }
}
