/*
 * Injects the CompositeDisposable into a BaseApiPresenterV2 by writing its package-private field
 * directly; create wraps a Provider, and injectMembers asks it for a value on every call.
 */
package jp.selrerex.android.renew.core.base.mvp;

import dagger.MembersInjector;
import io.reactivex.disposables.CompositeDisposable;
import javax.inject.Provider;

public final class BaseApiPresenterV2MembersInjector<VIEW extends ViewContracts.ErrorView> implements MembersInjector<BaseApiPresenterV2<VIEW>> {
  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public BaseApiPresenterV2MembersInjector(Provider<CompositeDisposable> compositeDisposableProvider) {
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  public static <VIEW extends ViewContracts.ErrorView> MembersInjector<BaseApiPresenterV2<VIEW>> create(
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new BaseApiPresenterV2MembersInjector<VIEW>(compositeDisposableProvider);
  }

  @Override
  public void injectMembers(BaseApiPresenterV2<VIEW> instance) {
    // Whether each presenter gets its own container depends on the provider's scope, since get is
    // called once per injection.
    injectCompositeDisposable(instance, compositeDisposableProvider.get());
  }

  public static <VIEW extends ViewContracts.ErrorView> void injectCompositeDisposable(BaseApiPresenterV2<VIEW> instance, CompositeDisposable compositeDisposable) {
    // Direct assignment works only because the field is package-private and this class shares its
    // package.
    instance.compositeDisposable = compositeDisposable;
  }
}
