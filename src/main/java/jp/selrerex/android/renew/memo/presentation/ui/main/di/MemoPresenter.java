/*
 * Presenter for the memo screen. Beyond what BaseApiPresenterV2 gives it, it only holds a
 * ServiceFolder that callers set and read, and that value stays null until setFolderParams is
 * called.
 */
package jp.selrerex.android.renew.memo.presentation.ui.main.di;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenterV2;
import jp.selrerex.common.data.ServiceFolder;

public class MemoPresenter extends BaseApiPresenterV2<MemoView>
        implements MemoContract.MemoPresenterContract {

    private ServiceFolder folderParams;

    @Inject
    public MemoPresenter() {
    }

    public ServiceFolder getFolderParams() {
        return folderParams;
    }

    public void setFolderParams(ServiceFolder folderParams) {
        this.folderParams = folderParams;
    }
}
