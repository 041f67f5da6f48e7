/*
 * Fills the injectable fields of the send-message fragment base from three providers.
 * injectMembers first sets the child fragment injector used by the Dagger fragment base, then the
 * value for the app fragment base, and finally the message cache manager that this fragment
 * declares itself. Each call takes a fresh value from each provider. create and the constructor
 * only store the providers, and injectMstMessageManage lets other generated code set the cache
 * field alone.
 */
package jp.selrerex.msteam.presentation.base;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import javax.inject.Provider;
import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.DumpToIgnoreCompiledError;
import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;
import jp.selrerex.msteam.data.cache.MessageCacheManager;

/**
 * The type parameters only carry the fragment's view and presenter types through to the injected
 * instance. The injection steps never use them.
 */
public final class MSTNewBaseSendMessageFragmentMembersInjector<V extends PresenterContracts.OAuthErrorView,P extends PresenterContracts.PresenterView<V>>
        implements MembersInjector<MSTNewBaseSendMessageFragment<V,P>> {
    private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;
    private final Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider;
    /**
     * Supplies the value for the fragment's mstMessageManage field.
     */
    private final Provider<MessageCacheManager> mstMessageManageProvider;

    public MSTNewBaseSendMessageFragmentMembersInjector(
            Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
            Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider,
            Provider<MessageCacheManager> mstMessageManageProvider) {
        this.childFragmentInjectorProvider = childFragmentInjectorProvider;
        this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider;
        this.mstMessageManageProvider = mstMessageManageProvider;
    }

    public static <V extends PresenterContracts.OAuthErrorView,P extends PresenterContracts.PresenterView<V>>
            MembersInjector<MSTNewBaseSendMessageFragment<V,P>> create(
            Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
            Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider,
            Provider<MessageCacheManager> mstMessageManageProvider) {
        return new MSTNewBaseSendMessageFragmentMembersInjector<V,P>(
                childFragmentInjectorProvider,
                dumpToIgnoreCompiledErrorProvider,
                mstMessageManageProvider);
    }

    /**
     * Writes the field directly, so the fragment must keep mstMessageManage visible to this
     * package.
     */
    public static <V extends PresenterContracts.OAuthErrorView,P extends PresenterContracts.PresenterView<V>>
            void injectMstMessageManage(
            MSTNewBaseSendMessageFragment<V,P> instance, MessageCacheManager mstMessageManage) {
        instance.mstMessageManage = mstMessageManage;
    }

    @Override
    public void injectMembers(MSTNewBaseSendMessageFragment<V,P> instance) {
        // Superclass fields come first, in the order of the class hierarchy, and this class's own
        // field comes last.
        DaggerFragment_MembersInjector.injectChildFragmentInjector(
                instance, childFragmentInjectorProvider.get());
        BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(
                instance, dumpToIgnoreCompiledErrorProvider.get());
        // The cache manager is taken from its provider only here, once per injected fragment.
        injectMstMessageManage(instance, mstMessageManageProvider.get());
    }
}
