/*
 * Address detail view contract: BaseDetailContract.View2 typed to AddressEntry, with no members of
 * its own.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.detail.addressdetail;

import jp.selrerex.android.renew.addressbook.presentation.ui.detail.basedetail.BaseDetailContract;
import jp.selrerex.common.data.address2.AddressEntry;

public interface DetailAddressView extends BaseDetailContract.View2<AddressEntry> {
}
