/*
 * Declares the home-screen operations: three folder and menu lookups that return a MenuTree, and a
 * badge count fetch for one provider. getFolderList and getMenuTree declare a list of specific
 * checked exceptions, getFolderSelected declares McopException and NetworkException, and
 * getBadgeCount declares only McopException.
 */
package jp.selrerex.common.data.home;

import jp.selrerex.common.data.mail.FolderSearchRequest;
import jp.selrerex.common.data.mail.MenuTree;
import jp.selrerex.common.exception.McopException;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.NetworkException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.service.AccountException;

public interface HomeService {
    /**
     * Action file name that HomeServiceImpl sends with all four operations, either directly to the
     * requester or through MailServiceImpl.
     */
    static final String ACTION_FILE = "HomeUI.do";

    MenuTree getFolderList(FolderSearchRequest request)
            throws AccountException, CommunicationException,
            ServerException, RequestException, ResourceException, SslConnectionException,
            ValidationException, SessionException;

    MenuTree getMenuTree(FolderSearchRequest request)
            throws AccountException, CommunicationException,
            ServerException, RequestException, ResourceException, SslConnectionException,
            ValidationException, SessionException;

    MenuTree getFolderSelected(FolderSearchRequest request) throws McopException, NetworkException;

    BadgeCountResponse getBadgeCount(ProviderRequest request) throws McopException;
}
