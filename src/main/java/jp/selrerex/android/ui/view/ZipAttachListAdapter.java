/*
 * Attachment list adapter that inserts the files of an expanded zip attachment as indented rows
 * right after it. It also picks a status icon for each row and lets the user cycle the charset
 * used to decode entry names. charsetIdx is shared state: addZipEntries and nextCharset both pass
 * it, with each entry's archive charset, to charset, which chooses the order of the candidates.
 */
package jp.selrerex.android.ui.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import java.util.List;

import jp.selrerex.android.res.AppResources;
import jp.selrerex.android.data.state.AttachmentUtils;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.common.data.mail.MailAttachment;
import jp.selrerex.common.data.mail.ZipMailFile;
import jp.selrerex.common.data.mail.ZipMailFile.ZipEntryInfo;

public class ZipAttachListAdapter extends MailAttachmentAdapter {
	public static final String MS932 = "MS932"; // SJIS
	public static final String UTF8 = "UTF-8";

	public static final String CHARSETS[] = { MS932, UTF8 }; // 変換候補リスト
	public static final String CHARSETS2[] = { UTF8, MS932 }; // 変換候補リスト
	/**
	 * Null or MS932 selects the MS932-first list and anything else the UTF-8-first one, compared
	 * case-sensitively: charset(0, UTF-8) is UTF-8, charset(1, UTF-8) is MS932, charset(0, null)
	 * is MS932.
	 */
	public static String charset(int ix, String def) {
		if (def == null || def.equals(MS932)) {
			return CHARSETS[ix];
		} else {
			return CHARSETS2[ix];
		}
	}
	
	private int charsetIdx;
	private float dp;
	private SelrerexApplication mApplication;

	public ZipAttachListAdapter(Context context, List<MailAttachment> fileList,
			boolean showResolver, boolean showZipStatus) {
		super(context, fileList, showResolver, showZipStatus);
		dp = context.getResources().getDisplayMetrics().density;
		mApplication = (SelrerexApplication)context.getApplicationContext();
	}

	public void addZipEntries(ZipMailFile parent) {
		int fno = Integer.valueOf(parent.getFileNo());
		List<MailAttachment> list = super.getAttachItemList();
		// Insertion starts one past the parent's row, so a parent at position 4 puts its first
		// entry at 5; with no matching row it starts at 1.
		int idx = 1;
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getFileNo() == fno) {
				idx += i;
				break;
			}
		}
		for (ZipEntryInfo entry : parent.getZipEntries()) {
			ZipAttachItem item = new ZipAttachItem(parent, entry);
			// Every entry is refreshed, but only non-directory entries are added, in archive
			// order.
			item.refresh(charset(charsetIdx, item.getEncodeCharset()));
			if (!item.getZipEntry().isDir()) {
				list.add(idx++, item);
			}
		}
		super.setList(list);
	}
	
	protected int getCharsetIdx() {
		return charsetIdx;
	}
	
	/**
	 * 添付の状態アイコン画像を取得
	 * @param item
	 * @return
	 */
	protected int getStatusImage(MailAttachment item) {
		// The cast assumes a ZipAttachItem; getView calls this only for those rows.
		ZipEntryInfo zipEntry = ((ZipAttachItem)item).getZipEntry();
		// ブラウザー表示対応ファイル判別
		if (zipEntry.isConvert()) {
			if (!zipEntry.isEncrypted()){
				// 暗号化されていない
				return AppResources.DrawableRes.attach_status_success;
			} else {
				// 暗号化されている
				return AppResources.DrawableRes.attach_status_lock;
			}
		}
		// 非対応ファイル
		return AppResources.DrawableRes.attach_status_notsupport;
	}	

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		view = super.getView(position, view, parent);
		MailAttachment item = (MailAttachment) getItem(position);

		ImageView status = (ImageView)
				view.findViewById(AppResources.IdRes.AttachListRow_Status);
		// Padding is reset and animations cleared on each call because rows are recycled and may
		// carry another row's indent or spinner.
		view.setPadding(0, 0, 0, 0);
		if (item.isZipExpand()) {
			status.setImageResource(getZipStatusImage(item, status));
		} else if (item instanceof ZipAttachItem) {
			ZipEntryInfo zipEntry =((ZipAttachItem)item).getZipEntry();
			//ブラウザ表示対応ファイル判別
			boolean isBrowseable = AttachmentUtils.isBrowseable(AttachmentUtils.extractExtension(item.getFilename()), mApplication, zipEntry.isConvert());
			// The browseable result is stored in the entry, so getStatusImage and any later
			// refresh read it.
			zipEntry.setConvert(isBrowseable);
			status.clearAnimation();
			status.setImageResource(getStatusImage(item));
			// Zip entries are indented 40 dp, e.g. 80 px at density 2.0.
			view.setPadding((int) (40 * dp), 0, 0, 0);
		} else {
			status.clearAnimation();
		}
		return view;
	}

	/**
	 * 圧縮ファイルの展開：クルクルワーク
	 * @param view
	 */
	protected int getZipStatusImage(MailAttachment item, ImageView view) {
		// Clearing first stops a spinner left over from state 1 once the state changes.
		view.clearAnimation();
		int state = item.getZipExpandState();
		if (state == 1) {// 展開中(ロード中)
			// Spins the view about its center once per second, repeating until the next
			// clearAnimation.
			RotateAnimation anim = new RotateAnimation(0f, 360f,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f);
			anim.setDuration(1000);
			anim.setRepeatCount(Animation.INFINITE);
			anim.setInterpolator(new LinearInterpolator());
			view.setImageResource(AppResources.DrawableRes.progress);
			view.startAnimation(anim);
			return AppResources.DrawableRes.progress;
		} else if(state == 2) { // 展開済
			return AppResources.DrawableRes.accts;
		} else { // 未展開
			return AppResources.DrawableRes.attach_status_notsupport;
		}
	}

	public void nextCharset() {
		charsetIdx++;
		// With two candidates the index goes 0, 1, 0; every zip entry is then renamed and the list
		// redrawn.
		if (charsetIdx >= CHARSETS.length)
			charsetIdx = 0;

		for (MailAttachment att : super.getAttachItemList()) {
			if (att instanceof ZipAttachItem) {
				ZipAttachItem zi = (ZipAttachItem) att;
				zi.refresh(charset(charsetIdx, zi.getEncodeCharset()));
			}
		}
		super.notifyDataSetChanged();
	}
}
