/*
 * Builds MemoListPresenter instances for injection. Each get call takes fresh values from the two
 * use-case providers and the CompositeDisposable provider. It constructs the presenter with the
 * use cases, then writes the disposable into the presenter's base-class field. Because of that
 * order, the disposable is not yet set while the constructor runs. newMemoListPresenter only
 * constructs, and never sets the disposable. The constructor and create only store the providers.
 */
package jp.selrerex.android.renew.memo.presentation.ui.memolist.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterV2MembersInjector;
import jp.selrerex.android.renew.memo.usecase.DeleteMemoUseCase;
import jp.selrerex.android.renew.memo.usecase.GetMemoListUseCase;

public final class MemoListPresenter_Factory implements Factory<MemoListPresenter> {
  private final Provider<GetMemoListUseCase> memoListUseCaseProvider;

  private final Provider<DeleteMemoUseCase> deleteMemoUseCaseProvider;

  /**
   * Feeds no constructor argument; it is used only for the field injection after construction.
   */
  private final Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider;

  public MemoListPresenter_Factory(Provider<GetMemoListUseCase> memoListUseCaseProvider,
      Provider<DeleteMemoUseCase> deleteMemoUseCaseProvider,
      Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider) {
    this.memoListUseCaseProvider = memoListUseCaseProvider;
    this.deleteMemoUseCaseProvider = deleteMemoUseCaseProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  public static MemoListPresenter_Factory create(
      Provider<GetMemoListUseCase> memoListUseCaseProvider,
      Provider<DeleteMemoUseCase> deleteMemoUseCaseProvider,
      Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider) {
    return new MemoListPresenter_Factory(memoListUseCaseProvider, deleteMemoUseCaseProvider, compositeDisposableProvider);
  }

  public static MemoListPresenter newMemoListPresenter(GetMemoListUseCase memoListUseCase,
      DeleteMemoUseCase deleteMemoUseCase) {
    return new MemoListPresenter(memoListUseCase, deleteMemoUseCase);
  }

  public static MemoListPresenter provideInstance(
      Provider<GetMemoListUseCase> memoListUseCaseProvider,
      Provider<DeleteMemoUseCase> deleteMemoUseCaseProvider,
      Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider) {
    MemoListPresenter instance = new MemoListPresenter(memoListUseCaseProvider.get(), deleteMemoUseCaseProvider.get());
    // Field injection must follow construction, since it needs the finished instance.
    BaseApiPresenterV2MembersInjector.injectCompositeDisposable(instance, compositeDisposableProvider.get());
    return instance;
  }

  @Override
  public MemoListPresenter get() {
    // Delegates to provideInstance, so each call returns a newly built presenter.
    return provideInstance(memoListUseCaseProvider, deleteMemoUseCaseProvider, compositeDisposableProvider);
  }
}
