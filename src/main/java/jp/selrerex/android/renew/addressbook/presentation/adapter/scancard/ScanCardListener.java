/*
 * Callbacks from the scan-card adapter: selection changes and requests to confirm deleting cards.
 */
package jp.selrerex.android.renew.addressbook.presentation.adapter.scancard;

import java.util.List;

import jp.selrerex.android.renew.addressbook.model.ScanCardModel;

public interface ScanCardListener {

    void itemSelectionChanged();

    void showDeleteCardConfirm(List<ScanCardModel> listDelete, boolean c, int index);
}
