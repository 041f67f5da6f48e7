/*
 * Supplies WebLinkService instances for injection by calling provideCalendarActionLinkRepository
 * on the wrapped CalendarRepositoryModule. get, provideInstance and the proxy method all end in
 * that one call. That module method builds a new WebLinkRepository each time, and nothing is
 * cached here.
 */
package jp.selrerex.android.renew.calendar.di;

import dagger.internal.Factory;
import jp.selrerex.android.renew.core.remote.WebLinkService;

public final class CalendarActionLinkRepositoryFactory implements Factory<WebLinkService> {

    private final CalendarRepositoryModule module;

    public CalendarActionLinkRepositoryFactory(CalendarRepositoryModule module) {
        this.module = module;
    }

    public static CalendarActionLinkRepositoryFactory create(CalendarRepositoryModule module) {
        return new CalendarActionLinkRepositoryFactory(module);
    }

    public static WebLinkService provideInstance(CalendarRepositoryModule module) {
        return proxyProvideCalendarActionLinkRepository(module);
    }

    public static WebLinkService proxyProvideCalendarActionLinkRepository(CalendarRepositoryModule instance) {
        // checkNotNull throws NullPointerException with this message if the module method returns
        // null.
        return dagger.internal.Preconditions.checkNotNull(instance.provideCalendarActionLinkRepository(),
                                              "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public WebLinkService get() {
        return provideInstance(module);
    }
}
