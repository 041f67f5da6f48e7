/*
 * Declares what the address detail screen asks of its presenter beyond the shared detail
 * presenter: loading business card images and resolving a contact's avatar into a cached file.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.detail.addressdetail;

import jp.selrerex.android.renew.addressbook.presentation.ui.detail.basedetail.BaseDetailContract;
import jp.selrerex.common.data.address2.AddressEntry;

public interface DetailAddressContract {

  interface Presenter extends BaseDetailContract.Presenter<AddressEntry>{

    /**
     * imageType is handed back unchanged to the view as the card side of each image that arrives.
     */
    void getImageCard(int providerNo, String sessionID, String imageType, String contactId);
    void getInfoAvatar(String sessionID, int providerNo, String folderId, String imageId,
        String cacheDirPath, boolean isMyAvatar);
  }
}
