/*
 * Declares one remote call that returns, as an RxJava Observable, the mail menu tree for a folder
 * search request.
 */
package jp.selrerex.android.renew.task.remote;

import io.reactivex.Observable;

import jp.selrerex.common.data.mail.FolderSearchRequest;
import jp.selrerex.common.data.mail.MenuTree;

public interface MailTaskReader {
    Observable<MenuTree> getTaskList(FolderSearchRequest request);
}
