/*
 * Adapts a mail's attachments to list rows that show a file-type icon, the file name, and either a
 * selection checkbox or a status image. When conversion is enabled, getView recomputes each
 * attachment's convert flag from its extension and writes it back to the attachment. It then
 * chooses the checkbox or the status image from that flag, the attachment's status and the
 * sync-fetch mode. Selection lives on the attachment objects themselves: setItemSelected toggles
 * it and getSelectedItem collects the selected ones. The position-based getters return UNKNOWN or
 * false for a null list or an out-of-range position instead of throwing.
 */
package jp.selrerex.android.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.resource.AppResources;
import jp.selrerex.android.data.state.AttachmentUtils;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.util.ImageResourceUtil;
import jp.selrerex.android.ui.util.TextScaler;
import jp.selrerex.common.data.mail.MailAttachment;

public class MailAttachmentAdapter extends BaseAdapter {
	/** 添付ファイルデータ */
	private List<MailAttachment> mList;
	/** コンバート有効か */
	private boolean mConv;
	/** 同期取得モード */
	private boolean mbSyncGetAttach;

	/** インフレータ */
	private LayoutInflater mInflater;
	/** 共通アプリデータ */
	private SelrerexApplication mApplication;

	/** テキスト表示倍率 */
	private TextScaler.FontSize mScaleLevel;

	/** コンストラクタ */
	public MailAttachmentAdapter(Context context, List<MailAttachment> list, boolean conv, boolean bSyncGetAttach) {
		// mScaleLevel is not set here and stays null until setScaleLevel is called.
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mList = list;
		mConv = conv;
		mbSyncGetAttach = bSyncGetAttach;
		// The application context must be a SelrerexApplication, otherwise this cast throws
		// ClassCastException.
		mApplication = (SelrerexApplication)context.getApplicationContext();
	}

	/** 添付ファイルデータ取得 */
	public List<MailAttachment> getAttachItemList() {
		return mList;
	}

	/** リスト位置から添付ファイル取得状態取得 */
	public MailAttachment.AttachStatus getAttachStatus(int position) {
		if (mList == null) {
			return MailAttachment.AttachStatus.UNKNOWN;
		}

		if ((0 <= position) && (mList.size() > position)) {
			return mList.get(position).getAttachStatus();
		} else {
			return MailAttachment.AttachStatus.UNKNOWN;
		}
	}

	/** アイテム数を取得 */
	public int getCount() {
		if (mList == null) {
			return 0;
		}
		return mList.size();
	}

	/** 添付ファイルステータスごとのリソース取得 */
	protected int getImageResource(MailAttachment attach, boolean bSyncGetAttach) {
		//コンバート対応していないファイル
		if (!attach.isConvert()) {
			// A file that cannot be converted gets the not-supported image whatever its fetch
			// status.
			return AppResources.DrawableRes.attach_status_notsupport;
		}

		//リソース取得
		return ImageResourceUtil.getImageResourceFromAttachStatus(attach.getAttachStatus(), bSyncGetAttach);
	}

	/** 添付ファイルを取得 */
	public Object getItem(int pos) {
		if (mList == null) {
			return null;
		} else {
			return mList.get(pos);
		}
	}

	/** 添付ファイルＩＤを取得 */
	public long getItemId(int pos) {
		return pos;
	}

	/** リストレイアウトリソース取得 */
	protected int getLayoutResource() {
		// A subclass can override this to supply a different row layout, which must contain the
		// same view ids that getView looks up.
		return AppResources.LayoutRes.attachlist_row;
	}

	/** 選択した添付ファイル情報取得 */
	public List<MailAttachment> getSelectedItem() {
		if (mList == null) {
			return null;
		}

		// The list is created only when the first selected attachment is found, so the result is
		// null, not empty, when nothing is selected.
		List<MailAttachment> list = null;

		for (MailAttachment attach : mList) {
			if (attach.isSelected()) {
				if (list == null) {
					list = new ArrayList<MailAttachment>();
				}
				list.add(attach);
			}
		}
		return list;
	}

