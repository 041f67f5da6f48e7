/*
 * Creates TaskPresenter instances for Dagger. get() constructs a presenter and sets its inherited
 * CompositeDisposable from the stored provider before returning it. The factory keeps no instance
 * of its own.
 */
package jp.selrerex.android.renew.task.presentation.ui.main.di;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterV2MembersInjector;

public final class TaskPresenter_Factory implements Factory<TaskPresenter> {
  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public TaskPresenter_Factory(Provider<CompositeDisposable> compositeDisposableProvider) {
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public TaskPresenter get() {
    // Returns a new presenter on every call, with a fresh get() on the disposable provider.
    return provideInstance(compositeDisposableProvider);
  }

  public static TaskPresenter_Factory create(
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new TaskPresenter_Factory(compositeDisposableProvider);
  }

  /**
   * Skips the CompositeDisposable injection, so the caller must set that field before the
   * presenter is used.
   */
  public static TaskPresenter newTaskPresenter() {
    return new TaskPresenter();
  }

  public static TaskPresenter provideInstance(
      Provider<CompositeDisposable> compositeDisposableProvider) {
    TaskPresenter instance = new TaskPresenter();
    BaseApiPresenterV2MembersInjector.injectCompositeDisposable(instance, compositeDisposableProvider.get());
    return instance;
  }
}
