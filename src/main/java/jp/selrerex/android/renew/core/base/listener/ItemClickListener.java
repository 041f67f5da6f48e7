/*
 * Callback receiving the clicked view together with the item it was built from.
 */
package jp.selrerex.android.renew.core.base.listener;

import android.view.View;

/**
 * item用clickListener
 * @param <T> item生成元となったオブジェクトの型
 */
public interface ItemClickListener<T> {
    void onItemClick(View view, T item);
}
