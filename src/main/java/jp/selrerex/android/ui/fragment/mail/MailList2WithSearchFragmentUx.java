/*
 * Drives a mail list screen that loads, pages, searches, moves and deletes mails and keeps the
 * list, the adapter, the loading footer and the toolbar in step. Work starts through
 * startNetAccess with numeric request codes. doNetAccess runs codes 72 and 1 itself, for moving
 * mail and fetching the folder tree, and hands the rest to the superclass. postNetAccess then
 * applies each result to mData and the views. Next pages are fetched through autoqueue when the
 * loading footer comes into view, and searches go through searchqueue. Their listeners feed
 * postNetAccess with codes 69 and 4, while isNetWorking keeps a second auto or search fetch from
 * starting. The list, the search condition and the folder tree are shared with other screens
 * through the global objects "MailList", "MailSearchCondition" and "FolderList".
 */
package jp.selrerex.android.ui.fragment.mail;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.resource.app.AppResources.DrawableRes;
import jp.selrerex.resource.app.AppResources.IdResources;
import jp.selrerex.resource.app.AppResources.LayoutResources;
import jp.selrerex.resource.app.AppResources.StringRes;
import jp.selrerex.android.config.AppConstants.SettingsLimits;
import jp.selrerex.android.data.state.SearchCondition;
import jp.selrerex.android.data.state.ServiceFilters;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.MailListActivity;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.address.FolderTreeFragment;
import jp.selrerex.android.ui.fragment.MailListWithSearchFragment;
import jp.selrerex.android.ui.task.MailListTaskQueue;
import jp.selrerex.android.ui.task.MailTaskQueue;
import jp.selrerex.android.ui.task.PagingSettings;
import jp.selrerex.android.ui.task.SearchTaskQueue;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.util.RequestCodes;
import jp.selrerex.android.ui.util.TextScaler;
import jp.selrerex.android.ui.view.LoggingProgressDialog;
import jp.selrerex.android.ui.view.MailListAdapter2;
import jp.selrerex.android.ui.view.PaddingView;
import jp.selrerex.android.ui.view.ItemActionListener;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.mail.ExchangeService;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.FolderSearchRequest;
import jp.selrerex.common.data.mail.ImapMailApi;
import jp.selrerex.common.data.mail.MailItem;
import jp.selrerex.common.data.mail.MailListResult;
import jp.selrerex.common.data.mail.MailPage;
import jp.selrerex.common.data.mail.MailRequest;
import jp.selrerex.common.data.mail.MenuTree;
import jp.selrerex.common.data.mail.MessageActionItem;
import jp.selrerex.common.data.mail.MoveMailRequest;
import jp.selrerex.common.data.mail.MoveMailResult;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.McopBaseException;
import jp.selrerex.common.exception.McopException;
import jp.selrerex.common.exception.NetworkException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.service.AccountException;
import jp.selrerex.common.util.TimeZoneUtil;

/**
 * メール一覧画面を構成する.
 */
public class MailList2WithSearchFragmentUx extends MailListWithSearchFragmentUx  {

	/**
	 * 次メール取得用キュー
	 */
	private MailTaskQueue autoqueue = null;
	
	/**
	 * 検索メール取得用キュー
	 */
	private SearchTaskQueue searchqueue = null;
	
	/**
	 * 進捗状況表示用のダイアログ
	 */
	private LoggingProgressDialog mNetDialog = null;
	
	/**
	 * 通信中にフラグを立て打ち出す
	 */
	private boolean isNetWorking = false;
	
	/**
	 * 次ページが存在しない
	 */
	private boolean isNotExistNextPage = false;
	
	/**
	 * フォルダフラグメントの表示時にのみ利用する。
	 */
	private FolderTreeFragment folderTreeFragment = null;
	
	// =========================================================================================
	// Override
	// =========================================================================================
	/**
	 * メール一覧を再取得する.
	 */
	@Override
	protected void doReloadMail() {
		// The PerfTimer start and end calls bracket the method so its elapsed time is measured;
		// they do not change the reload itself.
		long startTime;

        startTime = PerfTimer.start();
        // A fresh first page clears the end-of-list flag, so isExistNextPage once more judges from
        // the loaded count against the total count.
        isNotExistNextPage = false;
		((AutoLoadingView)mNextContainer).startAnimation(true);
		((AutoLoadingView)mNextContainer).setEnable(true);
		// Running list tasks and auto-paging tasks are cancelled before page 1 is requested, so
		// their results cannot be applied on top of the reloaded list.
		this.stopOperation();
		((BaseActivity)this.getActivity()).doCancel();
		
		int providerNo = mData.getProviderNo();
		MailRequest request = this.getMailListRequest(1);
		// Applies the application's step-by option for this provider to the request before the
		// count is checked below.
		PagingSettings.setStepByOption(((BaseActivity)getActivity()).getSelrerexApplication(),request, mData.getProviderNo());
		
        // For providers that fetch the mail list stepwise, the page size is raised to at least 20;
        // for example a paging setting of 10 gives 20 and a setting of 50 keeps 50.
        if (PagingSettings.getInstance().isStepbyWithProviderNo(providerNo, "mailListGettingType")) {
            request.setCount(Math.max(20, PagingSettings.getPaging(getSelrerexApplication(), providerNo)));
        }
		
		// Public folders get their own progress message; every other menu uses the normal mail
		// list message.
		int msgId = (mData.getMenuId() == FolderType.PUBLIC) ?
                				StringRes.NetDialog_GetMailList_PubFolder : StringRes.NetDialog_GetMailList;
        showNetDialog(getString(msgId));
		// Request code 2 comes back through postNetAccess, where an empty result replaces mData
		// and shows an alert that closes the fragment.
		this.startNetAccess(2, request);
        PerfTimer.end(startTime);
	}
	
	/**
	 * メール取得（次/前メール用）を取得する.
	 */
	@Override
	protected void doGetMail(int clickID) {

        long startTime = PerfTimer.start();
		
        // clickID is not used here; every call asks for the mails that follow the last loaded
        // item, through executeMail.
        executeMail();
        
        PerfTimer.end(startTime);
        
	}

	/**
	 * ネット接続を実行する。
	 */
    @Override
	public ApiResponse doNetAccess(int requestCode, ApiRequest request)
            throws McopException, NetworkException {
        ApiResponse response = null;
        long startTime = PerfTimer.start();
        // Dispatches on the interface ID taken from the request code; 72 and 1 are registered for
        // this fragment in onCreate, and any other ID goes to the superclass.
        switch (RequestCodes.getNetInterfaceId(requestCode)) {
                case 72:
                    response = moveMail((MoveMailRequest) request);
                    break;
                case 1:
                    response = getMenuTree((FolderSearchRequest) request);
                    break;
                default:
                    response = super.doNetAccess(requestCode, request);
                    break;
        }
        PerfTimer.end(startTime);
        
        return response;
	}

    @Override
	protected void doDeleteMail(List<MailItem> mailList) {
		// Tasks are stopped first so that an ongoing list refresh cannot overwrite the list while
		// items are being deleted.
		this.stopOperation();
        long startTime = PerfTimer.start();
		MailRequest request = this.getDeleteMailRequest(mailList);
		// No fresh list is requested; postNetAccess code 3 removes the deleted items locally by
		// the IDs in getDelMailItemList.
		request.setNeedMailList(false);
		showNetDialog(getString(StringRes.NetDialog_DeleteMail));
		// Request code 3 is handled together with moves in postNetAccess, where the deleted items
		// are removed and the counts are adjusted.
		this.startNetAccess(3, request);
        PerfTimer.end(startTime);
        
	}
	
	/**
	 * フォルダ一覧を表示
	 */
	private void showFolderTree() {
		// The cached folder list is reused only when it belongs to the current provider; otherwise
		// a fetch with code 1 runs, stores the result as "FolderList" and calls this method again.
		MenuTree menuTree = (MenuTree) getGlobalObject("FolderList");
		if (menuTree != null && menuTree.getProviderNo() == mData.getProviderNo()) {
			this.addFolderTree();
		} else {
			this.doGetMenuTree();
		}
	}

