/*
 * Supplies CalendarGetContactMenuRepository instances for injection from the wrapped
 * CalendarRepositoryModule. create builds the factory, and get runs through provideInstance and
 * the proxy method to provideCalendarGetContactMenuRepository.
 */
package jp.selrerex.android.renew.calendar.di;

import dagger.internal.Factory;
import jp.selrerex.android.renew.domain.repository.CalendarGetContactMenuRepository;

public final class CalendarGetContactMenuRepositoryFactory implements Factory<CalendarGetContactMenuRepository> {
    private final CalendarRepositoryModule module;

    public CalendarGetContactMenuRepositoryFactory(CalendarRepositoryModule module) {
        this.module = module;
    }

    public static CalendarGetContactMenuRepositoryFactory create(CalendarRepositoryModule module) {
        return new CalendarGetContactMenuRepositoryFactory(module);
    }

    public static CalendarGetContactMenuRepository provideInstance(CalendarRepositoryModule module) {
        return proxyProvideCalendarGetContactMenuRepository(module);
    }

    public static CalendarGetContactMenuRepository proxyProvideCalendarGetContactMenuRepository(CalendarRepositoryModule instance) {
        // If the module method returns null, checkNotNull throws NullPointerException with this
        // message instead of passing null on.
        return dagger.internal.Preconditions.checkNotNull(instance.provideCalendarGetContactMenuRepository(),
                                              "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public CalendarGetContactMenuRepository get() {
        // Each call yields a new ContactMenuRepository, because the module method constructs a new
        // one every time.
        return provideInstance(module);
    }
}
