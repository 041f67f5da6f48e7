/*
 * Shows mail attachments in a list, adding bulk-selection checkboxes, uploaded-state icons,
 * alternating row backgrounds and an upload touch hook to rows built by the superclass. The
 * selection lives in multiSelectList, keyed by each attachment's file number as a decimal string.
 * setItemSelected toggles entries, getView reads them through getCheckBoxResource to pick the
 * checkbox image, and getAttachList and getAttachCount report the current selection. Bulk mode is
 * only a flag that callers set; getView reads it on every row. addZipEntries splices a zip's file
 * entries into the list directly after the zip's own row.
 */
package jp.selrerex.android.ui.mail;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.List;

import jp.selrerex.app.res.AppResources;
import jp.selrerex.android.ui.util.AttachmentUtil;
import jp.selrerex.android.ui.view.ZipAttachItem;
import jp.selrerex.android.ui.view.ZipAttachListAdapter;
import jp.selrerex.common.data.mail.MailAttachment;
import jp.selrerex.common.data.mail.ZipMailFile;

public class AttachListAdapter extends ZipAttachListAdapter {

	/**
	 * Stays null until setOnListButtonListener is called; while it is null, the touch handler
	 * attached in getView does nothing.
	 */
	private ZipUxAttachListAdapter.ListButtonListener listBtnListener = null;
	private Context context;

	/**
	 * Defaults to false; getView reads it through getBulkMode to choose between the checkbox and
	 * the status icon.
	 */
	protected boolean bulkMode;
	
	// ■一括操作  選択中ファイルのfileNo(key), 添付ファイル(value)
	private HashMap<String, MailAttachment> multiSelectList = new HashMap<String, MailAttachment>();

	public AttachListAdapter(Context context, List<MailAttachment> allAttachList, boolean isReadMail, boolean isViewOriginSummary) {
		super(context, allAttachList, isReadMail, isViewOriginSummary);
		this.context = context;
	}
	
	/**
	 * The key is built with Integer.toString, the same way setItemSelected builds it, so the
	 * checkbox state and the selection map stay in step.
	 */
	private int getCheckBoxResource(MailAttachment strage) {
		if (multiSelectList.containsKey(Integer.toString(strage.getFileNo()))) {
			return AppResources.DrawableIds.btn_checkbox_on;
		} else {
			return AppResources.DrawableIds.btn_checkbox_off;
		}
	}

	@Override
	public void addZipEntries(ZipMailFile zipAttach) {
		// If no row has the zip's file number, entries are inserted from index 1.
		int insertIndex = 1; // Zipファイルの直後に展開エントリを挿入
		int zipFileNo = Integer.valueOf(zipAttach.getFileNo()).intValue();

		// The superclass list is changed in place and then handed back through setList so the
		// adapter picks up the new rows.
		List<MailAttachment> data = super.getAttachItemList();
		for (int i = 0, size = data.size(); i < size; i++) {
			MailAttachment attach = data.get(i);
			if (attach.getFileNo() == zipFileNo) {
				// Example: if the zip sits at index 3, its first entry goes to index 4 and the
				// next to 5, so entries keep their zip order.
				insertIndex = i + 1;
				break;
			}
		}

		for (ZipMailFile.ZipEntryInfo ze : zipAttach.getZipEntries()) {
			ZipAttachItem item = new ZipAttachItem(zipAttach, ze);
			// The charset is chosen from the adapter's charset index and the entry's own encoding,
			// and is applied through refresh before the entry is inserted.
			String charset = charset(this.getCharsetIdx(), item.getEncodeCharset());
			item.refresh(charset);
			// Directory entries are refreshed but never inserted, and insertIndex moves forward
			// only for entries that are added.
			if (item.getZipEntry().isDir() == false) {
				data.add(insertIndex++, item);
			}
		}
		setList(data);
	}

