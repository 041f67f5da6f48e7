/*
 * Fetches chat groups by wrapping the session, provider number and user id list, given as a single
 * string, in a ProviderUserIds and returning the GroupsChatDataSource stream as is.
 */
package jp.selrerex.android.renew.addressbook.usecase;

import io.reactivex.Observable;

import javax.inject.Inject;

import jp.selrerex.android.renew.addressbook.api2.GroupsChatDataSource;
import jp.selrerex.common.data.businesschat.BusinessChatList;
import jp.selrerex.common.data.businesschat.ProviderUserIds;

public class GroupsChatUseCase {
    private final GroupsChatDataSource groupsChatRepository;

    @Inject
    public GroupsChatUseCase(GroupsChatDataSource repository) {
        this.groupsChatRepository = repository;
    }

    public Observable<BusinessChatList> getGroupsChat(String sessionId, int providerNo, String listUserId) {
        ProviderUserIds providerUserIds = new ProviderUserIds(sessionId, providerNo, listUserId);
        return groupsChatRepository.getGroupsChat(providerUserIds);
    }
}
