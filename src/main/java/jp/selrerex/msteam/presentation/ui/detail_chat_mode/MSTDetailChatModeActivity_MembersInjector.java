/*
 * Fills the injectable fields of MSTDetailChatModeActivity from three Providers handed in at
 * construction. injectMembers reads one value from each Provider and writes it through a static
 * setter: first the two base-class fields, then the presenter, so the activity's own field is set
 * after those of its parents.
 */
package jp.selrerex.msteam.presentation.ui.detail_chat_mode;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import javax.inject.Provider;
import jp.selrerex.android.renew.core.base.BaseActivityMembersInjector;
import jp.selrerex.businesschat.api.RequestExecutor;

public final class MSTDetailChatModeActivity_MembersInjector implements MembersInjector<MSTDetailChatModeActivity> {
    private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

    private final Provider<RequestExecutor> spiceManagerProvider;

    private final Provider<MSTDetailChatModePresenter> mstDetailChatModePresenterProvider;

    public MSTDetailChatModeActivity_MembersInjector(
            Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider, Provider<RequestExecutor> spiceManagerProvider, Provider<MSTDetailChatModePresenter> mstDetailChatModePresenterProvider) {
        this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;

        this.spiceManagerProvider = spiceManagerProvider;

        this.mstDetailChatModePresenterProvider = mstDetailChatModePresenterProvider;
    }

    public static MembersInjector<MSTDetailChatModeActivity> create(
            Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider, Provider<RequestExecutor> spiceManagerProvider, Provider<MSTDetailChatModePresenter> mstDetailChatModePresenterProvider) {
        return new MSTDetailChatModeActivity_MembersInjector(supportFragmentInjectorProvider, spiceManagerProvider, mstDetailChatModePresenterProvider);
    }


    /**
     * Writes the field directly, so mstDetailChatModePresenter on the activity must stay
     * non-private to be reachable from this package.
     */
    public static void injectMstDetailChatModePresenter(MSTDetailChatModeActivity instance, MSTDetailChatModePresenter mstDetailChatModePresenter) {
        instance.mstDetailChatModePresenter = mstDetailChatModePresenter;
    }

    @Override
    public void injectMembers(MSTDetailChatModeActivity instance) {
        BaseActivityMembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
        // Fully qualified because two classes named BaseActivityMembersInjector are in use: the
        // imported one sets the fragment injector, and this one sets the RequestExecutor.
        jp.selrerex.msteam.presentation.base.BaseActivityMembersInjector.injectSpiceManager(instance, spiceManagerProvider.get());
        injectMstDetailChatModePresenter(instance, mstDetailChatModePresenterProvider.get());
    }
}
