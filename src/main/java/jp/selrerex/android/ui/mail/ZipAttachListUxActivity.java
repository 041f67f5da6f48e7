/*
 * Shows a mail's attachment list, including entries expanded from zip archives, and lets the user
 * upload attachments to a chosen service. One row can be uploaded by swiping it and tapping its
 * upload icon, or several at once in a bulk selection mode entered by long press or the toolbar.
 * The chosen entries are kept in selectedList, sent to the service list screen and then to the
 * folder tree screen, and the upload response that comes back marks matching rows as uploaded. Row
 * highlight and swipe state live in the adapter and the swipe listener and are reapplied in
 * one-shot layout-change callbacks. Swiping is disabled while bulk mode is on.
 */
package jp.selrerex.android.ui.mail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.Arrays;
import java.util.List;

import jp.selrerex.app.res.AppResources;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.ZipAttachListActivity;
import jp.selrerex.android.ui.util.AttachmentUtil;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.view.ItemActionListener;
import jp.selrerex.android.ui.view.MailAttachmentAdapter;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.android.ui.view.ZipAttachItem;
import jp.selrerex.android.ui.view.mail.SwipeListTouchListener;
import jp.selrerex.common.data.filemanager.FileItem;
import jp.selrerex.common.data.filemanager.FileUploadResponse;
import jp.selrerex.common.data.mail.MailAttachment;
import jp.selrerex.common.data.mail.ZipMailFile;
import jp.selrerex.common.data.service.ServiceItem;

public class ZipAttachListUxActivity extends ZipAttachListActivity {

	private SwipeListTouchListener swipeListener; // スワイプリスナー
	private AttachListAdapter adapter = null;

	/**
	 * Entry whose row is highlighted while its swipe upload is in progress; setSelect reads it to
	 * find the cell to colour.
	 */
	private MailAttachment selectedAttachItem = null;
	/**
	 * Entries handed to the folder tree screen and later matched against the upload result: one
	 * item for a swipe upload, the adapter's selection snapshot for a bulk upload, and an empty
	 * array after a long press.
	 */
	private MailAttachment[] selectedList = null;

	/**
	 * Request codes for startActivityForResult, told apart in onActivityResult.
	 */
	public final static int RESULT_FOR_UPLOADABLE = 10;
	public final static int RESULT_FOR_FOLDER = 20;

	// ListViewの位置からHeaderViewの数を引いて、AttachItemの位置に変換する
	private int convToAttachDataPosition(int position) {
		ListView list = getListView();
		int headerCouont = list.getHeaderViewsCount();
		// Example: with one header view, list position 3 becomes attachment index 2; header rows
		// give negative values.
		return position - headerCouont;
	}

	/**
	 * 渡されたアイテムをアップロード済にするメソッドです。
	 * アップロードしたアイテムリストを渡してあげる必要があるため、onActivityResultの処理からcallされます。
	 */
	private void doUpdate(MailAttachment[] attachItems) {
		// Leaving bulk mode first also clears the adapter's selection set.
		switchBulkMode(false);
		for (int i = 0; i < attachItems.length; i++) {
			MailAttachment attachItem = attachItems[i];
			// Each uploaded entry is matched by file name and file number together; the first
			// matching row is flagged and the inner loop stops, and entries with no match are
			// ignored.
			for (int j = 0; j < adapter.getCount(); j++) {
				MailAttachment forItem = (MailAttachment) adapter.getItem(j);

				// 同じものが無いか
				if (attachItem.getFilename().equals(forItem.getFilename())
						&& attachItem.getFileNo() == forItem.getFileNo()) {
					forItem.setUploaded(true); // アップロード済
					break;
				}
			}
		}
		// Redraw so rows show their new uploaded state.
		adapter.notifyDataSetChanged();
	}

	// attachItemが描画されているCellを返します。
	private View getCellByItem(MailAttachment attachItem) {
		int position = getPositionByItem(attachItem);
		ListView list = getListView();
		if (position < 0 || null == list) {
			return null;
		}

		// Converts the attachment index back to a list position and keeps only rows on screen.
		// Example: index 4 with one header is position 5; if the first visible position is 3, the
		// cell is child 2.
		position += list.getHeaderViewsCount();
		int firstPos = list.getFirstVisiblePosition();
		int lastPos = list.getLastVisiblePosition();

		// 描画範囲外であれば返さない
		if (position < firstPos || position > lastPos) {
			return null;
		}
		return list.getChildAt(position - firstPos);
	}

