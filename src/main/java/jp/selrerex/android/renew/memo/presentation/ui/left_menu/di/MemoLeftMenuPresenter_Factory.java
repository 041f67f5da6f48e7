/*
 * Builds MemoLeftMenuPresenter instances for Dagger. Each get() call constructs a new presenter
 * from the use-case provider, then injects the RequestManager from the second provider into its
 * BaseApiPresenter part.
 */
package jp.selrerex.android.renew.memo.presentation.ui.left_menu.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterMembersInjector;
import jp.selrerex.android.renew.core.fetch.RequestManager;
import jp.selrerex.android.renew.memo.usecase.GetMemoMenuUseCase;

public final class MemoLeftMenuPresenter_Factory
        implements Factory<MemoLeftMenuPresenter> {
  private final Provider<GetMemoMenuUseCase> getMemoMenuUseCaseProvider;

  private final Provider<RequestManager> fetcherProvider;

  /**
   * The providers are kept here and are queried only inside provideInstance, once per get() call.
   */
  public MemoLeftMenuPresenter_Factory(Provider<GetMemoMenuUseCase> getMemoMenuUseCaseProvider, Provider<RequestManager> fetcherProvider) {
    this.getMemoMenuUseCaseProvider = getMemoMenuUseCaseProvider;
    this.fetcherProvider = fetcherProvider;
  }

  @Override
  public MemoLeftMenuPresenter get() {
    return provideInstance(getMemoMenuUseCaseProvider, fetcherProvider);
  }

  public static MemoLeftMenuPresenter_Factory create(Provider<GetMemoMenuUseCase> getMemoMenuUseCaseProvider, Provider<RequestManager> fetcherProvider) {
    return new MemoLeftMenuPresenter_Factory(getMemoMenuUseCaseProvider, fetcherProvider);
  }

  /**
   * Builds a presenter without the fetcher injection that provideInstance performs.
   */
  public static MemoLeftMenuPresenter newMemoLeftMenuPresenter(GetMemoMenuUseCase getMemoMenuUseCase) {
    return new MemoLeftMenuPresenter(getMemoMenuUseCase);
  }

  public static MemoLeftMenuPresenter provideInstance(Provider<GetMemoMenuUseCase> getMemoMenuUseCaseProvider, Provider<RequestManager> fetcherProvider) {
    // Construction comes first, and the fetcher is then set on the finished instance.
    MemoLeftMenuPresenter instance = new MemoLeftMenuPresenter(getMemoMenuUseCaseProvider.get());
    BaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
    return instance;
  }
}
