/*
 * Adds the id of the one contact to delete to the request id, provider number and folder id of an
 * address list request.
 */
package jp.selrerex.common.data.address2;

/**
 * アドレス削除要求
 */
public class DeleteAddressRequest extends AddressListRequest {

    private final String contactId;

    public DeleteAddressRequest(String requestId, int providerNo, String folderId, String contactId) {
        super(requestId, providerNo, folderId);
        this.contactId = contactId;
    }

    public String getContactId() {
        return this.contactId;
    }
}
