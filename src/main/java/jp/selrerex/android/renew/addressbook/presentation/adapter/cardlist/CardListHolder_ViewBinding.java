/*
 * Looks up each CardListHolder view in the row by its id and assigns it to the holder's matching
 * field, then clears those fields on unbind. The description strings name each field for the error
 * raised when a required view is missing or has the wrong type.
 */
package jp.selrerex.android.renew.addressbook.presentation.adapter.cardlist;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import jp.selrerex.android.renew.addressbook.AppResources;

public class CardListHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that is how a second unbind is detected.
   */
  private CardListHolder target;

  public CardListHolder_ViewBinding(CardListHolder target, View source) {
    this.target = target;

    // Each lookup requires the view to exist and to match the given class. A layout change that
    // drops or retypes a view therefore fails here, while the row is being created, rather than
    // later in onBindViewHolder.
    target.tvCardSide = Utils.findRequiredViewAsType(source, AppResources.Id.tvCardSide, "field 'tvCardSide'", TextView.class);
    target.ivCard = Utils.findRequiredViewAsType(source, AppResources.Id.img_businesscard, "field 'ivCard'", ImageView.class);
    target.ivCamera = Utils.findRequiredViewAsType(source, AppResources.Id.iv_camera, "field 'ivCamera'", ImageView.class);
    target.ivEditCard = Utils.findRequiredViewAsType(source, AppResources.Id.img_edit_card, "field 'ivEditCard'", ImageView.class);
    target.lnAddCard = Utils.findRequiredViewAsType(source, AppResources.Id.lnAddCard, "field 'lnAddCard'", LinearLayout.class);
    target.lnRootView = Utils.findRequiredViewAsType(source, AppResources.Id.lnRootView, "field 'lnRootView'", RelativeLayout.class);
    target.lnListCard = Utils.findRequiredViewAsType(source, AppResources.Id.lnListCard, "field 'lnListCard'", LinearLayout.class);
    target.mRlImageCard = Utils.findRequiredViewAsType(source, AppResources.Id.mRlImageCard, "field 'mRlImageCard'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CardListHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so this binding cannot be reused and any later
    // unbind throws the exception above.
    this.target = null;

    target.tvCardSide = null;
    target.ivCard = null;
    target.ivCamera = null;
    target.ivEditCard = null;
    target.lnAddCard = null;
    target.lnRootView = null;
    target.lnListCard = null;
    target.mRlImageCard = null;
  }
}