	/**
	 * メール一覧を取得する.
	 * @param pageNo ページ番号
	 */
	@Override
	protected void doSearchMail(int pageNo) {
		// A search is refused while an auto or search fetch is still running, and also when no
		// condition is set.
		if (isNetWorking) return;
		if (mSearchCondition.isConditionEmpty()) return;
			
		// Only a first-page search restarts the footer animation, because later pages are
		// triggered from the footer, which is already animating.
		if (pageNo == 1) {
			((AutoLoadingView) mNextContainer).startAnimation(true);
			((AutoLoadingView) mNextContainer).setEnable(true);
		}
		// Bulk selection is left before searching, so the toolbar and the adapter go back to
		// single-item mode.
		this.switchBulkMode(false);
        long startTime = PerfTimer.start();
		this.stopOperation();
		// The page number selects which search page is asked for; the date pair bounds the search
		// range from the start date to the end date.
		MailRequest request = this.getMailListRequest(pageNo);
		request.setFromAddr(mSearchCondition.getSearchFromAddr());
		request.setToAddr(mSearchCondition.getSearchToAddr());
		request.setSubject(mSearchCondition.getSearchSubject());
		request.setBody(mSearchCondition.getSearchBody());
		request.setFromDate(mSearchCondition.getSearchFromDate());	// From -
		request.setToDate(mSearchCondition.getSearchToDate());		// - To
		int msgId;
		// Search mode 10 uses the simple search message; other modes pick a detail message
		// depending on whether the folder is public.
		if (mSearchCondition.getSearchMode() == 10) {
			msgId = StringRes.NetDialog_SearchMail;
		} else {
			msgId = (mData.getMenuId() == FolderType.PUBLIC) ? StringRes.NetDialog_SearchItemDetail : StringRes.NetDialog_SerchMailDetail;
		}
		showCustoumNetDialog(getString(StringRes.NetDialog_NetTitle), getString(msgId));
		
		// Tasks run and the listener is attached only when at least one task was created; with
		// zero tasks nothing starts and isNetWorking stays false.
		if (searchqueue.initilizeCreateTasks(request, mAdapter) > 0) {
			searchqueue.executeTask(SettingsLimits.AsyncTaskExecuteMode());
			searchqueue.setAutoMailListner(searchqueue.new SearchMailListener() {
				
				/**
				 * エラー時の処理
				 * @param request リクエストされた情報
				 * @param error エラーの種類
				 */
				private void doError(ApiRequest request, final McopBaseException error) {
					// Clears the busy flag first, so a later scroll or search can start again
					// after the failure.
					isNetWorking = false;
					
					// Puts back the condition saved after the last successful result, so the
					// failed search's unapplied terms do not stay active.
					SearchCondition tmpSearchCondition = (SearchCondition)getGlobalObject("MailSearchCondition");
					if (tmpSearchCondition != null) {
						MailList2WithSearchFragmentUx.this.mSearchCondition = (SearchCondition) tmpSearchCondition.copy();
					}
					dismissCustoumNetDialog();
					// The footer animation is stopped and the footer disabled only when the footer
					// is on screen, so automatic paging does not retry at once.
					if (isShowFooterView()) {
						((AutoLoadingView)mNextContainer).startAnimation(false);
						((AutoLoadingView)mNextContainer).setEnable(false);
					}
					BaseActivity activity = (BaseActivity) getActivity();
					if (activity != null) {
						// The error is passed to the activity's runTask under code 4 through an
						// executor that only rethrows it, so it goes down the activity's normal
						// failure path for that request.
						activity.runTask(4, request, new BaseActivity.NetAccessExecutor() {
	                        @Override
	                        public void exec(int requestCode, ApiRequest request) throws McopBaseException {
	                        	throw error;
	                        }
	                    });
					}
				}
				
				/**
				 * キャンセル時の処理
				 * @param request リクエストされた情報
				 */
				@Override
				public void onCancel(ApiRequest request) {
					// A cancellation is reported as a CommunicationException with an empty
					// message, so it follows the same path as other errors.
					doError(request, new CommunicationException(""));
				}
				
				/**
				 * キャンセル以外のエラーの処理
				 * @param request リクエストされた情報
				 * @param error エラーの種類
				 */
				@Override
				public void onError(ApiRequest request, final McopBaseException error) {
					doError(request, error);
				}
				
				/**
				 * 正常に取得した時の処理
				 * @param response 正常な結果として返ってきたデータ
				 */
				@Override
				public void onSucessfull(ApiRequest request, ApiResponse response) {
					// Clears the busy flag and closes the dialog before the result is applied, and
					// nothing is applied once the fragment has lost its activity.
					isNetWorking = false;
					dismissCustoumNetDialog();
					BaseActivity activity = (BaseActivity) getActivity();
					if (activity != null) {
						// Page 1 is flagged as not paged, so postNetAccess replaces mData; any
						// later page is flagged as paged and appended to the current list.
						if (response != null && ((MailRequest)request).getPageNo() == 1) {
							((MailListResult)response).setPage(false);
						} else {
							((MailListResult)response).setPage(true);
						}
						// Feeds the result into the shared result handling under code 4, the
						// search case.
						postNetAccess(4, response);
					}
				}
			});
			// Set only after the tasks are started, so the guard at the top of this method and
			// executeMail block a second fetch.
			isNetWorking = true;
		}
        PerfTimer.end(startTime);

	}

	/**
	 * キャンセル時の処理
	 */
	@Override
	protected void cancelOperation() {
		// Tasks are stopped on cancel only on a phone outside bulk mode; on tablets or during bulk
		// selection, fetches keep running.
		if (!((MailListActivity)getActivity()).isTablet() && !mAdapter.getBulkMode()) {
			this.stopOperation();
		}
	}
	
	/**
	 * リスト操作時の処理
	 * 次ページへの移動
	 */
	@Override
	protected void onScrollListViewChanged(int scrollState) {
		// Every scroll state change tries the next page; execNextPage itself checks that the
		// footer is visible and enabled.
		this.execNextPage();
	}
	
	/**
	 * リスト操作時の処理
     * Galaho用次ページ移動処理
	 */
	@Override
	protected void onScrollListView(int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		if (this.isGalaho()) {
			// Fetches when the last visible row reaches the end; for example first 5 plus 10
			// visible is 15, which meets a total of 15.
			if ((firstVisibleItem + visibleItemCount >= totalItemCount)) {
				this.execNextPage();
			}
		}
	}
	
