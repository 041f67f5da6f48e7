/*
 * Holds calendar screen state set from outside (title, folder id, provider number, month layout
 * flag) and loads a schedule group list for the attached view. getGroupList passes the stored
 * provider number and folder id to the group-list use case, runs it through the base presenter's
 * fetch, and routes the outcome to View2 callbacks. The loading dialog is shown on start and
 * hidden before either outcome is reported. The setters must be called before getGroupList for
 * their values to be used.
 */
package jp.selrerex.android.renew.presentation.ui.main.di;

import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter;
import jp.selrerex.android.renew.core.preferences.AppSettings;
import jp.selrerex.android.renew.core.fetch.RequestCallback;
import jp.selrerex.android.renew.calendar.GroupListUseCase;
import jp.selrerex.android.renew.calendar.ScheduleOutlineUseCase;
import jp.selrerex.common.data.schedule2.DailySchedules;
import jp.selrerex.common.data.schedule2.ScheduleGroupList;

public class CalendarPresenter extends BaseApiPresenter<CalendarContract.View2> implements CalendarContract.Presenter {
  private List<DailySchedules> calendarsData;
  
  private Calendar currentLoadTime;
  
  private String currentTitle;
  
  /**
   * Handle for the latest group-list request; it is replaced on each getGroupList call.
   */
  private io.reactivex.disposables.Disposable getGroupDisposable;
  
  private GroupListUseCase getGroupListUseCase;
  
  private String folderId;
  
  private boolean isGridMonth;
  
  private AppSettings preferences;
  
  /**
   * Like folderId, this keeps its Java default (0, and null for folderId) until its setter runs.
   * It is read when getGroupList starts a request.
   */
  private int providerNo;
  
  private ScheduleOutlineUseCase schedulesOutlineUseCase;
  
  @Inject
  public CalendarPresenter(ScheduleOutlineUseCase schedulesOutlineUseCase, GroupListUseCase getGroupListUseCase, AppSettings preferences) {
    this.schedulesOutlineUseCase = schedulesOutlineUseCase;
    this.preferences = preferences;
    this.getGroupListUseCase = getGroupListUseCase;
  }
  
  public String getCurrentTitle() {
    return this.currentTitle;
  }
  
  /**
   * Reads from settings on each call instead of caching, so a changed start day shows up on the
   * next call.
   */
  public int getFirstDayOfWeek() {
    return this.preferences.getStartDay();
  }
  
  @Override
  public void getGroupList(String targetId, String option) {
    // Disposing an unfinished earlier request keeps an older response from reaching the view after
    // a newer one has been requested.
    io.reactivex.disposables.Disposable disposable = this.getGroupDisposable;
    if (disposable != null && !disposable.isDisposed())
      this.getGroupDisposable.dispose(); 
    this.getGroupDisposable = fetch(this.getGroupListUseCase.getGroupList(targetId, this.providerNo, this.folderId, option), new RequestCallback<ScheduleGroupList>() {
          @Override
          public void onRequestError(Throwable error) {
            // Every callback checks isViewAttached first because a response can arrive after the
            // view has detached.
            if (!CalendarPresenter.this.isViewAttached())
              return; 
            CalendarPresenter.this.getView().hideLoadingDialog();
            CalendarPresenter.this.handleError(error);
            CalendarPresenter.this.getView().onGetGroupListFail();
          }
          
          @Override
          public void onRequestStart() {
            if (CalendarPresenter.this.isViewAttached())
              CalendarPresenter.this.getView().showLoadingDialog(); 
          }
          
          @Override
          public void onRequestSuccess(ScheduleGroupList groupList) {
            if (!CalendarPresenter.this.isViewAttached())
              return; 
            CalendarPresenter.this.getView().hideLoadingDialog();
            // A response that arrived without error can still fail this check. It is then passed
            // to handleError and reported as a failure, the same as a thrown error.
            if (CalendarPresenter.this.isSuccess(groupList)) {
              CalendarPresenter.this.getView().onGetGroupListSuccess(groupList);
            } else {
              CalendarPresenter.this.handleError(groupList);
              CalendarPresenter.this.getView().onGetGroupListFail();
            } 
          }
        });
  }
  
  public boolean isGridMonth() {
    return this.isGridMonth;
  }
  
  public void setCurrentTitle(String currentTitle) {
    this.currentTitle = currentTitle;
  }
  
  public void setFolderId(String folderId) {
    this.folderId = folderId;
  }
  
  public void setGridMonth(boolean isGridMonth) {
    this.isGridMonth = isGridMonth;
  }
  
  public void setProviderNo(int providerNo) {
    this.providerNo = providerNo;
  }
}
