package jp.selrerex.android.renew.addressbook.api2;

import io.reactivex.ab;

import jp.selrerex.common.data.businesschat.BusinessChatList;
import jp.selrerex.common.data.businesschat.ProviderUserIds;

public interface GroupsChatDataSource {
    /**
     * Keyed by ProviderUserIds rather than a filter, unlike BusinessChatDataSource.
     */
    ab<BusinessChatList> getGroupsChat(ProviderUserIds providerUserIds);
}