	/**
	 * タスクキューとリストのリスナーを設定する。
	 */
	@Override
	protected void internal_onActivityCreated() {
		// The superclass runs first; the queues need the activity, the application's data access
		// controller and, for searchqueue, mData's URL, so mData must already be set here.
		super.internal_onActivityCreated();
		autoqueue = MailTaskQueue.createTaskQueue(getActivity(), ((SelrerexApplication)getActivity().getApplication()).getDataAccessController());
		searchqueue = SearchTaskQueue.createTaskQueue(getActivity(), ((SelrerexApplication)getActivity().getApplication()).getDataAccessController(),mData.getUrl());

		if (this.isGalaho()) {
			// On Galaho devices, pressing the D-pad down key re-enables the loading footer so that
			// scrolling can page again.
			mListView.setOnKeyListener(new View.OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					if (event.getAction() == KeyEvent.ACTION_DOWN) {
						if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
							//ボタンを有効にする。
							((AutoLoadingView)mNextContainer).setEnable(true);
						}
					}
					// Returning false leaves the key event to the list's normal handling, such as
					// moving the selection.
					return false;
				}
			});
		}
		this.mAdapter.setOnListButtonListener(new MailListAdapter2.ListButtonListener() {
			
			@Override
			public boolean isSwiping(int pos) {
				// A row counts as swiping only while the swipe options are displayed and the swipe
				// listener reports that row.
				return mSwipeListener.moptionsDisplay && mSwipeListener.isSwiping(pos);
			}
			
			/**
			 * 移動ボタン
			 * 
			 * @param pos 対象のメール
			 */
			@Override
			public void onMove(int pos) {
				if (isSwiping(pos)) {
					// The tapped row is kept in mSelectedPos, because the single-item paths of
					// doMoveMail and the trash confirmation read it later.
					mSelectedPos = pos;
					showFolderTree();
				}
			}
			
			/**
			 * 削除ボタン
			 * 
			 * @param pos 対象のメール
			 */
			@Override
			public void onDelete(int pos) {
				if (isSwiping(pos)) {
					mSelectedPos = pos;
					showDeleteConfirm();
				}
			}
		});
	}
	
	/**
	 * 「移動」ボタンを作成する。
	 */
	@Override
	protected ToolbarItem getMoveToolbarItem() {
		ToolbarItem moveItem;
        // The move item works on bulk-checked mails; without any checked mail it shows an alert
        // instead of opening the folder tree.
        moveItem = new ToolbarItem("Move", getResources().getDrawable(DrawableRes.toolbar_ic_mail_move));
        moveItem.setActionListener(new ItemActionListener() {

            @Override
            public void onActionFired() {

        		if (isCheckValueMap()) {
        			showFolderTree();
        		} else {
            		showAlert(getResources().getString(StringRes.MailActionList_UnselectedMailTitle),
            				getResources().getString(StringRes.MailActionList_UnselectedMail));
        		}
            }
        });
        return moveItem;
	}

	/**
	 * 一覧のヘッダーを押したときの処理
     * <br>
     * メール一覧の再取得
	 */
    @Override
	protected void onClickListView(ListView listView, View v, int pos) {
		// mPrevContainer is added as a header only in the Galaho layout; tapping it while visible
		// reloads the list, and other rows go to the superclass.
		if (v == mPrevContainer) {
			if (v.getVisibility() == View.VISIBLE) {
				doReloadMail();
			}
		} else {
			super.onClickListView(listView, v, pos);
		}
	}
    
	/**
	 * 画面構成の変更後に次ページの取得を確認する。
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// After rotation or a resize the footer may now be on screen, so a next-page check is
		// queued for the next layout pass.
		this.execNextPageByReDraw();
	}

	/**
	 * 脱出時の処理
	 */
	@Override
    public void onDetach() {
		// Fetch tasks are cancelled before detaching, so no result reaches the fragment once it
		// has no activity.
		this.stopOperation();
        super.onDetach();
	}
    
    /**
     * 通信処理のキャンセル
     */
    @Override
    public void stopOperation() {
    	// Cancels the list task queue and the auto-paging queue; searchqueue is cancelled only
    	// from the cancel button of the custom dialog.
    	if (queue != null) queue.cancelAllTask(true);
    	if (autoqueue != null) autoqueue.cancelAllTask(true);
    }

    /**
     * フォルダ選択時の処理
     */
    public void onClick(FolderItem folder) {
		Resources resources;
		String title;
		String messageResId;
		
		
		// A destination that does not accept moves is refused with an alert before anything else
		// is checked.
		if (!folder.isMoveToEnabled()) {
			title = getResources().getString(StringRes.MailMove_ErrorTitle);
			resources = getResources();
			messageResId = resources.getString(StringRes.MailMove_FolderMoveError);
			showAlert(title, messageResId);
			return;
		}
		
        // Moving into the current folder is refused with an error alert in the else branch.
        if (!mData.getFolderId().equals(folder.getFolderId())) {
        	FolderType folderType = folder.getFolderType();
        	// Choosing the trash folder turns the move into a delete after confirmation; bulk mode
        	// deletes all selected mails, otherwise the mail at mSelectedPos.
        	if (FolderType.TRASH == folderType) {
        		showDeleteConfirm(new BaseActivity.YesNoListener() { 
                    @Override
                    public void performNo() {}
                    
                    @Override
                    public void performYes() {
                    	closeFolderTree();
                    	if (mAdapter.getBulkMode()) {
                    		doDeleteMail();
                    	} else {
                    		MailItem mailItem = mData.getMailItemList().get(mSelectedPos);
                    		doDeleteMail(mailItem);
                    	}
                    }
        		});
        		return;
        	}
            // The folder tree is closed before the move request is started, so the toolbar and the
            // list focus are restored.
            closeFolderTree();
            this.doMoveMail(folder);
        } else {
        	title = getResources().getString(StringRes.MailMove_ErrorTitle);
			resources = getResources();
			messageResId = resources.getString(StringRes.MailMove_FolderError);
			showAlert(title, messageResId);
        }
    }

    /**
     * 対応するメールが無かった場合の処理を実装する<br>
     */
    private void noMail() {
        // The current condition and list are saved globally, so other screens and later error
        // handlers see the empty state.
        setGlobalObject("MailSearchCondition",
        		mSearchCondition.copy());
        setGlobalObject("MailList", mData);
        ((AutoLoadingView)mNextContainer).startAnimation(false);
		((AutoLoadingView)mNextContainer).setEnable(false);
    	// Leaves only the padding footer, so isShowFooterView reports false and paging stops.
    	this.removeNextFooter();
		this.resultNoMail();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers this fragment for the interface IDs 72 and 1, which doNetAccess serves itself
		// with moveMail and getMenuTree.
		addNetAccess(72, this);
		addNetAccess(1, this);
    }
    
    // =========================================================================================
	// Public
	// =========================================================================================
    /**
     * ネットワークアクセス（一覧で対応する機能）の結果を表示する.
     * @param requestCode 要求コード
     * @param response 受信したデータ
     */
    @Override
	public boolean postNetAccess(int requestCode, ApiResponse response) {
		long startTime;

        startTime = PerfTimer.start();
        // Each result first ends the pull-to-refresh spinner and the footer animation, and
        // re-enables the footer for the next paging attempt.
        if (mPullToRefreshListView != null) mPullToRefreshListView.onRefreshComplete();
		((AutoLoadingView)mNextContainer).startAnimation(false);
		((AutoLoadingView)mNextContainer).setEnable(true);
		
        int netInterfaceId = RequestCodes.getNetInterfaceId(requestCode);
        switch (netInterfaceId) {
                case 72:
                // Moves and deletes share one path: both end with a list of message IDs to drop
                // from the current list.
                case 3: {
                    List<String> delMailItemList = new ArrayList<String>();
                    if (netInterfaceId == 3) {
                        delMailItemList = ((MailListResult)response).getDelMailItemList();
                    } else {
                        // Only mails moved without error are dropped; for example moveList a, b, c
                        // with error list b drops a and c.
                        MoveMailResult moveMailResult = (MoveMailResult)response;
                        delMailItemList = new ArrayList<String>();
                        List<String> moveList = moveMailResult.getMoveList();
                        List<String> moveErrorList = moveMailResult.getMoveErrorList();

                        for (int i = 0; i < moveList.size(); ++i) {
                            String message = moveList.get(i);
                            if (!moveErrorList.contains(message)) {
                                delMailItemList.add(message);
                            }
                        }
                        // Any failed move shows the response text as an error, while the mails
                        // that did move are still removed.
                        if (moveErrorList.size() > 0) {
                            showAlert(getString(StringRes.Generic_Error), response.getText());
                        }
                    }
                    List<MailItem> mailItemList = mData.getMailItemList();
                    int unreadCount = 0;
                    int delCount = 0;
                    // The loop walks backwards, so removing an item does not shift the items not
                    // yet visited. mCurrentListPos moves up for each removed item above it, for
                    // example 5 becomes 3 after items 2 and 3 go.
                    for (int i = mailItemList.size() - 1; i >= 0; --i) {
                        MailItem mailItem = mailItemList.get(i);
                        if (delMailItemList.contains(mailItem.getMessageId())) {
                            if (!mailItem.isRead()) unreadCount++;
        			        if (mCurrentListPos > i) mCurrentListPos--;
                            mailItemList.remove(mailItem);
                            delCount++;
                        }
                    }
                    // ポーリングの情報のみだったらメールの情報を無視する
                    if (!existPollingResponse(response) && mailItemList.size() == 0) {
                        // Returns before the common tail, after the dialog is closed and the empty
                        // state is shown through noMail.
                        dismissNetDialog();
                        mData.setTotalCount(0);
                        noMail();
                        return true;
                    }
                    // Total and unread counts drop by the removed items; for example a total of 40
                    // with 3 removed, 1 of them unread, becomes 37 and unread minus 1.
                    mData.setTotalCount(mData.getTotalCount() - delCount);
                    mData.setUnreadCount(mData.getUnreadCount() - unreadCount);
                    setGlobalObject("MailList", mData);
                    this.mAdapter.setMailList(mData.getMailItemList());
                    setPrevNext();
                    // The saved position is clamped to the last row; for example position 4 in a
                    // list now holding 4 items becomes 3.
                    if (mCurrentListPos >= 0) {
                        setListPos(mCurrentListPos >= mData.getMailItemList().size()
                            ? mData.getMailItemList().size() - 1 : mCurrentListPos);
                    }
                    this.switchBulkMode(false);
                    // Restarts list tasks for the changed list, then checks after layout whether
                    // the footer now needs the next page.
                    executeTask();
                    execNextPageByReDraw();
                    break;
                }
                case 1:
                    // The tree is cached under "FolderList", so showFolderTree can now find it for
                    // the same provider and open the picker.
                    setGlobalObject("FolderList", response);
                    dismissNetDialog();
                    showFolderTree();
                    return true;
                case 2:
                case 4:
                case 69: {
                    // Codes 2, 4 and 69 all carry a MailListResult: a reload, a search page from
                    // searchqueue, or a next page from executeMail.
                    MailListResult mailListResult = (MailListResult)response;
                    // The result is treated as empty when the total or the returned item list is
                    // zero.
                    if (mailListResult.getTotalCount() == 0
                            || mailListResult.getMailItemList().size() == 0) {
                        String title;
                        int messageId;
                        // The alert title and text depend on whether this was a search and whether
                        // the folder is public.
                        if (netInterfaceId == 4) {
                            title = getString(StringRes.Alert_SearchTitle);
                            messageId = (mailListResult.getMenuId() == FolderType.PUBLIC)
                                    ? StringRes.Alert_SearchNoItem : StringRes.Alert_SearchNoMail;
                        } else if (mailListResult.getMenuId() == FolderType.PUBLIC) {
                            title = getString(StringRes.Alert_ItemListTitle);
                            messageId = StringRes.Alert_ItemListNoItem;
                        } else {
                            title = getString(StringRes.Alert_MailListTitle);
                            messageId = StringRes.Alert_MailListNoMail;
                        }
                        String message = getString(messageId);
                        // On an empty result the last saved condition is restored, so the
                        // condition that produced nothing is dropped.
                        SearchCondition tmpSearchCondition = (SearchCondition)getGlobalObject("MailSearchCondition");
                        if (tmpSearchCondition != null) {
                            this.mSearchCondition = (SearchCondition) tmpSearchCondition.copy();
                        }
                        // The toolbar is rebuilt and toggled off and on, so its enabled state
                        // matches the unchanged list.
                        setToolbarItem();
                        disableToolbar();
                        enableToolbar();
                        doListViewRefresh();
                        dismissNetDialog();
                        // 次ページ取得で結果が空の場合
                        boolean isNextPageEmpty = mailListResult.getMailItemList().size() == 0 && netInterfaceId == 69;
                        // A search page counts as empty here only beyond the first page, where
                        // getPrev is above zero.
                        boolean isSearchPageEmpty = mailListResult.getMailItemList().size() == 0 && netInterfaceId == 4
                                && mailListResult.getPrev() > 0;
                        // An empty first result shows the no-mail alert unless the response is
                        // polling data; on a reload it also replaces mData and the alert closes
                        // the fragment.
                        if (!isNextPageEmpty && !isSearchPageEmpty) {
                            if (!existPollingResponse(response)) {
                                if (netInterfaceId == 2) {
                                    mData = mailListResult;
                                    this.mAdapter.setMailList(mailListResult.getMailItemList());
                                    setGlobalObject("MailList", mailListResult);
                                    showAlert(title, message, new BaseActivity.AlertAction() {
                                        @Override
                                        public void perform() {
                                            if (mInterface != null) {
                                                mInterface.finishFragment();
                                            }
                                        }
                                    });
                                } else {
                                    showAlert(title, message);
                                }
                            }
                            return true;
                        }
                        // An empty next page ends paging: the footer goes away and the flag stops
                        // isExistNextPage in non-search mode.
                        removeNextFooter();
                        isNotExistNextPage = true;
                        return true;
                    }
                    if (netInterfaceId == 4) {
                        // A search result keeps the folder's current unread count rather than the
                        // one returned with the search.
                        mailListResult.setUnreadCount(mData.getUnreadCount());
                    }
                    if (mailListResult.getPage()) {
                        // A next value of -1 leaves the paging fields as they are, while the
                        // counts, items, URL and new arrival always update.
                        if (mailListResult.getNext() != -1) {
                            mData.setNext(mailListResult.getNext());
                            mData.setPrev(mailListResult.getPrev());
                            mData.setPagingCount(mailListResult.getPagingCount());
                        }
                        mData.setTotalCount(mailListResult.getTotalCount());
                        mData.setUnreadCount(mailListResult.getUnreadCount());
                        // Passes whether select-all is active along with the appended items.
                        mData.addMailItemList(mailListResult.getMailItemList(),
                                selectAllState == MailListWithSearchFragment.SelectAllState.SELECT_ALL);
                        mData.setUrl(mailListResult.getUrl());
                        mData.setNewArrival(mailListResult.getNewArrival());
                    } else {
                        // An unpaged result replaces the whole list model.
                        mData = mailListResult;
                    }
                    setGlobalObject("MailList", mData);
                    // Any non-search result ends the search mode and clears the condition, so
                    // later paging uses the plain list.
                    if (netInterfaceId != 4) {
                        mSearchCondition.setSearchMode(0);
                        mSearchCondition.resetCondition();
                    }
                    // This copy is what the error handlers restore after a failed fetch.
                    setGlobalObject("MailSearchCondition", mSearchCondition.copy());
                    List<MailItem> mailItemList = mData.getMailItemList();
                    // Next pages update the adapter's existing list; other results set a new list.
                    if (netInterfaceId == 69) {
                        mAdapter.updateMailList(mailItemList);
                    } else {
                        mAdapter.setMailList(mailItemList);
                    }
                    // Outside bulk mode the normal toolbar is rebuilt; in bulk mode the selection
                    // toolbar stays.
                    if (!mAdapter.getBulkMode()) {
                        setToolbarItem();
                        disableToolbar();
                        enableToolbar();
                    }
                    setPrevNext();
                    // Only a replaced list scrolls back to the top; appended pages keep the scroll
                    // position.
                    if (!mailListResult.getPage()) {
                        setListPos(0);
                    }
                    executeTask();
                    execNextPageByReDraw();
                    break;
                }
                case 6: {
                    // The fetched mail replaces the row at mCurrentListPos but keeps that row's
                    // read flag, and the interface is then told of the selection.
                    MailItem tempItem = mData.getMailItemList().get(mCurrentListPos);
                    MailPage mailPage = (MailPage)response;
                    MailItem mailItem = mailPage.getMailItem();
                    mailItem.setRead(tempItem.isRead());
                    mData.setMailItem(mCurrentListPos, mailItem);
                    mAdapter.setMailList(mData.getMailItemList(), mData.getMenuId());
                    if (mInterface != null) {
                        mInterface.onSelectItem(mCurrentListPos, mSearchCondition,mailPage.getMailItem());
                    }
                    break;
                }
                case 15: {
                    // The first mail of the result replaces the row at mCurrentListPos before the
                    // selection is reported.
                    MailItem item = ((MailListResult)response).getMailItemList().get(0);
                    mData.setMailItem(mCurrentListPos, item);
                    mAdapter.setMailList(mData.getMailItemList(), mData.getMenuId());
                    if (mInterface != null) {
                        mInterface.onSelectItem(mCurrentListPos, mSearchCondition,item);
                    }
                    break;
                }
                case 70:
                    updateReadUnReadState(true);
                    break;
                case 71:
                    updateReadUnReadState(false);
                    break;
                default:
                    break;
        }
		
        // The common tail refreshes the list and closes the progress dialog for every case that
        // breaks out of the switch.
        doListViewRefresh();
        dismissNetDialog();
        // After a first-page search, a count alert uses getNewArrival: public folders use the item
        // format, otherwise 0, 1 and above 1 pick different texts, and a negative count gives a
        // null message.
        if (!existPollingResponse(response)) {
	        if (netInterfaceId == 4) {
	        	MailListResult mailListResult = (MailListResult) response;
	        	if (mailListResult.getPage() == false) {
	        		showAlert(getResources().getString(StringRes.Alert_SearchTitle), 
		        		(mailListResult.getMenuId() == FolderType.PUBLIC) ? 
		        				String.format(getResources().getString(StringRes.Alert_SearchResultItem), 
		        				mailListResult.getNewArrival()) : 
			        	        (mailListResult.getNewArrival() == 0) ? 
			        				getString(StringRes.Alert_SearchResultMail0) :
			        	        		(mailListResult.getNewArrival() == 1) ?
					        				String.format(getResources().getString(StringRes.Alert_SearchResultMail1), 
							        				mailListResult.getNewArrival()) :
							        		(mailListResult.getNewArrival() > 1) ?
					        					String.format(getResources().getString(StringRes.Alert_SearchResultMails), 
					        				mailListResult.getNewArrival()) : null);
	        	}
	        }
        }
        
        PerfTimer.end(startTime);
        
		return true;

	}

    @Override
	protected void setupListView(View container,
			LayoutInflater inflater,
			ViewGroup savedBundle) {
		// The font scale level is read once and applied to the inflated footer and header.
		final TextScaler.FontSize size = getScaleLevel();
		long startTime = PerfTimer.start();
		// The loading footer is inflated without attaching it; setFooterView adds it to the list
		// later.
		mNextContainer = (ViewGroup) inflater.inflate(LayoutResources.auto_loading_button, mListView, false);
		((TextView)mNextContainer.findViewById(IdResources.PrevNext_Btn)).setText(this.getString(StringRes.MailList_Next));
		TextScaler.setScalableViewSize(mNextContainer, size);

		paddingView = new PaddingView(this.getActivity());
		((AutoLoadingView)mNextContainer).setClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((AutoLoadingView)mNextContainer).startAnimation(true);
				((AutoLoadingView)mNextContainer).setEnable(true);
	        	// Tapping the footer starts its animation and asks doPaging for the next page.
	        	doPaging(1);
			}
		});
		// Galaho devices use a plain ListView with a header for the new mail check; other devices
		// use a pull-to-refresh list.
		if (this.isGalaho()) {
			mListView  = (ListView) container.findViewById(IdResources.MailList_ListView);
			mPrevContainer = (ViewGroup) inflater.inflate(LayoutResources.prev_next_button, mListView, false);
	        ((TextView)mPrevContainer.findViewById(IdResources.PrevNext_Btn)).setText(this.getString(StringRes.MailList_NewMailCheckASLabel));
	        TextScaler.setScalableViewSize(mPrevContainer, size);
			mListView.addHeaderView(mPrevContainer);
			mListView.setAdapter(mAdapter);
		} else {
			PullToRefreshListView pullRefreshListView = (PullToRefreshListView)container.findViewById(IdResources.MailList_ListView);
			pullRefreshListView.setAdapter(mAdapter);
			pullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
				
				/**
				 * プルダウンにてメール一覧を更新する.
				 */
				@Override
				public void onRefresh(PullToRefreshBase<ListView> refreshView) {
					// A pull leaves bulk mode and resets the search mode to 0 before reloading, so
					// the pull always reloads the plain folder list.
					switchBulkMode(false);
					mSearchCondition.setSearchMode(0);
					doReloadMail();
				}
			});
			// mListView points at the inner list of the pull-to-refresh view, so the footer and
			// focus code works on both layouts.
			mListView = pullRefreshListView.getRefreshableView();
			mPullToRefreshListView = pullRefreshListView;
		}
        PerfTimer.end(startTime);
        
	}

	private void setFolderTreeToolbarItem() {
		// While the folder tree is open the toolbar holds only Back, which re-enables the footer,
		// tries the next page and closes the tree.
		ToolbarItem[] items = new ToolbarItem[1];
		items[0] = new ToolbarItem("Back", getResources().getDrawable(DrawableRes.toolbar_ic_cancel));
		items[0].setActionListener(new ItemActionListener() {
        	
            @Override
            public void onActionFired() {
            	((AutoLoadingView)mNextContainer).setEnable(true);
            	execNextPage();
            	closeFolderTree();
            }
        });
		replaceToolbarItems(items);
	}

	@Override
	protected void internal_onResume() {
        long startTime = PerfTimer.start();
		super.internal_onResume();
		// The listener removes itself on the first layout pass and then checks paging once, after
		// the list has been measured.
		mListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				MailList2WithSearchFragmentUx.this.mListView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				execNextPage();
			}
		});
		PerfTimer.end(startTime);

	}
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        long startTime = PerfTimer.start();
        // Bulk mode ends on any result before the request code is checked.
        this.switchBulkMode(false);
        // Request 30 takes back the list saved globally under "MailList", which the other screen
        // may have changed, and restores its position.
        if (requestCode == 30 && resultCode == Activity.RESULT_OK) {
    		mData = (MailListResult)getGlobalObject("MailList");
    		// Without the extra the index defaults to -1, and then the position is not changed.
    		int currentItem = data.getIntExtra("CurrentIndex", -1);
    		mAdapter.setMailList(mData.getMailItemList());
    		
    		// When the other screen reports a read, the unread count drops by one; for example 7
    		// becomes 6.
    		if (data.getBooleanExtra("readCntCheck", false)) {
    			int after = mData.getUnreadCount();
    			mData.setUnreadCount(after - 1);
    		}
    		setToolbarItem();
       		setPrevNext();
    		if (currentItem >= 0) setListPos(currentItem);
    		// RefreshList re-reads one message by its ID. Otherwise an empty list with no next
    		// page shows the no-mail state with a total of 0.
    		if (data.getBooleanExtra("RefreshList", false)) {
    			onActivityResultForMeetingResponse(data.getStringExtra("MessageId"));
    		} else {
    		    if (!isExistNextPage() && mData.getMailItemList().size() == 0) {
    		    	mData.setTotalCount(0);
    		    	resultNoMail();
    		    }
    		}
    		return;
        } else if ((requestCode == 110 || requestCode == 100)
                && resultCode == Activity.RESULT_OK) {
            // For requests 110 and 100, only draft or service draft folders go on; other folders
            // return without changes.
            boolean draft = (mData.getMenuId() == FolderType.DRAFT
                    || mData.getMenuId() == FolderType.SERVICEDRAFT);
            if (!draft) {//下書き以外なら処理する必要なし
                return;
            }
            MailListResult addedDraftList = null;
        	if (data != null) {
                addedDraftList = (MailListResult)
                                            data.getSerializableExtra("DraftList");
            }
            // Without a DraftList extra the fragment is closed through mInterface.
            if (addedDraftList == null) {
                if (mInterface != null) {
                    mInterface.finishFragment();
                }
                return;
            }
            // Goes on only for the two cases below, chosen from isMocoDBDraft, isNoMenuId and a
            // matching provider number; any other combination returns without changes.
            boolean isSameProvider = (mData.getProviderNo()
                                    == addedDraftList.getProviderNo());
            //mocoDBを保存した場合の挙動
            boolean isMailSettingByMocoDB = (isMocoDBDraft(mData)
                                     && isNoMenuId(addedDraftList));
            //mocoDB以外を保存した場合の挙動
            boolean isMailSettingWithOthers = (!isMocoDBDraft(mData) && isSameProvider);
            if (!isMailSettingByMocoDB && !isMailSettingWithOthers) {
                return;
            }
            // With a MessageId extra that message is removed from the list; without one, the
            // returned draft list replaces mData.
            String deletedMessageId = (String)
                                     data.getSerializableExtra("MessageId");
            if (deletedMessageId != null) {

                List<MailItem> mailList = mData.getMailItemList();
                int totalDeleteCnt = 0;
                int unreadCnt = 0;
                // Walks backwards as in postNetAccess, dropping every entry with the ID and
                // lowering counts and mCurrentListPos to match.
                for (int i = mailList.size() - 1; i >= 0; --i) {
                    MailItem item = mailList.get(i);
                    if (deletedMessageId.equals(item.getMessageId())) {
                        if (!item.isRead()) {
                            unreadCnt++;
                        }
        	            if (mCurrentListPos > i) mCurrentListPos--;
                        mailList.remove(item);
                        totalDeleteCnt++;
                    }
                }
                mData.setTotalCount(mData.getTotalCount() - totalDeleteCnt);
                mData.setUnreadCount(mData.getUnreadCount() - unreadCnt);
            } else {
                mData = addedDraftList;
            }
        } else {
        	super.onActivityResult(requestCode,resultCode,data);
        	PerfTimer.end(startTime);
        	return;
        }
        // The common tail saves the list, resets the search, and scrolls to the first row through
        // mInterface when items remain.
        setPrevNext();

        setGlobalObject("MailList", mData);
        this.mAdapter.setMailList(mData.getMailItemList());
		mSearchCondition.resetCondition();
		mSearchCondition.setSearchMode(0);

		// A non-empty list returns here; only an empty one goes on to the no-mail display below.
		if (mData.getMailItemList().size() > 0) {
			if (mInterface != null) {
				mInterface.updateListPos(0);
			}
			return;
		}
        setToolbarItem();
        if (mSimpleSearchBtn != null) mSimpleSearchBtn.requestFocus();

        this.setPrevNext();
        this.setListPos(0);
        this.existPollingResponse(mData); 
        this.resultNoMail();
        
    }

    // =========================================================================================
	// Private
	// =========================================================================================
	/**
	 * フォルダツリーを表示する.
	 */
	@SuppressWarnings("deprecation")
	private void addFolderTree() {
		// Tasks stop while the tree is open, and focus is kept out of the search area and the
		// list.
		this.stopOperation();
		mSimpleSearch.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		mListView.setFocusable(false);
        long providerNo = mData.getProviderNo();
		// The tree is opened in "Select" mode for the current provider and replaces the content of
		// the address fragment container.
		folderTreeFragment = FolderTreeFragment.getInstance((int)providerNo,"Select");
        getActivity().getSupportFragmentManager().beginTransaction().replace(IdResources.AddressFragment_Container, folderTreeFragment).commit();

		setFolderTreeToolbarItem();
		this.disableToolbar();
		this.enableToolbar();
	}
	/**
	 * 制限状態のフォルダツリーを閉じて元に戻す。
	 */
	private void closeFolderTree() {
		// Undoes addFolderTree; it removes folderTreeFragment, so it must only be called after
		// addFolderTree has set it.
		mSimpleSearch.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
		mListView.setFocusable(true);
		getActivity().getSupportFragmentManager().beginTransaction().remove(folderTreeFragment).commit();
		mSwipeListener.reset();

		// The adapter reloads and the swipe state is reset, so no row stays open after the tree
		// closes.
		this.mAdapter.reloadData();
		if (mAdapter.getBulkMode()) {
			setBulkModeToolbarItem();
		} else {
            setToolbarItem();//一括選択を抜ける状態ではない場合のツールバーの表示となる。
		}

    	this.disableToolbar();
    	this.enableToolbar();
	}
	/**
	 * フォルダ移動処理を実行する.
	 * 
	 * @param destinationFolder 移動先のフォルダ
	 */
	private void doMoveMail(FolderItem destinationFolder) {

		int providerNo = mData.getProviderNo();
		String folderId = mData.getFolderId();
		MoveMailRequest request = new MoveMailRequest(this.getSessionId(), providerNo,FolderType.MAIL,folderId,-1);
		// The default time zone is added only when checkMailTimeZone allows it.
		if (checkMailTimeZone()) {
			request.setmTimeZone(TimeZoneUtil.getDefaultTimeZone());
		}
		request.setDestinationFolderID(destinationFolder.getFolderId());
		// Bulk mode moves every selected mail; otherwise only the mail at mSelectedPos moves. Each
		// moved mail also gets its read receipt setting.
		if (mAdapter.getBulkMode()) {
			List<MailItem> selectedMailList = this.mAdapter.getSelectedItem();
			for (MailItem selectedMailItem : selectedMailList) {
				request.addMessageId(selectedMailItem.getMessageId());
				setReadReceiptRequested(request, selectedMailItem);
			}
		} else {
			MailItem mailItem = mData.getMailItemList().get(mSelectedPos);
			request.addMessageId(mailItem.getMessageId());
			setReadReceiptRequested(request, mailItem);
		}
		showNetDialog(getString(StringRes.NetDialog_MoveMail));
		// Code 72 runs moveMail in doNetAccess, and postNetAccess drops the moved mails from the
		// list.
		this.startNetAccess(72, request);
	}
	
	/**
	 * フォルダ一覧を取得する.
	 */
	private void doGetMenuTree() {

		FolderSearchRequest request = new FolderSearchRequest(this.getSessionId(), mData.getProviderNo());
		showNetDialog(getString(StringRes.NetDialog_GetMenuTree));
		// Code 1 runs getMenuTree in doNetAccess; the result is cached and the tree is shown.
		this.startNetAccess(1, request);
	}

	/**
	 * 検索モードに応じてメール一覧を更新する.
	 */
	private void onActivityResultForMeetingResponse(String messageId) {
        // Picks the page to re-search: getPrev plus 1, or getPrev itself when at most one mail
        // remains and that value is 2 or more; for example prev 2 gives 3, or 2 when one mail is
        // left.
        int currentItem = mData.getPrev()+1;

        if (mData.getMailItemList().size() <= 1 && currentItem >= 2) {
        	currentItem = mData.getPrev();
        }
        int mode = mSearchCondition.getSearchMode();
		// In search modes 10 and 20 the search page is fetched again; otherwise the one message is
		// re-read.
		if (mode == 10 || mode == 20) {
			this.doSearchMail(currentItem);
		} else {
			this.doGetMailForMeetingResonse(messageId);
		}

	}

	/**
	 * 直接指定されたメール一覧を取得する.
	 * @param selectedMessageId 選択されたメールのMessage-ID
	 */
	private void doGetMailForMeetingResonse(String selectedMessageId) {
		
		this.stopOperation();
		// The neighbour of the message is used as the anchor: index 0 uses the row below with
		// "before", and any other index uses the row above with "after".
		final int index = getNumByMessageId(selectedMessageId);
		int number = (index == 0) ? index+1 : index-1;
        String timing = (index == 0) ? "before" : "after";
		List<MailItem> mailItemList = mData.getMailItemList();
		// When there is no row at the neighbour position, no message ID is taken from the list for
		// the anchor.
		String item = (number < mailItemList.size()) ? 
				mailItemList.get(number).getMessageId() : "";
		
		mData.setSessionId(getSessionId());
		
		int msgId;
        msgId = (mData.getMenuId() == FolderType.PUBLIC) ?
                StringRes.NetDialog_GetMailList_PubFolder : StringRes.NetDialog_GetMailList;
		
		String message = getString(msgId);
		String title = getString(StringRes.NetDialog_NetTitle);
		showCustoumNetDialog(title, message);
		// Asks autoqueue for a single mail next to the anchor; the listener then replaces or drops
		// the row at index.
		execAutoMail(getBasedMIdRequest(item, 1, timing),autoqueue.new AutoMailListener() {
			
			private void doError(ApiRequest request, final McopBaseException error) {
		        dismissCustoumNetDialog();
		        // On failure the dialog and spinner close, the saved condition comes back, the
		        // footer stops, and code 2's error path reports the error.
		        if (mPullToRefreshListView != null) mPullToRefreshListView.onRefreshComplete();
		        SearchCondition tmpSearchCondition = (SearchCondition)getGlobalObject("MailSearchCondition");
        		if (tmpSearchCondition != null) {
        			MailList2WithSearchFragmentUx.this.mSearchCondition = (SearchCondition) tmpSearchCondition.copy();
        		}
        		((AutoLoadingView)mNextContainer).startAnimation(false);
        		((AutoLoadingView)mNextContainer).setEnable(false);
				BaseActivity activity = (BaseActivity) getActivity();
				
				if (activity != null) {
					activity.runTask(2, request, new BaseActivity.NetAccessExecutor() {
                        @Override
                        public void exec(int requestCode, ApiRequest request) throws McopBaseException {
                        	throw error;
                        }
                    });
				}
				
			}
			
			@Override
			public void onCancel(ApiRequest request) {
				doError(request, new CommunicationException(""));
			}

			@Override
			public void onError(ApiRequest request, final McopBaseException error) {
				doError(request,error);
			}

			@Override
			public void onSucessfull(ApiRequest request, ApiResponse response) {
                int num = index;
                
                BaseActivity activity = (BaseActivity) getActivity();
                
                if (activity != null) {
                    
                    dismissCustoumNetDialog();
                    ((AutoLoadingView)mNextContainer).startAnimation(false);
                    ((AutoLoadingView)mNextContainer).setEnable(true);
                    // A null response only closes the dialog and resets the footer; the list is
                    // left as it is.
                    if (response == null) {
                    	return;
                    }
                	if (mPullToRefreshListView != null) mPullToRefreshListView.onRefreshComplete();

                    MailList2WithSearchFragmentUx.this.setGlobalObject("MailList", mData);
                    
                    mAdapter.setMailList(mData.getMailItemList());
                    MailListResult mailListResult = (MailListResult)response;
                    List<MailItem> mailList = mailListResult.getMailItemList();
                   
                    List<MailItem> items = mData.getMailItemList(); 
                    if (mailList.size() > 0) {
                        String itemMsgId = mailList.get(0).getMessageId();
                        	// When the returned mail is the selected one or is not yet in the
                        	// list, it replaces the row; otherwise the row is removed and num is
                        	// clamped. For example index 2 of 3 leaves 2 rows and num 1.
                        	if (itemMsgId.equals(selectedMessageId) || getNumByMessageId(itemMsgId) == -1) {
                        		items.set(index, mailList.get(0));
                        	} else {
                        		items.remove(index);
                        		num = (num >= items.size()) ? items.size()-1 : num;
                        	}
                    } else {
                    	// An empty answer removes the row, with the same clamp of the position as
                    	// above.
                    	items.remove(index);
                    	num = (num >= items.size()) ? items.size()-1 : num;
                    }
                    // Totals come from the server result rather than from counting locally.
                    mData.setTotalCount(mailListResult.getTotalCount());
                    mData.setUnreadCount(mailListResult.getUnreadCount());

                    // An empty list shows the no-mail state; otherwise the footer, tasks and
                    // paging are refreshed and the list scrolls to num.
                    if (items.size() == 0) {
                        noMail();
                    } else {
                    	setGlobalObject("MailList", mData);
                        mAdapter.setMailList(mData.getMailItemList());
                        setPrevNext();
                        executeTask();
                        execNextPageByReDraw();
                        setListPos(num);
                    }
                }
                
			}
				
		});
		
	}
	
	/**
	 * 自動でパラメータを設定するためのリクエストオブジェクトを返す.
	 * @param messageID メッセージID
	 * @param count 件数
	 * @param direction 方向を示すヒント
	 */
	private MessageActionItem getBasedMIdRequest(String messageID, int count, String direction) {
		
		// Builds a request for count mails next to messageID in the given direction, with the
		// step-by option, the optional time zone, and mData's URL as the action.
		String folderId = mData.getFolderId();
		int providerNo = mData.getProviderNo();
		FolderType menuId = mData.getMenuId();
		MessageActionItem request = new MessageActionItem(this.getSessionId(), providerNo, menuId, folderId);
		PagingSettings.setStepByOption(((BaseActivity)getActivity()).getSelrerexApplication(),request, providerNo);
        if (checkMailTimeZone()) {
        	request.setmTimeZone(TimeZoneUtil.getDefaultTimeZone());
        }
        request.setMessageId(messageID);
        request.setCount(count);
        request.setDirection(direction);
		request.setAction(mData.getUrl());
		return request;
	}
	
	/**
	 * Message-IDからメール一覧上のポジションを検索する.
	 * @param messageId Message-ID
	 * @return ポジション番号。検索できない時は-1.
	 */
    private int getNumByMessageId(String messageId) {
    	List<MailItem> mailItemList = mData.getMailItemList();
        
    	// Linear scan that returns the first matching row, or -1 when no row matches.
    	for (int count = 0; count < mailItemList.size(); count++) {
    		MailItem item = mailItemList.get(count);
    		if (item.getMessageId().equals(messageId)) return count;
    	}
    	return -1;
    }
    
    /**
     * 次ページが存在するか否かを判定する。
     * @return 存在する場合はtrueを返す。
     */
    private boolean isExistNextPage() {
    	// Search modes 10 and 20 follow the server's next value, where 0 means no more. Otherwise
    	// more exist when fewer rows are loaded than the total and the end flag is not set; for
    	// example 30 of 45 is true.
    	int mode = mSearchCondition.getSearchMode();
    	return (mode == 10 || mode == 20) 
    			? mData.getNext() == 0 ? false : true : 
    				((mData.getMailItemList().size() < mData.getTotalCount()) && !isNotExistNextPage); 
    }
    
    /**
     * 次ページへの動作を行う
     */
    private void execNextPage() {
    	// Runs only when the footer is on screen and enabled. mData is read again from the global
    	// "MailList"; an empty list reloads, otherwise the next page is requested.
    	if (isShowFooterView() && ((AutoLoadingView)mNextContainer).isEnable()) {
    		mData = (MailListResult)getGlobalObject("MailList");
    		if (mData.getMailItemList().size() == 0) {
    			doReloadMail();
    		} else {
	    		((AutoLoadingView)mNextContainer).startAnimation(true);
	        	doPaging(1);
    		}
    	}
    }
    
    private void execNextPageByReDraw() {
    	// Defers execNextPage to the next layout pass, so footer visibility is judged against the
    	// list as newly drawn.
    	mNextContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				mListView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				execNextPage();
			}
		});
    }
    
    private void showCustoumNetDialog(String title, String message) {
    	// Each call creates a new dialog stored in mNetDialog. The back key cannot close it; only
    	// its button can, which cancels search and auto tasks, then alerts.
    	mNetDialog = new LoggingProgressDialog(getActivity());
    	mNetDialog.setTitle(title);
    	mNetDialog.setIndeterminate(false);
    	mNetDialog.setCancelable(false);
    	mNetDialog.setButton(getString(StringRes.NetDialog_CancelLabel), new DialogInterface.OnClickListener() {
    		
    		@Override
    		public void onClick(DialogInterface dialog, int which) {
    			if (searchqueue != null) searchqueue.cancelAllTask(true);
    			if (autoqueue != null) autoqueue.cancelAllTask(true);
    			dialog.dismiss();
				onNetDialogCancelClicked();
				showAlert(getString(StringRes.Alert_CancelTitle), getString(StringRes.Alert_CancelMessage));
    		}
    	});
    	mNetDialog.setMessage(message);
    	try {
            mNetDialog.show();
        } catch (WindowManager.BadTokenException e) {
            // 表示できない状態の場合は無視する
        }
    	
    }
    
    /**
     * ダイアログ終了処理
     */
    private void dismissCustoumNetDialog() {
        // mNetDialog is set only by showCustoumNetDialog, so this must follow a call to it.
        mNetDialog.dismiss();
    }
    
    private void executeMail() {
        long startTime = PerfTimer.start();
    	// Skips the fetch while an auto or search fetch is running. The list queue is cancelled so
    	// its tasks cannot change the rows being appended to.
    	if (isNetWorking) return;

    	queue.cancelAllTask(true);
    	mData.setSessionId(getSessionId());
    	
    	List<MailItem> mailItemList = mData.getMailItemList();
    	// Requests 10 mails after the last loaded row. isNetWorking becomes true only when tasks
    	// were really queued.
    	isNetWorking = execAutoMail(getBasedMIdRequest(mailItemList.get(mailItemList.size() - 1).getMessageId(), 10,"after"), autoqueue.new AutoMailListener() {

    		private void doError(ApiRequest request, final McopBaseException error) {
    			isNetWorking = false;

    			if (mPullToRefreshListView != null) mPullToRefreshListView.onRefreshComplete();
    			SearchCondition tmpSearchCondition = (SearchCondition)getGlobalObject("MailSearchCondition");
    			if (tmpSearchCondition != null) {
    				MailList2WithSearchFragmentUx.this.mSearchCondition = (SearchCondition) tmpSearchCondition.copy();
    			}
    			// The footer is stopped and disabled only when visible, so a failure does not
    			// start an immediate retry from the same view.
    			if (isShowFooterView()) {
    				((AutoLoadingView)mNextContainer).startAnimation(false);
    				((AutoLoadingView)mNextContainer).setEnable(false);
    			}
    			BaseActivity activity = (BaseActivity) getActivity();

    			if (activity != null) {
    				activity.runTask(2, request, new BaseActivity.NetAccessExecutor() {
                        @Override
                        public void exec(int requestCode, ApiRequest request) throws McopBaseException {
                        	throw error;
                        }
                    });
    			}

    		}

    		@Override
    		public void onCancel(ApiRequest request) {
    			doError(request, new CommunicationException(""));
    		}

    		@Override
    		public void onError(ApiRequest request, final McopBaseException error) {
    			doError(request,error);
    		}

    		@Override
    		public void onSucessfull(ApiRequest request, ApiResponse response) {
    			isNetWorking = false;
                BaseActivity activity = (BaseActivity) getActivity();
                if (activity != null) {
                    if (response != null) {
                    	((MailListResult)response).setPage(true);
                    }
                    postNetAccess(69, response);
                }
    		}
    	});
        PerfTimer.end(startTime);

    }
    
    /**
     * メールを自動でリクエストを行い、取得を行う。
     * @param request
     * @param listener リスナー
     * @return キューを投入しリスナに設定を行う。
     * しかし、キューが一以上ではない場合はfalseを返す
     */
    private boolean execAutoMail(MessageActionItem request, MailTaskQueue.AutoMailListener listener) {
    	// Tasks start and the listener is attached only when at least one task was created; the
    	// return value tells callers whether a fetch is running.
    	if (autoqueue.initilizeCreateTasks(request, mAdapter) > 0) {
    		autoqueue.executeTask(SettingsLimits.AsyncTaskExecuteMode());
    		autoqueue.setAutoMailListner(listener);
    		return true;
    	}
    	return false;
    }
    
    /**
     * フッターを設定する。
     */
    private void setFooterView() {
    	// The next-page footer comes first and the padding view second; isShowFooterView relies on
    	// there being two footers.
    	mListView.addFooterView(mNextContainer,null,false);
    	mListView.addFooterView(paddingView,null,false);
    }
    
    /**
     * 下スクロールのリスト下項目を削除する。
     * 
     */
    private void clearFooterView() {
    	mListView.removeFooterView(mNextContainer);
    	mListView.removeFooterView(paddingView);
    }
    
    /**
     * 現在のビューが下部に位置しているかを調べる。
     * @return 下部に位置する場合はtrueを返す。
     */
    private boolean isShowFooterView() {
    	// More than one footer means the next-page footer is attached. It is visible when the last
    	// visible position reaches the first footer; for example with 22 positions and 2 footers,
    	// position 20 or above.
    	if (mListView.getFooterViewsCount() > 1) {
    		return mListView.getLastVisiblePosition() >= mListView.getCount() - mListView.getFooterViewsCount() ;
    	} else {
    		return false;
    	}
    }

    private MoveMailResult moveMail(MoveMailRequest request)
            throws AccountException, CommunicationException, ServerException,
                   RequestException, ResourceException, SslConnectionException,
                   ValidationException, SessionException {
        String url = mData.getUrl();
        MoveMailResult moveResult = null;
        // Picks the service by mData's URL: "Exchange.do" uses ExchangeService, "Imap.do" and
        // "Notes.do" use ImapMailApi, and any other URL returns null.
        if (url.equals("Exchange.do")) {
            moveResult = ((ExchangeService) this
                    .getDataAccessInstance(ExchangeService.class))
                    .moveMail(request);
        } else if (url.equals("Imap.do") || url.equals("Notes.do")) {
            moveResult = ((ImapMailApi) this
                    .getDataAccessInstance(ImapMailApi.class)).moveMail(request);
        }

        return moveResult;

    }

    protected MenuTree getMenuTree(FolderSearchRequest request)
    		throws AccountException, CommunicationException, ServerException,
    				RequestException, ResourceException, SslConnectionException,
    				ValidationException, SessionException {
        long startTime = PerfTimer.start();
   
    	String url = mData.getUrl();
    	MenuTree menuTree = null;
    	// Chooses the folder tree source by URL in the same way as moveMail; an unmatched URL
    	// returns null.
    	if (url.equals("Exchange.do")) {
    		menuTree = ((ExchangeService) this
    				.getDataAccessInstance(ExchangeService.class))
    				.getMenuTree(request);
    	} else if (url.equals("Imap.do") || url.equals("Notes.do")) {
    		menuTree = ((ImapMailApi) this
    				.getDataAccessInstance(ImapMailApi.class)).getMenuTree(request);
    	}

        PerfTimer.end(startTime);
        
        return menuTree;
    }

    private void setReadReceiptRequested(MailRequest request, MailItem item) {
        SelrerexApplication app = getSelrerexApplication();
        String sendingReadReceiptValue = app.getSendingReadReceiptValue(item.getProviderNo());
        // Only when the provider's setting is "send" are the read receipt values added to the
        // request, and the item's requested flag is then cleared.
        if(sendingReadReceiptValue.equals("send")){
            request.addReadSendingReadReceiptList(item.getMessageId(), app.getValueReadSendingReadReceiptList(item));
            item.setReadReceiptRequested(false);
        }
    }

    @Override
    protected void setPrevNext() {
        long startTime = PerfTimer.start();
        // With more pages, both footers are rebuilt only when the next footer is missing, that is
        // at most one footer; otherwise only the padding footer is kept.
        if (isExistNextPage()) {
            final TextScaler.FontSize size = getScaleLevel();
        	TextScaler.setScalableViewSize(mNextContainer, size);
            if (mListView.getFooterViewsCount() <= 1) {
            	clearFooterView();
            	setFooterView();
           }
       } else {
        	removeNextFooter();
        }
        PerfTimer.end(startTime);
        
    }
    
    private void removeNextFooter() {
    	// Keeps only the padding view as a footer, so isShowFooterView returns false and paging
    	// stays off.
    	this.clearFooterView();
    	mListView.addFooterView(paddingView, null, false);
    }

	@Override
	protected boolean serviceCanMove() {
		// Moving needs the global move flag, read through toString, and a service that allows
		// moving for this provider; search modes 10 and 20 always deny it.
		boolean isMoveFromEnabled = Boolean.valueOf(getGlobalObject("isMoveFromEnabled").toString());
		boolean serviceAvailable = ServiceFilters.isAvailableMailMove((List)getGlobalObject("ServiceList"), mData.getProviderNo());

		boolean ret = isMoveFromEnabled && serviceAvailable;
		int mode = mSearchCondition.getSearchMode();
		if (mode == 10 || mode == 20) ret = false;
		
		return ret;
	}

	@Override
	protected void executeTask() {
		long startTime = PerfTimer.start();
		// The list queue is created on first use and reused afterwards; tasks run only when at
		// least one was created for the current list.
		queue = (queue == null) ? 
				MailListTaskQueue.createTaskQueue
				(getActivity(), ((SelrerexApplication) getActivity().getApplication()).getDataAccessController() ) :
					queue;
		if (queue.initilizeCreateTasks(mData, mAdapter) > 0) {
			queue.executeTask(SettingsLimits.AsyncTaskExecuteMode());
		}
		
        PerfTimer.end(startTime);
        
	}
	
}
