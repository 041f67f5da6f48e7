/*
 * Builds CalendarModifyPresenter instances for Dagger. The two use cases go through the
 * constructor, and then the RequestManager is set on the BaseApiPresenter part through its members
 * injector. get() builds a new presenter on every call, so reuse within a fragment comes from the
 * scoped binding. newCalendarModifyPresenter builds one from ready use cases and injects no
 * fetcher.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_modify.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.selrerex.android.renew.calendar.AddEventUseCase;
import jp.selrerex.android.renew.calendar.UpdateEventUseCase;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterMembersInjector;
import jp.selrerex.android.renew.core.fetch.RequestManager;

public final class CalendarModifyPresenterFactory implements Factory<CalendarModifyPresenter> {
  private final Provider<AddEventUseCase> addScheduleUseCaseProvider;

  private final Provider<UpdateEventUseCase> updateScheduleUseCaseProvider;

  private final Provider<RequestManager> fetcherProvider;

  public CalendarModifyPresenterFactory(
      Provider<AddEventUseCase> addScheduleUseCaseProvider,
      Provider<UpdateEventUseCase> updateScheduleUseCaseProvider,
      Provider<RequestManager> fetcherProvider) {
    this.addScheduleUseCaseProvider = addScheduleUseCaseProvider;
    this.updateScheduleUseCaseProvider = updateScheduleUseCaseProvider;
    this.fetcherProvider = fetcherProvider;
  }

  @Override
  public CalendarModifyPresenter get() {
    return provideInstance(
        addScheduleUseCaseProvider, updateScheduleUseCaseProvider, fetcherProvider);
  }

  public static CalendarModifyPresenter provideInstance(
      Provider<AddEventUseCase> addScheduleUseCaseProvider,
      Provider<UpdateEventUseCase> updateScheduleUseCaseProvider,
      Provider<RequestManager> fetcherProvider) {
    CalendarModifyPresenter instance = new CalendarModifyPresenter(
        addScheduleUseCaseProvider.get(), updateScheduleUseCaseProvider.get());
    // The fetcher is set only after construction, so it is not available inside the constructor;
    // the constructor only builds choice lists and sends no request.
    BaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
    return instance;
  }

  public static CalendarModifyPresenterFactory create(
      Provider<AddEventUseCase> addScheduleUseCaseProvider,
      Provider<UpdateEventUseCase> updateScheduleUseCaseProvider,
      Provider<RequestManager> fetcherProvider) {
    return new CalendarModifyPresenterFactory(
        addScheduleUseCaseProvider,
        updateScheduleUseCaseProvider,
        fetcherProvider);
  }

  public static CalendarModifyPresenter newCalendarModifyPresenter(
      AddEventUseCase addScheduleUseCase, UpdateEventUseCase updateScheduleUseCase) {
    return new CalendarModifyPresenter(addScheduleUseCase, updateScheduleUseCase);
  }
}
