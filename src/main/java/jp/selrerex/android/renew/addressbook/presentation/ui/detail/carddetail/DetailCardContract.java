/*
 * Declares the card-detail presenter contract: on top of the generic ContactItem detail presenter,
 * it adds one request that loads a card by contact id, session, provider, folder and card number.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.detail.carddetail;

import jp.selrerex.android.renew.addressbook.presentation.ui.detail.basedetail.BaseDetailContract;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.card.ContactItem;

public interface DetailCardContract {

    interface Presenter extends BaseDetailContract.Presenter<ContactItem> {
        void getDetailCard(String contactId, String sessionId, int providerNo,
                           String folderId, FolderType folderType, int cardNo, ContactItem data);
    }
}
