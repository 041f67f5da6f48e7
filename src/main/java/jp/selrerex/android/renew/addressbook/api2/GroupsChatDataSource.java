/*
 * Declares one Observable call that takes ProviderUserIds and emits a BusinessChatList.
 */
package jp.selrerex.android.renew.addressbook.api2;

import io.reactivex.Observable;

import jp.selrerex.common.data.businesschat.BusinessChatList;
import jp.selrerex.common.data.businesschat.ProviderUserIds;

public interface GroupsChatDataSource {
    Observable<BusinessChatList> getGroupsChat(ProviderUserIds providerUserIds);
}
