package jp.selrerex.android.renew.mail.scheduler.jobs;

import io.reactivex.Observable;

/**
 * Mail operation executed by the sequential job queue
 * */
interface MailJob {
    /**
     * Unique id for job
     * */
    String getId();

    /**
     * Tag used to route job errors to the registered error handler
     * */
    String getJobTag();

    /**
     * Observable performing the mail operation.
     * */
    Observable<?> run();
}
