/*
 * Mail list screen that runs in single-pane or multi-pane form. internal_onCreate picks the layout
 * and wires a callback into the list fragment. If the layout also has a detail fragment, it wires
 * a detail listener too. Both handlers read the mail list from the global object "MailList" and
 * act on the chosen item: an item with an action id runs a service action, a DRAFT item opens the
 * mail editor, a SERVICEDRAFT item fetches the mail first, and any other item opens
 * MailDetailUxActivity. internal_postNetAccess completes these flows, and every read-state change
 * goes through updateMailRead.
 */
package jp.selrerex.android.ui.mail;

import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;

import jp.selrerex.app.res.AppResources;
import jp.selrerex.android.data.error.AuthException;
import jp.selrerex.android.data.error.ClientException;
import jp.selrerex.android.data.error.ResponseException;
import jp.selrerex.android.data.error.ServerException;
import jp.selrerex.android.data.error.WebProviderException;
import jp.selrerex.android.data.params.MailReadStatusUpdater;
import jp.selrerex.android.data.state.SearchCondition;
import jp.selrerex.android.ui.MailListActivity;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.address.FolderTreeFragment;
import jp.selrerex.android.ui.fragment.MailDetailFragment;
import jp.selrerex.android.ui.fragment.MailListWithSearchFragment;
import jp.selrerex.android.ui.fragment.mail.MailDetailFragmentUx;
import jp.selrerex.android.ui.fragment.mail.MailList2WithSearchFragmentUx;
import jp.selrerex.android.ui.fragment.mail.MailListWithSearchFragmentUx;
import jp.selrerex.android.ui.util.MailDetailUtil;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.MailListResult;
import jp.selrerex.common.data.mail.MailPage;
import jp.selrerex.common.data.mail.MailItem;
import jp.selrerex.common.data.mail.MailService;
import jp.selrerex.common.data.service2.ServiceActionRequest;
import jp.selrerex.common.exception.ApiException;

public class MailListUxActivity extends MailListActivity implements FolderTreeFragment.FolderClickListener {

	protected static final String TAG = "MailListUxActivity";
	private static final int UNDEFINED_INDEX_NO = -1;

	/**
	 * Returns true only when a "MailList" global exists and its provider number passes
	 * isAvailableMailMessageIdAsOffset. With no stored list it returns false.
	 */
	private boolean isAutoLoadingMail() {
        boolean isLandscape = false;
        MailListResult mailListResult = (MailListResult) getGlobalObject("MailList");
        if(mailListResult == null) isLandscape = false;
        else {
            int providerNo = mailListResult.getProviderNo();
            if(isAvailableMailMessageIdAsOffset(providerNo)) {
                isLandscape = true;
            }
        }
        return isLandscape;
	}
	
	@Override
	protected void checkResponseCode(ApiResponse apiResponse) throws ResponseException, ServerException, WebProviderException, ClientException, AuthException, ApiException {
        // Response code 439 skips the inherited check. Any other code, and a null response, goes
        // to the superclass check.
        if(apiResponse != null && 439 == apiResponse.getCode()) {
            // response code 439 is not treated as an error
        } else {
            super.checkResponseCode(apiResponse);
        }
	}

