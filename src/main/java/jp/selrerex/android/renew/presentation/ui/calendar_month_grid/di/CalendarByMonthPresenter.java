/*
 * Presenter that reports the stored start day as the first day of the week, and keeps a folder id
 * and provider number given from outside.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_month_grid.di;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter;
import jp.selrerex.android.renew.core.preferences.AppSettings;

public class CalendarByMonthPresenter
        extends BaseApiPresenter<CalendarView>
        implements CalendarByMonthContract.CalendarPresenter2 {

    @Inject
    AppSettings preferences;

    private String folderId;
    private int providerNo;

    @Inject
    public CalendarByMonthPresenter() {
    }

    /**
     * Reads through the injected AppSettings, so preferences must be injected first; if it is
     * still null, this throws NullPointerException.
     */
    public int getFirstDayOfWeek() {
        return preferences.getStartDay();
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public void setProviderNo(int providerNo) {
        this.providerNo = providerNo;
    }
}
