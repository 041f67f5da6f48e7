/*
 * Groups the files listed from one service provider with that provider's number. Both fields are
 * final, but the list is stored and returned by reference, so its contents can still change.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_composition.address;

import java.util.List;

import jp.selrerex.common.data.filemanager.FileItem;

public class ServiceFileList {
    private final int serviceProviderNo;
    private final List<FileItem> files;

    public ServiceFileList(int serviceProviderNo, List<FileItem> files) {
        this.serviceProviderNo = serviceProviderNo;
        this.files = files;
    }

    public List<FileItem> getFiles() {
        return files;
    }

    public int getServiceProviderNo() {
        return serviceProviderNo;
    }
}
