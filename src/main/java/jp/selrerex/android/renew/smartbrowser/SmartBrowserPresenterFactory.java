/*
 * Builds SmartBrowserPresenter instances for injection from nine providers. Eight supply the use
 * cases passed to the presenter constructor, and the ninth supplies a RequestManager that is set
 * on the instance afterwards. The constructor and create only store the providers, so nothing is
 * resolved until get. get delegates to provideInstance, which asks every provider again and
 * returns a new presenter on each call. newSmartBrowserPresenter builds the same presenter from
 * already-resolved use cases but does not set the fetcher.
 */
package jp.selrerex.android.renew.smartbrowser;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.selrerex.android.renew.calendar.ScheduleOutlineUseCase;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterMembersInjector;
import jp.selrerex.android.renew.core.fetch.RequestManager;
import jp.selrerex.android.renew.core.usecase.account.AccountUseCase;
import jp.selrerex.android.renew.core.mailbox.BadgeCountUseCase;
import jp.selrerex.android.renew.core.mailbox.ClearTrashUseCase;
import jp.selrerex.android.renew.core.mailbox.FolderMenuUseCase;
import jp.selrerex.android.renew.core.mailbox.MailListUseCase;
import jp.selrerex.android.renew.core.mailbox.ServiceFunctionUseCase;
import jp.selrerex.android.renew.core.schedule.ScheduleUseCase;

public final class SmartBrowserPresenterFactory implements Factory<SmartBrowserPresenter> {
  /**
   * Providers are kept instead of their values so that resolution waits until each get call; all
   * nine fields are final and assigned once.
   */
  private final Provider<ScheduleOutlineUseCase> getSchedulesOutlineUseCaseProvider;

  private final Provider<FolderMenuUseCase> getMenuTreeUseCaseProvider;

  private final Provider<BadgeCountUseCase> getBadgeCountUseCaseProvider;

  private final Provider<MailListUseCase> getMailListUseCaseProvider;

  private final Provider<ClearTrashUseCase> clearTraskUseCaseProvider;

  private final Provider<ServiceFunctionUseCase> availableFunctionUseCaseProvider;

  private final Provider<ScheduleUseCase> getScheduleMonthUseCaseProvider;

  private final Provider<AccountUseCase> passLogicUseCaseProvider;

  /**
   * Unlike the other eight, this provider's value never reaches the presenter constructor;
   * provideInstance hands it to BaseApiPresenterMembersInjector.injectFetcher after the instance
   * exists.
   */
  private final Provider<RequestManager> fetcherProvider;

  /**
   * Stores the providers without calling any of them, so creating the factory creates no use case
   * or RequestManager.
   */
  public SmartBrowserPresenterFactory(
      Provider<ScheduleOutlineUseCase> getSchedulesOutlineUseCaseProvider,
      Provider<FolderMenuUseCase> getMenuTreeUseCaseProvider,
      Provider<BadgeCountUseCase> getBadgeCountUseCaseProvider,
      Provider<MailListUseCase> getMailListUseCaseProvider,
      Provider<ClearTrashUseCase> clearTraskUseCaseProvider,
      Provider<ServiceFunctionUseCase> availableFunctionUseCaseProvider,
      Provider<ScheduleUseCase> getScheduleMonthUseCaseProvider,
      Provider<AccountUseCase> passLogicUseCaseProvider,
      Provider<RequestManager> fetcherProvider) {
    this.getSchedulesOutlineUseCaseProvider = getSchedulesOutlineUseCaseProvider;
    this.getMenuTreeUseCaseProvider = getMenuTreeUseCaseProvider;
    this.getBadgeCountUseCaseProvider = getBadgeCountUseCaseProvider;
    this.getMailListUseCaseProvider = getMailListUseCaseProvider;
    this.clearTraskUseCaseProvider = clearTraskUseCaseProvider;
    this.availableFunctionUseCaseProvider = availableFunctionUseCaseProvider;
    this.getScheduleMonthUseCaseProvider = getScheduleMonthUseCaseProvider;
    this.passLogicUseCaseProvider = passLogicUseCaseProvider;
    this.fetcherProvider = fetcherProvider;
  }

