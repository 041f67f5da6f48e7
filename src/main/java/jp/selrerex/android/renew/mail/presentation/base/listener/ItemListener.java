/*
 * Callback for click and long-click on a list item, passing the view, its data and its position.
 */
package jp.selrerex.android.renew.mail.presentation.base.listener;

import android.view.View;

public interface ItemListener<T> {
    void onItemClick(View view, T data, int position);

    void onItemLongClick(View view, T data, int position);
}
