/*
 * Builds folder and menu requests from caller arguments and hands them to the injected
 * FolderRepository, returning its Observable of MenuTree unchanged. The file folder list and the
 * folder tree use a FolderTreeRequest, while the folder list and the menu tree use a
 * FolderSearchRequest. getMenuTree also decides whether the request is recursive by reading the
 * service account settings through isGetFolderTypeALL.
 */
package jp.selrerex.android.renew.mail.usecase;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.data.state.ServiceAccountUtil;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.mail.repository.FolderRepository;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.common.data.filemanager.FolderTreeRequest;
import jp.selrerex.common.data.mail.FolderSearchRequest;
import jp.selrerex.common.data.mail.MenuTree;
import jp.selrerex.common.data.preference.ServiceAccount;

public class FolderListUseCase {

    private final FolderRepository mRepository;

    @Inject
    public FolderListUseCase(FolderRepository repository) {
        mRepository = repository;
    }

    /**
     * folderIdToSearch goes to the repository beside the request rather than inside it.
     */
    public Observable<MenuTree> getFileFolderList(final int biFolderType, final String accountId, final String rootFolderId,
                                     final int nestLevel, final int searchTargets, final String folderIdToSearch) {
        FolderTreeRequest request = new FolderTreeRequest(accountId, biFolderType, rootFolderId, nestLevel);
        return mRepository.getFileFolderList(request, folderIdToSearch);
    }

    /**
     * The FolderSearchRequest constructor takes only the account and type, so the search root and
     * nest level are added through setters.
     */
    public Observable<MenuTree> getFolderList(final int biFolderType, final String accountId, final String rootFolderId,
                                     final int nestLevel, final String folderIdToSearch) {
        FolderSearchRequest request = new FolderSearchRequest(accountId, biFolderType);
        request.setSearchRoot(rootFolderId);
        request.setNestLevel(nestLevel);
        return mRepository.getFolderList(request, folderIdToSearch);
    }


    public Observable<MenuTree> getFolderTree(final int biFolderType, final String accountId, final String rootFolderId,
                                      final int nestLevel, final String folderIdToSearch) {
        FolderTreeRequest request = new FolderTreeRequest(accountId, biFolderType, rootFolderId, nestLevel);
        return mRepository.getFolderTree(request, folderIdToSearch);
    }

    public Observable<MenuTree> getMenuTree(int providerNo, final String accountId, String requestTag) {
        FolderSearchRequest request = new FolderSearchRequest(accountId, providerNo);
        // Reads the application singleton at call time, so a change to the account setting takes
        // effect on the next menu tree request.
        request.setIsRecursive(isGetFolderTypeALL(providerNo, SelrerexRenewApplicationCore.getInstance()));
        return mRepository.getMenuTree(request, requestTag);
    }

    /**
     * Returns false only when there is no account list. Otherwise any value other than "step"
     * means true, including a null result from getRadio, because "step".equals(null) is false.
     */
    public boolean isGetFolderTypeALL(int providerNo, SelrerexApplication application) {
        List<ServiceAccount> accounts = ServiceAccountUtil.getServiceAccountList(application);
        if (accounts == null) {
            return false;
        }

        String folderTypeALL = ServiceAccountUtil.getRadio(accounts, providerNo, "menuFolderGettingType");
        return !"step".equals(folderTypeALL);
    }
}
