/*
 * Displays bookmark and folder rows in a list, with an inline two-step delete and a drag-to-sort
 * handle. Edit mode, set through setEditMode, shows a remove trigger and a sort handle on each
 * row. Tapping a trigger calls changeDeleteMode, which marks one position so that the next redraw
 * swaps its trigger for a remove button; tapping that button calls deleteItem, which reports the
 * position to the DeleteListener. The mode flags and the marked position are fields that getView
 * reads, so each change ends with notifyDataSetChanged to redraw the rows. Sorting only reports
 * the touched position to the SortDragListener, and the owner performs the move.
 */
package jp.selrerex.android.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.EventListener;
import java.util.List;

import jp.selrerex.android.resource.AppResources;
import jp.selrerex.android.ui.util.TextScaler;
import jp.selrerex.common.data.service3.BookmarkItem;
import jp.selrerex.common.data.service3.BookmarkItemType;

/**
 * getCount, getItem and getItemId are overridden to read mList, so the rows show whatever list
 * setBookmarkList or removeAll last left there.
 */
public class BookmarkListAdapter extends ArrayAdapter<BookmarkItem> {
	/** インフレータ */
	protected LayoutInflater mInflater;

	/** リスト */
	protected List<BookmarkItem> mList;

	/** 編集モード */
	protected boolean mEditMode;

	/** 削除モード */
	protected boolean mDeleteMode;

	/** 削除中の項目位置 */
	protected int mDeletePos;

	/** 削除コールバックリスナ */
	protected DeleteListener mDeleteListener;

	/** ソートコールバックリスナ */
	protected SortDragListener mSortDragListener;

	/** テキスト表示倍率 */
	protected TextScaler.FontSize mScaleLevel;

	/** インデントモード */
	protected boolean mIndentMode;

	/** コンストラクタ */
	public BookmarkListAdapter(Context context, List<BookmarkItem> list, TextScaler.FontSize scaleLevel) {
		super(context, AppResources.IdRes.BookmarkList_ListView, list);
		mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mList = list;
		mEditMode = false;
		mDeleteListener = null;
		mScaleLevel = scaleLevel;
		// mDeleteMode and mDeletePos start as false and 0, and mSortDragListener stays null until
		// setSortDragListener is called.
		mIndentMode = false;
	}

	/** インデント文字取得 */
	private String getIndentString(BookmarkItem item) {
		// Adds one space per depth level, and only when indent mode is on; depth 3 gives three
		// spaces, while depth 0 or indent mode off gives an empty prefix.
		String indent = "";
		if (mIndentMode) {
			for (int i = 0; i < item.depth; ++i) {
				indent += " ";
			}
		}

		return indent;
	}

	/** 削除を取消 */
	public void DeleteCancel() {
		mDeleteMode = false;
		notifyDataSetChanged();
	}

	/** 削除ボタンクリック時の通知 */
	public void changeDeleteMode(int position) {
		// A row is marked only in edit mode; outside edit mode the call just redraws.
		if (mEditMode) {
			mDeleteMode = true;
			mDeletePos = position;
		}
		notifyDataSetChanged();
	}

	/** 項目削除 (削除モード中の項目なら削除リスナへ通知) */
	public void deleteItem(int position) {
		// The deletion is reported only when the position is the row currently marked and a
		// listener is set; any other position just cancels the mode.
		if (mDeleteMode && (mDeletePos == position)) {
			if (mDeleteListener != null) {
				mDeleteListener.onDeleteItem(position);
			}
		}
		// Delete mode is cleared in every case, so the remove button disappears after the tap.
		mDeleteMode = false;
		notifyDataSetChanged();
	}
	
	/** 項目数取得 */
	public int getCount() {
		// A null list, as left by removeAll, counts as empty.
		return (mList != null)? mList.size() : 0;
	}

	/** 項目取得 */
	public BookmarkItem getItem(int pos) {
		return (mList != null)? mList.get(pos) : null;
	}

	/** 項目ID取得 */
	public long getItemId(int pos) {
		return pos;
	}

	/** リスト項目View取得 */
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each tappable view stores the position as a string tag, and recycled rows get a fresh
		// tag here, so the listeners read the row's current position rather than the one the row
		// was first built for.
		String posStr = "" + position;

		// Rows are reused when possible, and every view below has its visibility set in both
		// branches so a recycled row keeps nothing from its previous position.
		ViewGroup row = (convertView == null)?
			(ViewGroup)mInflater.inflate(AppResources.LayoutRes.bookmark_item, parent, false) : (ViewGroup)convertView;
		
		//データ項目取得
		BookmarkItem item = getItem(position);

		ImageView typeImage = (ImageView)row.findViewById(AppResources.IdRes.Bookmark_TypeImage);
		ImageView faccessImage = (ImageView)row.findViewById(AppResources.IdRes.BookmarkItem_FAccessory);

