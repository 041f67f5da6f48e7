/*
 * Fills the injectable fields of an MSTChatModeFragment from three Dagger providers. injectMembers
 * sets the child fragment injector through the DaggerFragment injector, then
 * DumpToIgnoreCompiledError through the base fragment injector, and then the fragment's own
 * presenter. The static injectMstChatPresenter lets the presenter be set without a provider.
 */
package jp.selrerex.msteam.presentation.ui.chat_mode;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.DumpToIgnoreCompiledError;

@SuppressWarnings("NullableProblems")
public final class ChatModeFragmentMembersInjector implements MembersInjector<MSTChatModeFragment> {
    private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

    private final Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider;

    private final Provider<MSTChatModePresenter> mstChatPresenterProvider;

    /**
     * Only stores the providers; no value is requested until injectMembers runs.
     */
    public ChatModeFragmentMembersInjector(
            Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
            Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider,
            Provider<MSTChatModePresenter> mstChatPresenterProvider) {
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
        this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
        this.mstChatPresenterProvider = mstChatPresenterProvider;
    }

    @Override
    public void injectMembers(MSTChatModeFragment instance) {
        // Parent-class fields go first so the base layers are filled before the fragment's own
        // presenter; each call asks every provider again, and the binding's scope decides whether
        // the same object is returned.
        dagger.android.support.DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
        BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, dumpToIgnoreCompiledErrorProvider.get());
        injectMstChatPresenter(instance, mstChatPresenterProvider.get());
    }

    public static MembersInjector<MSTChatModeFragment> create(
            Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
            Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider,
            Provider<MSTChatModePresenter> mstChatPresenterProvider) {
        return new ChatModeFragmentMembersInjector(childFragmentInjectorProvider, dumpToIgnoreCompiledErrorProvider, mstChatPresenterProvider);
    }

    public static void injectMstChatPresenter(MSTChatModeFragment instance, MSTChatModePresenter mstChatPresenter) {
        // Writes the field directly, so mstChatPresenter must stay visible to this package; a null
        // presenter is stored as is.
        instance.mstChatPresenter = mstChatPresenter;
    }
}
