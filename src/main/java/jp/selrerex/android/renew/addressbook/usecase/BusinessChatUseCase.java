/*
 * Builds a BusinessChatUserFilter from a session and provider and fetches chat data through one
 * data source method; the two entry points differ only in how the users are named.
 */
package jp.selrerex.android.renew.addressbook.usecase;

import io.reactivex.Observable;

import javax.inject.Inject;

import jp.selrerex.android.renew.addressbook.api2.BusinessChatDataSource;
import jp.selrerex.common.data.businesschat.BusinessChatListData;
import jp.selrerex.common.data.businesschat.BusinessChatUserFilter;

public class BusinessChatUseCase {
    private final BusinessChatDataSource businessChatRepository;

    @Inject
    public BusinessChatUseCase(BusinessChatDataSource repository) {
        this.businessChatRepository = repository;
    }

    /**
     * Filters by a single numeric userId; isCheckOnline is stored through setIgnoreUser.
     */
    public Observable<BusinessChatListData> getBusinessChatData(String sessionId, int providerNo, int userId, boolean isCheckOnline) {
        final BusinessChatUserFilter request = new BusinessChatUserFilter(sessionId);
        request.setUserID(userId);
        request.setIgnoreUser(isCheckOnline);
        request.setProviderNo(providerNo);
        return businessChatRepository.getBusinessChatData(request);
    }

    /**
     * Takes several users as one string through setUserIds instead of setUserID, and still ends at
     * getBusinessChatData.
     */
    public Observable<BusinessChatListData> getListUserId(String sessionId, int providerNo, String listUserId, boolean isCheckOnline) {
        final BusinessChatUserFilter request = new BusinessChatUserFilter(sessionId);
        request.setUserIds(listUserId);
        request.setIgnoreUser(isCheckOnline);
        request.setProviderNo(providerNo);
        return businessChatRepository.getBusinessChatData(request);
    }
}
