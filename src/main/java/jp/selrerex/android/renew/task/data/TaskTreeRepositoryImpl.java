/*
 * Implements MailTaskReader by calling TaskService.getMenuTree when subscribed and emitting the
 * resulting MenuTree once.
 */
package jp.selrerex.android.renew.task.data;

import io.reactivex.Observable;

import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.task.remote.MailTaskReader;
import jp.selrerex.common.data.mail.FolderSearchRequest;
import jp.selrerex.common.data.mail.MenuTree;
import jp.selrerex.common.data.task.TaskService;

public class TaskTreeRepositoryImpl implements MailTaskReader {
    @Override
    public Observable<MenuTree> getTaskList(FolderSearchRequest request) {
        // Although named getTaskList, this calls getMenuTree, so subscribers receive a MenuTree,
        // and each subscription repeats the request.
        return Observable.defer(() -> Observable.just(SelrerexRenewApplicationCore.getInstance().getDataAccessController().getInstance(TaskService.class).getMenuTree(request)));
    }
}
