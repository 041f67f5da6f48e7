/*
 * Builds ListContactPresenter objects for Dagger from five providers. Three providers feed the
 * constructor. The other two are applied afterward through member injectors: the RequestManager
 * goes into the fetcher inherited from BaseApiPresenter, and the BusinessChatUseCase goes into the
 * presenter's field. Each get() builds a new presenter and asks every provider for a value, so
 * whether those values are shared depends on how the providers are scoped.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.list;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.selrerex.android.renew.addressbook.usecase.BusinessChatUseCase;
import jp.selrerex.android.renew.addressbook.usecase.ChangeFolderNameUseCase;
import jp.selrerex.android.renew.addressbook.usecase.GetDetailAddressUseCase;
import jp.selrerex.android.renew.addressbook.usecase.ImportAddressUseCase;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterMembersInjector;
import jp.selrerex.android.renew.core.fetch.RequestManager;

public final class ListContactPresenter_Factory implements Factory<ListContactPresenter> {
    private final Provider<ChangeFolderNameUseCase> mFolderNameUseCaseProvider;
    private final Provider<GetDetailAddressUseCase> mDetailAddressUseCaseProvider;
    private final Provider<ImportAddressUseCase> importAddressUseCaseProvider;
    private final Provider<RequestManager> fetcherProvider;
    private final Provider<BusinessChatUseCase> getBusinessChatDataUseCaseProvider;

    public ListContactPresenter_Factory(Provider<ChangeFolderNameUseCase> mFolderNameUseCaseProvider,
                                        Provider<GetDetailAddressUseCase> mDetailAddressUseCaseProvider,
                                        Provider<ImportAddressUseCase> importAddressUseCaseProvider,
                                        Provider<RequestManager> fetcherProvider,
                                        Provider<BusinessChatUseCase> getBusinessChatDataUseCaseProvider) {
        this.mFolderNameUseCaseProvider = mFolderNameUseCaseProvider;
        this.mDetailAddressUseCaseProvider = mDetailAddressUseCaseProvider;
        this.importAddressUseCaseProvider = importAddressUseCaseProvider;
        this.fetcherProvider = fetcherProvider;
        this.getBusinessChatDataUseCaseProvider = getBusinessChatDataUseCaseProvider;
    }

    @Override
    public ListContactPresenter get() {
        // Delegates to provideInstance, so the same build steps can run without a factory
        // instance.
        return provideInstance(mFolderNameUseCaseProvider, mDetailAddressUseCaseProvider, importAddressUseCaseProvider, fetcherProvider, getBusinessChatDataUseCaseProvider);
    }

    public static ListContactPresenter_Factory create(Provider<ChangeFolderNameUseCase> mFolderNameUseCaseProvider,
                                                      Provider<GetDetailAddressUseCase> mDetailAddressUseCaseProvider,
                                                      Provider<ImportAddressUseCase> importAddressUseCaseProvider,
                                                      Provider<RequestManager> fetcherProvider,
                                                      Provider<BusinessChatUseCase> getBusinessChatDataUseCaseProvider) {
        return new ListContactPresenter_Factory(
                mFolderNameUseCaseProvider, mDetailAddressUseCaseProvider, importAddressUseCaseProvider, fetcherProvider, getBusinessChatDataUseCaseProvider);
    }

    /**
     * Runs only the constructor and does not inject the fetcher or the business chat use case. A
     * caller using this must set both separately.
     */
    public static ListContactPresenter newListContactPresenter(ChangeFolderNameUseCase changeFolderNameUseCase, GetDetailAddressUseCase getDetailAddressUseCase, ImportAddressUseCase importAddressUseCase) {
        return new ListContactPresenter(changeFolderNameUseCase, getDetailAddressUseCase, importAddressUseCase);
    }

    public static ListContactPresenter provideInstance(Provider<ChangeFolderNameUseCase> mFolderNameUseCaseProvider, Provider<GetDetailAddressUseCase> mDetailAddressUseCaseProvider, Provider<ImportAddressUseCase> importAddressUseCaseProvider, Provider<RequestManager> fetcherProvider, Provider<BusinessChatUseCase> getBusinessChatDataUseCaseProvider) {
        // Construction comes first because both member injectors write into the built instance.
        ListContactPresenter instance = new ListContactPresenter(mFolderNameUseCaseProvider.get(), mDetailAddressUseCaseProvider.get(), importAddressUseCaseProvider.get());
        BaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
        // getBusinessChatData reads the field set here, so a presenter built without this step has
        // a null use case when that method runs.
        ListContactPresenterMembersInjector.injectGetBusinessChatDataUseCase(instance, getBusinessChatDataUseCaseProvider.get());
        return instance;
    }
}
