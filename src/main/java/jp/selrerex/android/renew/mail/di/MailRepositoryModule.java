/*
 * Binds each mail repository or service interface to a concrete remote implementation, one
 * @Provides method per interface, none of which takes parameters. The *RepositoryFactory classes
 * call these methods by name, so renaming one, including fileEditRespository, means changing its
 * factory too. Every method builds a new object on each call; only fileManagerRepository is marked
 * @Singleton, so apart from it repeated injections never share an instance. All methods are
 * package-private except provideMailFetcher, which is public.
 */
package jp.selrerex.android.renew.mail.di;

import dagger.Provides;

import javax.inject.Singleton;

import jp.selrerex.android.renew.mail.data.remote.AttachmentServiceImpl;
import jp.selrerex.android.renew.mail.data.remote.AttachmentUploadRepository;
import jp.selrerex.android.renew.mail.data.remote.FileEditServiceImpl;
import jp.selrerex.android.renew.mail.data.remote.FileListServiceImpl;
import jp.selrerex.android.renew.mail.data.remote.MailBodyDataSource;
import jp.selrerex.android.renew.mail.data.remote.MailComposeRepository;
import jp.selrerex.android.renew.mail.data.remote.MailFolderRepository;
import jp.selrerex.android.renew.mail.data.remote.MailListDataSource;
import jp.selrerex.android.renew.mail.data.remote.MailSettingServiceImpl;
import jp.selrerex.android.renew.mail.data.remote.MeetingDataSource;
import jp.selrerex.android.renew.mail.data.remote.PdfServiceImpl;
import jp.selrerex.android.renew.mail.data.remote.UploadServiceImpl;
import jp.selrerex.android.renew.mail.repository.AttachFileRepository;
import jp.selrerex.android.renew.mail.repository.AttachmentRepository;
import jp.selrerex.android.renew.mail.repository.FileEditRepository;
import jp.selrerex.android.renew.mail.repository.FileListRepository;
import jp.selrerex.android.renew.mail.repository.FolderRepository;
import jp.selrerex.android.renew.mail.repository.MailBodyRepository;
import jp.selrerex.android.renew.mail.repository.MailRepository;
import jp.selrerex.android.renew.mail.repository.MailSaveRepository;
import jp.selrerex.android.renew.mail.repository.MailSendRepository;
import jp.selrerex.android.renew.mail.repository.MailSettingRepository;
import jp.selrerex.android.renew.mail.repository.MeetingResponseRepository;
import jp.selrerex.android.renew.mail.repository.PdfRepository;
import jp.selrerex.android.renew.mail.repository.PreferenceRepository;
import jp.selrerex.android.renew.mail.repository.UploadServiceRepository;
import jp.selrerex.android.renew.mail.request.RequestExecutor;

/**
 * メール機能で使うリポジトリを提供するModule
 */
@dagger.Module
public class MailRepositoryModule {

    /**
     * Used by AttachFileRepositoryFactory; unscoped, so each injection of AttachmentRepository
     * gets a new AttachmentServiceImpl.
     */
    @Provides
    AttachmentRepository attachFileRepository() {
        return new AttachmentServiceImpl();
    }

    @Provides
    MailSettingRepository configSettingRepository() {
        return new MailSettingServiceImpl();
    }

    @Provides
    PdfRepository fileConvertRepository() {
        return new PdfServiceImpl();
    }

    /**
     * The method name is spelled fileEditRespository, and FileEditRepositoryFactory calls it by
     * that exact name.
     */
    @Provides
    FileEditRepository fileEditRespository() {
        return new FileEditServiceImpl();
    }

    @Provides
    @Singleton
    FileListRepository fileManagerRepository() {
        return new FileListServiceImpl();
    }

    @Provides
    UploadServiceRepository fileUploadServicesRepository() {
        return new UploadServiceImpl();
    }

    @Provides
    MeetingResponseRepository meetingMailRepository() {
        return new MeetingDataSource();
    }

    /**
     * Binds the MailRepository interface to MailListDataSource; the provider name says list mail
     * while the return type is the general MailRepository.
     */
    @Provides
    MailRepository provideListMailRepository() {
        return new MailListDataSource();
    }

    @Provides
    MailSendRepository provideMailCompositionRepository() {
        return new MailComposeRepository();
    }

    @Provides
    MailBodyRepository provideMailDetailRepository() {
        return new MailBodyDataSource();
    }

    /**
     * This binding is unscoped and public. Each injection builds a new RequestExecutor with its
     * own CompositeDisposable, so no executor state is shared between callers.
     */
    @Provides
    public RequestExecutor provideMailFetcher() {
        return new RequestExecutor(new io.reactivex.disposables.CompositeDisposable());
    }

    @Provides
    FolderRepository provideMenuTreeRepository() {
        return new MailFolderRepository();
    }

    @Provides
    MailSaveRepository saveMailRepository() {
        // Written fully qualified because this implementation class is not among the imports.
        return new jp.selrerex.android.renew.mail.data.remote.RemoteMailSaveRepository();
    }

    @Provides
    PreferenceRepository updateServiceSettingRepository() {
        // Fully qualified because this data.remote class shares the simple name
        // MailSettingRepository with the imported repository interface bound in
        // configSettingRepository(); here it is bound as PreferenceRepository, and the two are
        // different types.
        return new jp.selrerex.android.renew.mail.data.remote.MailSettingRepository();
    }


    @Provides
    AttachFileRepository uploadAttachFileRepository() {
        // Binds AttachFileRepository, which is a different interface from the AttachmentRepository
        // returned by attachFileRepository() despite the similar names.
        return new AttachmentUploadRepository();
    }

}
