/*
 * Callbacks a contact list uses to report taps, long presses and card reload requests on its rows;
 * a long press passes a child position instead of a ScanCardModel.
 */
package jp.selrerex.android.renew.addressbook.presentation.adapter.base;

import android.view.View;

import jp.selrerex.android.renew.addressbook.model.ScanCardModel;

/**
 * On click detail item in RecyclerView
 */

public interface ContactItemClickListener {
    void onItemClick(View view, ScanCardModel contactItem, int position);

    void onItemLongClick(View view, int position, int childPosition);

    void onItemReloadCard(View view, ScanCardModel contactItem, int position);
}
