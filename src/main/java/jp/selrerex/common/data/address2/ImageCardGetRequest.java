/*
 * Request to fetch one image of a contact by provider number, image type and contact id, with the
 * key names for those parameters. It also has an imageData string field that the constructor
 * leaves null.
 */
package jp.selrerex.common.data.address2;

import jp.selrerex.common.data.ApiRequest;

public class ImageCardGetRequest extends ApiRequest {
    public static final String ADDRESSID_KEY = "addressID";
    public static final String IMAGETYPE = "imageType";
    public static final String PROVIDER_NO_KEY = "providerNo";
    private String contactId;
    /**
     * Not set by the constructor, so it reads null until setImageData is called.
     */
    private String imageData;
    private String imageType;
    private int providerNo;

    /**
     * providerNo comes first here, unlike ImageCardDeleteRequest, whose constructor takes
     * requestId first.
     */
    public ImageCardGetRequest(int providerNo, String requestId, String imageType, String contactId) {
        super(requestId);
        this.providerNo = providerNo;
        this.imageType = imageType;
        this.contactId = contactId;
    }

    public String getContactId() {
        return this.contactId;
    }

    public String getImageData() {
        return this.imageData;
    }

    public String getImageType() {
        return this.imageType;
    }

    public int getProviderNo() {
        return this.providerNo;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public void setImageData(String imageData) {
        this.imageData = imageData;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }

    public void setProviderNo(int providerNo) {
        this.providerNo = providerNo;
    }
}
