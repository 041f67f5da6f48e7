/*
 * Declares the calendar screen's presenter and view roles. The presenter, typed to View2, requests
 * a group list, and the view shows or hides a loading dialog around that request and receives its
 * success or failure.
 */
package jp.selrerex.android.renew.presentation.ui.main.di;

import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;
import jp.selrerex.android.renew.core.base.mvp.ViewContracts;
import jp.selrerex.common.data.schedule2.ScheduleGroupList;

public interface CalendarContract {
  public static interface Presenter extends PresenterContracts.PresenterView<CalendarContract.View2> {
    void getGroupList(String targetId, String option);
  }
  
  public static interface View2 extends ViewContracts.ErrorView {
    void hideLoadingDialog();
    
    void onGetGroupListFail();
    
    void onGetGroupListSuccess(ScheduleGroupList groupList);
    
    void showLoadingDialog();
  }
}
