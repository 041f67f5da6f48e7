/*
 * Connects ImageCardDialog's view fields and click handlers to views in its window, and undoes
 * this in unbind. The one-argument constructor uses the dialog's decor view as the root, so the
 * content view must already be set. Each lookup is required, and a missing id makes the utility
 * throw. Clicks pass through debounced listeners to dialogDismiss and removeImage.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.showcard;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import jp.selrerex.android.renew.addressbook.AppResources;

public class ImageCardDialog_ViewBinding implements Unbinder {
  private ImageCardDialog target;

  /**
   * Both views are kept so unbind can detach their listeners.
   */
  private View closeView;
  private View deleteView;

  public ImageCardDialog_ViewBinding(ImageCardDialog dialog) {
    this(dialog, dialog.getWindow().getDecorView());
  }

  public ImageCardDialog_ViewBinding(final ImageCardDialog target, View source) {
    this.target = target;

    View btnClose, btnDelete;
    target.viewCardPager = Utils.findRequiredViewAsType(source, AppResources.Id.viewCardPager, "field 'viewCardPager'", CustomViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, AppResources.Id.tabDots, "field 'tabLayout'", TabLayout.class);
    // Each button is found as a plain View, then cast for the field. The same view gets the
    // listener.
    btnClose = Utils.findRequiredView(source, AppResources.Id.btnClose, "field 'btnClose' and method 'dialogDismiss'");
    target.btnClose = Utils.castView(btnClose, AppResources.Id.btnClose, "field 'btnClose'", ImageView.class);
    closeView = btnClose;
    btnClose.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.dialogDismiss();
      }
    });
    btnDelete = Utils.findRequiredView(source, AppResources.Id.btnDelete, "field 'btnDelete' and method 'removeImage'");
    target.btnDelete = Utils.castView(btnDelete, AppResources.Id.btnDelete, "field 'btnDelete'", ImageView.class);
    deleteView = btnDelete;
    btnDelete.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.removeImage();
      }
    });
  }

  @Override
  public void unbind() {
    ImageCardDialog target = this.target;
    // The target is cleared first, so a second unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewCardPager = null;
    target.tabLayout = null;
    target.btnClose = null;
    target.btnDelete = null;

    // Removing the listeners drops the anonymous classes that reference the dialog.
    closeView.setOnClickListener(null);
    closeView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
