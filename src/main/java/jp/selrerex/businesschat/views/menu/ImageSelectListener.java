/*
 * Callback given the String of the image a page reports as selected.
 */
package jp.selrerex.businesschat.views.menu;

public interface ImageSelectListener {
    void onSelectImage(String file);
}
