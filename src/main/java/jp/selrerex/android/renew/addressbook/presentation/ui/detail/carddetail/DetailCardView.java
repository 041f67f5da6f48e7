/*
 * Marks the card-detail view as the ContactItem form of the base View2 detail view, adding no
 * methods.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.detail.carddetail;

import jp.selrerex.android.renew.addressbook.presentation.ui.detail.basedetail.BaseDetailContract;
import jp.selrerex.common.data.card.ContactItem;

public interface DetailCardView extends BaseDetailContract.View2<ContactItem> {
}