    @Override
	protected void internal_onCreate() {
		// When true, the maillist2_ux layout is used with the address-tree container overlaid on
		// it; otherwise maillist_ux is used alone.
		boolean isLandscape = isAutoLoadingMail();
		if(isLandscape) {
	        setContentView(AppResources.LayoutResources.maillist2_ux);
            View treeContainerView = View.inflate(this, AppResources.LayoutResources.address_tree_container, null);
            addContentView(treeContainerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		} else {
		    setContentView(AppResources.LayoutResources.maillist_ux);
		}

		setSupportHtmlMailFlag();
		
		FragmentManager fragmentManager = getSupportFragmentManager();
		// The layout must contain this fragment id, or the calls below fail. The fragment gets the
		// launching intent so it can load its data.
		mListFragment = (MailListWithSearchFragmentUx)fragmentManager.findFragmentById(AppResources.IdResources.MailListWithSearchFragmentUx);
		mListFragment.setEnableToolbaControl(true);
		mListFragment.onDataRequest(getIntent());

		final MailListWithSearchFragment.MailListCallback mailListCallback = new MailListWithSearchFragment.MailListCallback() {
			
			@Override
			public void onSelectItem(final int position, SearchCondition condition, MailItem mailItem) {
				// Multi-pane: the selection is loaded into the detail pane. Any load still running
				// is cancelled first.
				if(mDetailFragment != null) {
					// tablet scale
					Intent intent = getIntent(condition, mailItem);
					addDummyMessageId(intent, position);
					intent.putExtra("HtmlMailInterface", htmlMailInterFaceFlag);
					mDetailFragment.cancel();
					mDetailFragment.onDataRequest_ForXlarge(intent);

				}else {
					MailListResult mailListResult = (MailListResult) getGlobalObject("MailList");
                    // For an item with an action id, the item is marked read locally and on the
                    // server before the service action. The list position goes with the request as
                    // its response context.
                    if(mailItem.getActionId() != null) {
                        if(mailItem.isRead() == false) {
                            mailItem.setRead(true);
                            updateMailRead(mailItem);
                        }

                        ServiceActionRequest requestObj = new ServiceActionRequest(getSessionId(), mailItem.getProviderNo(), 
                                mailItem.getActionId(), mailItem.getMessageId());
                        requestObj.setResponseContext(position);
                        doServiceAction(requestObj);
                    } else {
                        Intent intent;
                        // Drafts open the mail editor with ReplyFwdMode 1000 under request code
                        // 100, the same extras used by the detail pane's touch handler.
                        if(mailListResult.getMenuId() == FolderType.DRAFT) {
                            intent = ((SelrerexApplication) getApplication()).createIntent(MailListUxActivity.this,
                                    SelrerexApplication.ActivityDestination.MAIL_EDIT_ACTIVITY);
                            intent.putExtra("TargetAccountProviderNo", mailItem.getProviderNo());
                            intent.putExtra("ReplyFwdMode", 1000);
                            intent.putExtra("CurrentIndex", position);
                            intent.putExtra("ServiceDraft", false);
                            intent.putExtra("FromDraftMailList", true);
                            startActivityForResult(intent, 100);
                        } else if (mailListResult.getMenuId() == FolderType.SERVICEDRAFT) {
                            doGetMailDetail(position);
                        } else {
                            intent = getIntent(condition, mailItem);
                            intent.putExtra("CurrentIndex", position);
                            intent.setClass(MailListUxActivity.this, MailDetailUxActivity.class);
                            // Regular mail opens the full detail screen. The index is passed so
                            // the detail screen can find the item in the shared list.
                            startActivityForResult(intent, RESULT_FOR_DETAIL);
                        }
                    }
				}
			}
			
			@Override
			public void updateReadState(MailItem mailItem) {
				updateMailRead(mailItem);
				
				if(mDetailFragment != null) {
					mDetailFragment.setMailStatusView(mailItem);
				}
			}
			
			@Override
			public void updateListPos(int position) {
				if(mDetailFragment != null){
					MailListResult mailListResult = (MailListResult) getGlobalObject("MailList");
					// Skips when the list is empty or the position exceeds its size. For example,
					// with 5 items, position 6 returns here and position 5 carries on.
					if (mailListResult.getMailItemList().size() == 0 || mailListResult.getMailItemList().size() < position) return;
					
					SearchCondition condition = mListFragment.getSearchCondition();
					Intent intent = new Intent();
					addDummyMessageId(intent, position);
					intent.putExtra("SearchCondition", condition);
					intent.putExtra("HtmlMailInterface", htmlMailInterFaceFlag);
					mDetailFragment.onDataRequest_ForXlarge(intent);
				}
			}
			
			@Override
			public void finishFragment() {
				finish();
			}

	        // The intent carries only the search condition. The mail itself is found through the
	        // index extras that callers add.
	        private Intent getIntent(SearchCondition searchCondition, MailItem mailItem) {
	            Intent intent = new Intent();
	            intent.putExtra("SearchCondition", searchCondition);
	            
	            return intent;
	        }

			
		};
		
		mListFragment.setMailListInterface(mailListCallback);

        // A null result means the layout has no detail pane, so the screen runs single-pane;
        // isTablet depends on this field.
        mDetailFragment = (MailDetailFragmentUx) fragmentManager.findFragmentById(AppResources.IdResources.MailDetail_FragmentUx);

        if(mDetailFragment != null) {
        	Log.v("MailListUxActivity","Multi Pane mode");
            mDetailFragment.setViewMode(MailDetailUtil.ViewMode.RESTRICT_VIEW);
            MailDetailFragment.MailDetailListener mailDetailListener = new MailDetailFragment.MailDetailListener() {

            	@Override
            	public void updateReadState(MailItem mailItem) {
            		updateMailRead(mailItem);
            		mListFragment.setReadState();
            	}
            	@Override
            	public void setActivityResult(int resultCode, Intent data) {
            	}

            	@Override
            	public void finishFragment() {

            	}

            	@Override
            	public void onTouchEvent(MotionEvent event) {
            		// mIsRunning blocks repeated touches, and nothing in this handler sets it back
            		// to false.
            		if(mIsRunning) return;
            		mIsRunning = true;
            		if(MailListUxActivity.this.isDebugMode() == true) {
            			Log.v(MailListUxActivity.TAG, "Detail Touch Listener running");
            		}
            		int position = mDetailFragment.getCurrentIndexForListActivity();
            		// An undefined index (-1) falls back to the first item.
            		if(position == UNDEFINED_INDEX_NO) position = 0;
            		
            		final MailListResult mailListResult = (MailListResult) getGlobalObject("MailList");
                    if(mailListResult != null){
                        MailItem mailItem = mailListResult.getMailItemList().get(position);
                        if(mailItem.getActionId() != null) {
                            if(mailItem.isRead() == false) {
                                mailItem.setRead(true);
                                updateMailRead(mailItem);
                            }

                            ServiceActionRequest requestObj = new ServiceActionRequest(getSessionId(), mailItem.getProviderNo(), 
                                            mailItem.getActionId(), mailItem.getMessageId());
                            requestObj.setResponseContext(position);
                            doServiceAction(requestObj);
                            return;
                        }else if(mailListResult.getMenuId() == FolderType.DRAFT) {
                            // The list's ongoing operation is stopped before leaving for the
                            // editor, as it is before the detail screen opens below.
                            mListFragment.stopOperation();
                            Intent  intent = ((SelrerexApplication) getApplication()).createIntent(MailListUxActivity.this,
                                    SelrerexApplication.ActivityDestination.MAIL_EDIT_ACTIVITY);
                            intent.putExtra("TargetAccountProviderNo", mailItem.getProviderNo());
                            intent.putExtra("ReplyFwdMode", 1000);
                            intent.putExtra("CurrentIndex", position);
                            intent.putExtra("ServiceDraft", false);
                            intent.putExtra("FromDraftMailList", true);

                            startActivityForResult(intent, 100);
                            return;
                        }else if(mailListResult.getMenuId() == FolderType.SERVICEDRAFT) {
                            doGetMailDetail(position);
                            return;
                        }
                    }

            		// This is reached when no list is stored or the item is ordinary mail. It
            		// opens the full detail screen flagged FromMultiPane, with a custom
            		// transition.
            		mListFragment.stopOperation();
            		SearchCondition condition = mListFragment.getSearchCondition();
            		Intent intent = new Intent();
            		intent.setClass(MailListUxActivity.this, MailDetailUxActivity.class);
            		intent.putExtra("CurrentIndex", position);
            		intent.putExtra("SearchCondition", condition);
            		intent.putExtra("FromMultiPane", true);
            		startActivityForResult(intent, RESULT_FOR_DETAIL);
                    overridePendingTransition(AppResources.AnimResources.maildetail_activity_open_enter, AppResources.AnimResources.maildetail_activity_open_exit);
            	}
            };
            mDetailFragment.setMailDetailInterface(mailDetailListener);
        }else {
            Log.v("MailListUxActivity","Singple Pane mode");
        }

	}
	
	@Override
	protected void internal_onResume() {
        if(mListFragment != null) {
            Intent intent = getIntent();

            // The extra is removed after it is read, so a later resume does not select the row
            // again.
            int mailIndex = intent.getIntExtra("SHOW_MAIL_INDEX", -1);
            intent.removeExtra("SHOW_MAIL_INDEX");
            if (mailIndex > -1) {
                mListFragment.selectMailRow(mailIndex, false);
            }
        }

        
	}
	
	@Override
	protected boolean internal_postNetAccess(int what, ApiResponse responseObj) {
        dismissNetDialog();

        switch(what) {
        case 84:
            MailListResult mailListResult = (MailListResult) getGlobalObject("MailList");
            // The item position comes back from the response context.
            Integer position = responseObj.getContext(Integer.class);
            MailItem mailItem;
            mailItem = mailListResult.getMailItemList().get(position);
            mailItem.setRead(true);
            updateMailRead(mailItem);
            // After the item is marked read, the list screen closes.
            finish();
            break;
        case MAIL_GET_MAIL:
            mailListResult = (MailListResult) getGlobalObject("MailList");
            // The page number is the previous page plus one, for example getPrev 2 gives page 3.
            // It is forced to 1 when a search condition is active.
            int mailPageNo = mailListResult.getPrev() + 1;
            if(mListFragment != null) {
                if(mListFragment.existSearchCondition()) mailPageNo = 1;
            }
            MailPage mailPage = (MailPage) responseObj;
            mailItem = mailPage.getMailItem();
            
            // The fetched mail replaces the item at mCurrentListPos, and the updated list is
            // stored back as the global before the editor opens.
            mailListResult.setMailItem(mCurrentListPos, mailItem);
            setGlobalObject("MailList", mailListResult);
            
            Intent  intent = ((SelrerexApplication) getApplication()).createIntent(this,
                    SelrerexApplication.ActivityDestination.MAIL_EDIT_ACTIVITY);
            intent.putExtra("TargetAccountProviderNo", mailItem.getProviderNo());
            intent.putExtra("ReplyFwdMode", 1000);
            intent.putExtra("CurrentIndex", mCurrentListPos);
            // Unlike a plain draft, this opens as a service draft with a fixed sender address, and
            // it passes the page, menu and folder the editor needs.
            intent.putExtra("ServiceDraft", true);
            intent.putExtra("FromDraftMailList", true);
            intent.putExtra("FixFromAddr", true);
            intent.putExtra("MailPageNo", mailPageNo);
            intent.putExtra("MenuId", mailPage.getMenuId());
            intent.putExtra("FolderId", mailPage.getFolderId());

            startActivityForResult(intent, 100);
        default:
            break;
        }
        return true;
		
	}

    private void updateMailRead(MailItem mailItem) {
        final Object objReadUpdateFlag = getGlobalObject("enableSetReadUnread");
        
        // Boolean.valueOf(String) gives true only for "true", ignoring case; any other text gives
        // false.
        boolean enableSetReadUnread = Boolean.valueOf(objReadUpdateFlag.toString());
        
        MailListResult mailListResult = (MailListResult) getGlobalObject("MailList");
        // The mail service is chosen by the list's URL, and the updater instance is looked up by
        // session id and provider number.
        MailService mailService = getMailService(mailListResult.getUrl());
        MailReadStatusUpdater updater = MailReadStatusUpdater.getInstance(getSessionId(), mailListResult.getProviderNo());
        updater.update((SelrerexApplication) getApplication(),
                mailService,
                getSessionId(),
                getServiceItem(mailListResult.getProviderNo()),
                enableSetReadUnread,
                mailItem);
    }
    
    /**
     * Judge whether it is tablet.
     */
    @Override
    public boolean isTablet() {
    	// A detail pane exists only in the multi-pane layout, so its presence is what this check
    	// relies on.
    	if(this.mDetailFragment != null) {
    		return true;
    	}else {
    		return false;
    	}
    }

	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
	}
	
	@Override
	protected void onNetDialogCancelClicked() {
		super.onNetDialogCancelClicked();

		// The cancel is passed on to the list fragment so it can react to the aborted request as
		// well.
		if(mListFragment != null) {
			((MailListWithSearchFragmentUx)mListFragment).onNetDialogCancelClicked();
		}
	}


	@Override
	public void onClick(FolderItem folderItem) {
		// A folder click is forwarded only when the list fragment is a
		// MailList2WithSearchFragmentUx; for any other list fragment it is ignored.
		if(mListFragment instanceof MailList2WithSearchFragmentUx) {
			((MailList2WithSearchFragmentUx) mListFragment).onClick(folderItem);
		}
	}


    

}
