/*
 * Builds MemoDetailPresenter instances from thirteen providers held as fields. get() forwards to
 * provideInstance, which calls get() on each provider and passes twelve of the values to the
 * presenter's constructor through newMemoDetailPresenter. It then sets the thirteenth value, a
 * CompositeDisposable, on the built presenter through BaseApiPresenterV2MembersInjector. The
 * factory keeps no instance, so each get() call builds a new presenter from whatever the providers
 * hand out at that moment. The static create, newMemoDetailPresenter and provideInstance methods
 * expose the same steps to wiring code that has providers or plain values but no factory.
 */
package jp.selrerex.android.renew.memo.presentation.ui.detail.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterV2MembersInjector;
import jp.selrerex.android.renew.core.usecase.WebLinkUseCase;
import jp.selrerex.android.renew.core.attach.AttachEventFactory;
import jp.selrerex.android.renew.core.attach.ConvertToPdfUseCase;
import jp.selrerex.android.renew.core.attach.DownloadAttachUseCase;
import jp.selrerex.android.renew.core.attach.DownloadZipAttachUseCase;
import jp.selrerex.android.renew.core.attach.EditFileUseCase;
import jp.selrerex.android.renew.core.attach.GetPdfFileUseCase;
import jp.selrerex.android.renew.core.attach.GetUploadServicesUseCase;
import jp.selrerex.android.renew.core.attach.GetZipAttachUseCase;
import jp.selrerex.android.renew.core.attach.OpenZipLinkUseCase;
import jp.selrerex.android.renew.core.attach.ViewAttachUseCase;
import jp.selrerex.android.renew.memo.usecase.GetDetailMemoUseCase;

public final class MemoDetailPresenter_Factory implements Factory<MemoDetailPresenter> {
    /**
     * Each provider field is held unresolved; get() is called on it only inside provideInstance.
     */
    private final Provider<WebLinkUseCase> webLinkActionUseCaseProvider;
    private final Provider<GetDetailMemoUseCase> getDetailMemoUseCaseProvider;
    private final Provider<OpenZipLinkUseCase> openZipAttachUseCaseProvider;
    /**
     * Supplies the AttachEventFactory that fills the presenter's fourth constructor argument.
     */
    private final Provider<AttachEventFactory> openAttachFileUseCaseProvider;
    private final Provider<DownloadAttachUseCase> downloadAttachUseCaseProvider;
    /**
     * DownloadAttachUseCase and DownloadZipAttachUseCase are separate dependencies and fill the
     * fifth and sixth constructor arguments.
     */
    private final Provider<DownloadZipAttachUseCase> downloadZipAttachUseCaseProvider;
    private final Provider<ViewAttachUseCase> viewAttachUseCaseProvider;
    private final Provider<GetZipAttachUseCase> getZipAttachUseCaseProvider;
    private final Provider<ConvertToPdfUseCase> convertToPdfUseCaseProvider;
    private final Provider<GetPdfFileUseCase> getPdfFileUseCaseProvider;
    private final Provider<GetUploadServicesUseCase> getUploadServicesUseCaseProvider;
    /**
     * Supplies the EditFileUseCase that fills the last constructor argument.
     */
    private final Provider<EditFileUseCase> fileEditUseCaseProvider;
    /**
     * Unlike the others, this value is not a constructor argument; it is set on the presenter
     * after construction.
     */
    private final Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider;

    /**
     * Only stores the providers, so building the factory creates no dependency.
     */
    public MemoDetailPresenter_Factory(Provider<WebLinkUseCase> webLinkActionUseCaseProvider, Provider<GetDetailMemoUseCase> getDetailMemoUseCaseProvider, Provider<OpenZipLinkUseCase> openZipAttachUseCaseProvider, Provider<AttachEventFactory> openAttachFileUseCaseProvider, Provider<DownloadAttachUseCase> downloadAttachUseCaseProvider, Provider<DownloadZipAttachUseCase> downloadZipAttachUseCaseProvider, Provider<ViewAttachUseCase> viewAttachUseCaseProvider, Provider<GetZipAttachUseCase> getZipAttachUseCaseProvider, Provider<ConvertToPdfUseCase> convertToPdfUseCaseProvider, Provider<GetPdfFileUseCase> getPdfFileUseCaseProvider, Provider<GetUploadServicesUseCase> getUploadServicesUseCaseProvider, Provider<EditFileUseCase> fileEditUseCaseProvider, Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider) {
        this.webLinkActionUseCaseProvider = webLinkActionUseCaseProvider;
        this.getDetailMemoUseCaseProvider = getDetailMemoUseCaseProvider;
        this.openZipAttachUseCaseProvider = openZipAttachUseCaseProvider;
        this.openAttachFileUseCaseProvider = openAttachFileUseCaseProvider;
        this.downloadAttachUseCaseProvider = downloadAttachUseCaseProvider;
        this.downloadZipAttachUseCaseProvider = downloadZipAttachUseCaseProvider;
        this.viewAttachUseCaseProvider = viewAttachUseCaseProvider;
        this.getZipAttachUseCaseProvider = getZipAttachUseCaseProvider;
        this.convertToPdfUseCaseProvider = convertToPdfUseCaseProvider;
        this.getPdfFileUseCaseProvider = getPdfFileUseCaseProvider;
        this.getUploadServicesUseCaseProvider = getUploadServicesUseCaseProvider;
        this.fileEditUseCaseProvider = fileEditUseCaseProvider;
        this.compositeDisposableProvider = compositeDisposableProvider;
    }