		typeImage.setTag(posStr);
		// Any item that is not a bookmark, including a null one, is drawn as a folder with the
		// accessory image visible.
		if (item != null && item.type == BookmarkItemType.MCNBOOKMARKITEMTYPE_BOOKMARK) {
			//ブックマーク
			typeImage.setImageResource(AppResources.DrawableRes.bookmark_ic_book);

			faccessImage.setVisibility(View.GONE);
		} else {
			//フォルダ
			typeImage.setImageResource(AppResources.DrawableRes.bookmark_ic_folder);

			faccessImage.setVisibility(View.VISIBLE);
		}

		//名前
		TextView nameText = (TextView)row.findViewById(AppResources.IdRes.BookmarkItem_Name);
		if (item != null) {
			nameText.setText(getIndentString(item) + item.displayString);
		} else {
			// A null item is labelled with the root folder name.
			nameText.setText(AppResources.StringRes.BookmarkRootFolderName);
		}

		ImageView removeTrigger = (ImageView)row.findViewById(AppResources.IdRes.Bookmark_RemoveTriggerImage);

		//呼出し削除ボタン (編集モード時に表示)
		if (mEditMode
			&& !(mDeleteMode && (mDeletePos == position))
			&& item != null && item.editable ) {
			// The trigger shows in edit mode on editable items, except on the row already marked
			// for deletion, which shows the remove button instead.
			removeTrigger.setVisibility(View.VISIBLE);
			removeTrigger.setTag(posStr);
			removeTrigger.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int pos = Integer.parseInt((String)v.getTag());
					changeDeleteMode(pos);
				}
			});
		} else {
			removeTrigger.setVisibility(View.GONE);
		}

		ImageView sortImage = (ImageView)row.findViewById(AppResources.IdRes.Bookmark_SortImage);
		//ソートボタン (編集モード時に表示)
		if (mEditMode) {
			sortImage.setVisibility(View.VISIBLE);
			sortImage.setTag(posStr);
			sortImage.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Only ACTION_DOWN starts a drag, and the handler returns false for every
					// event, so the touch is not consumed and the list still receives it.
					switch(event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						if (null == mSortDragListener) {
							return false;
						}
						int pos = Integer.parseInt((String)v.getTag());

						// A position outside the current list is ignored, for example a stale tag
						// after the list shrank.
						if ((pos < 0) || (pos >= mList.size())) {
							break;
						}
						mSortDragListener.onSortDragStart(pos);
						break;
					}

					return false;
				}
			});
		} else {
			sortImage.setVisibility(View.GONE);
		}

		Button removeBtn = (Button)row.findViewById(AppResources.IdRes.Bookmark_RemoveButton);
		//削除ボタン (削除モード時に表示)
		if (mEditMode && mDeleteMode && (mDeletePos == position)) {
			// The button appears on exactly one row: the marked position, while both edit mode and
			// delete mode are on.
			removeBtn.setVisibility(View.VISIBLE);
			removeBtn.setTag(posStr);
			removeBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int pos = Integer.parseInt((String)v.getTag());
					deleteItem(pos);
				}
			});
		} else {
			removeBtn.setVisibility(View.GONE);
		}

		// 表示倍率設定
		TextScaler.setScalableViewSize(row, mScaleLevel);

		//背景色変更
		row.setBackgroundResource((position % 2 == 0)? AppResources.DrawableRes.crmlist_even : AppResources.DrawableRes.crmlist_odd);

		return row;
	}

	/** 削除モードの項目か？ */
	public boolean isDeleteItem(BookmarkItem item) {
		if (!mDeleteMode) {
			return false;
		} else {
			// The comparison is by reference against the item at the marked position, so an equal
			// but distinct object does not match.
			return (item == getItem(mDeletePos));
		}
	}

	/** 削除モードか？ */
	public boolean isDeleteMode() {
		return mDeleteMode;
	}

	/** リストをすべて削除 */
	public void removeAll() {
		// Clearing the list also cancels any pending delete, because the marked position no longer
		// refers to a row.
		mList = null;
		mDeleteMode = false;
		notifyDataSetChanged();
	}

	/** リスト設定
	 * @param list リスト
	 */
	public void setBookmarkList(List<BookmarkItem> list) {
		mList = list;
		mDeleteMode = false;
		notifyDataSetChanged();
	}

	/** 削除コールバック設定 */
	public void setDeleteListener(DeleteListener listener) {
		mDeleteListener = listener;
	}

	/** 編集モード設定 */
	public void setEditMode(boolean bEnable) {
		mEditMode = bEnable;
		notifyDataSetChanged();
	}

	/** インデントモード設定 */
	public void setIndentMode(boolean bEnable) {
		// Unlike setEditMode, this does not redraw, so the new indent shows only on the next
		// getView.
		mIndentMode = bEnable;
	}

	/** ソートドラッグリスナ設定 */
	public void setSortDragListener(SortDragListener listener) {
		mSortDragListener = listener;
	}

	/** 項目削除時コールバックインターフェース */
	public interface DeleteListener extends EventListener {
		/** 項目削除 */
		void onDeleteItem(int position);
	};

	/** ソートドラッグ開始コールバックインターフェース */
	public interface SortDragListener extends EventListener {
		/** ソートドラッグ開始 */
		void onSortDragStart(int position);
	};
};
