/*
 * Receives the card list's clicks: editing a side, adding a side (with a null model when the
 * camera icon is tapped), and selecting a row, which passes the whole list and the edit mode.
 */
package jp.selrerex.android.renew.addressbook.presentation.adapter.cardlist;

import android.view.View;

import java.util.List;

import jp.selrerex.android.renew.addressbook.model.ScanCardChildModel;

public interface CardListAdapterCallback {

    void onEditCardClick(View v, ScanCardChildModel scanCardChildModel, int position);

    void onAddCardClick(View v, ScanCardChildModel scanCardChildModel, int position);

    void onSelectCard(List<ScanCardChildModel> displayList, int position, boolean isEditable);
}
