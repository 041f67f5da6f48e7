/*
 * Fills the dependencies of an MSTChatTimeLineFragment after the fragment already exists. It keeps
 * one Provider per dependency. In injectMembers it pulls a value from each and hands it to the
 * injector of the type that declares the field: the child fragment injector, the
 * DumpToIgnoreCompiledError object, the message cache manager, and last the timeline presenter.
 * create is the static entry point that builds the injector from the four providers.
 */
package jp.selrerex.msteam.presentation.ui.chattimeline;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.BaseFragmentMembersInjector;
import jp.selrerex.android.renew.core.base.DumpToIgnoreCompiledError;
import jp.selrerex.msteam.data.cache.MessageCacheManager;
import jp.selrerex.msteam.presentation.base.MSTNewBaseSendMessageFragmentMembersInjector;

public final class MSTChatTimeLineFragment_MembersInjector implements MembersInjector<MSTChatTimeLineFragment> {
    private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

    private final Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider;

    private final Provider<MessageCacheManager> mstMessageManageProvider;

    private final Provider<MSTChatTimeLinePresenter> mstTeamsPresenterProvider;

    public MSTChatTimeLineFragment_MembersInjector(Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider_, Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider_, Provider<MessageCacheManager> mstMessageManageProvider_, Provider<MSTChatTimeLinePresenter> mstTeamsPresenterProvider_) {
        this.childFragmentInjectorProvider = childFragmentInjectorProvider_;
        this.dumpToIgnoreCompiledErrorProvider = dumpToIgnoreCompiledErrorProvider_;
        this.mstMessageManageProvider = mstMessageManageProvider_;
        this.mstTeamsPresenterProvider = mstTeamsPresenterProvider_;
    }

    public static MembersInjector<MSTChatTimeLineFragment> create(Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider_, Provider<DumpToIgnoreCompiledError> dumpToIgnoreCompiledErrorProvider_, Provider<MessageCacheManager> mstMessageManageProvider_, Provider<MSTChatTimeLinePresenter> mstTeamsPresenterProvider_) {
        return new MSTChatTimeLineFragment_MembersInjector(childFragmentInjectorProvider_, dumpToIgnoreCompiledErrorProvider_, mstMessageManageProvider_, mstTeamsPresenterProvider_);
    }

    /**
     * Writes the field directly, so mstTeamsPresenter must be accessible from this package. The
     * value is assigned as given, with no null check.
     */
    public static void injectMstTeamsPresenter(MSTChatTimeLineFragment instance, MSTChatTimeLinePresenter mstTeamsPresenter) {
        instance.mstTeamsPresenter = mstTeamsPresenter;
    }

    @Override
    public void injectMembers(MSTChatTimeLineFragment instance) {
        // Provider.get() runs at injection time for each field. A scoped provider can therefore
        // hand back a shared instance while an unscoped one builds a new one.
        DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, this.childFragmentInjectorProvider.get());
        BaseFragmentMembersInjector.injectDumpToIgnoreCompiledError(instance, this.dumpToIgnoreCompiledErrorProvider.get());
        // Each line calls the injector that belongs to the type declaring that field, so this
        // class never touches those inherited fields itself.
        MSTNewBaseSendMessageFragmentMembersInjector.injectMstMessageManage(instance, this.mstMessageManageProvider.get());
        injectMstTeamsPresenter(instance, this.mstTeamsPresenterProvider.get());
    }
}
