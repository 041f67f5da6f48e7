package jp.selrerex.common.data.fileedit;

import jp.selrerex.common.data.filemanager.FileUploadResponse;
import jp.selrerex.common.service.AccountException;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;

/**
 * Operations of the file edit API. Every implementation call here is a POST to ACTION_FILE, and an
 * action name picks the operation: newFile, getUploadFileServices, saveFile or startEdit. All four
 * declare the same eight checked exceptions, so callers handle one set of failures whichever
 * operation they invoke. createNewFile and startEdit both return a ConvertResponse, whose URL and
 * path are filled only on success.
 */
public interface FileEditService {

    /**
     * Shared action file for all four operations. The client sets it again before each request
     * because the requester is reused between operations. Changing it moves every operation at
     * once; only the action name differs per call.
     */
    public final static String ACTION_FILE = "FileEdit.do";

    /**
     * 新規ファイルを作成します。
     *
     * @param param 新規ファイル作成リクエスト
     * @return 変換処理レスポンス
     * @throws AccountException      認証エラー
     * @throws CommunicationException
     *                               通信エラー、レスポンスパースエラー
     * @throws RequestException      リクエストエラー
     * @throws ResourceException     リソースエラー
     * @throws SessionException      セッションエラー
     * @throws ServerException       サーバーエラー
     * @throws SslConnectionException
     *                               SSL接続エラー
     * @throws ValidationException   バリデーションエラー
     */
    public ConvertResponse createNewFile(NewFileRequest param)
                    throws AccountException,
                        CommunicationException,
                        ServerException,
                        RequestException,
                        ResourceException,
                        SslConnectionException,
                        ValidationException,
                        SessionException;

    /**
     * 編集対応サービス情報を取得します。
     *
     * @param param 編集対応サービス情報取得リクエスト
     * @return 編集対応サービス情報取得レスポンス
     * @throws AccountException      認証エラー
     * @throws CommunicationException
     *                               通信エラー、レスポンスパースエラー
     * @throws RequestException      リクエストエラー
     * @throws ResourceException     リソースエラー
     * @throws ServerException       サーバーエラー
     * @throws SslConnectionException
     *                               SSL接続エラー
     * @throws ValidationException   バリデーションエラー
     */
    public UploadFileServicesResponse getUploadFileServices(UploadFileServicesRequest param)
                    throws AccountException,
                        CommunicationException,
                        ServerException,
                        RequestException,
                        ResourceException,
                        SslConnectionException,
                        ValidationException,
                        SessionException;

    /**
     * ファイル保存の操作を行います。
     *
     * @param param 保存ファイル編集リクエスト
     * @return ファイルアップロードレスポンス
     * @throws AccountException      認証エラー
     * @throws CommunicationException
     *                               通信エラー、レスポンスパースエラー
     * @throws RequestException      リクエストエラー
     * @throws ResourceException     リソースエラー
     * @throws ServerException       サーバーエラー
     * @throws SslConnectionException
     *                               SSL接続エラー
     * @throws ValidationException   バリデーションエラー
     */
    public FileUploadResponse saveFile(SaveFileRequest param)
                    throws AccountException,
        CommunicationException,
        ServerException,
        RequestException,
        ResourceException,
        SslConnectionException,
        ValidationException,
        SessionException;

    /**
     * 編集を開始します。
     *
     * @param param 編集開始リクエスト
     * @return 変換処理レスポンス
     * @throws AccountException      認証エラー
     * @throws CommunicationException
     *                               通信エラー、レスポンスパースエラー
     * @throws RequestException      リクエストエラー
     * @throws ResourceException     リソースエラー
     * @throws SessionException      セッションエラー
     * @throws ServerException       サーバーエラー
     * @throws SslConnectionException
     *                               SSL接続エラー
     * @throws ValidationException   バリデーションエラー
     */
    public ConvertResponse startEdit(StartEditRequest param)
                    throws AccountException,
        CommunicationException,
        ServerException,
        RequestException,
        ResourceException,
        SslConnectionException,
        ValidationException,
        SessionException;
}
