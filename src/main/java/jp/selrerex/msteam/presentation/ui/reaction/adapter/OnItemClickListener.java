/*
 * Callback that receives the adapter position of a tapped reaction header.
 */
package jp.selrerex.msteam.presentation.ui.reaction.adapter;

public interface OnItemClickListener {
    void onClickItem(int position);
}
