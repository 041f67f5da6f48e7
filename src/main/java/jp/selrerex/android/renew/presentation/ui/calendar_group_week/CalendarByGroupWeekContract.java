/*
 * Presenter contract for the group week screen; it adds nothing to the base contract.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_group_week;

import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;

public interface CalendarByGroupWeekContract {
    interface Presenter extends PresenterContracts.PresenterView<View2>{

    }

}
