/*
 * Gets a contact menu tree by wrapping the user id and service id in a FolderSearchRequest and
 * passing it, together with the ServiceItem, to the repository. The repository's Observable is
 * returned as is.
 */
package jp.selrerex.android.renew.calendar;

import io.reactivex.Observable;

import javax.inject.Inject;

import jp.selrerex.android.renew.domain.repository.CalendarGetContactMenuRepository;
import jp.selrerex.common.data.mail.FolderSearchRequest;
import jp.selrerex.common.data.mail.MenuTree;
import jp.selrerex.common.data.service.ServiceItem;

public class ContactMenuUseCase {
    /**
     * Package-private field, filled through the injected constructor.
     */
    CalendarGetContactMenuRepository calendarGetMenuTreeRepository;

    @Inject
    public  ContactMenuUseCase (CalendarGetContactMenuRepository calendarGetMenuTreeRepository) {
        this.calendarGetMenuTreeRepository = calendarGetMenuTreeRepository;
    }

    public Observable<MenuTree> getContactMenu(ServiceItem item, String userId, int serviceId) {
        return calendarGetMenuTreeRepository.getContactMenu(new FolderSearchRequest(userId, serviceId), item);
    }
}
