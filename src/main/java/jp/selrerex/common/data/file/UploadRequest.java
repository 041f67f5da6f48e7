/*
 * Holds a file to store on the device: its name, its service provider number and its bytes.
 */
package jp.selrerex.common.data.file;

/**
 * 端末に保存するファイル（名前・サービス番号・内容）
 */
public class UploadRequest {
    /**
     * Only the name is mutable, so a caller can rename the file before saving; the provider number
     * and data are fixed.
     */
    String name;
    final int providerNo;
    final byte[] data;

    public UploadRequest(String name, int providerNo, byte[] data) {
        this.name = name;
        this.providerNo = providerNo;
        this.data = data;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getProviderNo() {
        return providerNo;
    }

    /**
     * The array passed to the constructor is kept and returned as is, so changes by either side
     * show up on both.
     */
    public byte[] getData() {
        return data;
    }
}
