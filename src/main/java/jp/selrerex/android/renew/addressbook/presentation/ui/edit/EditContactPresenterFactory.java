/*
 * Builds EditContactPresenter instances for Dagger from providers of the edit-address,
 * upload-avatar, image-card and delete-image-card use cases, then sets the presenter's
 * RequestManager through BaseApiPresenterMembersInjector. get() and the static provideInstance
 * share one construction-then-injection sequence, so both paths produce a presenter set up the
 * same way. The four use-case providers feed the constructor by position, while the RequestManager
 * is applied only after the constructor has returned.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.edit;

import dagger.internal.Factory;
import javax.inject.Provider;

import jp.selrerex.android.renew.addressbook.usecase.DeleteImageCardUseCase;
import jp.selrerex.android.renew.addressbook.usecase.EditAddressUseCase;
import jp.selrerex.android.renew.addressbook.usecase.ImageCardUseCase;
import jp.selrerex.android.renew.addressbook.usecase.UploadAvatarUseCase;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterMembersInjector;
import jp.selrerex.android.renew.core.fetch.RequestManager;

public final class EditContactPresenterFactory implements Factory<EditContactPresenter> {
    private final Provider<EditAddressUseCase> mEditAddressUseCaseProvider;

    private final Provider<UploadAvatarUseCase> mUploadAvatarUseCaseProvider;

    private final Provider<ImageCardUseCase> mGetImageCardUseCaseProvider;

    private final Provider<DeleteImageCardUseCase> deleteCardAddressUseCaseProvider;

    /**
     * Supplies the RequestManager that is set on the presenter after construction rather than
     * passed to its constructor.
     */
    private final Provider<RequestManager> fetcherProvider;

    /**
     * Only stores the providers; no dependency is resolved until get() is called.
     */
    public EditContactPresenterFactory(
            Provider<EditAddressUseCase> mEditAddressUseCaseProvider,
            Provider<UploadAvatarUseCase> mUploadAvatarUseCaseProvider,
            Provider<ImageCardUseCase> mGetImageCardUseCaseProvider,
            Provider<DeleteImageCardUseCase> deleteCardAddressUseCaseProvider,
            Provider<RequestManager> fetcherProvider) {
        this.mEditAddressUseCaseProvider = mEditAddressUseCaseProvider;
        this.mUploadAvatarUseCaseProvider = mUploadAvatarUseCaseProvider;
        this.mGetImageCardUseCaseProvider = mGetImageCardUseCaseProvider;
        this.deleteCardAddressUseCaseProvider = deleteCardAddressUseCaseProvider;
        this.fetcherProvider = fetcherProvider;
    }

    @Override
    public EditContactPresenter get() {
        // Each call takes a fresh value from every provider and builds a new presenter; whether
        // the use cases are shared instances depends on each provider's scope.
        return provideInstance(
                mEditAddressUseCaseProvider,
                mUploadAvatarUseCaseProvider,
                mGetImageCardUseCaseProvider,
                deleteCardAddressUseCaseProvider,
                fetcherProvider);
    }

    /**
     * Static equivalent of the constructor, giving callers one way to build the factory from the
     * same five providers.
     */
    public static EditContactPresenterFactory create(
            Provider<EditAddressUseCase> mEditAddressUseCaseProvider,
            Provider<UploadAvatarUseCase> mUploadAvatarUseCaseProvider,
            Provider<ImageCardUseCase> mGetImageCardUseCaseProvider,
            Provider<DeleteImageCardUseCase> deleteCardAddressUseCaseProvider,
            Provider<RequestManager> fetcherProvider) {
        return new EditContactPresenterFactory(
                mEditAddressUseCaseProvider,
                mUploadAvatarUseCaseProvider,
                mGetImageCardUseCaseProvider,
                deleteCardAddressUseCaseProvider,
                fetcherProvider);
    }

    /** Proxies {@link EditContactPresenter#EditContactPresenter(EditAddressUseCase, UploadAvatarUseCase, ImageCardUseCase, DeleteImageCardUseCase)}. */
    public static EditContactPresenter newEditContactPresenter(
            EditAddressUseCase mEditAddressUseCase,
            UploadAvatarUseCase mUploadAvatarUseCase,
            ImageCardUseCase imageCardUseCase,
            DeleteImageCardUseCase deleteImageCardUseCase) {
        // Builds a presenter from ready-made use cases; this path does not call injectFetcher, so
        // any RequestManager has to be set by the caller afterwards.
        return new EditContactPresenter(
                mEditAddressUseCase,
                mUploadAvatarUseCase,
                imageCardUseCase,
                deleteImageCardUseCase);
    }

    public static EditContactPresenter provideInstance(
            Provider<EditAddressUseCase> mEditAddressUseCaseProvider,
            Provider<UploadAvatarUseCase> mUploadAvatarUseCaseProvider,
            Provider<ImageCardUseCase> mGetImageCardUseCaseProvider,
            Provider<DeleteImageCardUseCase> deleteCardAddressUseCaseProvider,
            Provider<RequestManager> fetcherProvider) {
        // Argument order matters: the providers map positionally onto the constructor's edit,
        // upload, image-card and delete parameters, and swapping two of the same shape would still
        // compile only if the types matched.
        EditContactPresenter instance =
                new EditContactPresenter(
                        mEditAddressUseCaseProvider.get(),
                        mUploadAvatarUseCaseProvider.get(),
                        mGetImageCardUseCaseProvider.get(),
                        deleteCardAddressUseCaseProvider.get());
        // The fetcher is set only after the constructor returns, so nothing in the constructor can
        // rely on this RequestManager.
        BaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
        return instance;
    }
}
