/*
 * Fills the injectable fields of an MSTChatActivity from three Dagger providers. injectMembers
 * pulls one value from each provider and hands the first two to the base-activity injectors of the
 * two parent layers, then sets the presenter itself; the static injectPresenter lets a single
 * field be set without going through a provider.
 */
package jp.selrerex.msteam.presentation.ui.chat;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.BaseActivityMembersInjector;
import jp.selrerex.businesschat.api.RequestExecutor;

@SuppressWarnings("NullableProblems")
public final class ChatActivityMembersInjector implements MembersInjector<MSTChatActivity> {
    private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

    private final Provider<RequestExecutor> spiceManagerProvider;

    private final Provider<MSTChatPresenter> presenterProvider;

    /**
     * Only stores the providers; no value is requested from any of them until injectMembers runs.
     */
    public ChatActivityMembersInjector(
            Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
            Provider<RequestExecutor> spiceManagerProvider,
            Provider<MSTChatPresenter> presenterProvider) {
        this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
        this.spiceManagerProvider = spiceManagerProvider;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<MSTChatActivity> create(
            Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
            Provider<RequestExecutor> spiceManagerProvider,
            Provider<MSTChatPresenter> presenterProvider) {
        return new ChatActivityMembersInjector(supportFragmentInjectorProvider, spiceManagerProvider, presenterProvider);
    }

    @Override
    public void injectMembers(MSTChatActivity instance) {
        // Fields of the parent classes are set first, then this class's own presenter; every call
        // asks each provider again, so whether the same object comes back depends on how that
        // binding is scoped.
        BaseActivityMembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
        jp.selrerex.msteam.presentation.base.BaseActivityMembersInjector.injectSpiceManager(instance, spiceManagerProvider.get());
        injectPresenter(instance, presenterProvider.get());
    }

    public static void injectPresenter(MSTChatActivity instance, MSTChatPresenter presenter) {
        // Writes the field directly, so presenter must stay visible to this package; a null
        // presenter is stored as is.
        instance.presenter = presenter;
    }
}
