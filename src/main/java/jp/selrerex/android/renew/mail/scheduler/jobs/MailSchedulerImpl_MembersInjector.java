/*
 * Sets the use case fields of an existing MailSchedulerImpl. injectMembers wraps each stored
 * provider in DoubleCheck.lazy and assigns it through the static inject methods, which write the
 * package-private fields directly; the factory calls these same static methods. New wrappers are
 * made on every injectMembers call, so calling it again replaces any cached use cases with
 * wrappers that have not yet resolved.
 */
package jp.selrerex.android.renew.mail.scheduler.jobs;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import jp.selrerex.android.renew.mail.usecase.DeleteMailUseCase;
import jp.selrerex.android.renew.mail.usecase.MoveMailsUseCase;
import jp.selrerex.android.renew.mail.usecase.UpdateReadStatusUseCase;

public final class MailSchedulerImpl_MembersInjector implements MembersInjector<MailSchedulerImpl> {
  private final javax.inject.Provider<DeleteMailUseCase> deleteMailUseCaseLazyProvider;

  private final javax.inject.Provider<MoveMailsUseCase> moveMailsUseCaseLazyProvider;

  private final javax.inject.Provider<UpdateReadStatusUseCase> bulkUpdateReadStatusUseCaseLazyProvider;

  public MailSchedulerImpl_MembersInjector(
      javax.inject.Provider<DeleteMailUseCase> deleteMailUseCaseLazyProvider,
      javax.inject.Provider<MoveMailsUseCase> moveMailsUseCaseLazyProvider,
      javax.inject.Provider<UpdateReadStatusUseCase> bulkUpdateReadStatusUseCaseLazyProvider) {
    this.deleteMailUseCaseLazyProvider = deleteMailUseCaseLazyProvider;
    this.moveMailsUseCaseLazyProvider = moveMailsUseCaseLazyProvider;
    this.bulkUpdateReadStatusUseCaseLazyProvider = bulkUpdateReadStatusUseCaseLazyProvider;
  }

  public static MembersInjector<MailSchedulerImpl> create(
      javax.inject.Provider<DeleteMailUseCase> deleteMailUseCaseLazyProvider,
      javax.inject.Provider<MoveMailsUseCase> moveMailsUseCaseLazyProvider,
      javax.inject.Provider<UpdateReadStatusUseCase> bulkUpdateReadStatusUseCaseLazyProvider) {
    return new MailSchedulerImpl_MembersInjector(deleteMailUseCaseLazyProvider, moveMailsUseCaseLazyProvider, bulkUpdateReadStatusUseCaseLazyProvider);
  }

  @Override
  public void injectMembers(MailSchedulerImpl instance) {
    // The three fields are independent, so the order of these calls does not matter.
    injectDeleteMailUseCaseLazy(instance, DoubleCheck.lazy(deleteMailUseCaseLazyProvider));
    injectMoveMailsUseCaseLazy(instance, DoubleCheck.lazy(moveMailsUseCaseLazyProvider));
    injectBulkUpdateReadStatusUseCaseLazy(instance, DoubleCheck.lazy(bulkUpdateReadStatusUseCaseLazyProvider));
  }

  /**
   * Writes the field directly; this works only because the field is package-private and this class
   * is in the same package.
   */
  public static void injectDeleteMailUseCaseLazy(MailSchedulerImpl instance,
      Lazy<DeleteMailUseCase> deleteMailUseCaseLazy) {
    instance.deleteMailUseCaseLazy = deleteMailUseCaseLazy;
  }

  public static void injectMoveMailsUseCaseLazy(MailSchedulerImpl instance,
      Lazy<MoveMailsUseCase> moveMailsUseCaseLazy) {
    instance.moveMailsUseCaseLazy = moveMailsUseCaseLazy;
  }

  public static void injectBulkUpdateReadStatusUseCaseLazy(MailSchedulerImpl instance,
      Lazy<UpdateReadStatusUseCase> bulkUpdateReadStatusUseCaseLazy) {
    instance.bulkUpdateReadStatusUseCaseLazy = bulkUpdateReadStatusUseCaseLazy;
  }
}
