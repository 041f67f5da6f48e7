/*
 * Supplies GroupScheduleRepository instances for injection from the wrapped
 * CalendarRepositoryModule. create returns a new factory, and get passes through provideInstance
 * and the proxy method to provideGroupScheduleRepository.
 */
package jp.selrerex.android.renew.calendar.di;

import dagger.internal.Factory;
import jp.selrerex.android.renew.domain.repository.GroupScheduleRepository;

public final class GroupScheduleRepositoryFactory implements Factory<GroupScheduleRepository> {

    private final CalendarRepositoryModule module;

    public GroupScheduleRepositoryFactory(CalendarRepositoryModule module) {
        this.module = module;
    }

    public static GroupScheduleRepositoryFactory create(CalendarRepositoryModule module) {
        return new GroupScheduleRepositoryFactory(module);
    }

    public static GroupScheduleRepository provideInstance(CalendarRepositoryModule module) {
        return proxyProvideGroupScheduleRepository(module);
    }

    public static GroupScheduleRepository proxyProvideGroupScheduleRepository(CalendarRepositoryModule instance) {
        // A null from the module method makes checkNotNull throw NullPointerException with this
        // message.
        return dagger.internal.Preconditions.checkNotNull(instance.provideGroupScheduleRepository(),
                                              "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public GroupScheduleRepository get() {
        // No caching happens here, so every call builds a new GroupListRepository through the
        // module.
        return provideInstance(module);
    }
}
