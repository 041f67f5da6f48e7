/*
 * Adds bulk-operation behaviour to MailListAdapter2 mail rows. Bulk mode is the base class's
 * edit-list flag, the status icon comes from the mail's status code, and in bulk mode the status
 * area is shown only for status 512. setItemSelected records the position so the next getView of
 * that row plays the bulk animation once. The all-select flag is copied onto items stored through
 * putWithTag, and setSelectAllItem marks every current item as well.
 */
package jp.selrerex.android.ui.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import jp.selrerex.android.resources.AppResources;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.view.mail.MailListItemLayout;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.mail.MailItem;

/**
 * 特化したメールリストサポートクラス。 左端のステータスにメールの一括操作を行うチェックボックスと状態画像をレイアウトする
 * 
 * 
 */

public class MailListAdapter extends MailListAdapter2
{
	// アニメーションを開始する選択位置
	private int mSelectedPos = -1;
	// 全選択かどうかフラグ
	private boolean mAllSelectMode = false;

	/**
	 * Rows start with bulk mode off.
	 */
	public MailListAdapter(Context context, List<MailItem> list,FolderType folder)
	{
		this(context, list, folder, false);
	}

	private MailListAdapter(Context context, List<MailItem> list, FolderType folder, boolean bulkMode)
	{
		super(context, list,folder,bulkMode);
	}

	/**
	 * ステータス表示欄の表示・非表示を判定して返す
	 * @param status メールの状態
	 * @return 表示する場合はtrue
	 */
	private boolean getStatusVisible(int status)
	{
		//一括処理時は状態512のアイテムのみ表示
		return !(getBulkMode()) || (status == 512);
	}

	/**
	 * 一括操作状態になっているかをチェックする
	 * @return 一括操作状態（チェックボックス表示状態）であればtrue
	 */
	public boolean getBulkMode()
	{
		// Bulk mode is the same flag as the base class's edit list, so setBulkMode and getBulkMode
		// read and write one value.
		return getEditList();
	}

	/**
	 * メール状態から表示アイコンを取得。メールの状態に従って画像を変更する場合、オーバーライドへ
	 * @return 画像リソースIDを返す
	 */
	@Override
	protected int getResouceId(MailItem item)
	{
		int status = item.getMailStatus();
		int resouceId;

		// Codes 0 and 2 give the closed icon, 256 the nil drawable, 512 the progress drawable, and
		// 1, 3 or any other code the open icon.
		switch (status)
		{
		case 1:
		case 3:
		default:
			resouceId = AppResources.DrawableRes.mail_open;
			break;

		case 0:
		case 2:
			resouceId = AppResources.DrawableRes.mail_close;
			break;

		case 256:
			resouceId = AppResources.DrawableRes.nil;
			break;

		case 512:
			resouceId = AppResources.DrawableRes.progress;
		}
		return resouceId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// The cast relies on the base class building rows as MailListItemLayout.
		MailListItemLayout view = (MailListItemLayout)super.getView(position, convertView, parent);
		// アイテム取得
		MailItem item = getItem(position);

		// For a null item these visibilities are not touched, so a recycled row keeps what it had.
		if (item != null)
		{
			// 状態表示制御
			view.setStatusVisivility(getStatusVisible(item.getMailStatus()));
			// カレンダー表示制御
			view.setCalendarVisivility(item.isMeetingRequest());
			// クリップ表示制御
			view.setClipVisivility((item.getAttach() > 0));
		}

		// 選択位置のアニメーション処理
		if (mSelectedPos == position)
		{
			// The stored position is cleared before animating, so the animation runs once and not
			// on later rebinds of the row.
			mSelectedPos = -1;
			view.startBulkAnimation();
		}

		return view;
	}

	/**
	 * リストにアイテムを格納
	 * 
	 * @param position 位置
	 * @param item 対象アイテム
	 */
	@Override
	public void putWithTag(int position, MailItem item)
	{
		// The item's selected state is overwritten with the all-select flag, so items stored while
		// all-select is on arrive selected.
		item.setSelected(mAllSelectMode);
		super.putWithTag(position, item);
	}

	/**
	 * リストデータを元に表示更新
	 */
	public void reloadData()
	{
		// The refresh is wrapped in PerfTimer start and end calls to time it.
		long start = PerfTimer.start();

		notifyDataSetChanged();

		PerfTimer.end(start);
	}

	/**
	 * 全選択を設定
	 * false 非選択
	 * true  メール全選択
	 */
	public void setAllSelectMode(boolean b)
	{
		mAllSelectMode = b;
	}

	/**
	 * 一括処理モード変更
	 * 
	 * @param 一括処理モード true(ON):チェックボックスを表示する false(OFF):チェックボックスを非表示にする
	 */
	public void setBulkMode(boolean bulkMode)
	{
		setEditList(bulkMode);
	}

	/**
	 * 指定位置のタグが設定されたセルを選択状態に設定する
	 * 
	 * @param 指定位置 0 から(アイテム数-1) の間を指定する
	 */
	@Override
	public void setItemSelected(int pos)
	{
		// A null list or a position outside 0 to size-1 is ignored, so mSelectedPos never points
		// past the end.
		if (mList == null)
		{
			return;
		}

		if ((pos < 0) || (pos >= mList.size()))
		{
			return;
		}

		// アニメーション用に位置を保持
		mSelectedPos = pos;
		super.setItemSelected(pos);
	}

	/**
	 * 全選択状態変更
	 * 
	 * @param 全選択時は true : 解除時は false
	 */
	public void setSelectAllItem(boolean isSelected) {
		if (mList == null) {
			return;
		}

		// The flag is stored first so items added later through putWithTag follow the same choice.
		setAllSelectMode(isSelected);

		for (MailItem item : mList) {
			item.setSelected(isSelected);
		}

		notifyDataSetChanged();
	}

	/**
	 * セルの左端ステータス線上のステータス表示を行う
	 * @see jp.selrerex.android.ui.view.MailListAdapter2#updateCell(jp.selrerex.android.ui.view.mail.MailListItemLayout, jp.selrerex.common.data.mail.MailItem)
	 */
	@Override
	protected void updateCell(MailListItemLayout layout, MailItem item)
	{
		// Status visibility is set after the base class's update, so this bulk-mode rule is
		// applied last.
		super.updateCell(layout, item);
		layout.setStatusVisivility(getStatusVisible(item.getMailStatus()));
	}
}
