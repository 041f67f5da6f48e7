/*
 * Loads card images and the avatar for the address detail view through two use cases. The
 * location, schedule and function use cases go up to BaseDetailPresenter. Every callback that
 * touches the view checks isViewAttached first. showLoading and hideLoading calls are paired so
 * that the fragment's reference counter can balance.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.detail.addressdetail;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import jp.selrerex.android.renew.addressbook.usecase.AvatarUseCase;
import jp.selrerex.android.renew.addressbook.usecase.GetAvailableFunctionUseCase;
import jp.selrerex.android.renew.addressbook.usecase.ImageCardUseCase;
import jp.selrerex.android.renew.addressbook.usecase.ScheduleUseCase;
import jp.selrerex.android.renew.core.fetch.RequestCallback;
import jp.selrerex.android.renew.core.usecase.LocationUseCase;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.basedetail.BaseDetailPresenter;
import jp.selrerex.common.data.address2.AddressEntry;

public class DetailAddressPresenter extends BaseDetailPresenter<AddressEntry> implements DetailAddressContract.Presenter {

  private AvatarUseCase mGetAvatarUseCase;
  private ImageCardUseCase mGetImageCardUseCase;

  @Inject
  public DetailAddressPresenter(LocationUseCase mGetLocationUseCase, ScheduleUseCase mGetDetailScheduleUseCase, AvatarUseCase getAvatarUseCase, GetAvailableFunctionUseCase mGetFunctionUseCase, ImageCardUseCase mGetImageCardUseCase) {

    super(mGetLocationUseCase, mGetDetailScheduleUseCase, mGetFunctionUseCase);
    mGetAvatarUseCase = getAvatarUseCase;
    this.mGetImageCardUseCase = mGetImageCardUseCase;
  }

  @Override
  public void getImageCard(int providerNo, String sessionId, final String imageType, String contactId) {

    // Each call is a separate request with its own observer.
    ImageCardUseCase.ImageCardParams
        params = new ImageCardUseCase.ImageCardParams(providerNo, sessionId, imageType, contactId);
    mGetImageCardUseCase.execute(params, new io.reactivex.observers.DisposableObserver<String>() {
      // Set to true in onStart and cleared by the first onNext. compareAndSet means a request that
      // emits several paths calls hideLoading only once.
      private AtomicBoolean firstEmit = new AtomicBoolean(false);

      @Override
      public void onComplete() {

      }

      @Override
      public void onError(Throwable e) {

        if (!isViewAttached()) {
          return;
        }
        handleError(e);
      }

      @Override
      public void onNext(String pathImage) {

        if (!isViewAttached()) {
          return;
        }
        // The view gets every emitted path, not only the first one.
        getView().onGetCardSuccess(pathImage, imageType);

        if (firstEmit.compareAndSet(true, false)) {
          getView().hideLoading();
        }
      }

      @Override
      protected void onStart() {

        super.onStart();
        getView().showLoading();
        firstEmit.set(true);
      }
    });
  }

  @Override
  public void getInfoAvatar(
      String sessionId,
      int providerNo,
      String folderId,
      String imageId,
      String cacheDirPath,
      boolean isMyAvatar
  ) {

    // fetch lives in the base presenter. onRequestStart shows the indicator, and success and error
    // each hide it, so an attached view sees one show and one hide per request.
    fetch(
        mGetAvatarUseCase.getAvatarInfo(
            sessionId,
            providerNo,
            folderId,
            imageId,
            cacheDirPath,
            isMyAvatar
        ), new RequestCallback<String>() {
          @Override
          public void onRequestError(Throwable throwable) {

            if (!isViewAttached()) {
              return;
            }
            handleError(throwable);
            getView().hideLoading();
          }

          @Override
          public void onRequestStart() {

            if (!isViewAttached()) {
              return;
            }
            getView().showLoading();
          }

          @Override
          public void onRequestSuccess(String pathAvatar) {

            if (!isViewAttached()) {
              return;
            }
            getView().onGetInfoAvatar(pathAvatar);
            getView().hideLoading();
          }

        }
    );
  }
}
