/*
 * Builds CalendarByDayPresenter instances for Dagger. get reads one value from each of the five
 * held providers, builds the presenter from the first four, and then injects the RequestManager as
 * its fetcher. create only wraps the providers in a new factory. newCalendarByDayPresenter builds
 * a presenter from plain values and skips the fetcher injection, so the two static paths do not
 * give identically wired objects.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_day.di;

import javax.inject.Provider;

import dagger.internal.Factory;

import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterMembersInjector;
import jp.selrerex.android.renew.core.preferences.AppSettings;
import jp.selrerex.android.renew.core.fetch.RequestManager;
import jp.selrerex.android.renew.calendar.ScheduleOutlineUseCase;
import jp.selrerex.android.renew.calendar.ScheduleQueryUseCase;
import jp.selrerex.android.renew.calendar.UpdateEventUseCase;

/**
 * カレンダー 日単位画面のPresenter_Factory
 */
public final class CalendarByDayPresenter_Factory implements Factory<CalendarByDayPresenter> {
  /**
   * The five providers are stored unchanged and are read only when get is called, so no dependency
   * is resolved while the factory is being built.
   */
  private final Provider<ScheduleOutlineUseCase> schedulesOutlineUseCaseProvider;

  private final Provider<UpdateEventUseCase> updateScheduleUseCaseProvider;

  private final Provider<ScheduleQueryUseCase> getScheduleDetailUseCaseProvider;

  private final Provider<AppSettings> preferencesProvider;

  private final Provider<RequestManager> fetcherProvider;

  public CalendarByDayPresenter_Factory(
      Provider<ScheduleOutlineUseCase> schedulesOutlineUseCaseProvider,
      Provider<UpdateEventUseCase> updateScheduleUseCaseProvider,
      Provider<ScheduleQueryUseCase> getScheduleDetailUseCaseProvider,
      Provider<AppSettings> preferencesProvider,
      Provider<RequestManager> fetcherProvider) {
    this.schedulesOutlineUseCaseProvider = schedulesOutlineUseCaseProvider;
    this.updateScheduleUseCaseProvider = updateScheduleUseCaseProvider;
    this.getScheduleDetailUseCaseProvider = getScheduleDetailUseCaseProvider;
    this.preferencesProvider = preferencesProvider;
    this.fetcherProvider = fetcherProvider;
  }

  @Override
  public CalendarByDayPresenter get() {
    // get delegates to the static provideInstance, so the same wiring can be used without a
    // factory instance; each call constructs a new presenter.
    return provideInstance(
        schedulesOutlineUseCaseProvider,
        updateScheduleUseCaseProvider,
        getScheduleDetailUseCaseProvider,
        preferencesProvider,
        fetcherProvider);
  }

    /**
     * カレンダー 日単位画面のPresenterインスタンス提供メソッド
     *
     * @param schedulesOutlineUseCaseProvider   予定構造ユースケースのProvider
     * @param updateScheduleUseCaseProvider 予定変更ユースケースのProvider
     * @param getScheduleDetailUseCaseProvider 予定詳細ユースケースのProvider
     * @param preferencesProvider 設定のProvider
     * @param fetcherProvider RequestManagerのProvider
     */
  public static CalendarByDayPresenter provideInstance(
      Provider<ScheduleOutlineUseCase> schedulesOutlineUseCaseProvider,
      Provider<UpdateEventUseCase> updateScheduleUseCaseProvider,
      Provider<ScheduleQueryUseCase> getScheduleDetailUseCaseProvider,
      Provider<AppSettings> preferencesProvider,
      Provider<RequestManager> fetcherProvider) {
    // Constructor arguments are resolved in the order outline use case, update use case, detail
    // use case, then settings, matching the presenter constructor's parameter order.
    CalendarByDayPresenter instance = new CalendarByDayPresenter(
        schedulesOutlineUseCaseProvider.get(),
        updateScheduleUseCaseProvider.get(),
        getScheduleDetailUseCaseProvider.get(),
        preferencesProvider.get());
    // The fetcher is set after construction through member injection, so the presenter's
    // constructor cannot use it; it is in place before the instance is returned.
    BaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
    return instance;
  }

    /**
     * カレンダー 日単位画面のPresenter生成メソッド
     *
     * @param schedulesOutlineUseCase 予定構造ユースケース
     * @param updateScheduleUseCase 予定変更ユースケース
     * @param getScheduleDetailUseCase 予定詳細ユースケース
     * @param preferences 設定クラス
     */
  public static CalendarByDayPresenter newCalendarByDayPresenter(
      ScheduleOutlineUseCase schedulesOutlineUseCase,
      UpdateEventUseCase updateScheduleUseCase,
      ScheduleQueryUseCase getScheduleDetailUseCase,
      AppSettings preferences) {
    // Unlike provideInstance, this path never calls injectFetcher, so no RequestManager is set on
    // the returned presenter by this code.
    return new CalendarByDayPresenter(
        schedulesOutlineUseCase,
        updateScheduleUseCase,
        getScheduleDetailUseCase,
        preferences);
  }

    /**
     * Only stores the given providers in a new factory; nothing is resolved until get runs.
     */
    public static CalendarByDayPresenter_Factory create(
      Provider<ScheduleOutlineUseCase> schedulesOutlineUseCaseProvider,
      Provider<UpdateEventUseCase> updateScheduleUseCaseProvider,
      Provider<ScheduleQueryUseCase> getScheduleDetailUseCaseProvider,
      Provider<AppSettings> preferencesProvider,
      Provider<RequestManager> fetcherProvider) {
    return new CalendarByDayPresenter_Factory(
        schedulesOutlineUseCaseProvider,
        updateScheduleUseCaseProvider,
        getScheduleDetailUseCaseProvider,
        preferencesProvider,
        fetcherProvider);
  }
}
