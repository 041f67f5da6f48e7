/*
 * Declares four lookups that each emit a MenuTree for a server action. Three of them take a
 * FolderSearchRequest, while getFolderTree takes a FolderTreeRequest from the file manager data
 * types.
 */
package jp.selrerex.android.renew.mail.repository;

import io.reactivex.Observable;

import jp.selrerex.common.data.filemanager.FolderTreeRequest;
import jp.selrerex.common.data.mail.FolderSearchRequest;
import jp.selrerex.common.data.mail.MenuTree;

public interface FolderRepository {
    Observable<MenuTree> getFolderList(FolderSearchRequest param, String action);

    Observable<MenuTree> getMenuTree(FolderSearchRequest param, String action);

    Observable<MenuTree> getFileFolderList(FolderSearchRequest param, String action);

    Observable<MenuTree> getFolderTree(FolderTreeRequest param, String action);
}
