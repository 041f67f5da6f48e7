/*
 * Request to save a contact entry, carrying the AddressEntry to store and optional front and back
 * business card images, each as raw bytes with a size string. It inherits folder and provider
 * fields from AddressListRequest. The isFromBizChat flag picks the action name reported by
 * getAction.
 */
package jp.selrerex.common.data.address2;

public class AddressSaveRequest extends AddressListRequest {
    public static final String ADDRESSID_KEY = "addressID";
    final String ACTION = "saveAddress";
    final String ACTION_SAVE_MY_ADDRESS = "saveMyAddress";
    /**
     * The entry to save. The request keeps this reference as given, so later changes to the entry
     * are visible here.
     */
    private AddressEntry addressHolder;
    private String contactId;
    private String enableImportBizCardImage;
    /**
     * Set only by the six-argument constructor. The five-argument one leaves it false.
     */
    private boolean isFromBizChat;
    public static final String IMAGE_DATA_FONT_SIDE = "imageCardFrontSideData";
    /**
     * Stored and returned as the same array reference. Changing the caller's array after setting
     * it also changes what this request holds.
     */
    private byte[] imageCardFrontSideData;
    public static final String IMAGE_DATA_BACK_SIDE = "imageCardBackSideData";
    private byte[] imageCardBackSideData;
    public static final String IMAGE_SIZE_FONT_SIDE = "imageCardFrontSideSize";
    private String imageCardFrontSideSize;
    public static final String IMAGE_SIZE_BACK_SIDE = "imageCardBackSideSize";
    private String imageCardBackSideSize;

    public AddressSaveRequest(String requestId, int providerNo, String folderId, String contactId, AddressEntry addressEntry) {
        super(requestId, providerNo, folderId);
        this.contactId = contactId;
        this.addressHolder = addressEntry;
    }

    public AddressSaveRequest(String requestId, int providerNo, String folderId, String contactId, AddressEntry addressEntry, boolean isFromBizChat) {
        super(requestId, providerNo, folderId);
        this.contactId = contactId;
        this.addressHolder = addressEntry;
        this.isFromBizChat = isFromBizChat;
    }

    public String getAction() {
        // Returns literals equal to ACTION_SAVE_MY_ADDRESS and ACTION. For example, isFromBizChat
        // true gives "saveMyAddress".
        return this.isFromBizChat ? "saveMyAddress" : "saveAddress";
    }

    public AddressEntry getAddressHolder() {
        return this.addressHolder;
    }

    public String getContactId() {
        return this.contactId;
    }

    public String getEnableImportBizCardImage() {
        return this.enableImportBizCardImage;
    }

    public byte[] getImageCardBackSideData() {
        return this.imageCardBackSideData;
    }

    public String getImageCardBackSideSize() {
        return this.imageCardBackSideSize;
    }

    public byte[] getImageCardFrontSideData() {
        return this.imageCardFrontSideData;
    }

    public String getImageCardFrontSideSize() {
        return this.imageCardFrontSideSize;
    }

    public void setAddressHolder(AddressEntry addressEntry) {
        this.addressHolder = addressEntry;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public void setEnableImportBizCardImage(String enableImportBizCardImage) {
        this.enableImportBizCardImage = enableImportBizCardImage;
    }

    public void setImageCardBackSideData(byte[] imageCardBackSideData) {
        this.imageCardBackSideData = imageCardBackSideData;
    }

    public void setImageCardBackSideSize(String imageCardBackSideSize) {
        this.imageCardBackSideSize = imageCardBackSideSize;
    }

    public void setImageCardFrontSideData(byte[] imageCardFrontSideData) {
        this.imageCardFrontSideData = imageCardFrontSideData;
    }

    public void setImageCardFrontSideSize(String imageCardFrontSideSize) {
        this.imageCardFrontSideSize = imageCardFrontSideSize;
    }
}
