/*
 * Provides the calendar's four repositories, binding each interface to one concrete class. Every
 * provider method carries no scope and constructs a new instance on each call. The factories in
 * this package call these methods by name.
 */
package jp.selrerex.android.renew.calendar.di;

import dagger.Module;
import dagger.Provides;
import jp.selrerex.android.renew.domain.repository.CalendarGetContactMenuRepository;
import jp.selrerex.android.renew.domain.repository.CalendarRepository;
import jp.selrerex.android.renew.domain.repository.GroupScheduleRepository;
import jp.selrerex.android.renew.core.mail.WebLinkRepository;
import jp.selrerex.android.renew.core.remote.WebLinkService;
import jp.selrerex.android.renew.data.api.CalendarScheduleRepository;
import jp.selrerex.android.renew.data.api.ContactMenuRepository;
import jp.selrerex.android.renew.data.api.GroupListRepository;

@Module
public class CalendarRepositoryModule {

    @Provides
    CalendarRepository provideCalendarRepository() {
        // The domain CalendarRepository is backed by CalendarScheduleRepository from the data api
        // package.
        return new CalendarScheduleRepository();
    }

    @Provides
    CalendarGetContactMenuRepository provideCalendarGetContactMenuRepository() {
        return new ContactMenuRepository();
    }

    @Provides
    WebLinkService provideCalendarActionLinkRepository() {
        // CalendarActionLinkRepositoryFactory calls this method by name, so renaming it means
        // changing that factory too.
        return new WebLinkRepository();
    }

    @Provides
    GroupScheduleRepository provideGroupScheduleRepository() {
        // GroupScheduleRepositoryFactory calls this method, and each call returns a new
        // GroupListRepository.
        return new GroupListRepository();
    }
}
