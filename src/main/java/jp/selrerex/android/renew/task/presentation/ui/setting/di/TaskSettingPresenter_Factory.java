/*
 * Dagger factory for TaskSettingPresenter: get delegates to provideInstance, which builds the
 * presenter with its no-argument constructor and then sets its fetcher field from the
 * RequestManager provider.
 */
package jp.selrerex.android.renew.task.presentation.ui.setting.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterMembersInjector;
import jp.selrerex.android.renew.core.fetch.RequestManager;

public final class TaskSettingPresenter_Factory implements Factory<TaskSettingPresenter> {
  private final Provider<RequestManager> fetcherProvider;

  public TaskSettingPresenter_Factory(Provider<RequestManager> fetcherProvider) {
    this.fetcherProvider = fetcherProvider;
  }

  public static TaskSettingPresenter_Factory create(Provider<RequestManager> fetcherProvider) {
    return new TaskSettingPresenter_Factory(fetcherProvider);
  }

  /**
   * Returns a presenter whose fetcher field is left unset, so the caller must inject the
   * RequestManager separately.
   */
  public static TaskSettingPresenter newTaskSettingPresenter() {
    return new TaskSettingPresenter();
  }

  public static TaskSettingPresenter provideInstance(
      Provider<RequestManager> fetcherProvider) {
    TaskSettingPresenter instance = new TaskSettingPresenter();
    // Injection runs after construction, so the constructor cannot use the fetcher; the provider
    // is asked again on every call.
    BaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
    return instance;
  }

  @Override
  public TaskSettingPresenter get() {
    return provideInstance(fetcherProvider);
  }
}