	// attachItemのポジションを返します
	private int getPositionByItem(MailAttachment attachItem) {
		int position = -1;
		List<MailAttachment> mailAttachList =  adapter.getAttachItemList();

		// Linear scan with no break, so when several entries share number and name the last index
		// wins; -1 when none match.
		for (int i = 0; i < mailAttachList.size(); i++) {
			MailAttachment item = mailAttachList.get(i);
			if (attachItem.getFileNo() == item.getFileNo() &&
					attachItem.getFilename().equals(item.getFilename())) {
				position = i;
			}
		}
		return position;
	}

	// positionが添付データの範囲内かを返します
	private boolean isPostionInnerAttachData(int position) {
		position = convToAttachDataPosition(position);
		// Header rows give a negative index and rows past the data give an index of size or more;
		// both return false.
		if (position >= 0 && position < adapter.getAttachItemList().size()) {
			return true;
		}
		return false;
	}

	// 選択数が最大添付ファイル送信数未満か
	private boolean isValidAttachCount() {
		int selectCount = adapter.getAttachCount();
		// Example: with maxCount 5 and 5 already selected this returns false, blocking a sixth
		// pick. selectCell calls it only when adding an entry.
		if (selectCount >= attachFileUploadConfig.maxCount) {
			return false;
		}
		return true;
	}

	private void onActivityResultFileUpload(FileUploadResponse response) {
		List<FileItem> errorFileList = response.getErrorFileList();

		// エラーファイルがなければ
		if (null == errorFileList || errorFileList.size() <= 0) {
			// アップロードしたファイルを更新
			doUpdate(selectedList);
			return;
		}
		// Only code 444 is handled; any other code that comes with error files leaves the rows
		// unchanged.
		switch (response.getCode()) {
			case 444:
				String[] failedFiles = new String[errorFileList.size()];
				// Sized for all selected entries, then trimmed to the ones that did not fail.
				final MailAttachment[] items = new MailAttachment[selectedList.length];

				// Failed names are copied by index; an error item with a null filename leaves its
				// slot null.
				for (int i = 0; i < errorFileList.size(); i++) {
					String failedName = errorFileList.get(i).getFilename();
					if (null != failedName) {
						failedFiles[i] = failedName;
					}
				}
				List<String> errorFileNames = Arrays.asList(failedFiles);
				int forNum = 0;
				for (int i = 0; i < selectedList.length; i++) {
					String filePath = selectedList[i].getFilename();

					if (null  == filePath) {
						continue;
					}
					// Only the base name of each selected entry's path is compared with the failed
					// names.
					String fileName = AttachmentUtil.getFileNameFromPath(filePath);

					// Example: selected a.txt, b.txt and c.txt with b.txt failing give items [a,
					// c] and forNum 2, and copyOf trims the array to length 2.
					if (!errorFileNames.contains(fileName)) {
						items[forNum] = selectedList[i];
						forNum++;
					}
				}
				final MailAttachment[] uploadedItems = Arrays.copyOf(items, forNum);
				// The format string takes the response text and the failed names joined by
				// newlines.
				String message = String.format(
						getString(AppResources.StringRes.AttachList_Upload_Failed_FilesMessage),
						response.getText(), TextUtils.join("\n", errorFileNames));
				// アップロードしたファイルを更新
				showAlert(
						getString(AppResources.StringRes.AttachList_ErrorTitle),
						message,
						new BaseActivity.AlertAction() {
                            @Override
                            public void perform() {
                                // The successful entries are marked only when the alert's action
                                // runs.
                                doUpdate(uploadedItems);
                            }
                        });
                break;
			default:
				break;
		}
	}

