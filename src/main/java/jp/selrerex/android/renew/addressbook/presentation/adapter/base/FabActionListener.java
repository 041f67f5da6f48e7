/*
 * Callback that a contact row invokes to show a button near its item.
 */
package jp.selrerex.android.renew.addressbook.presentation.adapter.base;

public interface FabActionListener<T> {
    void calculateAndShowFab(float y1, T item);
}
