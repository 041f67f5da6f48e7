/*
 * Dagger MembersInjector that sets the upload use case field on an existing
 * SequenceUploadScanCardUseCase from a provider. Its static helper is also used by the factory, so
 * both paths set the field the same way.
 */
package jp.selrerex.android.renew.addressbook.usecase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SequenceUploadScanCardUseCaseMembersInjector implements MembersInjector<SequenceUploadScanCardUseCase> {
  private final Provider<UploadScanCardImageUseCase> uploadListImageProvider;

  public SequenceUploadScanCardUseCaseMembersInjector(
      Provider<UploadScanCardImageUseCase> uploadListImageProvider) {
    this.uploadListImageProvider = uploadListImageProvider;
  }

  public static MembersInjector<SequenceUploadScanCardUseCase> create(
      Provider<UploadScanCardImageUseCase> uploadListImageProvider) {
    return new SequenceUploadScanCardUseCaseMembersInjector(uploadListImageProvider);
  }

  @Override
  public void injectMembers(SequenceUploadScanCardUseCase instance) {
    // Draws a value from the provider on every call.
    injectUploadListImage(instance, uploadListImageProvider.get());
  }

  public static void injectUploadListImage(SequenceUploadScanCardUseCase instance,
      UploadScanCardImageUseCase uploadListImage) {
    // A direct field write, which works because the field is package-private and this class is in
    // the same package.
    instance.uploadListImage = uploadListImage;
  }
}
