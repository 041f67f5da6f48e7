/*
 * An attachment built from a file-manager FileItem and marked uploaded on creation, carrying a
 * provider number, file ID and size string.
 */
package jp.selrerex.common.data.mail;

import jp.selrerex.common.data.filemanager.FileItem;

/**
 * サービスファイルの添付ファイル
 */
public class ServiceFileAttachment extends MailAttachment {

    private final int serviceProviderNo;

    private final String serviceFileId;

    private final String fileSize;

    /**
     * fileItem must not be null; its ID and filename are copied once, so later changes to the item
     * are not seen.
     */
    public ServiceFileAttachment(int serviceProviderNo, FileItem fileItem, String fileSize) {
        this.serviceProviderNo = serviceProviderNo;
        this.serviceFileId = fileItem.getFileId();
        this.fileSize = fileSize;
        setFilename(fileItem.getFilename());
        setUploaded(true);
    }

    /**
     * 添付ファイルサイズ取得
     */
    public String getFileSizeStr() {
        return fileSize;
    }

    /**
     * サービスファイルID取得
     */
    public String getServiceFileId() {
        return serviceFileId;
    }

    /**
     * サービスプロバイダ番号取得
     */
    public int getServiceProviderNo() {
        return serviceProviderNo;
    }

}
