/*
 * View contract for this presenter, adding nothing beyond what ErrorView declares.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_month_grid.di;

import jp.selrerex.android.renew.core.base.mvp.ViewContracts.ErrorView;

public interface CalendarView  extends ErrorView {


}
