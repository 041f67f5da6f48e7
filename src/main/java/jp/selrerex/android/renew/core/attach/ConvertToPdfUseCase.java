/*
 * Turns a ConvertToPdfParams bundle into a ConvertRequest and hands it to the attachment service,
 * whose Observable of ConvertResponse becomes the result of the use case. The base UseCase
 * supplies the params to buildUseCaseObservable. This class only maps fields and adds the zip
 * password and, depending on codePW, the file passwords. It adds no threading or error handling of
 * its own.
 */
package jp.selrerex.android.renew.core.attach;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.RequestParams;
import jp.selrerex.android.renew.core.base.mvp.UseCase;
import jp.selrerex.android.renew.core.remote.attach.AttachmentService;
import jp.selrerex.common.data.convert.ConvertMethod;
import jp.selrerex.common.data.convert.ConvertRequest;
import jp.selrerex.common.data.convert.ConvertResponse;

public class ConvertToPdfUseCase extends UseCase<ConvertResponse, ConvertToPdfUseCase.ConvertToPdfParams> {

    /**
     * Service that performs the conversion call; it is the only dependency besides the disposable
     * set handed to the base class.
     */
    private AttachmentService attachRepository;

    @Inject
    public ConvertToPdfUseCase(CompositeDisposable compositeDisposable, AttachmentService attachRepository) {
        super(compositeDisposable);
        this.attachRepository = attachRepository;
    }

    @Override
    protected Observable<ConvertResponse> buildUseCaseObservable(ConvertToPdfParams convertToPdfParams) {
        ConvertRequest convertRequest = new ConvertRequest(
                convertToPdfParams.sessionId,
                convertToPdfParams.convertMethod,
                convertToPdfParams.providerNo,
                convertToPdfParams.folderId,
                convertToPdfParams.taskId,
                convertToPdfParams.fileNo,
                convertToPdfParams.convertQuality
        );

        // The zip flag and zip password are set on every request, even when inZipFile is false, so
        // whatever zipPassword the caller passed, null included, reaches the service.
        convertRequest.setInZipFile(convertToPdfParams.inZipFile);
        convertRequest.setZipPassword(convertToPdfParams.zipPassword);

        // 491: 読み取りパスワードのみ、492: 読み取り・書き込みパスワード
        if (convertToPdfParams.codePW == 491) {
            // For any codePW other than the two listed codes, neither file password is set, so
            // readPassword and writePassword are dropped.
            convertRequest.setFilePasswordForRead(convertToPdfParams.readPassword);
        } else if (convertToPdfParams.codePW == 492) {
            // This branch differs from the one above only in also sending writePassword.
            convertRequest.setFilePasswordForRead(convertToPdfParams.readPassword);
            convertRequest.setFilePasswordForWrite(convertToPdfParams.writePassword);
        }

        return attachRepository.convertToPdf(convertRequest);
    }


    /**
     * Value holder read directly by buildUseCaseObservable; its package-private fields are set
     * once by the constructor, and sessionId lives in RequestParams.
     */
    public static class ConvertToPdfParams extends RequestParams {
        ConvertMethod convertMethod;
        int providerNo;
        String folderId;
        String taskId;
        int fileNo;
        int convertQuality;
        boolean inZipFile;
        String zipPassword;
        int codePW;
        String readPassword;
        String writePassword;

        public ConvertToPdfParams(String sessionId, ConvertMethod convertMethod, int providerNo, String folderId, String taskId, int fileNo, int convertQuality, boolean inZipFile, String zipPassword, int codePW, String readPassword, String writePassword) {
            super(sessionId);
            this.convertMethod = convertMethod;
            this.providerNo = providerNo;
            this.folderId = folderId;
            this.taskId = taskId;
            this.fileNo = fileNo;
            this.convertQuality = convertQuality;
            this.inZipFile = inZipFile;
            this.zipPassword = zipPassword;

            this.codePW = codePW;
            this.readPassword = readPassword;
            this.writePassword = writePassword;
        }
    }
}
