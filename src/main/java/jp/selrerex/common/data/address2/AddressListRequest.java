/*
 * Base request for listing contacts in one folder of one provider, holding paging, hide and
 * UI-type options; get, save and import requests extend it. The constructor sets defaults: offset
 * and count are -1, the UI type is classic (1), and paging starts from token "0". Paging works
 * either by token or by offset, and choosing an offset clears the token. The public key constants
 * are string names that this class does not read itself.
 */
package jp.selrerex.common.data.address2;

import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.util.StringUtil;

public class AddressListRequest extends ApiRequest {
    /**
     * Matched as a substring of the folder id by isFolderCompany.
     */
    private static final String COMPANY_FOLDER_TYPE = "CompanyContacts";
    /**
     * Initial token for the first page, set by the constructor.
     */
    public static final String FIRST_VALUE_NEXT_PAGE_TOKEN = "0";
    public static final String FOLDER_ID_KEY = "folderID";
    public static final String HIDE_ENABLED_KEY = "hideEnabled";
    public static final String IS_GET_BUSINESS_CHAT_SERVICE = "isGetBusinessChatService";
    public static final String SELREREX_USER_NAME = "selrerexUserName";
    public static final String NEXT_PAGE_TOKEN = "nextPageToken";
    public static final String OFFSET_KEY = "offset";
    public static final String PROVIDER_NO_KEY = "providerNo";
    public static final String SUPPORT_BIZ_CARD_IMAGE = "supportBizCardImage";
    public static final String UI_ADDRESS_TYPE = "uiAddressType";
    /**
     * Values for uiAddressType: 1 for classic, 0 for modern. The constructor defaults to classic.
     */
    public static final int VALUE_CLASSIC_UI_ADDRESS_TYPE = 1;
    public static final int VALUE_MODERN_UI_ADDRESS_TYPE = 0;
    private int count;
    private String folderID;
    /**
     * A Boolean, so it stays null until set, which is distinct from false.
     */
    private Boolean hideEnabled;
    private String nextPageToken;
    private int offset;
    private int providerNo;
    private int uiAddressType;

    public AddressListRequest(String requestId, int providerNo, String folderID) {
        super(requestId);
        this.providerNo = providerNo;
        this.folderID = folderID;
        // -1 here, as for count, stands as the initial value before any paging value is set.
        this.offset = -1;
        this.count = -1;
        this.uiAddressType = 1;
        this.nextPageToken = FIRST_VALUE_NEXT_PAGE_TOKEN;
    }

    public int getCount() {
        return this.count;
    }

    public String getFolderID() {
        return this.folderID;
    }

    public Boolean getHideEnabled() {
        return this.hideEnabled;
    }

    public String getNextPageToken() {
        return this.nextPageToken;
    }

    public int getOffset() {
        return this.offset;
    }

    public int getProviderNo() {
        return this.providerNo;
    }

    public int getUiAddressType() {
        return this.uiAddressType;
    }

    /**
     * False for a null or empty folder. Otherwise true when the id contains "CompanyContacts"; for
     * example, "x-CompanyContacts-1" gives true and "Personal" gives false.
     */
    public boolean isFolderCompany() {
        String folder = this.folderID;
        return !StringUtil.isEmpty(folder) && folder.contains(COMPANY_FOLDER_TYPE);
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setFolderID(String folderID) {
        this.folderID = folderID;
    }

    public void setHideEnabled(Boolean hideEnabled) {
        this.hideEnabled = hideEnabled;
    }

    public void setNextPageToken(String nextPageToken) {
        this.nextPageToken = nextPageToken;
    }

    // Offset paging replaces token paging, so the token is cleared.
    public void setOffset(int offset) {
        this.offset = offset;
        this.nextPageToken = null;
    }

    public void setProviderNo(int providerNo) {
        this.providerNo = providerNo;
    }

    public void setUiAddressType(int uiAddressType) {
        this.uiAddressType = uiAddressType;
    }
}
