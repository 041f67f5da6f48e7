/*
 * Bundles several separate response objects into one ApiResponse, so a caller gets account,
 * preference, service, card, address, config and attachment data in a single object. Each part
 * sits in its own field, null until set, and has one getter and one setter. Only
 * setAccountResponse does more than store: it copies the account response's code and text into
 * this object's own inherited fields, so the combined result reports the account call's outcome.
 */
package jp.selrerex.common.data.account;

import java.io.Serializable;

import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.card.CardGroupResponse;
import jp.selrerex.common.data.card.ContactListResult;
import jp.selrerex.common.data.config.ConfigResponse;
import jp.selrerex.common.data.mail.AttachConfig;
import jp.selrerex.common.data.mss.MenuHolder;
import jp.selrerex.common.data.preference.AccountListResponse;
import jp.selrerex.common.data.service.ServiceResponse;

public class CombinedResponse extends ApiResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The fields are package-private, so code in this package can assign them directly, which
     * skips the code and text copy done in setAccountResponse.
     */
    AccountResponse accountResponse = null;

    AccountListResponse preferenceResponse = null;

    ServiceResponse serviceResponse = null;

    CardGroupResponse cardGroupResponse = null;

    /**
     * Read and written through getCardListResponse and setCardListResponse despite the field's
     * spelling.
     */
    ContactListResult cradListResponse = null;

    MenuHolder addressResponse = null;

    ConfigResponse configResponse = null;

    AttachConfig attachConfigResponse = null;

    public AccountResponse getAccountResponse() {
        return accountResponse;
    }

    public MenuHolder getAddressResponse() {
        return addressResponse;
    }

    public AttachConfig getAttachConfigResponse() {
        return attachConfigResponse;
    }

    public CardGroupResponse getCardGroupResponse() {
        return cardGroupResponse;
    }

    public ContactListResult getCardListResponse() {
        return cradListResponse;
    }

    public ConfigResponse getConfigResponse() {
        return configResponse;
    }

    public AccountListResponse getPreferenceResponse() {
        return preferenceResponse;
    }

    public ServiceResponse getServiceResponse() {
        return serviceResponse;
    }

    public void setAccountResponse(AccountResponse accountResponse) {
        this.accountResponse = accountResponse;
        // Passing null clears the field but leaves code and text as they were. The copy is taken
        // at this moment: if accountResponse later changes its code, for example from 0 to 1, this
        // object still reports 0 until setAccountResponse or setCode is called again.
        if (accountResponse != null) {
            this.setCode(accountResponse.getCode());
            this.setText(accountResponse.getText());
        }
    }

    public void setAddressResponse(MenuHolder addressResponse) {
        this.addressResponse = addressResponse;
    }

    public void setAttachConfigResponse(AttachConfig attachConfigResponse) {
        this.attachConfigResponse = attachConfigResponse;
    }

    public void setCardGroupResponse(CardGroupResponse cardGroupResponse) {
        this.cardGroupResponse = cardGroupResponse;
    }

    public void setCardListResponse(ContactListResult cradListResponse) {
        this.cradListResponse = cradListResponse;
    }

    public void setConfigResponse(ConfigResponse configResponse) {
        this.configResponse = configResponse;
    }

    public void setPreferenceResponse(AccountListResponse preferenceResponse) {
        this.preferenceResponse = preferenceResponse;
    }

    public void setServiceResponse(ServiceResponse serviceResponse) {
        this.serviceResponse = serviceResponse;
    }

}
