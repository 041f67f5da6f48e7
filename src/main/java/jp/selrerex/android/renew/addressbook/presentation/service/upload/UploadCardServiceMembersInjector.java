/*
 * Fills the two injected fields of UploadCardService. injectMembers takes one value from each
 * Provider and assigns it straight to the package-private field, so those fields cannot be private
 * and this class must share their package. The static inject methods let a caller set a single
 * field with a value it already has.
 */
package jp.selrerex.android.renew.addressbook.presentation.service.upload;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.selrerex.android.renew.addressbook.api2.ImageCardDataSource;
import jp.selrerex.android.renew.addressbook.usecase.UploadScanCardImageUseCase;

public final class UploadCardServiceMembersInjector implements MembersInjector<UploadCardService> {
  private final Provider<UploadScanCardImageUseCase> scanCardAddressUseCaseProvider;

  private final Provider<ImageCardDataSource> repositoryProvider;

  public UploadCardServiceMembersInjector(
      Provider<UploadScanCardImageUseCase> scanCardAddressUseCaseProvider,
      Provider<ImageCardDataSource> repositoryProvider) {
    this.scanCardAddressUseCaseProvider = scanCardAddressUseCaseProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<UploadCardService> create(
      Provider<UploadScanCardImageUseCase> scanCardAddressUseCaseProvider,
      Provider<ImageCardDataSource> repositoryProvider) {
    return new UploadCardServiceMembersInjector(scanCardAddressUseCaseProvider, repositoryProvider);}


  public static void injectScanCardAddressUseCase(UploadCardService instance,
      UploadScanCardImageUseCase scanCardAddressUseCase) {
    instance.scanCardAddressUseCase = scanCardAddressUseCase;
  }

  public static void injectRepository(UploadCardService instance, ImageCardDataSource repository) {
    instance.repository = repository;
  }

  /**
   * Calls each provider on every injection, so whether instances are shared depends on the scope
   * behind each provider.
   */
  @Override
  public void injectMembers(UploadCardService instance) {
    injectScanCardAddressUseCase(instance, scanCardAddressUseCaseProvider.get());
    injectRepository(instance, repositoryProvider.get());
  }
}
