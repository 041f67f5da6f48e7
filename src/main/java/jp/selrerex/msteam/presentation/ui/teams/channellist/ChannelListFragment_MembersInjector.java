/*
 * Fills a channel list fragment's injected fields from three providers. injectMembers asks each
 * provider for a value on every call and assigns them in a fixed order: the child fragment
 * injector, then the DumpToIgnoreCompiledError value, then the presenter. The first two go through
 * the injectors of the fragment's base types.
 */
package jp.selrerex.msteam.presentation.ui.teams.channellist;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.DumpToIgnoreCompiledError;
import javax.inject.Provider;

public final class ChannelListFragment_MembersInjector implements MembersInjector<ChannelListFragment> {
    private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;
    private final Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider;
    private final Provider<ChannelListPresenter> channelListPresenterProvider;

    public ChannelListFragment_MembersInjector(Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider, Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider, Provider<ChannelListPresenter> channelListPresenterProvider) {
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
        this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
        this.channelListPresenterProvider = channelListPresenterProvider;
    }

    /**
     * Static entry point equal to the constructor; the providers are stored as given, and none is
     * called until injectMembers runs.
     */
    public static MembersInjector<ChannelListFragment> create(Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider, Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider, Provider<ChannelListPresenter> channelListPresenterProvider) {
        return new ChannelListFragment_MembersInjector(childFragmentInjectorProvider, dumpToIgnoreCompiledErrorProvider, channelListPresenterProvider);
    }

    /**
     * Writes the presenter field directly, so that field has to stay visible within this package.
     * Callable alone to set just the presenter, leaving the other two fields untouched.
     */
    public static void injectChannelListPresenter(ChannelListFragment instance, ChannelListPresenter channelListPresenter) {
        instance.channelListPresenter = channelListPresenter;
    }

    @Override
    public void injectMembers(ChannelListFragment instance) {
        DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
        BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, dumpToIgnoreCompiledErrorProvider.get());
        injectChannelListPresenter(instance, channelListPresenterProvider.get());
    }
}