	// UIに関わるセルの選択時の処理
	private void selectCell(final View clikedCell, int position) {
		// Layer and count checks run only when adding an entry; deselecting an already selected
		// row always goes through.
		if ( !adapter.isSelectedItem(convToAttachDataPosition(position)) ) {
			MailAttachment clickedAttach = (MailAttachment)adapter.getItem(convToAttachDataPosition(position));

			if (!isValidSameLayer(clickedAttach)) {
				showAlert(getResources().getString(AppResources.StringRes.AttachList_UploadSelectErrorTitle),
						getResources().getString(AppResources.StringRes.AttachList_UploadSelectErrorMessage));
				return;
			}
			if (!isValidAttachCount()) {
				showAlert(getResources().getString(AppResources.StringRes.AttachList_UploadCountOverTitle),
						getResources().getString(AppResources.StringRes.AttachList_UploadCountOverMessage));
				return;
			}
		}

		// 選択状態を切り替える
		adapter.setItemSelected(convToAttachDataPosition(position));

		adapter.notifyDataSetChanged();

		// レイアウト更新後に選択アニメーションを行う
		final ListView listView = getListView();
		// The listener removes itself on the first layout after notifyDataSetChanged, so the check
		// animation plays once on the clicked cell.
		listView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                listView.removeOnLayoutChangeListener(this);
                adapter.doSelectedAnimation(clikedCell);
            }
        });
	}

	// 選択中アイテムのCellの選択状態を設定
	private void setSelect(boolean isSelected) {
		// Does nothing when no item is highlighted or its row is off screen.
		if (null != selectedAttachItem) {
			View cell = getCellByItem(selectedAttachItem);
			if (null != cell) {
				adapter.setSelected((ViewGroup)cell, isSelected);
			}
		}
	}

	/**
	 * アップロード可能サービス一覧画面を表示します。
	 */
	private void showUploadableView() {
		// The target activity class is chosen by the application's dispatchActivity.
		Intent i = new Intent(ZipAttachListUxActivity.this,
			getSelrerexApplication().dispatchActivity(SelrerexApplication.ActivityDestination.UPLOADABLESERVICELIST_ACTIVITY));
		startActivityForResult(i, RESULT_FOR_UPLOADABLE);
	}

	@Override
	protected MailAttachmentAdapter buildAttachListAdapter(List<MailAttachment> data,
			boolean isZipSingleFile, boolean isZipMulti) {
		Log.d("ZipAttachListActivity", "buildAttachListAdapter");

		// Zipの解凍リクエスト
		createZipTask(data);
		return new AttachListAdapter(this,data,isZipSingleFile, isZipMulti);
	}

	@Override
	protected void finishedTask(List<ZipMailFile> files) {
		final ListView listview = getListView();

		// swipeListener stays null when onCreate returned early because uploading is not allowed;
		// then nothing is restored.
		if (null != swipeListener) {
			final ViewGroup itemCell = swipeListener.getOpendCell();
			final MailAttachment item;

			// レイアウト更新後に選択状態とスワイプ状態を復元する
			setSelect(false);
			// The highlight is cleared now and reapplied in a layout callback; an open swiped row
			// is closed without animation and reopened the same way.
			if (null != itemCell) {
				// オープンされているRowのポジション
				final int listOpenedPosition = getListView().getPositionForView(itemCell);
				// The item is captured now and its index is looked up again after layout by
				// getPositionByItem, since the row may be at a different position then.
				item = (MailAttachment) adapter.getItem(convToAttachDataPosition(listOpenedPosition));

				// オープンされたCellをアニメーションなしでクローズ
				swipeListener.resetWithOutAnimation();

				listview.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        listview.removeOnLayoutChangeListener(this);

                        setSelect(true);; // もう一度配色処理
                        if (null != item) {
                            int position = getPositionByItem(item);
                            if (position >= 0) {
                                swipeListener.setSwipedState(position);
                            }
                        }
                    }
                });
			} else {
				if (null != selectedAttachItem) {
					listview.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                        @Override
                        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                            listview.removeOnLayoutChangeListener(this);
                            setSelect(true);
                        }
                    });
				}
			}
		}
		// The listeners above are registered before the base class handles the finished task and
		// run on the next layout of the list.
		super.finishedTask(files);
	}

	// 選択済みの添付ファイルと同じ種類・同じ階層かを返します
	public boolean isValidSameLayer(MailAttachment attachItem) {
		// Every already-selected entry must have the same runtime class, and zip entries must also
		// share the parent file number; with no selection this returns true, so the first pick
		// always passes.
		MailAttachment[] attachList = adapter.getAttachList();
		for (int i = 0; i < attachList.length; i++) {
			MailAttachment selectedItem = attachList[i];
			if (attachItem.getClass() != selectedItem.getClass()) {
				return false;
			}
			if (attachItem instanceof ZipAttachItem && selectedItem instanceof ZipAttachItem
					&& ((ZipAttachItem) selectedItem).getParentFileNo() != ((ZipAttachItem) attachItem).getParentFileNo()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * サービス一覧画面・フォルダ選択画面からの結果を処理します
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// After a service is picked on the service list screen, the folder tree screen is opened
		// with the same selectedList; its result carries the upload response.
		switch(requestCode) {
			case RESULT_FOR_UPLOADABLE:
				if (resultCode == RESULT_OK) {
					// サービス一覧からアップロード可能なサービスを選択した場合
					ServiceItem serviceItem = (ServiceItem)data.getSerializableExtra(
							"selectedServiceItem");

					Intent i = new Intent(this, FolderTreeForZipActivity.class);
					i.putExtra("providerNo", serviceItem.getProviderNo());
					i.putExtra("mailData", getMailData());
					i.putExtra("attachList", selectedList);
					startActivityForResult(i, RESULT_FOR_FOLDER);
					// The early return skips setSelect(false) and super, so the highlight stays
					// while the folder tree screen is open.
					return;
				}
				break;
			case RESULT_FOR_FOLDER:
				if (resultCode == RESULT_OK) {
					FileUploadResponse res = (FileUploadResponse)data.getSerializableExtra("uploadResponse");
					onActivityResultFileUpload(res);
				}
				break;
			default: break;
		}

		// Every other result, including a cancel, clears the highlight.
		setSelect(false);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final ListView listView = getListView();

		// The cast relies on buildAttachListAdapter having created an AttachListAdapter.
		adapter = (AttachListAdapter)getAdapter();

		// When uploading is not allowed, no scroll, swipe, touch or upload-button listener is set
		// and swipeListener stays null, which switchBulkMode and finishedTask check.
		if (!canUpload()) {
			return;
		}

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Starting a drag scroll closes any open swiped row.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL){
					swipeListener.reset();
				}
			}
		});
		SwipeListTouchListener.SwipeListCallbacks swipeListCallbacks = new SwipeListTouchListener.SwipeListCallbacks() {
			@Override
			public boolean enableSwipe(View listView, int position) {
				// Rows outside the attachment data stay swipeable; an attachment whose zip expand
				// state is 1 cannot be swiped.
				return !isPostionInnerAttachData(position)
						|| ((MailAttachment) adapter.getItem(convToAttachDataPosition(position))).getZipExpandState() != 1;
			}

			@Override
			public void OnClickListView(AdapterView<?> parent, View view, int position, long id) {
				setSelect(false); // 選択のクリア
				MailAttachment attachItem = (MailAttachment) adapter.getItem(convToAttachDataPosition(position));

				// In bulk mode a tap toggles the row's selection; otherwise it opens the
				// attachment or shows the not-supported alert.
				if (adapter.getBulkMode()) {
					// ZipExpandStateが1の場合は何も処理を行わない
					if (attachItem.getZipExpandState() == 1) {
						return;
					}
					selectCell(view, position);
				} else {
					if (!adapter.isConvert(position)) {
						String title = getString(AppResources.StringRes.AttachList_NotSupportAttachFileTitle);
						String message = getString(AppResources.StringRes.AttachList_NotSupportAttachFileMessage);
						showAlert(title, message);
					} else {
						attachItemClicked(attachItem,convToAttachDataPosition(position));
					}
				}
			}

			@Override
			public boolean OnLongClickListView(AdapterView<?> parent, View view, int position, long id) {
				// Long presses on header or footer rows return false and change nothing.
				if (isPostionInnerAttachData(position)) {
					setSelect(false); // 選択のクリア

					selectedAttachItem = null;
					selectedList = new MailAttachment[0];

					// Each toggle clears the selection; on entering bulk mode the pressed row
					// becomes the first selected entry.
					switchBulkMode(!adapter.getBulkMode());

					if (adapter.getBulkMode()) {
						// 該当箇所を選択
						selectCell(view,position);
					} else {
						adapter.notifyDataSetChanged();
					}
					return true;
				}
				return false;
			}
		};
		swipeListener = new SwipeListTouchListener(listView, swipeListCallbacks, this);
		listView.setOnTouchListener(swipeListener);

		//タッチリスナ
		adapter.setOnListButtonListener(new ZipUxAttachListAdapter.ListButtonListener() {
			@Override
			public boolean isSwiping(int position) {
				// The upload icon acts only while swipe options are shown, the row is the one
				// being swiped, and the row is an attachment.
				return swipeListener.moptionsDisplay && swipeListener.isSwiping(position)
						&& isPostionInnerAttachData(position);
			}

			@Override
			public void onUpload(ViewGroup cell, int position) {
				if (!this.isSwiping(position)) {
					return;
				}
				final MailAttachment item = (MailAttachment)adapter.getItem(convToAttachDataPosition(position));
				if (null == item) {
					return;
				}
				setSelect(false);

				selectedAttachItem = item;
				// A swipe upload sends exactly this one entry.
				selectedList = new MailAttachment[1];
				selectedList[0] = item;

				setSelect(true);
				showUploadableView();
			}
		});
	}

	protected void setBulkModeToolbarItem() {
        long time = PerfTimer.start();
        resetToolbarItems();

		// Only slots 0 and 1 are filled; the other two stay null.
		ToolbarItem[] items = new ToolbarItem[4];

		// 一括モード時のキャンセルボタン
		ToolbarItem itemCancel = new ToolbarItem(
			"Back", getResources().getDrawable(AppResources.DrawableIds.toolbar_ic_cancel));
		itemCancel.setActionListener(new ItemActionListener() {
			@Override
			public void onActionFired() {
				switchBulkMode(!adapter.getBulkMode());
			}
		});
		items[0] = itemCancel;

		// 一括モード時のアップロードボタン
		ToolbarItem itemUpload = new ToolbarItem(
				"Upload", getResources().getDrawable(AppResources.DrawableIds.toolbar_ic_attach_upload));
		itemUpload.setActionListener(new ItemActionListener() {

			@Override
			public void onActionFired() {
				if (adapter.isSelectedItem()) {
					// Snapshot of the selected entries, in the iteration order of the adapter's
					// selection map.
					selectedList = adapter.getAttachList();
					showUploadableView();
				} else {
					showAlert(getResources().getString(AppResources.StringRes.FileManager_UnselectedFileTitle),
							getResources().getString(AppResources.StringRes.FileManager_UnselectedFile));
				}
			}
		});
		items[1] = itemUpload;

        PerfTimer.end(time);

        replaceToolbarItems(items);
	}

	@Override
	protected void setToolbarItem() {
        // Slot 1 stays null, and slot 0 holds Bulk only when uploading is allowed.
        ToolbarItem[] items = new ToolbarItem[3];
		if (canUpload()) {
			items[0] = new ToolbarItem("Bulk", getResources().getDrawable(AppResources.DrawableIds.toolbar_ic_bulkaction));
			items[0].setActionListener(new ItemActionListener() {
                @Override
                public void onActionFired() {
                    switchBulkMode(!adapter.getBulkMode());
                }
            });
		} else {
			items[0] = null;
		}
		items[1] = null;

		items[2] = new ToolbarItem("Charset", getResources().getDrawable(AppResources.DrawableIds.toolbar_charset));
		items[2].setActionListener(new ItemActionListener() {
            @Override
            public void onActionFired() {
                adapter.nextCharset();
            }
        });

		addToolbarItems(items);
	}

	// 一括モードの切り替えた時に実行
	protected void switchBulkMode(boolean new_bulkMode) {
		// The whole method does nothing while swipeListener is null.
		if (null != swipeListener) {
			swipeListener.reset();
			// Any open swiped row is closed even when the mode does not change.
			if (adapter.getBulkMode() == new_bulkMode) {
				return;
			}
			adapter.setBulkMode(new_bulkMode);

	                adapter.notifyDataSetChanged();

			// Every mode change drops all selections.
			adapter.resetItemSelected();

			// Swiping stays off while bulk mode is on.
			swipeListener.setEnabled(!new_bulkMode);
			resetToolbarItems();

			if (adapter.getBulkMode()) {
				setBulkModeToolbarItem();
			} else {
				setToolbarItem();
			}
			// The toolbar is disabled and enabled again after its items are replaced.
			disableToolbar();
			enableToolbar();
		}
	}

}
