/*
 * Callback for taps and long presses on a list item, passing its view, item and position.
 */
package jp.selrerex.android.renew.localfiles.base.listener;

import android.view.View;

public interface ItemClickListener<T> {

  void onItemClick(View view, T item, int position);
  void onItemLongClick(View view, T item, int position);

}
