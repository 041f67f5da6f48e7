/*
 * Injects a BaseDialogFragment in two steps. First the child-fragment injector is set through
 * dagger-android's DaggerAppCompatDialogFragment members injector, then the
 * DumpToIgnoreCompiledError field is set through this class's own static setter. Both values come
 * from providers stored at construction, and each injectMembers call fetches them again. create
 * only forwards its two providers to the constructor.
 */
package jp.selrerex.android.renew.core.base;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;

public final class BaseDialogFragmentMembersInjector<V extends PresenterContracts.OAuthErrorView, P extends PresenterContracts.PresenterView<V>>
        implements MembersInjector<BaseDialogFragment<V, P>> {
    private final javax.inject.Provider<DispatchingAndroidInjector<Fragment>>
            childFragmentInjectorProvider;

    private final javax.inject.Provider<DumpToIgnoreCompiledError>
            dumpToIgnoreCompiledErrorProvider;

    public BaseDialogFragmentMembersInjector(
            javax.inject.Provider<DispatchingAndroidInjector<Fragment>>
                    childFragmentInjectorProvider,
            javax.inject.Provider<DumpToIgnoreCompiledError>
                    dumpToIgnoreCompiledErrorProvider) {
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
        this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
    }

    public static <V extends PresenterContracts.OAuthErrorView, P extends PresenterContracts.PresenterView<V>>
    MembersInjector<BaseDialogFragment<V, P>> create(
            javax.inject.Provider<DispatchingAndroidInjector<Fragment>>
                    childFragmentInjectorProvider,
            javax.inject.Provider<DumpToIgnoreCompiledError>
                    dumpToIgnoreCompiledErrorProvider) {
        return new BaseDialogFragmentMembersInjector<V, P>(
                childFragmentInjectorProvider, dumpToIgnoreCompiledErrorProvider);
    }


    @Override
    public void injectMembers(BaseDialogFragment<V, P> instance) {
        // The child-fragment injector field is declared on the DaggerAppCompatDialogFragment
        // superclass, so that library's own static setter writes it.
        dagger.android.support.DaggerAppCompatDialogFragment_MembersInjector.injectChildFragmentInjector(
                instance, childFragmentInjectorProvider.get());
        injectDumpToIgnoreCompiledError(instance, dumpToIgnoreCompiledErrorProvider.get());
    }

    public static <V extends PresenterContracts.OAuthErrorView, P extends PresenterContracts.PresenterView<V>>
    void injectDumpToIgnoreCompiledError(
            BaseDialogFragment<V, P> instance, DumpToIgnoreCompiledError dumpToIgnoreCompiledError) {
        // Stores whatever the provider returned, including null. It does not depend on the
        // superclass write made just before it.
        instance.dumpToIgnoreCompiledError = dumpToIgnoreCompiledError;
    }
}
