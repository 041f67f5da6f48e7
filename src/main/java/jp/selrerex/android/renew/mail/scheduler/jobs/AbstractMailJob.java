/*
 * Base for mail jobs that hold a list of mail items and a job configuration. Subclasses supply the
 * actual request in createRunner, and run wraps it so that each emitted response with code 200
 * passes through, while any other code turns the stream into an error of a matching exception
 * type. Both the job id and the tag used to route errors are taken from the configuration.
 */
package jp.selrerex.android.renew.mail.scheduler.jobs;

import io.reactivex.Observable;

import java.util.List;

import jp.selrerex.android.data.error.AuthException;
import jp.selrerex.android.data.error.CodedException;
import jp.selrerex.android.data.error.ResponseException;
import jp.selrerex.android.data.error.ServerException;
import jp.selrerex.android.renew.mail.job.MailJobScheduler;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.mail.MailItem;

/**
 * Specific mail operations with mail collection specified
 * */
public abstract class AbstractMailJob implements MailJob {
    /**
     * Items the job acts on; this is null for a subclass that keeps a single item in its own field
     * instead.
     */
    protected final List<? extends MailItem> target;
    protected final MailJobScheduler.JobInfo configuration;

    AbstractMailJob(List<? extends MailItem> target, MailJobScheduler.JobInfo configuration) {
        this.target = target;
        this.configuration = configuration;
    }

    /**
     * Builds the request observable; it is called once each time run is called, so the request is
     * only set up when the job is actually executed.
     */
    abstract public Observable<? extends ApiResponse> createRunner();

    /**
     * Final so that no subclass can skip the response code check.
     */
    @Override public final Observable<? extends ApiResponse> run() {
        // Any code other than 200 ends the stream with an error: for example, a response with code
        // 621 becomes an AuthException carrying the response code and text, and a code not listed
        // here becomes a plain CodedException.
        return createRunner()
            .flatMap(r -> {
                // maps the response code to the matching exception type
                switch (r.getCode()) {
                  case 200:
                      return Observable.just(r);
                  case 202:
                  case 203:
                      return Observable.error(new ServerException(r.getCode(), r.getText()));
                  case 209:
                  case 280:
                  case 621:
                      return Observable.error(new AuthException(r.getCode(), r.getText()));
                  case 219:
                      return Observable.error(new ResponseException(r.getCode(), r.getText()));
                  default: return Observable.error(new CodedException(r.getCode(), r.getText()));
                }
            });
    }

    /**
     * Jobs whose configurations give the same string share this id; a subclass can override it to
     * tell them apart.
     */
    @Override public String getId() {
        return this.configuration.toString();
    }

    @Override public String getJobTag() {
        return configuration.getJobTag();
    }

    /**
     * Class name plus hash code, so that log lines can tell two jobs of the same type apart.
     */
    @Override public String toString() {
        return this.getClass().getSimpleName() + "@" + Integer.toHexString(this.hashCode());
    }
}
