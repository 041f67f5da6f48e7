/*
 * Request to delete one image of a contact, identified by provider number, image type and contact
 * id, with the key names for those parameters. The address id is not set by the constructor, only
 * through its setter.
 */
package jp.selrerex.common.data.address2;

import jp.selrerex.common.data.ApiRequest;

public class ImageCardDeleteRequest extends ApiRequest {
    public static final String ADDRESSID_KEY = "addressID";
    public static final String IMAGE_TYPE = "imageType";
    public static final String PROVIDER_NO_KEY = "providerNo";
    /**
     * Stays null unless setAddressId is called.
     */
    private String addressId;
    private String contactId;
    private String imageType;
    private int providerNo;

    /**
     * The argument order is requestId then providerNo, the reverse of ImageCardGetRequest's
     * constructor. Since one is a String and the other an int, swapping them fails to compile
     * rather than passing silently.
     */
    public ImageCardDeleteRequest(String requestId, int providerNo, String imageType, String contactId) {
        super(requestId);
        this.providerNo = providerNo;
        this.contactId = contactId;
        this.imageType = imageType;
    }

    public String getAddressId() {
        return this.addressId;
    }

    public String getContactId() {
        return this.contactId;
    }

    public String getImageType() {
        return this.imageType;
    }

    public int getProviderNo() {
        return this.providerNo;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }

    public void setProviderNo(int providerNo) {
        this.providerNo = providerNo;
    }
}
