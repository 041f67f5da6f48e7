/*
 * Implements Dagger's MembersInjector for LocalFileHolder. It keeps one provider per injected
 * field, and injectMembers asks each provider for a value and assigns it straight to the holder's
 * package-private field. The static inject methods do the same assignments without needing an
 * injector instance. How many instances get shared depends on each provider's binding.
 */
package jp.selrerex.android.localfile;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.selrerex.android.localfile.control.LocalFileController;
import jp.selrerex.android.localfile.control.LocalFilePresenter;

public final class LocalFileHolderMembersInjector implements MembersInjector<LocalFileHolder> {
    private final Provider<LocalFileController> localFileControllerProvider;
    private final Provider<LocalFilePresenter> localFilePresenterProvider;

    public LocalFileHolderMembersInjector(Provider<LocalFileController> localFileControllerProvider, Provider<LocalFilePresenter> localFilePresenterProvider) {
        this.localFileControllerProvider = localFileControllerProvider;
        this.localFilePresenterProvider = localFilePresenterProvider;
    }

    public static MembersInjector<LocalFileHolder> create(Provider<LocalFileController> localFileControllerProvider, Provider<LocalFilePresenter> localFilePresenterProvider) {
        return new LocalFileHolderMembersInjector(localFileControllerProvider, localFilePresenterProvider);
    }

    /**
     * Direct field assignment only works because this class is in the same package as
     * LocalFileHolder.
     */
    public static void injectLocalFileController(LocalFileHolder localFileHolder, LocalFileController localFileController) {
        localFileHolder.localFileController = localFileController;
    }

    public static void injectLocalFilePresenter(LocalFileHolder localFileHolder, LocalFilePresenter localFilePresenter) {
        localFileHolder.localFilePresenter = localFilePresenter;
    }

    @Override
    public void injectMembers(LocalFileHolder localFileHolder) {
        // The controller is assigned before the presenter, and each is fetched through its own
        // provider's get() at this moment.
        injectLocalFileController(localFileHolder, this.localFileControllerProvider.get());
        injectLocalFilePresenter(localFileHolder, this.localFilePresenterProvider.get());
    }
}