  /**
   * Static equivalent of the constructor that returns a new factory on every call, with nothing
   * cached.
   */
  public static SmartBrowserPresenterFactory create(
      Provider<ScheduleOutlineUseCase> getSchedulesOutlineUseCaseProvider,
      Provider<FolderMenuUseCase> getMenuTreeUseCaseProvider,
      Provider<BadgeCountUseCase> getBadgeCountUseCaseProvider,
      Provider<MailListUseCase> getMailListUseCaseProvider,
      Provider<ClearTrashUseCase> clearTraskUseCaseProvider,
      Provider<ServiceFunctionUseCase> availableFunctionUseCaseProvider,
      Provider<ScheduleUseCase> getScheduleMonthUseCaseProvider,
      Provider<AccountUseCase> passLogicUseCaseProvider,
      Provider<RequestManager> fetcherProvider) {
    return new SmartBrowserPresenterFactory(getSchedulesOutlineUseCaseProvider, getMenuTreeUseCaseProvider, getBadgeCountUseCaseProvider, getMailListUseCaseProvider, clearTraskUseCaseProvider, availableFunctionUseCaseProvider, getScheduleMonthUseCaseProvider, passLogicUseCaseProvider, fetcherProvider);
  }

  /**
   * Passes the resolved use cases positionally to the eight-argument constructor; injectFetcher is
   * not applied here, so a presenter built this way has no RequestManager set by this method.
   */
  public static SmartBrowserPresenter newSmartBrowserPresenter(ScheduleOutlineUseCase getSchedulesOutlineUseCase, FolderMenuUseCase getMenuTreeUseCase, BadgeCountUseCase getBadgeCountUseCase, MailListUseCase getMailListUseCase, ClearTrashUseCase clearTraskUseCase, ServiceFunctionUseCase availableFunctionUseCase, ScheduleUseCase getScheduleMonthUseCase, AccountUseCase passLogicUseCase) {
    return new SmartBrowserPresenter(getSchedulesOutlineUseCase, getMenuTreeUseCase, getBadgeCountUseCase, getMailListUseCase, clearTraskUseCase, availableFunctionUseCase, getScheduleMonthUseCase, passLogicUseCase);
  }

  public static SmartBrowserPresenter provideInstance(
      Provider<ScheduleOutlineUseCase> getSchedulesOutlineUseCaseProvider,
      Provider<FolderMenuUseCase> getMenuTreeUseCaseProvider,
      Provider<BadgeCountUseCase> getBadgeCountUseCaseProvider,
      Provider<MailListUseCase> getMailListUseCaseProvider,
      Provider<ClearTrashUseCase> clearTraskUseCaseProvider,
      Provider<ServiceFunctionUseCase> availableFunctionUseCaseProvider,
      Provider<ScheduleUseCase> getScheduleMonthUseCaseProvider,
      Provider<AccountUseCase> passLogicUseCaseProvider,
      Provider<RequestManager> fetcherProvider) {
    // Each provider is asked once per presenter, in parameter order; whether presenters share a
    // use case object depends on the provider passed in.
    SmartBrowserPresenter instance = new SmartBrowserPresenter(getSchedulesOutlineUseCaseProvider.get(), getMenuTreeUseCaseProvider.get(), getBadgeCountUseCaseProvider.get(), getMailListUseCaseProvider.get(), clearTraskUseCaseProvider.get(), availableFunctionUseCaseProvider.get(), getScheduleMonthUseCaseProvider.get(), passLogicUseCaseProvider.get());
    // Must follow construction because it needs the instance, which also means the presenter
    // constructor runs before the fetcher is set.
    BaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
    return instance;
  }

  @Override
  public SmartBrowserPresenter get() {
    // Forwards the stored providers unchanged, so two get calls yield two distinct presenters.
    return provideInstance(getSchedulesOutlineUseCaseProvider, getMenuTreeUseCaseProvider, getBadgeCountUseCaseProvider, getMailListUseCaseProvider, clearTraskUseCaseProvider, availableFunctionUseCaseProvider, getScheduleMonthUseCaseProvider, passLogicUseCaseProvider, fetcherProvider);
  }
}
