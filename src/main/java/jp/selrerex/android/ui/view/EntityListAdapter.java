/*
 * Adapts a list of records to rows of text cells, one cell per grid attribute, with an optional
 * checkbox column for single or multiple selection. updateHeader rebuilds the header list, the
 * column count and the per-record flag list. updateEntityList rebuilds the flags for a new record
 * list. getView reads all three by index, so the flag list must stay as long as the record list.
 * getCount reports one row beyond the records, and that last row repeats the header labels at zero
 * height. Selections change through toggleCheckbox or setBooleanList, and getSelectedObjects reads
 * them back.
 */
package jp.selrerex.android.ui.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.res.AppResources.DimenRes;
import jp.selrerex.android.res.AppResources.DrawableRes;
import jp.selrerex.android.res.AppResources.IdRes;
import jp.selrerex.android.res.AppResources.LayoutRes;
import jp.selrerex.android.ui.util.TextScaler;
import jp.selrerex.common.data.form.EntityRecord;
import jp.selrerex.common.data.form.GridData.GridAttribute;
import jp.selrerex.common.util.StringUtil;

public class EntityListAdapter extends BaseAdapter {

	/**
	 * Marks that no record is checked in single-select mode; real indices are 0 or more.
	 */
	private static final int NO_SELECT_INDEX = -1;
	
    /**
     * Sample text whose width, measured in each cell's font, caps the cell width in createRowView.
     */
    private final String CRMENTITYLIST_STRING_FOR_MAXWIDTH = "１２３４５６７８９０１２３４５６";
	
	/**
	 * EntityListのチェックモード
	 * 
	 * @see EntityListAdapter
	 */
	public enum SelectMode {
		/** 単一選択モード */
		MODE_SELECT_SINGLE,
		/** 複数選択モード */
		MODE_SELECT_MULTIPLE,
		/** 表示用モード */
		MODE_DISPLAY, }

