/*
 * Source of the memo folder menu tree, fetched reactively from a folder search request.
 */
package jp.selrerex.android.renew.memo.repository;

import io.reactivex.Observable;

import jp.selrerex.common.data.mail.FolderSearchRequest;
import jp.selrerex.common.data.mail.MenuTree;

public interface MemoTreeRepository {
    Observable<MenuTree> getMemoMenu(FolderSearchRequest folderSearchRequest);
}
