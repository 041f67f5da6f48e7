package jp.selrerex.android.renew.task.remote;

import io.reactivex.ab;

import jp.selrerex.common.data.mail.FolderSearchRequest;
import jp.selrerex.common.data.mail.MenuTree;

public interface MailTaskReader {
    /**
     * Mail tasks come back as a folder menu tree, not as a TaskListResponse.
     */
    ab<MenuTree> getTaskList(FolderSearchRequest request);
}
