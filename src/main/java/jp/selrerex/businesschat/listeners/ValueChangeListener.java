/*
 * Callback told an item and whether it is now checked or unchecked.
 */
package jp.selrerex.businesschat.listeners;

public interface ValueChangeListener<T> {
    void onChange(T item, boolean checked);
}
