/*
 * Contact lookup and delete request that adds one contact id to the session, provider and folder
 * fields of ListQuery.
 */
package jp.selrerex.common.data.mss;

public class MssContactRequest extends ListQuery {

    /**
     * Parameter name for sending the contact id.
     */
    public static final String CONTACT_ID_KEY = "contactID";

    private String mContactId;

    public MssContactRequest(String sessionId, int providerNo, String folderId, String contactId) {
        super(sessionId, providerNo, folderId);
        mContactId = contactId;
    }

    public String getContactId() {
        return mContactId;
    }
}
