/*
 * Adds a creation timestamp to a mail job, read once from the wall clock when the object is
 * constructed.
 */
package jp.selrerex.android.renew.mail.scheduler.jobs;

import java.util.List;

import jp.selrerex.android.renew.mail.job.MailJobScheduler;
import jp.selrerex.common.data.mail.MailItem;

/**
 * Mail job with defined creation time
 * */
public abstract class TimedMailJob extends AbstractMailJob {
    /**
     * Millisecond resolution: two jobs built in the same millisecond get equal times.
     */
    private final long creationTime = System.currentTimeMillis();

    TimedMailJob(List<? extends MailItem> target, MailJobScheduler.JobInfo config) {
        super(target, config);
    }

    public long getCreationTime() {
        return creationTime;
    }
}
