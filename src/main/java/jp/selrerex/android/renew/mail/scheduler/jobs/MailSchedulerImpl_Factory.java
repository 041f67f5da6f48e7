/*
 * Builds MailSchedulerImpl instances for dependency injection. Each get() constructs a new
 * scheduler, which already starts its job pipeline in the constructor, then sets its three use
 * case fields to DoubleCheck.lazy wrappers around the stored providers. Each wrapper asks its
 * provider only on its first get() and returns the same object afterwards, so each scheduler keeps
 * one instance of each use case.
 */
package jp.selrerex.android.renew.mail.scheduler.jobs;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import jp.selrerex.android.renew.mail.usecase.DeleteMailUseCase;
import jp.selrerex.android.renew.mail.usecase.MoveMailsUseCase;
import jp.selrerex.android.renew.mail.usecase.UpdateReadStatusUseCase;

public final class MailSchedulerImpl_Factory implements Factory<MailSchedulerImpl> {
  private final javax.inject.Provider<DeleteMailUseCase> deleteMailUseCaseLazyProvider;

  private final javax.inject.Provider<MoveMailsUseCase> moveMailsUseCaseLazyProvider;

  private final javax.inject.Provider<UpdateReadStatusUseCase> bulkUpdateReadStatusUseCaseLazyProvider;

  public MailSchedulerImpl_Factory(
      javax.inject.Provider<DeleteMailUseCase> deleteMailUseCaseLazyProvider,
      javax.inject.Provider<MoveMailsUseCase> moveMailsUseCaseLazyProvider,
      javax.inject.Provider<UpdateReadStatusUseCase> bulkUpdateReadStatusUseCaseLazyProvider) {
    this.deleteMailUseCaseLazyProvider = deleteMailUseCaseLazyProvider;
    this.moveMailsUseCaseLazyProvider = moveMailsUseCaseLazyProvider;
    this.bulkUpdateReadStatusUseCaseLazyProvider = bulkUpdateReadStatusUseCaseLazyProvider;
  }

  public static MailSchedulerImpl_Factory create(
      javax.inject.Provider<DeleteMailUseCase> deleteMailUseCaseLazyProvider,
      javax.inject.Provider<MoveMailsUseCase> moveMailsUseCaseLazyProvider,
      javax.inject.Provider<UpdateReadStatusUseCase> bulkUpdateReadStatusUseCaseLazyProvider) {
    return new MailSchedulerImpl_Factory(
        deleteMailUseCaseLazyProvider,
        moveMailsUseCaseLazyProvider,
        bulkUpdateReadStatusUseCaseLazyProvider);
  }

  /**
   * Plain construction with no injection, so the use case fields stay null until they are set.
   */
  public static MailSchedulerImpl newBackgroundMailWorkerImpl() {
    return new MailSchedulerImpl();
  }

  /**
   * Injection happens right after construction, before the instance is returned, so the fields are
   * set before any caller can schedule a job that reads them.
   */
  public static MailSchedulerImpl provideInstance(
      javax.inject.Provider<DeleteMailUseCase> deleteMailUseCaseLazyProvider,
      javax.inject.Provider<MoveMailsUseCase> moveMailsUseCaseLazyProvider,
      javax.inject.Provider<UpdateReadStatusUseCase> bulkUpdateReadStatusUseCaseLazyProvider) {
    MailSchedulerImpl instance = newBackgroundMailWorkerImpl();
    MailSchedulerImpl_MembersInjector.injectDeleteMailUseCaseLazy(instance, DoubleCheck.lazy(deleteMailUseCaseLazyProvider));
    MailSchedulerImpl_MembersInjector.injectMoveMailsUseCaseLazy(instance, DoubleCheck.lazy(moveMailsUseCaseLazyProvider));
    MailSchedulerImpl_MembersInjector.injectBulkUpdateReadStatusUseCaseLazy(instance, DoubleCheck.lazy(bulkUpdateReadStatusUseCaseLazyProvider));
    return instance;
  }

  @Override
  public MailSchedulerImpl get() {
    // Each call yields a separate scheduler with its own pipeline and queue, so jobs queued on
    // different instances are not ordered against each other.
    return provideInstance(deleteMailUseCaseLazyProvider, moveMailsUseCaseLazyProvider, bulkUpdateReadStatusUseCaseLazyProvider);
  }
}
