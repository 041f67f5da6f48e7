/*
 * Supplies MeetingResponseRepository instances: get() goes through provideInstance and
 * proxyMeetingMailRepository to MailRepositoryModule.meetingMailRepository(), and a null result is
 * rejected.
 */
package jp.selrerex.android.renew.mail.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.selrerex.android.renew.mail.repository.MeetingResponseRepository;

public final class MeetingMailRepositoryFactory
        implements Factory<MeetingResponseRepository> {
    /**
     * The factory stores only the module, so each get() asks it again for a repository.
     */
    private final MailRepositoryModule module;

    public MeetingMailRepositoryFactory(MailRepositoryModule module) {
        this.module = module;
    }

    @Override
    public MeetingResponseRepository get() {
        return provideInstance(module);
    }

    public static MeetingMailRepositoryFactory create(MailRepositoryModule module) {
        return new MeetingMailRepositoryFactory(module);
    }

    public static MeetingResponseRepository provideInstance(MailRepositoryModule module) {
        return proxyMeetingMailRepository(module);
    }

    public static MeetingResponseRepository proxyMeetingMailRepository(MailRepositoryModule instance) {
        // checkNotNull returns the MeetingDataSource-backed repository unchanged, or throws
        // NullPointerException with the message below if it is null.
        return Preconditions.checkNotNull(instance.meetingMailRepository(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
