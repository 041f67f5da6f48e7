/*
 * Saves the read-receipt sending preference. It builds an AccountRequest from the session and
 * account, writes "send" or "notSend" for the sendingReadReceiptType property, sets that
 * property's check flags, and returns the repository's update Observable.
 */
package jp.selrerex.android.renew.mail.usecase;

import io.reactivex.Observable;

import javax.inject.Inject;

import jp.selrerex.android.renew.mail.repository.PreferenceRepository;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.common.data.preference.AccountListResponse;
import jp.selrerex.common.data.preference.AccountRequest;
import jp.selrerex.common.data.preference.PropertyItem;
import jp.selrerex.common.data.preference.ServiceAccount;

public class ReadReceiptSettingUseCase {
    @Inject
    public ReadReceiptSettingUseCase(PreferenceRepository repository) {
        this.repository = repository;
    }

   PreferenceRepository repository;
    public Observable<AccountListResponse> saveSendReadReceiptSetting(ServiceAccount account, String sessionId, boolean sendReceiptRequired) {
        SelrerexApplication.getInstance();
        AccountRequest request = new AccountRequest(sessionId,
                account.getName(), account.getProviderNo(),
                account.isNewCheck());

        // Counts every property visited, so index equals the item's position in account.getList()
        // when it is passed to setProperty.
        int index = 0;
        for(PropertyItem item : account.getList()) {
            // A null property key throws NullPointerException here, and the loop does not stop at
            // a match, so every item with this key is updated.
            if(item.getKey().equals("sendingReadReceiptType")) {
                int propertyId = item.getId();
                if(sendReceiptRequired){
                    request.setPropertyData(propertyId, "send");

                    account.getProviderNo();
                    // Uncheck option 0 and check option 1
                    int check_index = 0;
                    // The value list needs at least two entries here, or get throws
                    // IndexOutOfBoundsException.
                    item.getValueList().get(check_index++).setCheck(false);

                    item.getValueList().get(check_index++).setCheck(true);

                    account.setProperty(item, index);
                } else {
                    request.setPropertyData(propertyId, "notSend");

                    // Uncheck options 0 and 1 and check option 2
                    int check_index = 0;
                    item.getValueList().get(check_index++).setCheck(false);
                    // After the post-increment check_index is 1, and the next line reads
                    // check_index + 1, which is 2, so this branch needs at least three values.
                    item.getValueList().get(check_index).setCheck(false);

                    item.getValueList().get(check_index + 1).setCheck(true);

                }
            }
            index++;
        }
        return repository.updateMailSetting(request);
    }
}