	/** ＶＩＥＷを取得 */
	public View getView(int pos, View convertView, ViewGroup parent) {
		ViewGroup row = (convertView == null)?
			(ViewGroup)mInflater.inflate(getLayoutResource(), parent, false):
			(ViewGroup)convertView;
		
		MailAttachment item = mList.get(pos);

		//チェックボックス取得
		CheckBox checkBox = (CheckBox)row.findViewById(AppResources.IdRes.AttachListRow_CheckBox);

		//添付ファイルのステータス表示部分
		ImageView imgStatus = (ImageView)row.findViewById(AppResources.IdRes.AttachListRow_Status);

		if (mConv) {
			//コンバート有効

			//コンバート可能なファイルチェック
			String ext = AttachmentUtils.extractExtension(item.getFilename());
			// The recomputed flag is written back to the attachment, so isConvert(position) and
			// getImageResource see the value from the latest render; the current flag is passed in
			// as an input.
			item.setConvert(AttachmentUtils.isBrowseable(ext, mApplication, item.isConvert()));

			// There are three cases: a file that cannot be converted shows the not-supported
			// image; a status other than NONE, or sync-fetch mode, shows the status image;
			// otherwise the attachment has not been fetched and a checkbox lets the user select
			// it.
			if (!item.isConvert()) {
				//コンバート未対応のファイル
				imgStatus.setImageResource(
					getImageResource(item, mbSyncGetAttach)
					);
				imgStatus.setVisibility(View.VISIBLE);
				checkBox.setVisibility(View.GONE);
			} else if (item.getAttachStatus() != MailAttachment.AttachStatus.NONE || mbSyncGetAttach) {
				//ステータスあり
				checkBox.setVisibility(View.GONE);
				imgStatus.setVisibility(View.VISIBLE);
				imgStatus.setImageResource(
					getImageResource(item, mbSyncGetAttach)
					);
			} else {
				//未取得
				checkBox.setVisibility(View.VISIBLE);
				// The checked state is reset from the attachment on every bind, so a recycled row
				// does not keep another row's check.
				checkBox.setChecked(item.isSelected());
				imgStatus.setVisibility(View.GONE);
			}
		} else {
			//コンバート無効
			//ステータス表示不要
			checkBox.setVisibility(View.GONE);
			// With conversion off, neither the checkbox nor the status image is shown.
			imgStatus.setVisibility(View.GONE);
		}

		//ファイルの種類を判別するアイコンを対応する添付ファイルの種類に合わせて変更する
		int res = ImageResourceUtil.getImageResourceIdFromFileExtension(item.getFilename(), mApplication);
		ImageView imgv = (ImageView)row.findViewById(AppResources.IdRes.AttachListRow_ExtType);
		imgv.setImageResource(res);

		//ファイル名
		TextView textv = (TextView)row.findViewById(AppResources.IdRes.AttachListRow_Filename);
		textv.setText(item.getFilename());

		// 表示倍率設定
		TextScaler.setScalableViewSize(row, mScaleLevel);

		// Backgrounds alternate by position, starting with the even background at row 0.
		row.setBackgroundResource((pos % 2 == 0)? AppResources.DrawableRes.crmlist_even : AppResources.DrawableRes.crmlist_odd);
		return row;
	}

	/** リスト位置からコンバート結果を取得する */
	public boolean isConvert(int position) {
		if (mList == null) {
			return false;
		}

		if ((0 <= position) && (mList.size() > position)) {
			return mList.get(position).isConvert();
		} else {
			return false;
		}
	}

	/** 添付ファイルデータを設定 */
	public void setAttachItemList(List<MailAttachment> list) {
		mList = list;
		notifyDataSetChanged();
	}

	/** 添付ファイルを選択する */
	public void setItemSelected(int position) {
		if (mList == null) {
			return;
		}

		// This toggles rather than sets, so calling it twice for the same position leaves the
		// attachment unselected; positions at or past the end are ignored.
		if (position < mList.size()) {
			MailAttachment attach = mList.get(position);
			attach.setSelected(!attach.isSelected());
			notifyDataSetChanged();
		}
	}

	/** 表示リスト設定 */
	protected void setList(List<MailAttachment> list) {
		// Unlike setAttachItemList, this does not call notifyDataSetChanged, so the caller must
		// refresh the view.
		mList= list;
	}

	/** 表示倍率設定 */
	public void setScaleLevel(TextScaler.FontSize scaleLevel) {
		mScaleLevel = scaleLevel;
	}
}
