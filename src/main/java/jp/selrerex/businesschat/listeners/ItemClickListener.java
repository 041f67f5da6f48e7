/*
 * Callback for a tapped item, given by its section id and its position within that section.
 */
package jp.selrerex.businesschat.listeners;

public interface ItemClickListener {
    void onItemClick(int sectionId, int childPosition);
}
