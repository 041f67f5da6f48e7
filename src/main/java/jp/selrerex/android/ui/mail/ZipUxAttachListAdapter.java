/*
 * List adapter for attachment rows that adds a bulk selection mode with per-row checkboxes, a
 * selection set and a check-circle animation. It also forwards touches on each row's icons to a
 * ListButtonListener supplied by the screen. Selections live in multiSelectList, keyed by file
 * number as a string; setItemSelected toggles entries and getAttachList, getAttachCount and
 * isSelectedItem read them back. getView reads bulkMode and that map to choose each row's checkbox
 * or status icon, so callers notify the adapter after changing either.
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
import java.util.Iterator;
import java.util.List;

import jp.selrerex.app.res.AppResources;
import jp.selrerex.android.ui.util.AttachmentUtil;
import jp.selrerex.android.ui.view.MailAttachmentAdapter;
import jp.selrerex.common.data.mail.MailAttachment;

public class ZipUxAttachListAdapter extends MailAttachmentAdapter {

	// タッチリスナに渡すList毎のinterface
	public interface ListButtonListener {
		// アップロードボタン用
		public void onUpload(ViewGroup cell, int position);
		public boolean isSwiping(int position);
	}

	protected boolean bulkMode = false;
	private ListButtonListener listBtnListener = null;
	private Context context;

	/**
	 * Keyed by the file number as a string, so two entries with the same file number share one
	 * slot.
	 */
	private HashMap<String, MailAttachment> multiSelectList = new HashMap<String, MailAttachment>();

	public ZipUxAttachListAdapter(Context con, List<MailAttachment> data,
			boolean isZipSingleFile, boolean isUseCsv) {
		super(con, data, isZipSingleFile, isUseCsv);
		this.context = con;
	}

	// チェックボックスの画像
	private  int getCheckBoxResource(MailAttachment item) {
		if (multiSelectList.containsKey(Integer.toString(item.getFileNo()))) {
			return AppResources.DrawableIds.btn_checkbox_on;
		}
		return AppResources.DrawableIds.btn_checkbox_off;
	}

	public void doSelectedAnimation(View clickedCell) {
		// The circle is made visible for the animation and hidden again when it ends.
		final ImageView checkCircle = (ImageView)clickedCell.findViewById(AppResources.IdResources.AttachListRow_CheckCircle);
		checkCircle.setVisibility(View.VISIBLE);
		Animation animation = AnimationUtils.loadAnimation(context, AppResources.AnimResources.mailbulk_select);
		checkCircle.startAnimation(animation);

		// Animationの監視オブジェクト
		Animation.AnimationListener animLestener = new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
				checkCircle.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {
			}
		};
		animation.setAnimationListener(animLestener);
	}

	public int getAttachCount() {
		int selectCount = multiSelectList.values().size();
		return selectCount;
	}

	public MailAttachment[] getAttachList() {
		// Array order follows HashMap iteration, not the order of the list.
		MailAttachment[] list = new MailAttachment[multiSelectList.values().size()];
		Iterator<MailAttachment> itr = multiSelectList.values().iterator();
		int i = 0;
		while (itr.hasNext()) {
			MailAttachment item = itr.next();
			list[i] = item;
			i++;
		}
		return list;
	}

	public boolean getBulkMode() {
		return bulkMode;
	}

	@Override
	protected int getImageResource(MailAttachment item,boolean isZipSingle) {
		// An uploaded entry that was not converted gets the not-supported-uploaded icon, and a
		// converted one gets the zip status icon; entries not yet uploaded use the base class's
		// icon.
		if (item.isUploaded()) {
		    // アップロードが完了し、変換が行われていない場合
			if (!item.isConvert()) {
				return AppResources.DrawableIds.attach_status_notsupport_uploaded;
			}
			return AttachmentUtil.getZipAttachStatusResource(item.getAttachStatus(), isZipSingle);
		}
		return super.getImageResource(item, isZipSingle);
	}

	@Override
	protected int getLayoutResource() {
		return  AppResources.LayoutResources.attachlistux_row;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		View cell = super.getView(position, convertView, parent);
		cell.setPadding(0, 0, 0, 0);

		final ViewGroup vg = (ViewGroup)cell.findViewById(AppResources.IdResources.list_display_view_container);

		View paddingview = vg.findViewById(AppResources.IdResources.list_paddingview);

		paddingview.setVisibility(View.GONE);
		MailAttachment item = (MailAttachment)getItem(position);

		ImageView checkBox = (ImageView) vg.findViewById(AppResources.IdResources.AttachListRow_NewCheckBox);

		ImageView cellAttachStatus = (ImageView) vg.findViewById(AppResources.IdResources.AttachListRow_Status);
		View checkBoxContainer = vg.findViewById(AppResources.IdResources.AttachListRow_CheckBoxContainer);

		// 一括モードの場合は必ずチェックボックスがついている
		if (getBulkMode()) {
			checkBoxContainer.setVisibility(View.VISIBLE);
			// The checkbox image reflects whether the row's file number is in the selection map.
			checkBox.setImageResource(getCheckBoxResource(item));

			cellAttachStatus.setVisibility(View.GONE);

		} else { //　一括モードで無い場合
			checkBoxContainer.setVisibility(View.GONE);
			cellAttachStatus.setVisibility(View.VISIBLE);
		}

		vg.setBackgroundResource(	position % 2 == 0 ?
				AppResources.DrawableIds.crmlist_even : AppResources.DrawableIds.crmlist_odd); // 偶数奇数毎に色を変更

		ViewGroup vgrin = (ViewGroup)cell.findViewById(AppResources.IdResources.list_display_icon_container);
		if (null != vgrin) {
			for (int i = 0; i < vgrin.getChildCount(); i++) {
				ViewGroup iconView = (ViewGroup)vgrin.getChildAt(i);
				if (null != iconView) {
					// A new listener is set on each icon every time the row is bound; returning
					// false lets the touch continue to the row, and the screen's listener decides
					// whether to act.
					iconView.setOnTouchListener(new View.OnTouchListener() {

						@Override
						public boolean onTouch(View v, MotionEvent event) {
							if (listBtnListener != null) {
								listBtnListener.onUpload(vg,position);
							}
							return false;
						}
					});
				}
			}
		}
		return cell;
	}

	public boolean isSelectedItem() {
		if (null == getAttachItemList()) {
			return false;
		}
		// True when at least one entry is selected and the item list is not null.
		if (multiSelectList.size() > 0) {
			return true;
		}
		return false;
	}

	public boolean isSelectedItem(int position) {
		List<MailAttachment> mailAttachList =  getAttachItemList();
		if (null == mailAttachList) {
			return false;
		}
		// Only the upper bound is checked; a position at or past the list size returns false.
		if (position < mailAttachList.size()) {
			MailAttachment item = mailAttachList.get(position);
			String key = Integer.toString(item.getFileNo());
			if (multiSelectList.containsKey(key)) {
				return true;
			}
		}
		return false;
	}

	public void resetItemSelected() {
		multiSelectList.clear();
	}

	public void setBulkMode(boolean bulkMode) {
		this.bulkMode = bulkMode;
	}

	@Override
	public void setItemSelected(int position) {
		List<MailAttachment> mailAttachList =  getAttachItemList();
		if (null == mailAttachList) {
			return;
		}
		if (position < mailAttachList.size()) {
			MailAttachment selectItem = mailAttachList.get(position);
			String key = Integer.toString(selectItem.getFileNo());

			// Toggles: an entry already present is removed, otherwise it is added.
			if (multiSelectList.containsKey(key)) {
				multiSelectList.remove(key);
			}else {
				multiSelectList.put(key, selectItem);
			}
		}
	}

	public void setOnListButtonListener(ListButtonListener listener) {
		listBtnListener = listener;
	}

	public void setSelected(ViewGroup itemCell,boolean isSelected) {
		// The selected state is set on the row's display container, not on the outer cell.
		View attachCell = itemCell.findViewById(AppResources.IdResources.list_display_view_container);
		attachCell.setSelected(isSelected);

		return;
	}
}
