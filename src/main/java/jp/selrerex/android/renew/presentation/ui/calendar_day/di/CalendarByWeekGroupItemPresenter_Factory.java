/*
 * Builds CalendarByWeekGroupItemPresenter for Dagger from three providers. The outline use case
 * and the settings go to the constructor, and the RequestManager is injected afterwards as the
 * presenter's fetcher. get resolves all three providers on each call through provideInstance.
 * create stores the providers in a new factory, and newCalendarByWeekGroupItemPresenter builds a
 * presenter from plain values without injecting a fetcher.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_day.di;

import javax.inject.Provider;

import dagger.internal.Factory;

import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterMembersInjector;
import jp.selrerex.android.renew.core.preferences.AppSettings;
import jp.selrerex.android.renew.core.fetch.RequestManager;
import jp.selrerex.android.renew.calendar.ScheduleOutlineUseCase;

/**
 * カレンダー 1週間分画面のPresneterクラスのファクトリクラス
 */
public final class CalendarByWeekGroupItemPresenter_Factory implements Factory<CalendarByWeekGroupItemPresenter> {
  private final Provider<ScheduleOutlineUseCase> schedulesOutlineUseCaseProvider;

  private final Provider<AppSettings> preferencesProvider;

  private final Provider<RequestManager> fetcherProvider;

  public CalendarByWeekGroupItemPresenter_Factory(
      Provider<ScheduleOutlineUseCase> schedulesOutlineUseCaseProvider,
      Provider<AppSettings> preferencesProvider,
      Provider<RequestManager> fetcherProvider) {
    this.schedulesOutlineUseCaseProvider = schedulesOutlineUseCaseProvider;
    this.preferencesProvider = preferencesProvider;
    this.fetcherProvider = fetcherProvider;
  }

  @Override
  public CalendarByWeekGroupItemPresenter get() {
    // Each call resolves the providers again and constructs a new presenter.
    return provideInstance(schedulesOutlineUseCaseProvider, preferencesProvider, fetcherProvider);
  }

    /**
     * カレンダー 1週間分画面のPresenteクラスのインスタンス取得メソッド
     *
     * @param schedulesOutlineUseCaseProvider   予定構造ユースケースのProvider
     * @param preferencesProvider 設定のProvider
     * @param fetcherProvider RequestManagerのProvider
     */
  public static CalendarByWeekGroupItemPresenter provideInstance(
      Provider<ScheduleOutlineUseCase> schedulesOutlineUseCaseProvider,
      Provider<AppSettings> preferencesProvider,
      Provider<RequestManager> fetcherProvider) {
    CalendarByWeekGroupItemPresenter instance = new CalendarByWeekGroupItemPresenter(
        schedulesOutlineUseCaseProvider.get(),
        preferencesProvider.get());
    // The fetcher is set only after the constructor returns, so the constructor cannot rely on it.
    BaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
    return instance;
  }

    /**
     * カレンダー 1週間分画面のPresenteクラスのインスタンス生成メソッド
     *
     * @param schedulesOutlineUseCase 予定構造ユースケース
     * @param preferences 設定クラス
     */
  public static CalendarByWeekGroupItemPresenter newCalendarByWeekGroupItemPresenter(
      ScheduleOutlineUseCase schedulesOutlineUseCase,
      AppSettings preferences) {
    // No fetcher is injected on this path, unlike provideInstance.
    return new CalendarByWeekGroupItemPresenter(schedulesOutlineUseCase, preferences);
  }

    public static CalendarByWeekGroupItemPresenter_Factory create(
      Provider<ScheduleOutlineUseCase> schedulesOutlineUseCaseProvider,
      Provider<AppSettings> preferencesProvider,
      Provider<RequestManager> fetcherProvider) {
    // Only wraps the providers; nothing is resolved until get is called.
    return new CalendarByWeekGroupItemPresenter_Factory(schedulesOutlineUseCaseProvider, preferencesProvider, fetcherProvider);
  }
}
