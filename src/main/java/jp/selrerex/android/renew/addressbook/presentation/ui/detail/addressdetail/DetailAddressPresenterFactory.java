/*
 * Builds a DetailAddressPresenter from injected providers, following Dagger's Factory contract.
 * The five use cases go into the presenter's constructor. The request manager and the business
 * chat use case are then set as members through the two members-injector helpers, so get returns a
 * fully wired object. create and the constructor only store the providers, and nothing is resolved
 * until get or provideInstance runs.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.detail.addressdetail;

import javax.inject.Provider;

import dagger.internal.Factory;
import jp.selrerex.android.renew.addressbook.usecase.AvatarUseCase;
import jp.selrerex.android.renew.addressbook.usecase.BusinessChatUseCase;
import jp.selrerex.android.renew.addressbook.usecase.GetAvailableFunctionUseCase;
import jp.selrerex.android.renew.addressbook.usecase.ImageCardUseCase;
import jp.selrerex.android.renew.addressbook.usecase.ScheduleUseCase;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.basedetail.BaseDetailPresenterMembersInjector;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterMembersInjector;
import jp.selrerex.android.renew.core.fetch.RequestManager;
import jp.selrerex.android.renew.core.usecase.LocationUseCase;

public final class DetailAddressPresenterFactory implements Factory<DetailAddressPresenter> {
    /**
     * Each provider is stored unresolved and is queried again on every get call, so whether the
     * values are shared depends on how the providers are bound.
     */
    private final Provider<LocationUseCase> mGeoCodeUseCaseProvider;
    private final Provider<ScheduleUseCase> scheduleDataUseCaseProvider;
    private final Provider<AvatarUseCase> mGetAvatarUseCaseProvider;
    private final Provider<GetAvailableFunctionUseCase> availableFunctionUseCaseProvider;
    private final Provider<ImageCardUseCase> getImageCardUseCaseProvider;
    /**
     * Not passed to the constructor: this supplies the value that
     * BaseApiPresenterMembersInjector.injectFetcher sets after construction.
     */
    private final Provider<RequestManager> fetcherProvider;
    /**
     * Also applied after construction, to the getBusinessChatDataUseCase field that
     * BaseDetailPresenter dereferences in getBusinessChatData.
     */
    private final Provider<BusinessChatUseCase> getBusinessChatDataUseCaseProvider;

    public DetailAddressPresenterFactory(Provider<LocationUseCase> mGeoCodeUseCaseProvider, Provider<ScheduleUseCase> scheduleDataUseCaseProvider, Provider<AvatarUseCase> mGetAvatarUseCaseProvider, Provider<GetAvailableFunctionUseCase> availableFunctionUseCaseProvider, Provider<ImageCardUseCase> getImageCardUseCaseProvider, Provider<RequestManager> fetcherProvider, Provider<BusinessChatUseCase> getBusinessChatDataUseCaseProvider) {
        this.mGeoCodeUseCaseProvider = mGeoCodeUseCaseProvider;
        this.scheduleDataUseCaseProvider = scheduleDataUseCaseProvider;
        this.mGetAvatarUseCaseProvider = mGetAvatarUseCaseProvider;
        this.availableFunctionUseCaseProvider = availableFunctionUseCaseProvider;
        this.getImageCardUseCaseProvider = getImageCardUseCaseProvider;
        this.fetcherProvider = fetcherProvider;
        this.getBusinessChatDataUseCaseProvider = getBusinessChatDataUseCaseProvider;
    }

    /**
     * Each call produces a new presenter and caches nothing, so two calls give two instances with
     * every provider queried again.
     */
    @Override public DetailAddressPresenter get() {
        return provideInstance(mGeoCodeUseCaseProvider, scheduleDataUseCaseProvider, mGetAvatarUseCaseProvider, availableFunctionUseCaseProvider, getImageCardUseCaseProvider, fetcherProvider, getBusinessChatDataUseCaseProvider);
    }

    public static DetailAddressPresenterFactory create(Provider<LocationUseCase> mGeoCodeUseCaseProvider, Provider<ScheduleUseCase> scheduleDataUseCaseProvider, Provider<AvatarUseCase> mGetAvatarUseCaseProvider, Provider<GetAvailableFunctionUseCase> availableFunctionUseCaseProvider, Provider<ImageCardUseCase> getImageCardUseCaseProvider, Provider<RequestManager> fetcherProvider, Provider<BusinessChatUseCase> getBusinessChatDataUseCaseProvider) {
        return new DetailAddressPresenterFactory(mGeoCodeUseCaseProvider, scheduleDataUseCaseProvider, mGetAvatarUseCaseProvider, availableFunctionUseCaseProvider, getImageCardUseCaseProvider, fetcherProvider, getBusinessChatDataUseCaseProvider);
    }

    /**
     * Only constructs the presenter and injects neither the request manager nor the business chat
     * use case, so a caller on this path must set both before fetching or calling
     * getBusinessChatData.
     */
    public static DetailAddressPresenter newDetailAddressPresenter(LocationUseCase mGeoCodeUseCase, ScheduleUseCase scheduleDataUseCase, AvatarUseCase mGetAvatarUseCase, GetAvailableFunctionUseCase availableFunctionUseCase, ImageCardUseCase getImageCardUseCase) {
        return new DetailAddressPresenter(mGeoCodeUseCase, scheduleDataUseCase, mGetAvatarUseCase, availableFunctionUseCase, getImageCardUseCase);
    }

    public static DetailAddressPresenter provideInstance(Provider<LocationUseCase> mGeoCodeUseCaseProvider, Provider<ScheduleUseCase> scheduleDataUseCaseProvider, Provider<AvatarUseCase> mGetAvatarUseCaseProvider, Provider<GetAvailableFunctionUseCase> availableFunctionUseCaseProvider, Provider<ImageCardUseCase> getImageCardUseCaseProvider, Provider<RequestManager> fetcherProvider, Provider<BusinessChatUseCase> getBusinessChatDataUseCaseProvider) {
        // Constructor injection has to come first because member injection needs an existing
        // instance; the provider get calls run left to right in argument order.
        DetailAddressPresenter instance = new DetailAddressPresenter(mGeoCodeUseCaseProvider.get(), scheduleDataUseCaseProvider.get(), mGetAvatarUseCaseProvider.get(), availableFunctionUseCaseProvider.get(), getImageCardUseCaseProvider.get());
        BaseApiPresenterMembersInjector.injectFetcher(instance, fetcherProvider.get());
        // Passing the instance here requires DetailAddressPresenter to be a BaseDetailPresenter
        // subtype; this sets the field read by getBusinessChatData.
        BaseDetailPresenterMembersInjector.injectGetBusinessChatDataUseCase(instance, getBusinessChatDataUseCaseProvider.get());
        return instance;
    }
}