	/**
	 * Shows the row's check circle and plays the bulk-select animation on it; the listener hides
	 * the circle again when the animation ends.
	 */
	public void doSelectedAnimation(final View view) {
		final ImageView checkCircle = (ImageView)view.findViewById(AppResources.IdResources.AttachListRow_CheckCircle);
		checkCircle.setVisibility(View.VISIBLE);
		Animation anim = AnimationUtils.loadAnimation(context, AppResources.AnimResources.mailbulk_select);
		checkCircle.startAnimation(anim);
		anim.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
			}
			public void onAnimationRepeat(Animation animation) {
			}
			public void onAnimationEnd(Animation animation) {
				checkCircle.setVisibility(View.GONE);
			}
		});
	}

	public int getAttachCount() {
		return multiSelectList.values().size();
	}
	
	/**
	 * The array follows HashMap iteration order, not the order of rows in the list.
	 */
	public MailAttachment[] getAttachList() {
		MailAttachment[] attachList = new MailAttachment[multiSelectList.values().size()];
		int i =0 ;
		for (MailAttachment entry : multiSelectList.values()) {
			attachList[i++] = entry;
		}
		return attachList;
	}
	
	public boolean getBulkMode() {
		return bulkMode;
	}

	@Override
	protected int getImageResource(MailAttachment item, boolean isZip) {
		// Uploaded items get the not-supported icon when they are not converted, and otherwise the
		// zip status icon for their attach status; items that are not uploaded use the superclass
		// choice.
		if (item.isUploaded()) {
			if (!item.isConvert())  {
				return AppResources.DrawableIds.attach_status_notsupport_uploaded;
			} else {
				return AttachmentUtil.getZipAttachStatusResource(item.getAttachStatus(), isZip);
			}
		} else {
			return super.getImageResource(item, isZip);
		}
	}

	@Override
	protected int getLayoutResource() {
		return AppResources.LayoutResources.attachlistux_row;
	}

	// ■アップロード済マークを表示
	@Override
	protected int getStatusImage(MailAttachment item) {
		// Expects every item to be a ZipAttachItem; the cast runs before the uploaded check, so it
		// applies to items that are not uploaded as well.
		ZipAttachItem zipItem = (ZipAttachItem)item; 
		ZipMailFile.ZipEntryInfo zipEntry = zipItem.getZipEntry();
		// Uploaded and converted gives the lock icon if the entry is encrypted and the success
		// icon if not; uploaded but not converted gives the not-supported icon.
		if (item.isUploaded()) {
			if (zipEntry.isConvert()) {
				if (zipEntry.isEncrypted()) {
					return AppResources.DrawableIds.attach_status_lock_uploaded;
				} else {
					return AppResources.DrawableIds.attach_status_success_uploaded;
				}
			} else {
				return AppResources.DrawableIds.attach_status_notsupport_uploaded;
			}
		} else {
			return super.getStatusImage(item);
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The superclass inflates and fills the row; everything below only adjusts it.
		convertView = super.getView(position, convertView, parent);

		convertView.setPadding(0, 0, 0, 0);

		final ViewGroup viewContainer = (ViewGroup) convertView.findViewById(AppResources.IdResources.list_display_view_container);
		final View paddingView = viewContainer.findViewById(AppResources.IdResources.list_paddingview);
		// The padding view is hidden first and shown again further down only for zip entry rows,
		// so a recycled row never keeps a stale footer.
		paddingView.setVisibility(View.GONE);
		
		MailAttachment filedata = (MailAttachment) getItem(position);

		// ■一括操作　チェックボックス表示
		ImageView checkItem = (ImageView)viewContainer.findViewById(AppResources.IdResources.AttachListRow_NewCheckBox);
		ImageView statusItem = (ImageView)viewContainer.findViewById(AppResources.IdResources.AttachListRow_Status);
		View checkBoxResource = viewContainer.findViewById(AppResources.IdResources.AttachListRow_CheckBoxContainer);
		int zipExpandState = filedata.getZipExpandState();
		// Checkboxes appear only in bulk mode and only when the zip expand state is not 1;
		// otherwise the status icon is shown instead.
		if (getBulkMode() && zipExpandState != 1){
			checkBoxResource.setVisibility(View.VISIBLE);
			checkItem.setImageResource(getCheckBoxResource(filedata));
			statusItem.setVisibility(View.GONE);
		} else {
			checkBoxResource.setVisibility(View.GONE);
			statusItem.setVisibility(View.VISIBLE);
		}

		// ■フッターを表示
		if (filedata instanceof ZipAttachItem) {
			paddingView.setVisibility(View.VISIBLE);
		}

		// ■偶数行・奇数行で背景を切り替え
		int backid = 0;
		// Example: position 0 gets the even background and position 1 gets the odd one.
		if(position %2==0) {
			backid = AppResources.DrawableIds.crmlist_even;
		} else {
			backid = AppResources.DrawableIds.crmlist_odd;
		}
		viewContainer.setBackgroundResource(backid);
		
		// ■listviewアップロードボタン
		ViewGroup iconContainerView = (ViewGroup) convertView.findViewById(AppResources.IdResources.list_display_icon_container);
		if (iconContainerView != null) {
			for (int i = 0; i < iconContainerView.getChildCount(); i++) {
				ViewGroup linkContainer = (ViewGroup) iconContainerView.getChildAt(i);
				if (linkContainer != null) {
					// This is the same row container for every child; it is passed to onUpload
					// together with the row position.
					final ViewGroup linkBtnContainerView = (ViewGroup) convertView.findViewById(AppResources.IdResources.list_display_view_container);
					// onTouch runs for every MotionEvent that reaches the icon, but onUpload fires
					// only once per gesture, on the down event, which the icon gets even when it
					// does not take the gesture. Returning false leaves the event for the other
					// handlers.
					linkContainer.setOnTouchListener(new View.OnTouchListener() {
						public boolean onTouch(View v, MotionEvent event) {
							if (listBtnListener != null && event.getAction() == MotionEvent.ACTION_DOWN) {
								listBtnListener.onUpload(linkBtnContainerView, position);
							}
							return false;
						}
					});
				}
			}
		}
		return convertView;
	}

	@Override
	protected int getZipStatusImage(MailAttachment item, ImageView zipImage) {
		// Any animation on zipImage is stopped before a resource is chosen, whichever branch
		// follows, including the superclass path.
		zipImage.clearAnimation();
		if (item.isUploaded()) {
			// For uploaded items, only zip expand state 2 gets the uploaded icon; every other
			// state gets the not-supported icon.
			if (item.getZipExpandState() == 2) {
				return AppResources.DrawableIds.accts_uploaded;
			} else {
				return AppResources.DrawableIds.attach_status_notsupport_uploaded;
			}
		} else {
			return super.getZipStatusImage(item, zipImage);
		}
	}

	public boolean isSelectedItem() {
		// Returns false when there is no list, even if the selection map still holds entries.
		if (getAttachItemList() == null) {
			return false;
		}
		return (multiSelectList.size() > 0);
	}

	public boolean isSelectedItem(int position) {
		// 選択されているものを判定（チェックボックスのため複数判定を実施）
		String name = "";
		List<MailAttachment> data = getAttachItemList();
		if (data == null) {
			return false;
		}
		// Positions at or past the end of the list count as not selected.
		if (position < data.size()) {
			MailAttachment attach = data.get(position);
			name = Integer.toString(attach.getFileNo());
			if (multiSelectList.containsKey(name)) {
				return true;
			}
		}
		return false;
	}
	
	// ■一括操作 選択リセット
	public void resetItemSelected() {
		// Clears only the selection; bulk mode is left as it is.
		multiSelectList.clear();
	}
	
	// ■一括操作 一括操作するかの設定
	public void setBulkMode(boolean mode) {
		bulkMode = mode;
	}

	@Override
	public void setItemSelected(int position) {
		// 選択されているものをリストに蓄積（チェックボックスのため複数選択を実施）
		String name = "";
		List<MailAttachment> data = getAttachItemList();
		if (data == null) {
			return;
		}

		// Toggles the selection: a second call on the same position removes it again. Attachments
		// that share a file number share one key, so they are selected together.
		if (position < data.size()) {
			MailAttachment attach = data.get(position);
			name = Integer.toString(attach.getFileNo());
			if (multiSelectList.containsKey(name)) {
				multiSelectList.remove(name);
			} else {
				multiSelectList.put(name, attach);
			}
		}
		
	}

	public void setOnListButtonListener(ZipUxAttachListAdapter.ListButtonListener listener) {
		this.listBtnListener = listener;
	}

	/**
	 * Marks only the row's view container as selected, which its drawable state can use for
	 * highlighting.
	 */
	public void setSelected(ViewGroup rowView, boolean selected) {
		View viewContainer = rowView.findViewById(AppResources.IdResources.list_display_view_container);
		viewContainer.setSelected(selected);
	}

}
