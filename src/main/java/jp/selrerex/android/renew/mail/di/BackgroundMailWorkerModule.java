/*
 * Tells Dagger to satisfy MailJobScheduler with MailSchedulerImpl, one instance per component
 * because of @Singleton.
 */
package jp.selrerex.android.renew.mail.di;

import dagger.Binds;
import dagger.Module;

import javax.inject.Singleton;

import jp.selrerex.android.renew.mail.job.MailJobScheduler;
import jp.selrerex.android.renew.mail.scheduler.jobs.MailSchedulerImpl;

/**
 * メールバックグランドワーカーモジュール
 */
@Module public interface BackgroundMailWorkerModule {

  @Binds @Singleton
  MailJobScheduler bindBackgroundMailWorker(MailSchedulerImpl worker);
}
