/*
 * Defines the presenter contract as a PresenterView bound to CalendarView, adding no methods.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_month_grid.di;

import jp.selrerex.android.renew.core.base.mvp.PresenterContracts.PresenterView;

public interface CalendarByMonthContract {
    interface CalendarPresenter2 extends PresenterView<CalendarView> {
    }
}