    /**
     * Same as the constructor, offered as a static entry point for wiring code.
     */
    public static MemoDetailPresenter_Factory create(Provider<WebLinkUseCase> webLinkActionUseCaseProvider, Provider<GetDetailMemoUseCase> getDetailMemoUseCaseProvider, Provider<OpenZipLinkUseCase> openZipAttachUseCaseProvider, Provider<AttachEventFactory> openAttachFileUseCaseProvider, Provider<DownloadAttachUseCase> downloadAttachUseCaseProvider, Provider<DownloadZipAttachUseCase> downloadZipAttachUseCaseProvider, Provider<ViewAttachUseCase> viewAttachUseCaseProvider, Provider<GetZipAttachUseCase> getZipAttachUseCaseProvider, Provider<ConvertToPdfUseCase> convertToPdfUseCaseProvider, Provider<GetPdfFileUseCase> getPdfFileUseCaseProvider, Provider<GetUploadServicesUseCase> getUploadServicesUseCaseProvider, Provider<EditFileUseCase> fileEditUseCaseProvider, Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider) {
        return new MemoDetailPresenter_Factory(webLinkActionUseCaseProvider, getDetailMemoUseCaseProvider, openZipAttachUseCaseProvider, openAttachFileUseCaseProvider, downloadAttachUseCaseProvider, downloadZipAttachUseCaseProvider, viewAttachUseCaseProvider, getZipAttachUseCaseProvider, convertToPdfUseCaseProvider, getPdfFileUseCaseProvider, getUploadServicesUseCaseProvider, fileEditUseCaseProvider, compositeDisposableProvider);
    }

    /**
     * Argument order must match MemoDetailPresenter's constructor. A presenter built here has no
     * CompositeDisposable until BaseApiPresenterV2MembersInjector.injectCompositeDisposable is
     * applied, as provideInstance does.
     */
    public static MemoDetailPresenter newMemoDetailPresenter(WebLinkUseCase webLinkActionUseCase, GetDetailMemoUseCase getDetailMemoUseCase, OpenZipLinkUseCase openZipAttachUseCase, AttachEventFactory openAttachFileUseCase, DownloadAttachUseCase downloadAttachUseCase, DownloadZipAttachUseCase downloadZipAttachUseCase, ViewAttachUseCase viewAttachUseCase, GetZipAttachUseCase getZipAttachUseCase, ConvertToPdfUseCase convertToPdfUseCase, GetPdfFileUseCase getPdfFileUseCase, GetUploadServicesUseCase getUploadServicesUseCase, EditFileUseCase fileEditUseCase) {
        return new MemoDetailPresenter(webLinkActionUseCase, getDetailMemoUseCase, openZipAttachUseCase, openAttachFileUseCase, downloadAttachUseCase, downloadZipAttachUseCase, viewAttachUseCase, getZipAttachUseCase, convertToPdfUseCase, getPdfFileUseCase, getUploadServicesUseCase, fileEditUseCase);
    }

    /**
     * Static so that get() and callers holding providers but no factory share the same build
     * steps.
     */
    public static MemoDetailPresenter provideInstance(Provider<WebLinkUseCase> webLinkActionUseCaseProvider, Provider<GetDetailMemoUseCase> getDetailMemoUseCaseProvider, Provider<OpenZipLinkUseCase> openZipAttachUseCaseProvider, Provider<AttachEventFactory> openAttachFileUseCaseProvider, Provider<DownloadAttachUseCase> downloadAttachUseCaseProvider, Provider<DownloadZipAttachUseCase> downloadZipAttachUseCaseProvider, Provider<ViewAttachUseCase> viewAttachUseCaseProvider, Provider<GetZipAttachUseCase> getZipAttachUseCaseProvider, Provider<ConvertToPdfUseCase> convertToPdfUseCaseProvider, Provider<GetPdfFileUseCase> getPdfFileUseCaseProvider, Provider<GetUploadServicesUseCase> getUploadServicesUseCaseProvider, Provider<EditFileUseCase> fileEditUseCaseProvider, Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider) {
        // Java evaluates the arguments left to right, so each provider is asked once per
        // presenter, in constructor order. If one throws, no presenter is returned: a failure in
        // the fifth provider comes after the first four values were already created.
        MemoDetailPresenter memoDetailPresenter = newMemoDetailPresenter(webLinkActionUseCaseProvider.get(), getDetailMemoUseCaseProvider.get(), openZipAttachUseCaseProvider.get(), openAttachFileUseCaseProvider.get(), downloadAttachUseCaseProvider.get(), downloadZipAttachUseCaseProvider.get(), viewAttachUseCaseProvider.get(), getZipAttachUseCaseProvider.get(), convertToPdfUseCaseProvider.get(), getPdfFileUseCaseProvider.get(), getUploadServicesUseCaseProvider.get(), fileEditUseCaseProvider.get());
        // Field injection comes after construction, so the CompositeDisposable is not yet set
        // while the presenter's constructor runs and cannot be used there.
        BaseApiPresenterV2MembersInjector.injectCompositeDisposable(memoDetailPresenter, compositeDisposableProvider.get());
        return memoDetailPresenter;
    }

    @Override
    public MemoDetailPresenter get() {
        // Each call builds and returns a new presenter; this factory keeps no instance between
        // calls.
        return provideInstance(webLinkActionUseCaseProvider, getDetailMemoUseCaseProvider, openZipAttachUseCaseProvider, openAttachFileUseCaseProvider, downloadAttachUseCaseProvider, downloadZipAttachUseCaseProvider, viewAttachUseCaseProvider, getZipAttachUseCaseProvider, convertToPdfUseCaseProvider, getPdfFileUseCaseProvider, getUploadServicesUseCaseProvider, fileEditUseCaseProvider, compositeDisposableProvider);
    }
}
