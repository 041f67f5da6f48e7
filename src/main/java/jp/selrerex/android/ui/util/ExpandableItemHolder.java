/*
 * Holds references to the views of one expandable row (the expander button, item image, item
 * button, the numView text view and the child container) so they can be reached again without
 * another lookup.
 */
package jp.selrerex.android.ui.util;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 展開可能な項目のビューを保持するホルダ
 */
public class ExpandableItemHolder {
	private ImageButton mExpanderButton;
	private ImageView mItemImage;
	private Button mItemButton;
	private TextView mNumView;
	private ViewGroup mChild;
	
	/**
	 * References are stored as given, with no null checks; each setter later replaces just one of
	 * them and leaves the others alone.
	 */
	public ExpandableItemHolder(ImageButton expanderButton, ImageView itemImage, Button itemButton, TextView numView, ViewGroup child) {
		mExpanderButton = expanderButton;
		mItemImage = itemImage;
		mItemButton = itemButton;
		mNumView = numView;
		mChild = child;
	}

	public ViewGroup getChild() {
		return mChild;
	}

	public ImageButton getExpanderButton() {
		return mExpanderButton;
	}

	public Button getItemButton() {
		return mItemButton;
	}

	public ImageView getItemImage() {
		return mItemImage;
	}

	public TextView getNumView() {
		return mNumView;
	}

	public void setChild(ViewGroup child) {
		mChild = child;
	}

	public void setExpanderButton(ImageButton expanderButton) {
		mExpanderButton = expanderButton;
	}

	public void setItemButton(Button itemButton) {
		mItemButton = itemButton;
	}

	public void setItemImage(ImageView itemImage) {
		mItemImage = itemImage;
	}

	public void setNumView(TextView numView) {
		mNumView = numView;
	}
}
