/*
 * Declares two PDF calls: convertToPdf maps a ConvertRequest to a ConvertResponse, and getPdfFile
 * maps a ConvertFile to FileData, both as Observables.
 */
package jp.selrerex.android.renew.mail.repository;

import io.reactivex.Observable;

import jp.selrerex.common.data.convert.ConvertFile;
import jp.selrerex.common.data.convert.ConvertRequest;
import jp.selrerex.common.data.convert.ConvertResponse;
import jp.selrerex.common.data.convert.FileData;

public interface PdfRepository {
    Observable<ConvertResponse> convertToPdf(ConvertRequest convertRequest);

    Observable<FileData> getPdfFile(ConvertFile convertRequest);
}
