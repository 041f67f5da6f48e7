/*
 * Fills the injectable fields of a LinkServiceFragment from three providers held since
 * construction. The constructor and create only store the providers, so no value is fetched until
 * injectMembers runs. That method asks each provider for a value and hands it to the matching
 * injector: the child fragment injector first, then the DumpToIgnoreCompiledError value, then the
 * presenter.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.list.link;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.DumpToIgnoreCompiledError;

public final class LinkServiceFragment_MembersInjector
        implements MembersInjector<LinkServiceFragment> {
    private final javax.inject.Provider<dagger.android.DispatchingAndroidInjector<Fragment>>
            childFragmentInjectorProvider;

    private final javax.inject.Provider<DumpToIgnoreCompiledError>
            dumpToIgnoreCompiledErrorProvider;

    private final javax.inject.Provider<LinkServicePresenter>
            mLinkServicePresenterProvider;

    public LinkServiceFragment_MembersInjector(
            javax.inject.Provider<dagger.android.DispatchingAndroidInjector<Fragment>>
                    childFragmentInjectorProvider,
            javax.inject.Provider<DumpToIgnoreCompiledError>
                    dumpToIgnoreCompiledErrorProvider,
            javax.inject.Provider<LinkServicePresenter> mLinkServicePresenterProvider) {
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
        this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
        this.mLinkServicePresenterProvider = mLinkServicePresenterProvider;
    }

    public static MembersInjector<LinkServiceFragment> create(
            javax.inject.Provider<dagger.android.DispatchingAndroidInjector<Fragment>>
                    childFragmentInjectorProvider,
            javax.inject.Provider<DumpToIgnoreCompiledError>
                    dumpToIgnoreCompiledErrorProvider,
            javax.inject.Provider<LinkServicePresenter> mLinkServicePresenterProvider) {
        return new LinkServiceFragment_MembersInjector(
                childFragmentInjectorProvider,
                dumpToIgnoreCompiledErrorProvider,
                mLinkServicePresenterProvider);
    }

    /**
     * Writes the presenter field directly, so a presenter can be assigned without going through
     * the stored providers.
     */
    public static void injectMLinkServicePresenter(
            LinkServiceFragment instance, LinkServicePresenter mLinkServicePresenter) {
        instance.mLinkServicePresenter = mLinkServicePresenter;
    }

    @Override
    public void injectMembers(LinkServiceFragment instance) {
        dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(
                instance, childFragmentInjectorProvider.get());
        BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance,
                dumpToIgnoreCompiledErrorProvider.get());
        injectMLinkServicePresenter(instance, mLinkServicePresenterProvider.get());
    }
}
