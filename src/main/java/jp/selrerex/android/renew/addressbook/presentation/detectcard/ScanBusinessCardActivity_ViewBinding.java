/*
 * Binds the scan activity's layout views to the activity's fields and sends clicks on five views
 * to activity methods. The constructor does every lookup, cast and listener setup at once, and
 * fails if any required view is absent. The five clicked views are also kept here so that unbind
 * can remove their listeners later. Unbind reverses the binding: it clears the fields and
 * listeners and may be called only once.
 */
package jp.selrerex.android.renew.addressbook.presentation.detectcard;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.addressbook.R;
import jp.selrerex.android.renew.addressbook.presentation.custom.LabeledSwitch;
import jp.selrerex.android.renew.addressbook.presentation.custom.ShutterButtonImageView;

public class ScanBusinessCardActivity_ViewBinding implements Unbinder {
  /**
   * Stays set from construction until unbind, where it is set to null to mark the bindings as
   * cleared.
   */
  private ScanBusinessCardActivity target;

  /**
   * The clicked views are held separately from the activity's fields so unbind can detach their
   * listeners; the close view has no field on the activity at all.
   */
  private View viewTakePhoto;

  private View viewFlash;

  private View viewSwitchCamera;

  private View viewNextScreen;

  private View viewClose;

  public ScanBusinessCardActivity_ViewBinding(ScanBusinessCardActivity target) {
    // Looks up views from the window's decor view, so the activity's content view must already be
    // set when this runs, or the required-view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public ScanBusinessCardActivity_ViewBinding(final ScanBusinessCardActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, and puts the description string
    // into that error message.
    view = Utils.findRequiredView(source, R.id.iv_take_photo, "field 'ivPhoto' and method 'takePhoto'");
    target.ivPhoto = Utils.castView(view, R.id.iv_take_photo, "field 'ivPhoto'", ShutterButtonImageView.class);
    viewTakePhoto = view;
    // The debouncing listener drops a second click that arrives before clicks are re-enabled on
    // the main thread, so a fast double tap does not call takePhoto twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.takePhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_flash, "field 'ivFlash' and method 'turnOnOffFlash'");
    target.ivFlash = Utils.castView(view, R.id.iv_flash, "field 'ivFlash'", ImageView.class);
    viewFlash = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.turnOnOffFlash();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlSwitchCamera, "field 'rlSwitchCamera' and method 'switchCamera'");
    target.rlSwitchCamera = Utils.castView(view, R.id.rlSwitchCamera, "field 'rlSwitchCamera'", RelativeLayout.class);
    viewSwitchCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchCamera();
      }
    });
    // findRequiredViewAsType does the lookup and cast in one step and is used for fields that need
    // no click handler.
    target.tvSwitchCamera = Utils.findRequiredViewAsType(source, R.id.tvSwitchCamera, "field 'tvSwitchCamera'", TextView.class);
    target.tvCardSide = Utils.findRequiredViewAsType(source, R.id.tvCardSide, "field 'tvCardSide'", TextView.class);
    target.rlCameraFocus = Utils.findRequiredViewAsType(source, R.id.rlCameraFocus, "field 'rlCameraFocus'", RelativeLayout.class);
    target.tvCountImage = Utils.findRequiredViewAsType(source, R.id.tvCountImage, "field 'tvCountImage'", TextView.class);
    target.rlScanCard = Utils.findRequiredViewAsType(source, R.id.rlScanCard, "field 'rlScanCard'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_next_screen, "field 'ivNextScreen' and method 'nextScreenScan'");
    target.ivNextScreen = Utils.castView(view, R.id.iv_next_screen, "field 'ivNextScreen'", ImageView.class);
    viewNextScreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.nextScreenScan();
      }
    });
    target.ivLastTakenPhoto = Utils.findRequiredViewAsType(source, R.id.iv_last_taken_photo, "field 'ivLastTakenPhoto'", ImageView.class);
    target.labeledSwitch = Utils.findRequiredViewAsType(source, R.id.switch_label, "field 'labeledSwitch'", LabeledSwitch.class);
    target.rlImageCardView = Utils.findRequiredViewAsType(source, R.id.rlImageCard, "field 'rlImageCardView'", LinearLayout.class);
    target.headerCameraBar = Utils.findRequiredViewAsType(source, R.id.headerCameraBar, "field 'headerCameraBar'", RelativeLayout.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view_bussniess_card, "field 'rootView'", LinearLayout.class);
    target.rlCameraView = Utils.findRequiredViewAsType(source, R.id.rl_cameraview, "field 'rlCameraView'", FrameLayout.class);
    target.flRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'flRootView'", FrameLayout.class);
    target.containerPreview = Utils.findRequiredViewAsType(source, R.id.container_preview, "field 'containerPreview'", LinearLayout.class);
    // The close view is bound only for its click handler and is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClose'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClose();
      }
    });
  }

  @Override
  public void unbind() {
    ScanBusinessCardActivity target = this.target;
    // A second unbind call fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view fields so they no longer point at views from this binding.
    target.ivPhoto = null;
    target.ivFlash = null;
    target.rlSwitchCamera = null;
    target.tvSwitchCamera = null;
    target.tvCardSide = null;
    target.rlCameraFocus = null;
    target.tvCountImage = null;
    target.rlScanCard = null;
    target.ivNextScreen = null;
    target.ivLastTakenPhoto = null;
    target.labeledSwitch = null;
    target.rlImageCardView = null;
    target.headerCameraBar = null;
    target.pbLoading = null;
    target.rootView = null;
    target.rlCameraView = null;
    target.flRootView = null;
    target.containerPreview = null;

    // The anonymous listeners capture target, so they are removed to break the reference from each
    // view back to the activity.
    viewTakePhoto.setOnClickListener(null);
    viewTakePhoto = null;
    viewFlash.setOnClickListener(null);
    viewFlash = null;
    viewSwitchCamera.setOnClickListener(null);
    viewSwitchCamera = null;
    viewNextScreen.setOnClickListener(null);
    viewNextScreen = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
