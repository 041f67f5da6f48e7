/*
 * Contract for the Mss.do endpoint, covering the menu tree and contact list, search, detail,
 * delete and save, group save and phone dialing. Methods declare either the broad McopException
 * and NetworkException or a set of specific exceptions covering account, communication, server,
 * request, resource, SSL, validation and session failures, so callers must catch according to each
 * signature. List, search, delete and save return a ContactPage, while the menu and group calls
 * return a MenuHolder.
 */
package jp.selrerex.common.data.mss;

import jp.selrerex.common.service.AccountException;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.McopException;
import jp.selrerex.common.exception.NetworkException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;

public interface MssService {

    /**
     * Interface fields are implicitly public static final, so implementations and callers share
     * this action file name.
     */
    String ACTION_FILE = "Mss.do";


    /**
     * Fetches the folder menu for a group query and declares only the broad McopException and
     * NetworkException.
     */
    MenuHolder getMenuTree(GroupQuery req) throws McopException, NetworkException;

    /**
     * Mss一覧取得
     * Mss#一覧
     */
    ContactPage getMssList(ListQuery req) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException;

    /**
     * コンタクトグループ保存
     * Mss#一覧?コンタクトグループ保存
     */
    MenuHolder saveGroup(GroupQuery req) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException;

    /**
     * Mss検索取得
     * Mss#一覧?メニュー種類
     * @throws McopException
     */
    ContactPage searchMssList(KeywordQuery req) throws McopException, NetworkException;

    /**
     * コンタクト詳細取得
     * Mss#詳細
     */
    MssGetResponse getMss(MssContactRequest req) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException;

    /**
     * コンタクト削除
     * Mss#コンタクト削除
     * @throws McopException
     */
    ContactPage deleteMss(MssContactRequest req) throws McopException, NetworkException;

    /**
     * コンタクト保存
     * Mss#保存
     */
    ContactPage saveMss(ContactQuery req) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException;

    /**
     * 電話帳電話発信
     * Mss#電話帳発信
     */
    PhoneCallResponse makePhoneCall(ContactPhone req) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException;
}
