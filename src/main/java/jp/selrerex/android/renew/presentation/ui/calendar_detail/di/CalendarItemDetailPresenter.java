/*
 * Presenter for the calendar item detail screen. It loads a schedule item from the network or from
 * cache, refreshes it after an answer-state change, removes the event, fetches a contact menu and
 * runs web-link actions. Each request goes through fetch with a RequestCallback whose steps check
 * isViewAttached before touching the view. The most recently loaded ScheduleItem is kept in
 * schedulesData, and removeEvent reads its begin time, so a load must have succeeded first.
 * providerNo and apiKey are read when a request is built, so setProviderNo and setApiKey must be
 * called before the requests that use them.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_detail.di;

import java.util.Calendar;

import javax.inject.Inject;

import jp.selrerex.android.data.error.AuthException;
import jp.selrerex.android.data.error.CodedException;
import jp.selrerex.android.data.error.ServerException;
import jp.selrerex.android.renew.R;
import jp.selrerex.android.renew.calendar.ContactMenuUseCase;
import jp.selrerex.android.renew.calendar.RemoveEventUseCase;
import jp.selrerex.android.renew.calendar.ScheduleQueryUseCase;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter;
import jp.selrerex.android.renew.core.base.util.AppResources;
import jp.selrerex.android.renew.core.geocode2.GeocodeResponse;
import jp.selrerex.android.renew.core.fetch.RequestCallback;
import jp.selrerex.android.renew.core.usecase.LocationUseCase;
import jp.selrerex.android.renew.core.usecase.WebLinkUseCase;
import jp.selrerex.android.renew.presentation.utils.AppSession;
import jp.selrerex.android.ui.WebLinkActionHandler;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.mail.MenuTree;
import jp.selrerex.common.data.schedule.ScheduleDetailResponse;
import jp.selrerex.common.data.schedule.ScheduleRemoveResponse;
import jp.selrerex.common.data.schedule2.AddressSearch;
import jp.selrerex.common.data.schedule2.ScheduleItem;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.data.service3.WebLinkActionResponse;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.util.StringUtil;

import org.joda.time.DateTime;

public class CalendarItemDetailPresenter extends BaseApiPresenter<CalendarDetailContract.View2> implements CalendarDetailContract.Presenter {

	/**
	 * Replaced by each successful detail, answer-state or cache load that finishes while a view is
	 * attached; read back by getSchedulesData and removeEvent.
	 */
	private ScheduleItem schedulesData;
	private int providerNo;
	private ScheduleQueryUseCase scheduleDetailUseCase;
	private ContactMenuUseCase getContactMenuUseCase;
	private RemoveEventUseCase removeScheduleUseCase;
	private LocationUseCase geoCodeUseCase;
	private WebLinkUseCase webLinkActionUseCase;
	/**
	 * Passed to the geocode lookup, and also gates it: getScheduleDetail never starts a lookup
	 * while StringUtil.isEmpty reports this key empty.
	 */
	private String apiKey;
	private boolean needReload;

	@Inject
	public CalendarItemDetailPresenter(ScheduleQueryUseCase scheduleDetailUseCase, RemoveEventUseCase removeScheduleUseCase, LocationUseCase geoCodeUseCase, WebLinkUseCase webLinkActionUseCase, ContactMenuUseCase getContactMenuUseCase) {
		this.scheduleDetailUseCase = scheduleDetailUseCase;
		this.geoCodeUseCase = geoCodeUseCase;
		this.removeScheduleUseCase = removeScheduleUseCase;
		this.webLinkActionUseCase = webLinkActionUseCase;
		this.getContactMenuUseCase = getContactMenuUseCase;
	}

	/**
	 * Maps a transport-level failure to a title and message. SessionException and
	 * ValidationException get the network-alert title, each with its own message; any other
	 * Throwable gets the generic error pair. The session flag passed to the view is always false
	 * here, unlike in the ApiResponse overload.
	 */
	private void handleLoadDetailError(Throwable error) {
		String title;
		String alertMessage;

		if (error instanceof SessionException) {
			title = AppResources.getString(R.string.Alert_NetAlertTitle);
			alertMessage = AppResources.getString(R.string.Alert_UnknownHost);
		}
		else if (error instanceof ValidationException) {
			title = AppResources.getString(R.string.Alert_NetAlertTitle);
			alertMessage = AppResources.getString(R.string.Alert_NetAlertDataTimeout);
		}
		else {
			title = AppResources.getString(R.string.Generic_Error);
			alertMessage = AppResources.getString(R.string.Alert_NetAlertDefault);
		}

		// Along with the detail error, the view is told that geocoding failed and the loading
		// indicator is hidden, since no geocode request follows a failed load to hide it.
		if (isViewAttached()) {
			getView().hideLoading();
			getView().onGetGeoCodeError();
			getView().onGetScheduleDetailError(title, alertMessage, false);
		}
	}

	/**
	 * Handles a response that arrived but failed isSuccess. checkResponseCode is expected to throw
	 * a typed exception. AuthException sets the session title and message and marks the error as a
	 * session error; ServerException and CodedException show the response's own text. If it
	 * returns without throwing, the generic title and message set above are shown.
	 */
	private void handleLoadDetailError(ApiResponse response) {
		String title = AppResources.getString(R.string.Generic_Error);
		String message = AppResources.getString(R.string.Alert_NetAlertDefault);
		boolean isSessionError = false;

		try {
			checkResponseCode(response);
		}
		catch (AuthException e) {
			title = AppResources.getString(R.string.Alert_SessionAlertTitle);
			message = AppResources.getString(R.string.Alert_SessionTimeout);
			isSessionError = true;
		}
		catch (ServerException e) {
			title = AppResources.getString(R.string.Generic_Error);
			message = e.getText();
		}
		catch (CodedException e) {
			title = AppResources.getString(R.string.Generic_Error);
			message = e.getText();
		}

		if (isViewAttached()) {
			getView().hideLoading();
			getView().onGetGeoCodeError();
			getView().onGetScheduleDetailError(title, message, isSessionError);
		}
	}

	@Override
	public void getContactMenu(ServiceItem serviceItem, String code, int num, AddressSearch organizer) {
		// serviceItem, code and num select the menu. organizer is not sent; it only travels back
		// to onGetContactMenuSuccess along with the result.
		fetch(this.getContactMenuUseCase.getContactMenu(serviceItem, code, num), new RequestCallback<MenuTree>() {

			@Override
			public void onRequestError(Throwable throwable) {
				CalendarItemDetailPresenter.this.handleError(throwable);

				if (CalendarItemDetailPresenter.this.isViewAttached()) {
					CalendarItemDetailPresenter.this.getView().hideLoadingDialog();
				}
			}

			@Override
			public void onRequestStart() {
				if (CalendarItemDetailPresenter.this.isViewAttached()) {
					CalendarItemDetailPresenter.this.getView().showLoadingDialog();
				}
			}

			@Override
			public void onRequestSuccess(MenuTree menuTree) {
				// The dialog is hidden before the result is checked, so it closes on both the
				// success branch and the handleError branch.
				if (CalendarItemDetailPresenter.this.isViewAttached()) {
					CalendarItemDetailPresenter.this.getView().hideLoadingDialog();
				}

				if (CalendarItemDetailPresenter.this.isSuccess(menuTree)) {
					if (CalendarItemDetailPresenter.this.isViewAttached()) {
						CalendarItemDetailPresenter.this.getView().onGetContactMenuSuccess(menuTree, organizer);
					}
				}
				else {
					CalendarItemDetailPresenter.this.handleError(menuTree);
				}
			}
		});
	}

	@Override
	public void getGeoCodeFromAddress(String address) {
		// Uses the apiKey field as it is at call time. onRequestStart is empty: when this is
		// chained from getScheduleDetail, the loading indicator shown there is still up, and both
		// outcomes below hide it.
		fetch(geoCodeUseCase.getLocationFromAddress(address, apiKey), new RequestCallback<GeocodeResponse>() {
			@Override
			public void onRequestStart() {
			}

			// For example, status OK with two results is treated the same as a failed request and
			// reported through onGetGeoCodeError.
			@Override
			public void onRequestSuccess(GeocodeResponse geocodeResponse) {
				// Only a single unambiguous match is shown
				if (geocodeResponse.status.equals("OK") && geocodeResponse.results.size() == 1) {
					if (isViewAttached()) {
						getView().onGetGeoCodeSuccess(geocodeResponse.results.get(0));
					}
				}
				else {
					if (isViewAttached()) {
						getView().onGetGeoCodeError();
					}
				}

				if (isViewAttached()) {
					getView().hideLoading();
				}
			}

			@Override
			public void onRequestError(Throwable throwable) {
				if (isViewAttached()) {
					getView().onGetGeoCodeError();
				}
				if (isViewAttached()) {
					getView().hideLoading();
				}
			}
		});
	}

	@Override
	public void getScheduleDetail(String pk, String userId, String dateKey, Calendar beginTime, boolean reload) {
		// providerNo comes from setProviderNo; reload is passed through to the use case unchanged.
		fetch(scheduleDetailUseCase.getSchedulesDetailResponse(providerNo, userId, beginTime, pk, dateKey, reload), new RequestCallback<ScheduleDetailResponse>() {
			@Override
			public void onRequestStart() {
				if (isViewAttached()) {
					getView().showLoading();
				}
			}

			@Override
			public void onRequestSuccess(ScheduleDetailResponse scheduleDetailResponse) {
				// The loading indicator is not hidden on this success path; when a lookup follows,
				// the geocode callbacks hide it.
				if (isSuccess(scheduleDetailResponse)) {
					if (isViewAttached()) {
						// schedulesData is only updated while a view is attached, so a response
						// that arrives after detach leaves the previous item in place.
						schedulesData = scheduleDetailResponse.getSchedule();
						getView().onGetScheduleDetailSuccess(scheduleDetailResponse.getSchedule());

						// Resolve the place to a location when a geocoding key is available
						if (schedulesData != null && schedulesData.getPlace() != null
								&& !schedulesData.getPlace().trim().isEmpty() && !StringUtil.isEmpty(apiKey) && !AppSession.getInstance().isGalaho()) {
							// A place made only of spaces trims to empty and is skipped. The
							// lookup is also skipped when AppSession reports isGalaho.
							getGeoCodeFromAddress(schedulesData.getPlace());
						}
					}
				}
				else {
					handleLoadDetailError(scheduleDetailResponse);
				}
			}

			@Override
			public void onRequestError(Throwable throwable) {
				handleLoadDetailError(throwable);
			}
		});
	}

	public ScheduleItem getSchedulesData() {
		return schedulesData;
	}

	@Override
	public void getSchedulesDataFromCache(String userId, String apiUrl, Calendar beginTime) {
		// An error reaches the view as a null item, and schedulesData keeps its previous value.
		fetch(scheduleDetailUseCase.getSchedulesDataFromCache(userId, apiUrl, beginTime), new RequestCallback<ScheduleItem>() {
			@Override
			public void onRequestStart() {
			}

			@Override
			public void onRequestSuccess(ScheduleItem scheduleItem) {
				if (isViewAttached()) {
					schedulesData = scheduleItem;
					getView().onGetSchedulesDataFromCache(schedulesData);
				}
			}

			@Override
			public void onRequestError(Throwable throwable) {
				if (isViewAttached()) {
					getView().onGetSchedulesDataFromCache(null);
				}
			}
		});
	}

	public boolean isNeedReload() {
		return needReload;
	}

	@Override
	public void removeEvent(String loginId, final String scheduleId, String pk, Calendar beginTime) {
		fetch(removeScheduleUseCase.removeEvent(loginId, providerNo, scheduleId, pk, beginTime), new RequestCallback<ScheduleRemoveResponse>() {

			@Override
			public void onRequestStart() {
				if (isViewAttached()) {
					getView().showLoadingDialog();
				}
			}

			@Override
			public void onRequestSuccess(ScheduleRemoveResponse scheduleRemoveResponse) {
				if (isViewAttached()) {
					getView().hideLoadingDialog();
				}

				if (isSuccess(scheduleRemoveResponse)) {
					if (isViewAttached()) {
						// Converts the loaded item's begin Calendar to a Joda DateTime through its
						// millisecond instant, in Joda's default zone. This needs schedulesData to
						// be non-null from an earlier load.
						DateTime time = new DateTime().withMillis(schedulesData.getBegin().getTimeInMillis());
						getView().onRemoveEventSuccess(scheduleId, time);
					}
				}
				else {
					handleError(scheduleRemoveResponse);
				}
			}

			@Override
			public void onRequestError(Throwable throwable) {
				// handleError runs before the dialog is hidden here, while for a failed response
				// in onRequestSuccess the dialog is hidden first.
				handleError(throwable);

				if (isViewAttached()) {
					getView().hideLoadingDialog();
				}
			}
		});
	}

	public void setApiKey(String apiKey) {
		this.apiKey = apiKey;
	}

	public void setNeedReload(boolean needReload) {
		this.needReload = needReload;
	}

	/**
	 * Must be called before getScheduleDetail, removeEvent or updateAnswerState, each of which
	 * reads providerNo when it builds its request.
	 */
	public void setProviderNo(int providerNo) {
		this.providerNo = providerNo;
	}

	@Override
	public void updateAnswerState(String userId, String loginId, String state) {
		// Follows the same path as getScheduleDetail and replaces schedulesData with the returned
		// item, but never starts a geocode lookup.
		fetch(scheduleDetailUseCase.updateAnswerState(providerNo, userId, loginId, state), new RequestCallback<ScheduleDetailResponse>() {
			@Override
			public void onRequestStart() {
				if (isViewAttached()) {
					getView().showLoading();
				}
			}

			@Override
			public void onRequestSuccess(ScheduleDetailResponse scheduleDetailResponse) {

				if (isSuccess(scheduleDetailResponse)) {
					if (isViewAttached()) {
						schedulesData = scheduleDetailResponse.getSchedule();
						getView().onGetScheduleDetailSuccess(scheduleDetailResponse.getSchedule());
					}
				}
				else {
					handleLoadDetailError(scheduleDetailResponse);
				}
			}

			@Override
			public void onRequestError(Throwable throwable) {
				handleLoadDetailError(throwable);
			}
		});
	}

	@Override
	public void webLinkClick(final String callMethodName, final String url, final WebLinkActionHandler webLinkActionHandler) {
		fetch(webLinkActionUseCase.webLinkClickAction(callMethodName, url), new RequestCallback<WebLinkActionResponse>() {

			@Override
			public void onRequestStart() {
				if (isViewAttached()) {
					getView().showLoadingDialog();
				}
			}

			@Override
			public void onRequestSuccess(WebLinkActionResponse webLinkActionResponse) {
				if (isViewAttached()) {
					getView().hideLoadingDialog();
				}

				if (isSuccess(webLinkActionResponse)) {
					// The query URL is set on the handler even when the view has detached; only
					// postNetAccess waits for an attached view.
					webLinkActionHandler.setQueryUrl(url);
					if (isViewAttached()) {
						webLinkActionHandler.postNetAccess(53, webLinkActionResponse);
					}
				}
				else {
					handleError(webLinkActionResponse);
				}
			}

			@Override
			public void onRequestError(Throwable throwable) {
				handleError(throwable);

				if (isViewAttached()) {
					getView().hideLoadingDialog();
				}
			}
		});
	}

}
