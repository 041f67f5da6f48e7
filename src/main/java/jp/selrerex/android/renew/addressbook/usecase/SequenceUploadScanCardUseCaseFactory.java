/*
 * Dagger Factory for SequenceUploadScanCardUseCase. It constructs the use case with a
 * CompositeDisposable, then sets its UploadScanCardImageUseCase field through the members
 * injector's static helper. Each get call draws fresh values from both providers and returns a new
 * instance, so any scoping is left to the providers.
 */
package jp.selrerex.android.renew.addressbook.usecase;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class SequenceUploadScanCardUseCaseFactory implements Factory<SequenceUploadScanCardUseCase> {
  private final Provider<CompositeDisposable> compositeDisposableProvider;

  private final Provider<UploadScanCardImageUseCase> uploadListImageProvider;

  public SequenceUploadScanCardUseCaseFactory(
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<UploadScanCardImageUseCase> uploadListImageProvider) {
    this.compositeDisposableProvider = compositeDisposableProvider;
    this.uploadListImageProvider = uploadListImageProvider;
  }

  @Override
  public SequenceUploadScanCardUseCase get() {
    // Builds a new, fully injected instance on every call.
    return provideInstance(compositeDisposableProvider, uploadListImageProvider);
  }

  public static SequenceUploadScanCardUseCaseFactory create(
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<UploadScanCardImageUseCase> uploadListImageProvider) {
    return new SequenceUploadScanCardUseCaseFactory(compositeDisposableProvider, uploadListImageProvider);
  }

  /**
   * Constructs the use case without field injection, so the upload use case stays null until
   * injectUploadListImage is called.
   */
  public static SequenceUploadScanCardUseCase newSequenceUploadScanCardUseCase(CompositeDisposable compositeDisposable) {
    return new SequenceUploadScanCardUseCase(compositeDisposable);
  }

  /**
   * The constructor has to run before the field is set; if the second step were skipped, the
   * upload step of buildUseCaseObservable would hit a null field.
   */
  public static SequenceUploadScanCardUseCase provideInstance(
      Provider<CompositeDisposable> compositeDisposableProvider,
      Provider<UploadScanCardImageUseCase> uploadListImageProvider) {
    SequenceUploadScanCardUseCase instance =
        new SequenceUploadScanCardUseCase(compositeDisposableProvider.get());
    SequenceUploadScanCardUseCaseMembersInjector.injectUploadListImage(instance, uploadListImageProvider.get());
    return instance;
  }
}
