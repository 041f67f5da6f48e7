/*
 * Shows the folder tree of a file-manager service. createFolderRequest turns the selected service
 * and folder into a FolderTreeRequest. The two fetch methods call FileManager only when the target
 * service URI is "FileManager.do" and otherwise return null. After sub-menu folders are inserted,
 * the target folder is flagged as having subfolders. isGotChildren then uses that flag, or a
 * non-empty child list, to decide whether a file-manager folder has children.
 */
package jp.selrerex.android.ui.address;

import android.os.Bundle;

import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.filemanager.FileManager;
import jp.selrerex.common.data.filemanager.FileManagerFolderItem;
import jp.selrerex.common.data.filemanager.FolderTreeRequest;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.FolderSearchRequest;
import jp.selrerex.common.data.mail.MenuTree;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.service.AccountException;

/**
 * ネットワーク の ホルダーツリー 表示クラス
 */
public class  FolderManagerTreeFragment extends FolderTreeFragment {

    /**
     * Builds the fragment with providerNo and sessionId in an AddressTreeParams (third argument
     * null), stored under "params" so the framework can recreate the fragment with the same
     * arguments.
     */
    public static FolderManagerTreeFragment getInstance(Integer providerNo, String sessionId) {

        AddressTreeParams params = new AddressTreeParams(providerNo, sessionId, null);

        FolderManagerTreeFragment result = new FolderManagerTreeFragment();
        Bundle args = new Bundle();
        args.putSerializable("params", params);
        result.setArguments(args);

        return result;
    }

    @Override
    protected FolderSearchRequest createFolderRequest(ServiceItem targetService, FolderItem targetFolder) {

        int providerNo = targetService.getProviderNo();
        String folderId = targetFolder.getFolderId();
        // The cast assumes the folder is a FileManagerFolderItem and throws ClassCastException for
        // any other FolderItem; its folder count is passed to the request as the capacity.
        int capacity = ((FileManagerFolderItem) targetFolder).getFolderCount();

        return new FolderTreeRequest(getSessionId(), providerNo, folderId, capacity);
    }

    @Override
    protected MenuTree getFolderList(FolderSearchRequest request)
        throws AccountException, CommunicationException, ServerException,
               RequestException, ResourceException, SslConnectionException,
               ValidationException, SessionException {

    	MenuTree folderList = null;

        long nmStart = PerfTimer.start();

        // mTargetService and its URI must be non-null here. For any URI other than
        // "FileManager.do" no call is made and null is returned.
        if (mTargetService.getUri().equals("FileManager.do")) {
            // The request must be a FolderTreeRequest, such as the one createFolderRequest builds,
            // or the cast fails.
            folderList = ((FileManager)this.getDataAccessInstance(FileManager.class)).getFolderTree((FolderTreeRequest)request);
        }

        // Reached only when the fetch returns normally; a thrown exception skips the timer end and
        // propagates to the caller.
        PerfTimer.end(nmStart);

        return folderList;
    }

    @Override
    protected MenuTree getMenuTree(FolderSearchRequest request)
            throws AccountException, CommunicationException, ServerException,
                   RequestException, ResourceException, SslConnectionException,
                   ValidationException, SessionException {

    	MenuTree folderList = null;

        long nmStart = PerfTimer.start();

        if (mTargetService.getUri().equals("FileManager.do")) {
            // Unlike getFolderList, this passes the request to FileManager without casting it.
            folderList = ((FileManager)this.getDataAccessInstance(FileManager.class)).getMenuTree(request);
        }

        PerfTimer.end(nmStart);

        return folderList;
    }

    @Override
    protected void insertSubMenuFolder(MenuTree folderList) {

        // The superclass insertion runs first; the target folder is marked only afterwards.
        super.insertSubMenuFolder(folderList);

        // 対象フォルダにサブフォルダ有りを設定する
        if (mTargetFolder != null && mTargetFolder instanceof FileManagerFolderItem) {
            ((FileManagerFolderItem)mTargetFolder).setSubFolderStatus(true);
        }
    }

    @Override
    protected boolean isGotChildren(FolderItem folder) {

        // Only file-manager folders use the flag. For example, status false with 2 children gives
        // true, status false with 0 children gives false, and status true gives true even with an
        // empty list.
        if (folder.getFolderType().equals(FolderType.FILEMANAGER_FOLDER)) {
            FileManagerFolderItem f = (FileManagerFolderItem)folder;
            return f.isSubFolderStatus() || f.getChildList().size() > 0;

        } else {
            // Folders of every other type keep the superclass rule.
            return super.isGotChildren(folder);
        }
    }
}
