/*
 * Binds a list of FileItem rows to a list view and keeps a multi-selection keyed by file id.
 * getView inflates or reuses a row, then picks a layout: bulk-mode files show a selection
 * checkbox, folders show an arrow, and other files show a checkbox or an attach-status icon
 * depending on conversion and edit support. When the swipe listener allows swiping, the row's
 * action icons are wired to the ListButtonListener and shown according to its canDelete, canCopy
 * and canMove answers. setItemSelected both toggles selection and marks a position, so the next
 * getView of that row plays a one-shot selection animation.
 */
package jp.selrerex.android.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.selrerex.android.res.AppResources;
import jp.selrerex.android.data.state.AttachmentUtils;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.util.ImageResourceUtil;
import jp.selrerex.android.ui.util.TextScaler;
import jp.selrerex.common.data.filemanager.FileItem;

public class FileListAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<FileItem> mList;
	private ListButtonListener mListBtnListener = null;
	/**
	 * Position whose next getView plays the selection animation; -1 means none, and getView resets
	 * it to -1 once the animation starts.
	 */
	private int mSelectedPos = -1;
	private TextScaler.FontSize mScaleLevel;
	/**
	 * Selected items keyed by file id, so a selection follows the id rather than the row position;
	 * a HashMap keeps no insertion order, so getSelectedItem returns items in hash order.
	 */
	private HashMap<String, FileItem> mMultiSelectList = new HashMap<String, FileItem>();
	private boolean isPickerMode = false;
	/**
	 * When false, plain file rows skip the browse and edit checks: only the checkbox is hidden and
	 * the arrow removed.
	 */
	private boolean mConv;
	private SelrerexApplication mApplication;
	private SwipeListener mSwipeListener;
	private boolean mBulkMode;
	/**
	 * When true, a not-yet-fetched file shows a status icon instead of a checkbox, and the status
	 * icon is picked with this flag passed along.
	 */
	private boolean mbSyncGetAttach;

	public interface ListButtonListener {
		public boolean isSwiping(int position);

		public boolean canDelete();
		public boolean canCopy();
		public boolean canMove();

		public void onDelete(int position);
		public void onCopy(ViewGroup rowView, int position);
		public void onMove(ViewGroup rowView, int position);
	}

	public interface SwipeListener {
		public boolean canSwipe();
	}

	/**
	 * The application context must be a SelrerexApplication because it is cast to one. The list
	 * starts null and bulk mode off, so getCount is 0 until setFileItems is called.
	 */
	public FileListAdapter(Context context, boolean conv, boolean bSyncGetAttach, SwipeListener listener) {
		mContext = context;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mList = null;
		mConv = conv;
		mbSyncGetAttach = bSyncGetAttach;
		mApplication = (SelrerexApplication) context.getApplicationContext();
		mSwipeListener = listener;
		mBulkMode = false;
	}

	/**
	 * Only swaps the reference; no change notification is sent here.
	 */
	public void setFileItems(List<FileItem> list) {
		mList = list;
	}

	public void setBulkMode(boolean bEnable) {
		mBulkMode = bEnable;
	}

	public boolean getBulkMode() {
		return mBulkMode;
	}

	@Override
	public int getCount() {
		if (mList == null) {
			return 0;
		} else {
			return mList.size();
		}
	}

	@Override
	public Object getItem(int position) {
		if( mList == null ) {
			return null;
		}
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewGroup layout;
		// Reuses a recycled row when one is given, so every branch below must set each view's
		// state rather than rely on the freshly inflated layout.
		if (convertView == null) {
			layout = (ViewGroup) mInflater.inflate(AppResources.LayoutRes.filelist_row, parent, false);
		} else {
			layout = (ViewGroup) convertView;
		}

		FileItem fileitem = mList.get(position);
		if (fileitem != null) {
			ImageView checkBox = (ImageView)layout.findViewById(AppResources.IdRes.FileListRow_CheckBox);
			ImageView status = (ImageView) layout.findViewById(AppResources.IdRes.FileListRow_Status);
			ImageView icon = (ImageView) layout.findViewById(AppResources.IdRes.FileListRow_ExtType);
			ImageView arrow = (ImageView) layout.findViewById(AppResources.IdRes.FileListRow_Arrow);
			// A file in bulk mode shows its current selection state, and the type icon is anchored
			// to the right of the checkbox.
			if (getBulkMode() && !fileitem.isFolderType()) {
				checkBox.setVisibility(View.VISIBLE);
				checkBox.setImageResource(getCheckBoxResource(fileitem));
				status.setVisibility(View.GONE);
				setRightOf(icon, AppResources.IdRes.FileListRow_CheckBox);
				arrow.setVisibility(View.GONE);
			} else if (getBulkMode() || fileitem.isFolderType()) {
				checkBox.setVisibility(View.GONE);
				status.setVisibility(View.GONE);
				arrow.setVisibility(View.VISIBLE);
			} else {
				checkBox.setVisibility(View.GONE);
				
				if (mConv) {
					// Recomputes browseability from the extension and the item's previous flag and
					// stores it back on the item, so isConvert(position) reports the value from
					// the latest bind.
					boolean isConvert = AttachmentUtils.isBrowseable(AttachmentUtils.extractExtension(fileitem.getFilename()), mApplication, fileitem.isConvert());
					fileitem.setConvert(isConvert);
					if (isConvert || isEditAvailable(position)) {
						// A browseable or editable file that is not yet fetched gets a checkbox
						// unless sync fetching is on; otherwise the status icon shows its attach
						// state. Example: status NONE with mbSyncGetAttach false shows the
						// checkbox; status NONE with it true shows the status icon.
						if (fileitem.getAttachStatus() == FileItem.AttachStatus.NONE && !mbSyncGetAttach) {
							checkBox.setVisibility(View.VISIBLE);
							checkBox.setImageResource(getCheckBoxResource(fileitem));
							status.setVisibility(View.GONE);
							setRightOf(icon, AppResources.IdRes.FileListRow_CheckBox);
						} else {
							status.setVisibility(View.VISIBLE);
							int resId = ImageResourceUtil.getImageResourceFromAttachStatus(fileitem.getAttachStatus(), mbSyncGetAttach);
							status.setImageResource(resId);
							setRightOf(icon, AppResources.IdRes.FileListRow_Status);
						}
					} else {
						// Neither browseable nor editable, so the not-supported status icon is
						// shown; the checkbox image is updated but its visibility stays hidden.
						int resId = AppResources.DrawableRes.attach_status_notsupport;
						status.setImageResource(resId);
						checkBox.setImageResource(getCheckBoxResource(fileitem));
						status.setVisibility(View.VISIBLE);
						setRightOf(icon, AppResources.IdRes.FileListRow_Status);
					}
				}
				arrow.setVisibility(View.GONE);
			}

			// Folders get a 10-pixel right margin after the icon, and files none; setMargins also
			// zeroes the other three sides.
			if (fileitem.isFolderType()) {
				icon.setImageResource(AppResources.DrawableRes.filemanager_folder);
				setRightMargin(icon, 10);
			} else {
				icon.setImageResource(ImageResourceUtil.getImageResourceIdFromFileExtension(fileitem.getFilename(), mApplication));
				setRightMargin(icon, 0);
			}

			TextView filename = (TextView) layout.findViewById(AppResources.IdRes.FileListRow_Filename);
			filename.setText(fileitem.getFilename());

			TextView date = (TextView) layout.findViewById(AppResources.IdRes.FileListRow_Preference_Date);
			date.setText(fileitem.getDateStr());

			TextView size = (TextView) layout.findViewById(AppResources.IdRes.FileListRow_Preference_Size);
			size.setText(fileitem.getSizeStr());
			// Folders hide the size text. It is shown again for files because rows are recycled.
			if( fileitem.isFolderType() ) {
				size.setVisibility(View.GONE);
			} else {
				size.setVisibility(View.VISIBLE);
			}

		}

		// This container gets the striped background and is passed to onCopy and onMove as the row
		// view.
		final ViewGroup vg = (ViewGroup)layout.findViewById(AppResources.IdRes.list_display_view_container);

		if (mSwipeListener != null && mSwipeListener.canSwipe()) {
			// アイコンコンテナ取得
			ViewGroup iconContainer = (ViewGroup)layout.findViewById(AppResources.IdRes.list_display_icon_container);

			if (iconContainer != null) {
				// Each child of the icon container is matched by its tag, "trash", "copy" or
				// "move". A child with any other tag keeps canRun false and is hidden.
				for (int i = 0; i < iconContainer.getChildCount(); i++) {
					ViewGroup icon = (ViewGroup)iconContainer.getChildAt(i);

					View.OnTouchListener listener = null;

					// タグによって表示有無を切り替え
					boolean canRun = false;
					if (icon != null) {
						if (icon.getTag().equals("trash")) {
							canRun = mListBtnListener.canDelete();
							// The handler captures this bind's final position, so a recycled row
							// gets a fresh listener each time it is bound. Returning false leaves
							// the touch event unconsumed.
							listener = new View.OnTouchListener() {
								@Override
								public boolean onTouch(View v, MotionEvent event) {
									v.performClick();
									if (mListBtnListener != null) {
										mListBtnListener.onDelete(position);
									}
									return false;
								}
							};
							icon.setOnTouchListener(listener);
						} else if (icon.getTag().equals("copy")) {
							canRun = mListBtnListener.canCopy();
							listener = new View.OnTouchListener() {
								@Override
								public boolean onTouch(View v, MotionEvent event) {
									v.performClick();
									if (mListBtnListener != null) {
										mListBtnListener.onCopy(vg, position);
									}
									return false;
								}
							};
							icon.setOnTouchListener(listener);
						} else if (icon.getTag().equals("move")) {
							canRun = mListBtnListener.canMove();
							listener = new View.OnTouchListener() {
								@Override
								public boolean onTouch(View v, MotionEvent event) {
									v.performClick();
									if (mListBtnListener != null) {
										mListBtnListener.onMove(vg, position);
									}
									return false;
								}
							};
							icon.setOnTouchListener(listener);
						}
						if (canRun) {
							icon.setVisibility(View.VISIBLE);
						} else {
							icon.setVisibility(View.GONE);
						}
					}
				}
			}
		}

		// Rows alternate backgrounds, with gray on even positions and plain on odd ones. No stripe
		// is set when isGalaho() is true.
		if (!mApplication.isGalaho()) {
			if (position % 2 == 0) {
				vg.setBackgroundResource(AppResources.DrawableRes.filemanager_list_stateful_gray);
			} else {
				vg.setBackgroundResource(AppResources.DrawableRes.filemanager_list_stateful);
			}
		}

		// Applies the current font scale to the whole row after its texts are set.
		TextScaler.setScalableViewSize(layout, mScaleLevel);

		// Clearing the mark first means the animation plays once, not on every later rebind of
		// this row.
		if (mSelectedPos == position) {
			mSelectedPos = -1;
			doSelectedAnimation(layout);
		}
		return layout;
	}

	/**
	 * Shows the check circle over the row and hides it again when the animation ends.
	 */
	private void doSelectedAnimation(View view) {
		final ImageView cirImg = (ImageView) view.findViewById(AppResources.IdRes.FileListRow_CheckCircle);
		cirImg.setVisibility(View.VISIBLE);

		Animation animation = AnimationUtils.loadAnimation(mContext, AppResources.AnimRes.mailbulk_select);
		cirImg.startAnimation(animation);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) { }
			@Override
			public void onAnimationRepeat(Animation animation) { }
			@Override
			public void onAnimationEnd(Animation animation) {
				cirImg.setVisibility(View.GONE);
			}
		});
	}

	public void setOnListButtonListener(ListButtonListener listener) {
		mListBtnListener = listener;
	}

	/**
	 * Toggles selection. An already selected id is removed whatever check is; an unselected one is
	 * added only when check is true. Example: check false on an unselected item changes nothing
	 * but the animation mark. Positions at or past the list size are ignored.
	 */
	public void setItemSelected(int position, boolean check) {
		if( mList == null ) {
			return;
		}
		if( position < mList.size() ) {
			mSelectedPos = position;
			FileItem fileitem = mList.get(position);
			String fileId = fileitem.getFileId();
			if (mMultiSelectList.containsKey(fileId)) {
				mMultiSelectList.remove(fileId);
			} else {
				if (check) {
					mMultiSelectList.put(fileId, fileitem);
				}
			}
		}
	}

	public void resetItemSelected() {
		mMultiSelectList.clear();
	}

	/**
	 * Reports whether the item at this position is in the selection; positions at or past the end
	 * give false.
	 */
	public boolean isItemSelected(int position) {
		if( mList == null ) {
			return false;
		}
		if( position < mList.size() ) {
			mSelectedPos = position;
			FileItem fileitem = mList.get(position);
			return mMultiSelectList.containsKey(fileitem.getFileId());
		} else {
			return false;
		}
	}

	/**
	 * True only when a list is set and at least one item is selected.
	 */
	public boolean isSelectedItem() {
		if (mList == null) {
			return false;
		} else if (mMultiSelectList.size() > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns null, not an empty list, when nothing is selected, because the result list is
	 * created only on the first value.
	 */
	public List<FileItem> getSelectedItem() {
		if (mList == null) {
			return null;
		} else {
			List<FileItem> result = null;
			for (FileItem fileitem: mMultiSelectList.values()) {
				if (result == null) {
					result = new ArrayList<FileItem>();
				}
				result.add(fileitem);
			}
			return result;
		}
	}

	public boolean isConvert(int position) {
		if( mList == null ) {
			return false;
		}
		if( position >= 0 && mList.size() > position ) {
			return mList.get(position).isConvert();
		} else {
			return false;
		}
	}
	
	/**
	 * A file counts as editable when at least one edit method is available for its extension.
	 * Out-of-range positions give false.
	 */
	public boolean isEditAvailable(int position) {
		if( mList == null ) {
			return false;
		}
		if( position >= 0 && mList.size() > position ) {
			FileItem item = mList.get(position);
			String fileName = item.getFilename();
			String extention = AttachmentUtils.extractExtension(fileName);
			List<?> appList = AttachmentUtils.getAvailableFileEditMethod(extention, mApplication);
			return !appList.isEmpty();
		} else {
			return false;
		}
	}

	public boolean isFolder(int position) {
		if( mList == null ) {
			return false;
		}
		if( position >= 0 && mList.size() > position ) {
			return mList.get(position).isFolderType();
		} else {
			return false;
		}
	}

	/**
	 * A missing list or an out-of-range position gives UNKNOWN instead of throwing.
	 */
	public FileItem.AttachStatus getAttachStatus(int position) {
		if( mList == null ) {
			return FileItem.AttachStatus.UNKNOWN;
		}
		if( position < 0 || mList.size() <= position ) {
			return FileItem.AttachStatus.UNKNOWN;
		}
		return mList.get(position).getAttachStatus();
	}

	public void setScaleLevel(TextScaler.FontSize scale) {
		mScaleLevel = scale;
	}

	public void setPickerMode(boolean isSelector) {
		isPickerMode = isSelector;
	}

	/**
	 * Replaces all four margins, so left, top and bottom become 0; the view's layout params must
	 * be MarginLayoutParams.
	 */
	private void setRightMargin(View view, int right) {
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
		params.setMargins(0, 0, right, 0);
		view.setLayoutParams(params);
	}

	/**
	 * The view must sit in a RelativeLayout. A later call on the same view replaces the previous
	 * RIGHT_OF anchor.
	 */
	private void setRightOf(View view, int rightId) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)view.getLayoutParams();
		params.addRule(RelativeLayout.RIGHT_OF, rightId);
		view.setLayoutParams(params);
	}

	/**
	 * Picks the on or off checkbox image by whether the item's file id is currently selected.
	 */
	private int getCheckBoxResource(FileItem item) {
		return mMultiSelectList.containsKey(item.getFileId()) ? AppResources.DrawableRes.btn_checkbox_on : AppResources.DrawableRes.btn_checkbox_off;
	}
}
