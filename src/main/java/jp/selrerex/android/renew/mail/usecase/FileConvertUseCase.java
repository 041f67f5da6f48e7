/*
 * Builds conversion requests and returns PdfRepository observables. convertToPdf starts a
 * conversion and can attach a zip password and file passwords. getPdfFile fetches the converted
 * output using the same session, method, page size, path, file ID and position range.
 */
package jp.selrerex.android.renew.mail.usecase;

import io.reactivex.Observable;

import javax.inject.Inject;

import jp.selrerex.android.renew.mail.repository.PdfRepository;
import jp.selrerex.common.data.convert.ConvertFile;
import jp.selrerex.common.data.convert.ConvertMethod;
import jp.selrerex.common.data.convert.ConvertRequest;
import jp.selrerex.common.data.convert.ConvertResponse;
import jp.selrerex.common.data.convert.FileData;

public class FileConvertUseCase {
    private PdfRepository fileConvertRepository;

    @Inject
    public FileConvertUseCase(PdfRepository fileConvertRepository) {
        this.fileConvertRepository = fileConvertRepository;
    }

    public Observable<ConvertResponse> convertToPdf(String sessionId, ConvertMethod method, int pageSize, String tempPath, String fileID, int minPos, int maxPos, boolean isZipFile, String zipPassword, int cmd, String filePasswordForRead, String filePasswordForWrite) {
        // minPos and maxPos are passed through unchanged; their range is checked, if at all, by
        // the repository.
        ConvertRequest convertRequest = new ConvertRequest(sessionId, method, pageSize, tempPath, fileID, minPos, maxPos);
        // Zip flag and zip password are set on every call, whatever cmd is.
        convertRequest.setInZipFile(isZipFile);
        convertRequest.setZipPassword(zipPassword);
        // With cmd 491 only the read password is sent, with 492 both the read and write passwords,
        // and with any other value neither, so the password arguments are dropped.
        if (cmd == 491) {
            convertRequest.setFilePasswordForRead(filePasswordForRead);
        } else if (cmd == 492) {
            convertRequest.setFilePasswordForRead(filePasswordForRead);
            convertRequest.setFilePasswordForWrite(filePasswordForWrite);
        }

        return fileConvertRepository.convertToPdf(convertRequest);
    }

    public Observable<FileData> getPdfFile(String sessionId, ConvertMethod method, int pageSize, String tempPath, String fileID, int minPos, int maxPos) {
        // Takes no zip or password settings, only the fields convertToPdf passes to its
        // constructor.
        ConvertFile convertFile = new ConvertFile(sessionId, method, pageSize, tempPath, fileID, minPos, maxPos);
        return fileConvertRepository.getPdfFile(convertFile);
    }
}
