/*
 * Backs a list of EntityRecord rows shown by primary field, with one check flag per row kept in a
 * parallel Boolean list whenever a select mode is used. In single-select mode mSingleSelectIndex
 * tracks the one checked row, so a new click can clear the old one without a scan. deleteItem,
 * mergeList, updateList and toggleCheckbox keep records, flags and the single index in step and
 * then refresh the view. The save getters hand out the live lists, which restoreInstance later
 * takes back as they are.
 */
package jp.selrerex.android.ui.view;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.resources.AppResources;
import jp.selrerex.android.ui.util.TextScaler;
import jp.selrerex.common.data.form.EntityRecord;

/**
 * 複数選択用のアダプター
 * 
 */
public class LookupListAdapter extends BaseAdapter
{

	private static final String TAG = "LookupListAdapter";

	/**
	 * MODE_DISPLAY hides the check image, keeps no flags and makes getSelectedObjects return every
	 * record; the two select modes keep one flag per record.
	 */
	public static enum LookupMode
	{
		MODE_SELECT_SINGLE, MODE_SELECT_MULTIPLE, MODE_DISPLAY;
	}

	/* レイアウトインフレータ */
	private LayoutInflater mInflater;
	/* 表示の基本データ */
	private List<EntityRecord> mList;
	/* 画面上で取得のチェック状態を保持する */
	private List<Boolean> mBooleanList;
	private LookupMode mMode;
	private TextScaler.FontSize mScale;
	/**
	 * Position of the checked row in MODE_SELECT_SINGLE, or NO_SELECT_INDEX when none; it must
	 * shift whenever a row before it is removed.
	 */
	private int mSingleSelectIndex = -1;
	private static final int NO_SELECT_INDEX = -1;

	public LookupListAdapter(Context context, List<EntityRecord> list,
			LookupMode mode, TextScaler.FontSize scale)
	{
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A null list becomes an empty one so getCount and the loops below work; otherwise the
		// given list object itself is stored and later changed in place.
		mList = (list == null) ? new ArrayList<EntityRecord>(0) : list;
		switch (mode)
		{
		case MODE_SELECT_MULTIPLE:
		case MODE_SELECT_SINGLE:
			// Select modes start with one false flag per record, so flag i always belongs to
			// record i.
			mBooleanList = new ArrayList<Boolean>(mList.size());
			initCheckbox();
			break;
		default:
			// Display mode keeps no flags, so this list stays empty whatever the record count.
			mBooleanList = new ArrayList<Boolean>(0);
			break;
		}
		mMode = mode;
		mScale = scale;
	}

	/* リストの全項目のチェック状態を初期化する */
	private void initCheckbox()
	{
		for (int i = 0; i < mList.size(); i++)
		{
			mBooleanList.add(false);
		}

	}

