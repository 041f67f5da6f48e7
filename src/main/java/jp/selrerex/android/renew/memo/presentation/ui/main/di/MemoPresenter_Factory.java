/*
 * Builds MemoPresenter instances. Both get and provideInstance create a presenter with the empty
 * constructor and then set its CompositeDisposable from the provider, using the BaseApiPresenterV2
 * injector helper. newMemoPresenter only calls the constructor and sets nothing else.
 */
package jp.selrerex.android.renew.memo.presentation.ui.main.di;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterV2MembersInjector;

public final class MemoPresenter_Factory implements Factory<MemoPresenter> {
  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public MemoPresenter_Factory(Provider<CompositeDisposable> compositeDisposableProvider) {
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public MemoPresenter get() {
    return provideInstance(compositeDisposableProvider);
  }

  public static MemoPresenter_Factory create(
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new MemoPresenter_Factory(compositeDisposableProvider);
  }

  public static MemoPresenter newMemoPresenter() {
    return new MemoPresenter();
  }

  /**
   * Each call makes a new presenter and asks the provider once, so whether the disposable is
   * shared between presenters depends on that provider.
   */
  public static MemoPresenter provideInstance(Provider<CompositeDisposable> compositeDisposableProvider) {
    MemoPresenter instance = new MemoPresenter();
    BaseApiPresenterV2MembersInjector.injectCompositeDisposable(instance, compositeDisposableProvider.get());
    return instance;
  }
}
