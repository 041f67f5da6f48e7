/*
 * Request to import contacts from a JSON parameter string for one provider, with no folder.
 * isFolderCompany reads false unless a folder is set later.
 */
package jp.selrerex.common.data.address2;

public class ImportAddressRequest extends AddressListRequest {
    public static final String PROVIDER_PARAM_JSON_KEY = "paramJson";
    /**
     * Set only through the constructor, since no setter exists.
     */
    private String paramJson;

    public ImportAddressRequest(String requestId, int providerNo, String paramJson) {
        super(requestId, providerNo, null);
        this.paramJson = paramJson;
    }

    public String getParamJson() {
        return this.paramJson;
    }
}