	/**
	 * リスト内のアイテムをクリックしたときのリスナです。
	 */
	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}

	private List<EntityRecord> mList;
	/**
	 * One checked flag per record at the same index. It is empty in display mode and stays unset
	 * when no mode is given.
	 */
	private List<Boolean> mBooleanList;

	/**
	 * Cells per row; equals mHeaderList's size, including the blank checkbox entry in selection
	 * modes.
	 */
	private int mColumns = 0;
	private List<GridAttribute> mHeaderList;

	private LayoutInflater mInflater;
	private int mColorEven;
	private int mColorOdd;

	private TextScaler.FontSize mScaleLevel;
	private int mMinRowHeight;

	/**
	 * Index of the one checked record in single-select mode, kept so toggleCheckbox can clear it
	 * without scanning the flags.
	 */
	private int mSingleSelectIndex = NO_SELECT_INDEX;
	
	private OnItemClickListener mListener = null;

	/**
	 * CRMのエンティティの一覧を表示するListAdapterを構築します。
	 * 
	 * @param context
	 * @param gridAtrList
	 *            表示する情報
	 * @param baseSize
	 *            文字のスケールレベル（大きさ）
	 */
	public EntityListAdapter(Context context, List<GridAttribute> gridAtrList,
			List<EntityRecord> entityList, TextScaler.FontSize baseSize) {

		this(context, gridAtrList, entityList, baseSize, null);
	}

	/**
	 * CRMのエンティティの一覧を表示するListAdapterを構築します。チェックボックスの表示に対しても対応しています。
	 * 
	 * @param context
	 * @param gridAtrList
	 *            表示する情報
	 * @param baseSize
	 *            文字のスケールレベル（大きさ）
	 * @param mode
	 *            単一選択モード、複数選択モード、表示用モードを指定します。
	 */
	public EntityListAdapter(Context context, List<GridAttribute> gridAtrList,
			List<EntityRecord> entityList, TextScaler.FontSize baseSize, SelectMode mode) {

		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 内部にnullリストは持たないようにします
		if (entityList == null) {
			mList = new ArrayList<EntityRecord>();
		} else {
			mList = entityList;
		}
		mScaleLevel = baseSize;
		mColorEven = DrawableRes.crmlist_even;
		mColorOdd = DrawableRes.crmlist_odd;
		mMinRowHeight = context.getResources().getDimensionPixelSize(
				DimenRes.Crm_EntityList_RowHeight);
		// Must be set before updateHeader runs, because updateHeader reads the mode to decide on
		// the checkbox column and the flag list.
		mMode = mode;
		updateHeader(gridAtrList);
	}

	/**
	 * Inflates a row, removes the layout's checkbox image in display mode or with no mode, then
	 * appends mColumns single-line text cells styled for the scale level.
	 */
	private ViewGroup createRowView(ViewGroup parent, int position) {
		ViewGroup v = (ViewGroup) mInflater.inflate(
				LayoutRes.crm_entitylist_row, parent, false);
		Log.i(getClass().getSimpleName(), "mColumns.size:" + mColumns);
		// 表示用画像を消す
		if (mMode == null || mMode == SelectMode.MODE_DISPLAY) {
			ImageView view = (ImageView) v
					.findViewById(IdRes.LookupItem_CheckBox);
			v.removeView(view);
		}

		for (int i = 0; i < mColumns; i++) {
			TextView entity = (TextView) mInflater.inflate(
					LayoutRes.crm_entitylist_item, v, false);
			TextScaler.setViewStyle(entity, mScaleLevel);
			float resultWidth = (float) 0;
			Paint p = entity.getPaint();
			// The sample's width at this font size becomes the cell's maximum width, so larger
			// scale levels allow wider cells.
			resultWidth = p
					.measureText(CRMENTITYLIST_STRING_FOR_MAXWIDTH);
			entity.setMaxWidth(new Float(resultWidth).intValue()); 
			entity.setMaxLines(1);
			v.addView(entity);
		}
		TextScaler.setScalableViewSize(v, mScaleLevel);
		return v;
	}

	/**
	 * チェックボックスを使う場合の初期化処理です。 ArrayListの自動拡張を行わないようにします。
	 */
	private void initCheckbox() {
		for (int i = 0; i < mList.size(); i++) {
			mBooleanList.add(false);
		}
	}

	private void initColumnsNum() {
		if (mHeaderList == null) {
			mColumns = 0;
		}
		mColumns = mHeaderList.size();
	}

	private SelectMode mMode;

	private void updateHeader(List<GridAttribute> gridAtrList) {
		// ListAdapter用にコピーする
		mHeaderList = new ArrayList<GridAttribute>(gridAtrList);
		if (mMode != null) {
			// モードがnull以外の場合は何らかの処理が必要
			switch (mMode) {
			case MODE_SELECT_MULTIPLE:
			case MODE_SELECT_SINGLE:
				mBooleanList = new ArrayList<Boolean>(mList.size());
				// 先頭にチェックボックス用の空の列を追加する
				mHeaderList.add(0, new GridAttribute("", ""));
				initCheckbox();
				break;
			default:
				// nullを入れると、初期化処理でNullPointerException.
				mBooleanList = new ArrayList<Boolean>(0);
				break;
			}
		}
		// ヘッダの値を再設定する場合は、どのようなモードでも同時にリセットされるので、その点も気をつける。
		initColumnsNum();
	}

	/**
	 * 現在リスト内でチェックされているアイテムのリストを取得します。
	 * 
	 * @return チェックボックスを用いている場合、チェックされたEntityのリスト。そうでない場合、保持しているリストのクローン。
	 * @see EntityListAdapter.SelectMode
	 */
	public ArrayList<EntityRecord> getSelectedObjects() {
		ArrayList<EntityRecord> list;
		// Display mode and no mode return every record as a new list; the flags are not read.
		if (mMode == null || mMode == SelectMode.MODE_DISPLAY) {
			return new ArrayList<EntityRecord>(mList);
		}
		list = new ArrayList<EntityRecord>();
		int size = mList.size();
		for (int i = 0; i < size; i++) {
			// In single-select mode the loop stops at the first checked record, so the result
			// holds at most one entry.
			if (mBooleanList.get(i) == true) {
				list.add(mList.get(i));
				if (mMode == SelectMode.MODE_SELECT_SINGLE) {
					break;
				}
			}
		}
		return list;
	}

	@Override
	public int getCount() {
		if (null == mList) {
			return 0;
		}
		// The extra row past the records is the zero-height header row built in getView's else
		// branch. The count is zero only when the record list is null.
		return mList.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		if (null == mList) {
			return null;
		}
		if (position >= 0 && mList.size() > position) {
			return mList.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Type 0 is for record rows and type 1 for the trailing header row, matching
		// getViewTypeCount, so recycled views are only reused within their own kind.
		return (position < mList.size()) ? 0 : 1;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewGroup v;
		if (convertView == null) {
			v = createRowView(parent, position);
		} else {
			v = (ViewGroup) convertView;
		}

		// The lowest bit picks the background: position 4 gives 0 and the even drawable, position
		// 5 gives 1 and the odd one.
		int colorPos = position & 1;
		v.setBackgroundResource(colorPos == 0 ? mColorEven : mColorOdd);
		final int size = mList.size();
		if (position < size) {
			EntityRecord entityRec = mList.get(position);
			for (int i = 0; i < mColumns; i++) {
				// Cells are matched to headers by child index. The exact class checks mean that
				// subclasses of TextView or ImageView are left untouched.
				String attrValue = entityRec.getAttrValue(mHeaderList.get(i)
						.getId());
				if (v.getChildAt(i).getClass() == TextView.class) {
					TextView view = (TextView) v.getChildAt(i);
					if(StringUtil.isEmpty(attrValue)){
						view.setText(" ");
					} else {
						view.setText(attrValue);
					}
				} else if (v.getChildAt(i).getClass() == ImageView.class) {
					if (mMode == SelectMode.MODE_SELECT_MULTIPLE
							|| mMode == SelectMode.MODE_SELECT_SINGLE) {
						ImageView view = (ImageView) v.getChildAt(i);
						// The flag is read at the record's position, which relies on initCheckbox
						// having built one flag per record.
						int image = (mBooleanList.get(position) == true) ? DrawableRes.btn_checkbox_on
								: DrawableRes.btn_checkbox_off;
						view.setImageResource(image);
					}
				}
			}
			v.setMinimumHeight(mMinRowHeight);
			if (mListener != null) {
				// A listener is attached only while one is registered. The anonymous class
				// captures this row's position for the callback.
				v.setOnClickListener(new View.OnClickListener() {
					public void onClick(View target) {
						mListener.onItemClick(target, position);
					}
				});
				v.setClickable(true);
				v.setFocusable(true);
			}

		} else {
			// データ以降の行には列幅を揃えるためにヘッダ項目を高さ0で配置する
			for (int i = 0; i < mHeaderList.size(); i++) {
				String headerValue = mHeaderList.get(i).getLabel();
				if (v.getChildAt(i).getClass() == TextView.class) {
					TextView view = (TextView) v.getChildAt(i);
					view.setText(headerValue);
					view.setMaxHeight(0);
					view.setMinHeight(0);
					view.setHeight(0);
				} else if (v.getChildAt(i).getClass() == ImageView.class) {
					ImageView view = (ImageView) v.getChildAt(i);
					view.setVisibility(View.INVISIBLE);
				}
			}
			v.setMinimumHeight(0);
		}
		return v;
	}

	public void updateEntityList(List<GridAttribute> gridAtrList,
			List<EntityRecord> entityList) {
		// Headers come first so mColumns fits the new columns. updateHeader also builds flags for
		// the old records, and the next call replaces them for the new list.
		updateHeader(gridAtrList);
		updateEntityList(entityList);
		Log.i(getClass().getSimpleName(), "updateEntityList:" + gridAtrList.size());
	}

	public void updateEntityList(List<EntityRecord> entityList) {
		mList = entityList;
		// All flags are rebuilt unchecked, so the remembered single selection is cleared with
		// them.
		mSingleSelectIndex = NO_SELECT_INDEX;
		if (mMode != null) {
			// モードがnull以外の場合は何らかの処理が必要
			switch (mMode) {
			case MODE_SELECT_MULTIPLE:
			case MODE_SELECT_SINGLE:
				mBooleanList = new ArrayList<Boolean>(mList.size());
				initCheckbox();
				break;
			default:
				// nullを入れると、初期化処理でNullPointerException.
				mBooleanList = new ArrayList<Boolean>(0);
				break;
			}
		}
	}

	public void setBooleanList(List<Boolean> booleanList) {
		this.mBooleanList = booleanList;
		// In single-select mode the last true entry becomes the remembered selection. If no entry
		// is true, mSingleSelectIndex keeps its previous value.
		if (mMode == SelectMode.MODE_SELECT_SINGLE) {
			for (int i = 0; i < booleanList.size();i++) {
				if(mBooleanList.get(i)){
					mSingleSelectIndex = i;
				}
			}
		}
	}
	
	/**
	 * Single-select example: with 2 checked, toggling 5 clears 2, checks 5 and remembers 5.
	 * Toggling 5 again clears it at the first step, then the else branch leaves it false and
	 * resets the index to -1.
	 */
	public void toggleCheckbox(int position){
		Log.v(getClass().getSimpleName(), "toggleCheckbox:position:" + position);
		if (mMode == SelectMode.MODE_SELECT_SINGLE) {
			if (mSingleSelectIndex != NO_SELECT_INDEX) {
				mBooleanList.set(mSingleSelectIndex, false);
			}
			if (mSingleSelectIndex != position) {
				mBooleanList.set(position, true);
				mSingleSelectIndex = position;
			} else {
				mBooleanList.set(position, false);
				mSingleSelectIndex = NO_SELECT_INDEX;
			}
		} else {
			// Outside single-select mode the flag at position is inverted, with no limit on how
			// many are checked.
			boolean currentSelectState = mBooleanList.get(position);
			mBooleanList.set(position, !currentSelectState);
		}
	}
	
	public List<Boolean> getBooleanList() {
		// Returns the field itself, so changes made by the caller are seen by getView and
		// getSelectedObjects.
		return mBooleanList;
	}

	/**
	 * このクラスの持つgetCount()の値は表示されている全ての項目数ではないため、 カラム数は別メソッドにて取得します。
	 * 
	 * @return カラム数
	 */
	public int getColumnsNum() {
		return mColumns;
	}

	/**
	 * このクラスの持つgetCount()の値は表示されている全ての項目数ではないため、 ヘッダに表示する項目は別メソッドにて取得します。
	 * このクラスの持つ他のメソッドでのコンパチビリティは保証しないため、保存や、必要なデータを取り出すため以外に使うことを禁止します。
	 * 
	 * @return ヘッダ項目のリスト
	 */
	public List<GridAttribute> getHeaderList() {
		return mHeaderList;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		// Read when each record row is bound in getView, so it reaches only rows bound after this
		// call.
		this.mListener = listener;
	}
}
