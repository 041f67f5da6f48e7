/*
 * Request for one contact or for the caller's own entry, reusing the folder, paging and provider
 * fields of AddressListRequest. The myAddress flag picks which action name getAction and
 * getActionImage report. The three constructors differ in whether a contact id or a username is
 * supplied.
 */
package jp.selrerex.common.data.address2;

public class AddressGetRequest extends AddressListRequest {
    public static final String ADDRESSID_KEY = "addressID";
    final String ACTION_IMAGE = "getImage";
    final String ACTION_MY_IMAGE = "getMyImage";
    final String ADDRESS = "getAddress";
    final String MY_ADDRESS = "getMyAddress";
    private String contactId;
    private boolean myAddress;
    private String selrerex_username;

    /**
     * Leaves myAddress false, so getAction returns "getAddress" and getActionImage returns
     * "getImage".
     */
    public AddressGetRequest(String requestId, int providerNo, String folderId, String contactId) {
        super(requestId, providerNo, folderId);
        this.contactId = contactId;
    }

    public AddressGetRequest(String requestId, int providerNo, String folderId, String contactId, boolean myAddress) {
        super(requestId, providerNo, folderId);
        this.contactId = contactId;
        this.myAddress = myAddress;
    }

    /**
     * Passes a null folder to the superclass, so isFolderCompany is false until setFolderID is
     * called. No contact id is set.
     */
    public AddressGetRequest(String requestId, int providerNo, String selrerexUsername, boolean myAddress) {
        super(requestId, providerNo, null);
        this.selrerex_username = selrerexUsername;
        this.myAddress = myAddress;
    }

    public String getAction() {
        // Returns literal strings equal to the MY_ADDRESS and ADDRESS constants. For example,
        // myAddress true gives "getMyAddress".
        return this.myAddress ? "getMyAddress" : "getAddress";
    }

    public String getActionImage() {
        return this.myAddress ? ACTION_MY_IMAGE : ACTION_IMAGE;
    }

    public String getContactId() {
        return this.contactId;
    }

    public String getSelrerex_username() {
        return this.selrerex_username;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public void setSelrerex_username(String selrerexUsername) {
        this.selrerex_username = selrerexUsername;
    }
}
