/*
 * Builds CalendarItemDetailPresenter for Dagger in two stages: five use cases go into its
 * constructor, then a RequestManager is set on the built instance through
 * BaseApiPresenterMembersInjector. get() resolves all six providers on every call, so any reuse of
 * the presenter comes from scoping at the binding, not from this factory. create() only wraps the
 * providers, while newCalendarItemDetailPresenter performs construction alone without the member
 * injection step.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_detail.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterMembersInjector;
import jp.selrerex.android.renew.core.usecase.LocationUseCase;
import jp.selrerex.android.renew.core.usecase.WebLinkUseCase;
import jp.selrerex.android.renew.core.fetch.RequestManager;
import jp.selrerex.android.renew.calendar.ContactMenuUseCase;
import jp.selrerex.android.renew.calendar.RemoveEventUseCase;
import jp.selrerex.android.renew.calendar.ScheduleQueryUseCase;

public final class CalendarItemDetailPresenter_Factory implements Factory<CalendarItemDetailPresenter> {
  /**
   * Each provider is held unresolved and only queried in provideInstance, so creating the factory
   * does not build any use case.
   */
  private final Provider<ScheduleQueryUseCase> scheduleDetailUseCaseProvider;

  private final Provider<RemoveEventUseCase> removeScheduleUseCaseProvider;

  private final Provider<LocationUseCase> geoCodeUseCaseProvider;

  private final Provider<WebLinkUseCase> webLinkActionUseCaseProvider;

  private final Provider<ContactMenuUseCase> getContactMenuUseCaseProvider;

  private final Provider<RequestManager> fetcherProvider;

  public CalendarItemDetailPresenter_Factory(
      Provider<ScheduleQueryUseCase> scheduleDetailUseCaseProvider,
      Provider<RemoveEventUseCase> removeScheduleUseCaseProvider,
      Provider<LocationUseCase> geoCodeUseCaseProvider,
      Provider<WebLinkUseCase> webLinkActionUseCaseProvider,
      Provider<ContactMenuUseCase> getContactMenuUseCaseProvider,
      Provider<RequestManager> fetcherProvider) {
    this.scheduleDetailUseCaseProvider = scheduleDetailUseCaseProvider;
    this.removeScheduleUseCaseProvider = removeScheduleUseCaseProvider;
    this.geoCodeUseCaseProvider = geoCodeUseCaseProvider;
    this.webLinkActionUseCaseProvider = webLinkActionUseCaseProvider;
    this.getContactMenuUseCaseProvider = getContactMenuUseCaseProvider;
    this.fetcherProvider = fetcherProvider;
  }

  @Override
  public CalendarItemDetailPresenter get() {
    return provideInstance(
        scheduleDetailUseCaseProvider,
        removeScheduleUseCaseProvider,
        geoCodeUseCaseProvider,
        webLinkActionUseCaseProvider,
        getContactMenuUseCaseProvider,
        fetcherProvider);
  }

  /**
   * Static so a generated component can build the presenter from its own providers without holding
   * a factory instance.
   */
  public static CalendarItemDetailPresenter provideInstance(
      Provider<ScheduleQueryUseCase> scheduleDetailUseCaseProvider,
      Provider<RemoveEventUseCase> removeScheduleUseCaseProvider,
      Provider<LocationUseCase> geoCodeUseCaseProvider,
      Provider<WebLinkUseCase> webLinkActionUseCaseProvider,
      Provider<ContactMenuUseCase> getContactMenuUseCaseProvider,
      Provider<RequestManager> fetcherProvider) {
    // Arguments are positional and must keep the presenter constructor's parameter order, since
    // several are passed as plain use-case types.
    CalendarItemDetailPresenter instance =
        newCalendarItemDetailPresenter(
            scheduleDetailUseCaseProvider.get(),
            removeScheduleUseCaseProvider.get(),
            geoCodeUseCaseProvider.get(),
            webLinkActionUseCaseProvider.get(),
            getContactMenuUseCaseProvider.get());
    // The fetcher is set after construction; an instance made through
    // newCalendarItemDetailPresenter alone does not get this RequestManager.
    BaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
    return instance;
  }

  public static CalendarItemDetailPresenter_Factory create(
      Provider<ScheduleQueryUseCase> scheduleDetailUseCaseProvider,
      Provider<RemoveEventUseCase> removeScheduleUseCaseProvider,
      Provider<LocationUseCase> geoCodeUseCaseProvider,
      Provider<WebLinkUseCase> webLinkActionUseCaseProvider,
      Provider<ContactMenuUseCase> getContactMenuUseCaseProvider,
      Provider<RequestManager> fetcherProvider) {
    return new CalendarItemDetailPresenter_Factory(
        scheduleDetailUseCaseProvider,
        removeScheduleUseCaseProvider,
        geoCodeUseCaseProvider,
        webLinkActionUseCaseProvider,
        getContactMenuUseCaseProvider,
        fetcherProvider);
  }

  /**
   * Builds the presenter from already resolved use cases, leaving member injection to the caller.
   */
  public static CalendarItemDetailPresenter newCalendarItemDetailPresenter(
      ScheduleQueryUseCase scheduleDetailUseCase,
      RemoveEventUseCase removeScheduleUseCase,
      LocationUseCase geoCodeUseCase,
      WebLinkUseCase webLinkActionUseCase,
      ContactMenuUseCase getContactMenuUseCase) {
    return new CalendarItemDetailPresenter(
        scheduleDetailUseCase,
        removeScheduleUseCase,
        geoCodeUseCase,
        webLinkActionUseCase,
        getContactMenuUseCase);
  }
}
