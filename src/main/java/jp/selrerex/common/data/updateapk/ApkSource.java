package jp.selrerex.common.data.updateapk;

import jp.selrerex.common.data.filemanager.FileResponse;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.service.AccountException;

/**
 * Apk取得<br>
 *
 *
 */
public interface ApkSource {
    /**
     * マクナビ用のapkinfoリストを取得する。
     * @return ApkInfoList
     */
    ApkInfoList getApkInfos();
    /**
     * 指定されたapkを取得する
     * @param request ダウンロードするapkのリクエスト
     * @return ダウンロードしたapkファイル
     * @throws AccountException
     * @throws CommunicationException
     * @throws ServerException
     * @throws RequestException
     * @throws ResourceException
     * @throws SslConnectionException
     * @throws ValidationException
     * @throws SessionException
     */
    FileResponse getApk(ApkDownloadRequest request) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException;
}
