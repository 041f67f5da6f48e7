/*
 * Supplies CalendarRepository instances for injection. get, provideInstance and the proxy method
 * all lead to provideCalendarRepository on the wrapped module, so each get returns a new
 * CalendarScheduleRepository.
 */
package jp.selrerex.android.renew.calendar.di;

import dagger.internal.Factory;
import jp.selrerex.android.renew.domain.repository.CalendarRepository;

public final class CalendarRepositoryFactory implements Factory<CalendarRepository> {
    private final CalendarRepositoryModule module;

    public CalendarRepositoryFactory(CalendarRepositoryModule module) {
        this.module = module;
    }

    public static CalendarRepositoryFactory create(CalendarRepositoryModule module) {
        return new CalendarRepositoryFactory(module);
    }

    public static CalendarRepository provideInstance(CalendarRepositoryModule module) {
        return proxyProvideCalendarRepository(module);
    }

    public static CalendarRepository proxyProvideCalendarRepository(CalendarRepositoryModule instance) {
        // checkNotNull throws NullPointerException with this message if the module returns null.
        return dagger.internal.Preconditions.checkNotNull(instance.provideCalendarRepository(),
                                              "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public CalendarRepository get() {
        return provideInstance(module);
    }
}
