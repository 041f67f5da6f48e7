/*
 * Callback contract for taps and long presses on list items, passing the item and its position.
 */
package jp.selrerex.android.renew.task.base.listener;

import android.view.View;

public interface ItemClickListener<T> {

    void onItemClick(View itemView, T item, int position);

    void onItemLongClick(View itemView, T item, int position);

}
