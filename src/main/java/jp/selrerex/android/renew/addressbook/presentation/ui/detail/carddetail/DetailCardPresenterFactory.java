/*
 * Builds DetailCardPresenter instances from six providers. The constructor gets four use cases.
 * provideInstance then sets the request manager through the base API presenter's injector and the
 * business chat use case through the base detail presenter's injector. get calls provideInstance,
 * so each call creates a new presenter and calls every provider once. newDetailCardPresenter only
 * calls the constructor and skips both setters.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.detail.carddetail;

import dagger.internal.Factory;
import javax.inject.Provider;
import jp.selrerex.android.renew.addressbook.usecase.BusinessChatUseCase;
import jp.selrerex.android.renew.addressbook.usecase.GetAvailableFunctionUseCase;
import jp.selrerex.android.renew.addressbook.usecase.GetDetailCardUseCase;
import jp.selrerex.android.renew.addressbook.usecase.ScheduleUseCase;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.basedetail.BaseDetailPresenterMembersInjector;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterMembersInjector;
import jp.selrerex.android.renew.core.fetch.RequestManager;
import jp.selrerex.android.renew.core.usecase.LocationUseCase;

public final class DetailCardPresenterFactory implements Factory<DetailCardPresenter> {
  /**
   * Holds the LocationUseCase provider; create names this parameter locationUseCaseProvider, and
   * get passes it first to provideInstance.
   */
  private final Provider<LocationUseCase> mGeoCodeUseCaseProvider;

  private final Provider<ScheduleUseCase> scheduleDataUseCaseProvider;

  private final Provider<GetDetailCardUseCase> detailCardUseCaseProvider;

  private final Provider<GetAvailableFunctionUseCase> availableFunctionUseCaseProvider;

  /**
   * Not passed to the constructor; provideInstance sets it on each new presenter with
   * BaseApiPresenterMembersInjector.injectFetcher.
   */
  private final Provider<RequestManager> fetcherProvider;

  /**
   * Not passed to the constructor; provideInstance sets it on each new presenter with
   * BaseDetailPresenterMembersInjector.injectGetBusinessChatDataUseCase.
   */
  private final Provider<BusinessChatUseCase> getBusinessChatDataUseCaseProvider;

  public DetailCardPresenterFactory(
      Provider<LocationUseCase> mGeoCodeUseCaseProvider,
      Provider<ScheduleUseCase> scheduleDataUseCaseProvider,
      Provider<GetDetailCardUseCase> detailCardUseCaseProvider,
      Provider<GetAvailableFunctionUseCase> availableFunctionUseCaseProvider,
      Provider<RequestManager> fetcherProvider,
      Provider<BusinessChatUseCase> getBusinessChatDataUseCaseProvider) {
    this.mGeoCodeUseCaseProvider = mGeoCodeUseCaseProvider;
    this.scheduleDataUseCaseProvider = scheduleDataUseCaseProvider;
    this.detailCardUseCaseProvider = detailCardUseCaseProvider;
    this.availableFunctionUseCaseProvider = availableFunctionUseCaseProvider;
    this.fetcherProvider = fetcherProvider;
    this.getBusinessChatDataUseCaseProvider = getBusinessChatDataUseCaseProvider;
  }

  /**
   * Gives the same result as the constructor, with the providers in the same order.
   */
  public static DetailCardPresenterFactory create(
      Provider<LocationUseCase> locationUseCaseProvider,
      Provider<ScheduleUseCase> scheduleDataUseCaseProvider,
      Provider<GetDetailCardUseCase> detailCardUseCaseProvider,
      Provider<GetAvailableFunctionUseCase> availableFunctionUseCaseProvider,
      Provider<RequestManager> fetcherProvider,
      Provider<BusinessChatUseCase> getBusinessChatDataUseCaseProvider) {
    return new DetailCardPresenterFactory(locationUseCaseProvider, scheduleDataUseCaseProvider, detailCardUseCaseProvider, availableFunctionUseCaseProvider, fetcherProvider, getBusinessChatDataUseCaseProvider);
  }

  /**
   * Returns a presenter with no request manager or business chat use case set; the caller must set
   * both before using it.
   */
  public static DetailCardPresenter newDetailCardPresenter(LocationUseCase locationUseCase,
      ScheduleUseCase scheduleDataUseCase, GetDetailCardUseCase detailCardUseCase,
      GetAvailableFunctionUseCase availableFunctionUseCase) {
    return new DetailCardPresenter(locationUseCase, scheduleDataUseCase, detailCardUseCase, availableFunctionUseCase);
  }

  public static DetailCardPresenter provideInstance(
      Provider<LocationUseCase> locationUseCaseProvider,
      Provider<ScheduleUseCase> scheduleDataUseCaseProvider,
      Provider<GetDetailCardUseCase> detailCardUseCaseProvider,
      Provider<GetAvailableFunctionUseCase> availableFunctionUseCaseProvider,
      Provider<RequestManager> fetcherProvider,
      Provider<BusinessChatUseCase> getBusinessChatDataUseCaseProvider) {
    // The constructor runs first, so both field setters below act on a fully built presenter; the
    // order of the two setters does not matter.
    DetailCardPresenter instance = new DetailCardPresenter(locationUseCaseProvider.get(), scheduleDataUseCaseProvider.get(), detailCardUseCaseProvider.get(), availableFunctionUseCaseProvider.get());
    BaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
    BaseDetailPresenterMembersInjector.injectGetBusinessChatDataUseCase(instance, getBusinessChatDataUseCaseProvider.get());
    return instance;
  }

  /**
   * Never caches: each call returns a new presenter built from fresh provider values.
   */
  @Override
  public DetailCardPresenter get() {
    return provideInstance(mGeoCodeUseCaseProvider, scheduleDataUseCaseProvider, detailCardUseCaseProvider, availableFunctionUseCaseProvider, fetcherProvider, getBusinessChatDataUseCaseProvider);
  }
}