	/**
	 * 引数のポジションに対応するアイテムをListから削除し、表示を更新する
	 * 
	 * @param position 削除対象のポジション
	 */
	public void deleteItem(int position)
	{
		mList.remove(position);
		if (mMode != LookupMode.MODE_DISPLAY)
		{
			mBooleanList.remove(position);
			// Removing a row shifts later rows down by one: with row 5 selected, deleting row 2
			// moves the index to 4, while deleting row 5 clears it.
			if (mSingleSelectIndex == position)
			{
				mSingleSelectIndex = NO_SELECT_INDEX;
			} else if (mSingleSelectIndex > position)
			{
				mSingleSelectIndex--;
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return mList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return mList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	/**
	 * 保存する為のリストを渡す
	 * @return 保存する為のリスト
	 */
	public List<Boolean> getSaveInstanceBooleanList()
	{
		// モード切り替え毎にリストの中身が入れ替えられるのでその場で取得する事
		return mBooleanList;
	}

	/**
	 * 保存する為のリストを渡す
	 * @return 保存する為のリスト
	 */
	public List<EntityRecord> getSaveInstanceEnityList()
	{
		// モード切り替え毎にリストの中身が入れ替えられるのでその場で取得する事
		return mList;
	}

	/**
	 * 単一の場合は選択された１件を,複数選択の場合はチェック済みの全ての選択アイテムを返す
	 * 
	 * @return 選択されたアイテム
	 */
	public ArrayList<EntityRecord> getSelectedObjects()
	{
		if (mMode == LookupMode.MODE_DISPLAY)
		{
			// Display mode has no flags, so every record counts as selected and a new list is
			// returned.
			return new ArrayList<EntityRecord>(mList);
		}

		ArrayList<EntityRecord> a = new ArrayList<EntityRecord>();
		// The loop reads one flag per record, so mBooleanList must be at least as long as mList
		// here.
		for (int i = 0, size = mList.size(); i < size; i++)
		{
			if (mBooleanList.get(i))
			{
				a.add(mList.get(i));
				// Single-select stops at the first checked row, so at most one record is returned.
				if (mMode == LookupMode.MODE_SELECT_SINGLE)
				{
					break;
				}
			}
		}
		return a;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{

		EntityRecord item = mList.get(position);
		LookupItemHolder holder;

		// A new row is inflated and its child views are cached in a holder on its tag; recycled
		// rows reuse that holder.
		if (convertView == null)
		{

			ViewGroup view = (ViewGroup) mInflater.inflate(AppResources.LayoutRes.lookup_item, parent, false);
			// The check image's visibility is set once here from mMode, which is only assigned in
			// the constructor.
			holder = new LookupItemHolder(item, view);

			// ViewHolderを設定
			view.setTag(holder);
			convertView = view;
		} else
		{

			// 再利用の場合、ViewHolderを取得
			holder = (LookupItemHolder) convertView.getTag();
		}
		Log.v(TAG, String.format("content[%s]", item.getPrimaryField()));
		// データを設定
		holder.getTextView().setText(item.getPrimaryField());
		if (mMode == LookupMode.MODE_SELECT_MULTIPLE || mMode == LookupMode.MODE_SELECT_SINGLE)
		{
			boolean bln = mBooleanList.get(position);
			int id = (bln) ? AppResources.DrawableRes.btn_checkbox_on: AppResources.DrawableRes.btn_checkbox_off;
			holder.getCheckView().setImageResource(id);
		}
		// Scale and background are set on every bind because a recycled row may come from another
		// position.
		TextScaler.setScalableViewSize((ViewGroup) convertView, mScale);
		// Even positions get crmlist_even and odd ones crmlist_odd; position 3 gives 3 % 2 = 1, so
		// crmlist_odd.
		convertView.setBackgroundResource((position % 2 == 0) ? AppResources.DrawableRes.crmlist_even
				: AppResources.DrawableRes.crmlist_odd);
		return convertView;
	}

	/**
	 * 新しく渡されたリストの差分を追加する
	 * 
	 * @param a 新規データリスト
	 */
	public void mergeList(ArrayList<EntityRecord> a)
	{

		// パラメータ精査
		if (a == null)
		{
			return;
		}

		Log.v(TAG, String.format("list size [%d]", a.size()));

		boolean isListUpdated = false;
		// Each new record is compared by primary field against every current record; because added
		// records join mList at once, a duplicate inside the argument is also added only once.
		for (EntityRecord nRecord : a)
		{
			boolean isMatch = false;
			for (EntityRecord record : mList)
			{
				if (nRecord.getPrimaryField().equals(record.getPrimaryField()))
				{
					isMatch = true;
					break;
				}
			}
			if (isMatch != true)
			{
				mList.add(nRecord);
				if (mMode != LookupMode.MODE_DISPLAY)
				{
					// New records start unchecked so the flag list stays as long as the record
					// list.
					mBooleanList.add(false);
				}
				isListUpdated = true;
			}
		}

		// The view is refreshed only when at least one record was actually added.
		if (isListUpdated == true)
		{
			notifyDataSetChanged();
		}
	}

	/**
	 * 復元データをリストに入れる
	 * @param enityList エンティティリスト
	 * @param booleanList チェック結果リスト
	 */
	public void restoreInstance(List<EntityRecord> enityList,
			List<Boolean> booleanList)
	{
		// Both lists are taken as given, so the caller must pass lists of matching length, such as
		// the ones from the save getters.
		mList = enityList;
		mBooleanList = booleanList;
		// The single index is rebuilt as the first true flag; indexOf gives -1, equal to
		// NO_SELECT_INDEX, when nothing is checked.
		mSingleSelectIndex = (mMode == LookupMode.MODE_SELECT_SINGLE) ? mBooleanList.indexOf(true)
				: NO_SELECT_INDEX;
		notifyDataSetChanged();
	}

	/**
	 * 引数のポジションに対応するアイテムのチェック状態を反転させ、表示を更新する
	 * 
	 * @param position ポジション
	 */
	public void toggleCheckbox(int position)
	{

		switch (mMode)
		{
		case MODE_SELECT_SINGLE:
			// The old selection is cleared first. With row 2 selected, clicking row 4 unchecks 2
			// and checks 4; clicking row 4 again unchecks it and clears the index.
			if (mSingleSelectIndex != NO_SELECT_INDEX)
			{
				mBooleanList.set(mSingleSelectIndex, false);
			}
			if (mSingleSelectIndex != position)
			{
				mBooleanList.set(position, true);
				mSingleSelectIndex = position;
			} else
			{
				// 選択済みアイテムをクリックした時に解除
				mBooleanList.set(position, false);
				mSingleSelectIndex = NO_SELECT_INDEX;
			}
			break;

		default:
			// Multiple-select simply flips the clicked row's flag.
			boolean isCheck = mBooleanList.get(position);
			mBooleanList.set(position, !isCheck);
			break;
		}
		notifyDataSetChanged();
	}

	/**
	 * 新規適用するEntityListを元に表示を更新する
	 * @param a 新規適用するEntityList
	 */
	public void updateList(ArrayList<EntityRecord> a)
	{
		if (a != null)
		{
			// The records are replaced; the check flags keep their positions and, in the select
			// modes, grow or shrink to the new size. A null list is ignored.
			mList = a;
			if (mMode != LookupMode.MODE_DISPLAY)
			{
				while (mBooleanList.size() < mList.size())
				{
					mBooleanList.add(false);
				}
				// Extra flags are dropped from the end, so flags keep their positions even though
				// the records under them may now differ.
				while (mBooleanList.size() > mList.size())
				{
					mBooleanList.remove(mBooleanList.size() - 1);
				}
				// An index still in range is kept even if a different record now sits there.
				if (mSingleSelectIndex >= mList.size())
				{
					mSingleSelectIndex = NO_SELECT_INDEX;
				}
			}
			notifyDataSetChanged();
		}
	}

	/**
	 * リスト項目のビューを保持するクラス(LookupItemHolder)
	 */
	public class LookupItemHolder
	{

		private ImageView checkView;
	    private TextView textView;
	    private Button button;

		public LookupItemHolder(EntityRecord item, ViewGroup view)
		{

		    // The three child views are looked up once per inflated row.
		    checkView = (ImageView) view.findViewById(AppResources.IdRes.LookupItem_CheckBox);
		    textView = (TextView) view.findViewById(AppResources.IdRes.LookupItem_Content);
		    button = (Button) view.findViewById(AppResources.IdRes.LookupItem_DeleteBtn);

		    // モードに合わせたチェックボックスの表示
		    switch (mMode)
		    {
		    // Visibility depends only on mMode; getView never changes it afterward.
		    case MODE_SELECT_MULTIPLE:
			case MODE_SELECT_SINGLE:
				checkView.setVisibility(View.VISIBLE);
				break;
			case MODE_DISPLAY:
				checkView.setVisibility(View.GONE);
				break;
			}
		}

		public ImageView getCheckView()
		{
			return checkView;
		}

		/** 削除ボタンを取得 */
		public Button getDeleteButton()
		{
			return button;
		}

		/** 文字表示用TextViewを取得 */
		public TextView getTextView()
		{
			return textView;
		}
	}
}
