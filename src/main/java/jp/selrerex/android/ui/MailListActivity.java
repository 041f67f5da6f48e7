/*
 * Hosts a mail-list fragment and, when the layout provides one, a detail-pane fragment for
 * multi-pane screens. Selecting a list row or touching the detail pane is routed by the folder
 * type of the shared "MailList" global result. Local drafts open the mail editor directly.
 * Service-provided drafts first fetch the mail through doGetMailDetail, doNetAccess, getMail and
 * internal_postNetAccess, which then opens the editor. Other folders open the detail activity. The
 * same global result backs the MailViewController index and item lookups, including dummy message
 * IDs that encode a list position, and started activities' results are forwarded to the list
 * fragment under translated request codes.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;

import androidx.fragment.app.FragmentManager;

import java.util.List;

import jp.selrerex.android.res.AppResources;
import jp.selrerex.android.data.state.DataBag;
import jp.selrerex.android.data.state.SearchCondition;
import jp.selrerex.android.data.state.ServiceFilters;
import jp.selrerex.android.ui.fragment.MailDetailFragment;
import jp.selrerex.android.ui.fragment.MailListWithSearchFragment;
import jp.selrerex.android.ui.util.MailDetailUtil;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.MailType;
import jp.selrerex.common.data.MailViewController;
import jp.selrerex.common.data.mail.ImapMailApi;
import jp.selrerex.common.data.mail.ExchangeService;
import jp.selrerex.common.data.mail.MailItem;
import jp.selrerex.common.data.mail.MailListRequest;
import jp.selrerex.common.data.mail.MailListResult;
import jp.selrerex.common.data.mail.MailPage;
import jp.selrerex.common.data.mail.NotesService;
import jp.selrerex.common.data.mail.PopActions;
import jp.selrerex.common.data.service2.AnnounceApi;
import jp.selrerex.common.exception.McopBaseException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.service.AccountException;
import jp.selrerex.common.task.TaskSwitchUtil;
import jp.selrerex.common.task.ViewState;
import jp.selrerex.common.task.ViewStateOwner;
import jp.selrerex.common.util.StringUtil;
import jp.selrerex.common.util.TimeZoneUtil;

/**
 * メール一覧と詳細の Activity
 */
public class MailListActivity extends TimerBaseActivity
	implements MailViewController, ViewStateOwner {
	protected static final String TAG = "MailListActivity";
    
    // onActivity リザルトコード
    public static final int RESULT_FOR_DETAIL = 10;

    /**
     * Assigned in internal_onCreate; onTouchEvent, onSaveInstanceState and onActivityResult use it
     * without a null check.
     */
    protected MailListWithSearchFragment mListFragment;
    /**
     * Stays null when the layout has no detail fragment (single pane); every use is guarded by a
     * null check, so non-null means multi-pane.
     */
    protected MailDetailFragment mDetailFragment = null;
	/**
	 * Stops a detail-pane touch from starting more than one activity. It is cleared in
	 * onActivityResult, and when a draft fetch fails or is cancelled without starting the editor.
	 */
	protected boolean mIsRunning = false;
    /**
     * Set by setSupportHtmlMailFlag and mirrored into the "html_mail_send" global; stays false
     * when no "MailList" global exists.
     */
    protected boolean htmlMailInterFaceFlag = false;

    /**
     * onCreate
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	long lastStartTime = PerfTimer.start();
        super.onCreate(savedInstanceState);
        
        // Layout and fragment wiring live in internal_onCreate so they run inside onCreate's
        // timing after the base class is initialised.
        internal_onCreate();
        PerfTimer.end(lastStartTime);
    }

    /**
     * onCreate
     */
    @Override
    protected void internal_onCreate() {
    	long lastStartTime = PerfTimer.start();
        // The layout must be set before the fragments are looked up by ID below.
        setContentView(AppResources.LayoutRes.maillist);

        // HTMLメールインターフェイス対応の確認
        this.setSupportHtmlMailFlag();

        // メイン画面のFragment取得
        FragmentManager fm = getSupportFragmentManager();
        // The layout must contain this fragment; a null result would throw on the next line.
        mListFragment = (MailListWithSearchFragment)fm.findFragmentById(AppResources.IdRes.MailListWithSearchFragment);
        mListFragment.setEnableToolbaControl(true);
        mListFragment.onDataRequest(getIntent());

        // Connects list events to navigation: row selection opens an editor or detail screen, and
        // position changes are mirrored into the detail pane.
        final MailListWithSearchFragment.MailListCallback listCallback = new MailListWithSearchFragment.MailListCallback() {
			@Override
			public void onSelectItem(int index, SearchCondition currentCondition, MailItem mailItem) {
		    	long lastStartTime = PerfTimer.start();
                Object listResultObj = getGlobalObject("MailList");
                // A missing global result is treated like an ordinary folder and falls through to
                // the detail activity.
                if(listResultObj!=null && ((MailListResult)listResultObj).getMenuId() == FolderType.DRAFT) {
                    // 下書きフォルダ の場合は、メール編集へ
                    Intent intent = new Intent(MailListActivity.this,
                            mApplication.dispatchActivity(SelrerexApplication.ActivityDestination.MAIL_EDIT_ACTIVITY));
                    // Local drafts carry ServiceDraft false. The service-draft path in
                    // internal_postNetAccess sets it true and adds more extras. Request code 100
                    // is forwarded unchanged in onActivityResult.
                    intent.putExtra("TargetAccountProviderNo", mailItem.getProviderNo());
                    intent.putExtra("ReplyFwdMode", 1000);
                    intent.putExtra("CurrentIndex", index);
                    intent.putExtra("ServiceDraft", false);
                    intent.putExtra("FromDraftMailList", true);
                    startActivityForResult(intent, 100);
                } else if ( listResultObj != null && ((MailListResult)listResultObj).getMenuId() == FolderType.SERVICEDRAFT ) {
                    // サービス提供下書きフォルダ の場合はデータ参照しに行く
                    doGetMailDetail(index);
                } else {
					// Ordinary folders: the detail activity gets the position and the list's
					// current search condition so it can page through the same results.
					SelrerexApplication app = (SelrerexApplication)getApplication();
					Class<?> detailClass = app.dispatchActivity(SelrerexApplication.ActivityDestination.MAIL_DETAIL_ACTIVITY);
					
	                Intent intent = new Intent();
		            intent.putExtra("CurrentIndex", index);
	                intent.putExtra("SearchCondition", currentCondition);
	                intent.setClass(MailListActivity.this, detailClass);
	                startActivityForResult(intent, RESULT_FOR_DETAIL);
                }
		    	PerfTimer.end(lastStartTime);
			}
			@Override
			public void updateListPos(int index) {
		    	long lastStartTime = PerfTimer.start();
			    // 詳細パネルがある（＝タブレット）場合は詳細にも反映
			    if (mDetailFragment != null) {
			        // パネル側のダミーメッセージIDはリスト側の見かけ位置
			        SearchCondition currentCondition = mListFragment.getSearchCondition();
			        Intent intent = new Intent();
			        // Instead of a real message ID the pane receives a positional dummy: for index
			        // 3 the ID becomes DISPLAYED_MESSAGE_ID + "3", which getMailIndexOnGlobalList
			        // decodes back to 3.
			        addDummyMessageId(intent, index);
			        intent.putExtra("SearchCondition", currentCondition);
			        mDetailFragment.onDataRequest_ForXlarge(intent);
			    }			
		    	PerfTimer.end(lastStartTime);
			}
			@Override
			public void updateReadState(MailItem item) {
			}
			@Override
			public void finishFragment() {
				// Lets the list fragment close the whole activity.
				finish();
			}
		};
		mListFragment.setMailListInterface(listCallback);

        mDetailFragment = (MailDetailFragment)fm.findFragmentById(AppResources.IdRes.MailDetail_Fragment);

        if (mDetailFragment != null) {
	        Log.v(TAG, "Multi Pane mode");
	        // In multi-pane mode the detail pane runs in restricted view; a touch on it opens the
	        // full screen below.
	        mDetailFragment.setViewMode(MailDetailUtil.ViewMode.RESTRICT_VIEW);

			final MailDetailFragment.MailDetailListener detailListener = new MailDetailFragment.MailDetailListener() {
				@Override
				public void onTouchEvent(MotionEvent event) {
			    	long lastStartTime = PerfTimer.start();
					// The first touch sets the guard and every later touch is ignored until one of
					// the clearing paths named on the field runs.
					if (!mIsRunning) {
						mIsRunning = true;
						if(isDebugMode()) android.util.Log.v(TAG, "Detail Touch Listener running");
						
				        Intent intent;
					    // タブレット用
					    int currentIndex = mDetailFragment.getCurrentIndexForListActivity();
					    // -1 means the pane has no current mail; fall back to the first list item.
					    if (currentIndex == -1) {
					        currentIndex = 0;
					    }
		                Object listResultObj = getGlobalObject("MailList");
		                // Without a global result the draft checks are skipped and the detail
		                // activity is opened.
		                if(listResultObj != null ) {
			                if(((MailListResult)listResultObj).getMenuId() == FolderType.DRAFT) {
			                    // 下書きフォルダ の場合は、メール編集へ
			                    intent = new Intent(MailListActivity.this,
			                            mApplication.dispatchActivity(SelrerexApplication.ActivityDestination.MAIL_EDIT_ACTIVITY));

			                    // Unlike the list path, which is handed the MailItem, this reads
			                    // the provider number from the global list at currentIndex, so
			                    // currentIndex must lie within it.
			                    intent.putExtra("TargetAccountProviderNo",
			                    		((MailListResult)listResultObj).getMailItemList().get(currentIndex).getProviderNo());
			                    intent.putExtra("ReplyFwdMode", 1000);
			                    intent.putExtra("CurrentIndex", currentIndex);
			                    intent.putExtra("ServiceDraft", false);
			                    intent.putExtra("FromDraftMailList", true);
			                    startActivityForResult(intent, 100);
			                    // Returning here skips the detail-activity launch below; the guard
			                    // stays set until the editor's result arrives.
			                    return ;
					        } else if ( ((MailListResult)listResultObj).getMenuId() == FolderType.SERVICEDRAFT ) {
						        // サービス提供下書きフォルダ の場合はデータ参照しに行く
						        doGetMailDetail(currentIndex);
						        // The guard stays set while the fetch runs; postNetAccessError and
						        // postNetCanceled clear it if no editor is started.
						        return ;
			             	}
		                } 
		                SearchCondition currentCondition = mListFragment.getSearchCondition();
				        
					    SelrerexApplication app = (SelrerexApplication)getApplication();
					    // createIntent resolves the same detail destination that the list path
					    // builds with dispatchActivity and setClass.
					    intent = app.createIntent(MailListActivity.this, SelrerexApplication.ActivityDestination.MAIL_DETAIL_ACTIVITY);
		                intent.putExtra("CurrentIndex", currentIndex);
		                intent.putExtra("SearchCondition", currentCondition);
		                startActivityForResult(intent, RESULT_FOR_DETAIL);
					}
			    	PerfTimer.end(lastStartTime);
				}
				@Override
				public void setActivityResult(int resultCode, Intent data) {
				}
				@Override
				public void finishFragment() {
			    	long lastStartTime = PerfTimer.start();
			    	PerfTimer.end(lastStartTime);
				}
				@Override
				public void updateReadState(MailItem item) {
				}
			};
			mDetailFragment.setMailDetailInterface(detailListener);
        } else {
	        Log.v(TAG, "Singple Pane mode");
	    }
        PerfTimer.end(lastStartTime);
    }

    @Override
	public void prepareMenuActionSheet() {}
	
    @Override
    public void onCreateFragment(MailItem mailItem) {}
    
    
    /**
     * onSaveInstanceState
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    	
    	long lastStartTime = PerfTimer.start();
        
        DataBag dataBag = new DataBag();
        // The list fragment's state is held by the application under this class, not in the
        // Bundle; onRestoreInstanceState reads it back under the same fragment ID.
        dataBag.put(mListFragment.getFragmentId(), mListFragment.onSaveInstance());
        mApplication.saveInstance(this.getClass(), dataBag);
        
        super.onSaveInstanceState(outState);
    	PerfTimer.end(lastStartTime);
    }

    /**
     * onRestoreInstanceState
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
    	
    	long lastStartTime = PerfTimer.start();

        super.onRestoreInstanceState(savedInstanceState);
        
        // Null when nothing was saved for this class, in which case the fragment keeps its state
        // from onCreate.
        DataBag dataBag = (DataBag)mApplication.restoreInstance(this.getClass());
        if(dataBag != null) {
            mListFragment.onRestoreInstance(dataBag.get(mListFragment.getFragmentId()));
        }
    	
    	PerfTimer.end(lastStartTime);
    }
    
    /**
     * onResume
     */
    @Override
    public void onResume() {
    	long lastStartTime = PerfTimer.start();
        super.onResume();
        
        internal_onResume();
    	PerfTimer.end(lastStartTime);
    }
    
	protected void internal_onResume() {
    	long lastStartTime = PerfTimer.start();
		PerfTimer.end(lastStartTime);
	}

    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	// The list fragment gets the event first; the default handling runs only if it reports the
    	// event unhandled.
    	return mListFragment.onTouchEvent(event) || super.onTouchEvent(event);
    }

    
    @Override
    public boolean enableOpen() {
    	// Reports that this controller cannot be opened; open and close below do nothing.
    	return false;
    }

    @Override
    public void open() {
    }
    
    @Override
    public void close() {
    }

    @Override
    public int getToolbarDefaultSize() {
    	return 6;
    }

    /**
     * ネットアクセスオーバーライド
     */
	@Override
	protected ApiResponse doNetAccess(int requestId, ApiRequest reqParam)
			throws McopBaseException {
		long lastStartTime = PerfTimer.start();
		ApiResponse response = null;
		// Only MAIL_GET_MAIL is handled here; every other request ID falls through to the base
		// class.
		switch(requestId) {
			case MAIL_GET_MAIL:
				// メール取得
				response = getMail((MailListRequest)reqParam);
				break;
			default:
				response = super.doNetAccess(requestId, reqParam);
		}
		PerfTimer.end(lastStartTime);
		return response;
	}
	
	/**
	 * mail取得サービス呼び出し
	 */
    private MailPage getMail(MailListRequest mailListReq) 
    throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
		
    	long lastStartTime = PerfTimer.start();
    	MailPage response = null;
        
        // The backend is picked by the URL string of the global result: for example "Imap.do" uses
        // ImapMailApi. Any other string leaves the response null. The "MailList" global must exist
        // here.
        String serviceUrl = ((MailListResult)getGlobalObject("MailList")).getUrl();
        switch(serviceUrl) {
        case "Pop.do":
            response = ((PopActions)getDataAccessInstance(PopActions.class)).getMail(mailListReq);
            break;
        case "Imap.do":
            response = ((ImapMailApi)getDataAccessInstance(ImapMailApi.class)).getMail(mailListReq);
            break;
        case "Exchange.do":
        	response = ((ExchangeService)getDataAccessInstance(ExchangeService.class)).getMail(mailListReq);
            break;
        case "Notes.do":
            response = ((NotesService)getDataAccessInstance(NotesService.class)).getMail(mailListReq);
            break;
        case "Announce.do":
            response = ((AnnounceApi)getDataAccessInstance(AnnounceApi.class)).getMail(mailListReq);
            break;
        }
        PerfTimer.end(lastStartTime);
        return response;
    }
    
    /**
     * ポストネットアクセス
     */
    @Override
	protected boolean postNetAccess(int requestId, ApiResponse response) {
		// Short-circuit: internal_postNetAccess runs only when the base class returns true.
		return super.postNetAccess(requestId, response) && internal_postNetAccess(requestId, response);
	}

	@Override
	protected void postNetAccessError(int requestId) {
		super.postNetAccessError(requestId);
		// No editor was started, so the detail pane must accept touches again.
		if (requestId == MAIL_GET_MAIL) {
			mIsRunning = false;
		}
	}

	@Override
	protected void postNetCanceled(int requestId) {
		super.postNetCanceled(requestId);
		// Same as the error path: a cancelled fetch starts no editor, so the pane must accept
		// touches again.
		if (requestId == MAIL_GET_MAIL) {
			mIsRunning = false;
		}
	}

    /**
     * ポストネットアクセス
     */
	protected boolean internal_postNetAccess(int requestId, ApiResponse response) {
    	long lastStartTime = PerfTimer.start();
		// ダイアログ消去
		dismissNetDialog();

		switch(requestId) {
			case MAIL_GET_MAIL:
				// 下書き のサーバーから内容参照して取得できたときの処理
				int prev = ((MailListResult)getGlobalObject("MailList")).getPrev() + 1;
				if (mListFragment != null) {
					// 検索条件がある場合は、ページを１にする
					if (mListFragment.existSearchCondition()) { prev = 1; }
				}
				jp.selrerex.common.data.mail.MailPage mailPage = (MailPage)response;
				jp.selrerex.common.data.mail.MailItem mailItem = mailPage.getMailItem();
		        // サービス提供下書きの場合の処理
		        Intent intent = new Intent(this, 
		        		mApplication.dispatchActivity(SelrerexApplication.ActivityDestination.MAIL_EDIT_ACTIVITY));
		
		        intent.putExtra("TargetAccountProviderNo", mailItem.getProviderNo());
		        intent.putExtra("ReplyFwdMode", 1000);
		        // mCurrentListPos was stored by doGetMailDetail before the request started,
		        // because the response does not carry the list position.
		        intent.putExtra("CurrentIndex", mCurrentListPos);
				intent.putExtra("ServiceDraft", true);
		        intent.putExtra("FromDraftMailList", true);
		        intent.putExtra("FixFromAddr", true);
		        intent.putExtra("MailPageNo", prev);        					
		        // MenuId and FolderId come from the fetched page, not from the global list result.
		        intent.putExtra("MenuId", mailPage.getMenuId());
		        intent.putExtra("FolderId", mailPage.getFolderId());
		        startActivityForResult(intent, 100);
				break;
		}
		PerfTimer.end(lastStartTime);
		// Always true, so postNetAccess's result depends only on the base class.
		return true;
	}
	
    public static final String SHOW_MAIL_INDEX="SHOW_MAIL_INDEX";
    /**
     * List position of the service draft being fetched; -1 until doGetMailDetail runs.
     */
    protected int mCurrentListPos = -1;

    public final static int MAIL_GET_MAIL = 10;
    /**
     * Prefix of the positional dummy message IDs built by addDummyMessageId.
     */
    protected static final String DISPLAYED_MESSAGE_ID = "displayedMessageId";
	/**
	 * メッセージIDにダミー値と見かけの位置を加えた値を設定する
	 */
	protected static void addDummyMessageId(Intent intent, int listPos) {
        // For listPos 5 the ID becomes DISPLAYED_MESSAGE_ID followed by "5"; the position is also
        // sent as CurrentIndex.
        intent.putExtra("messageId", DISPLAYED_MESSAGE_ID + listPos);
        intent.putExtra("CurrentIndex", listPos);
    }
    /**
     * メッセージID に含んでいるダミー値を取り出す
     */
    private static Integer getIndexIfDummyMessageId(String messageId) {
    	// messageId must be non-null; getMailIndexOnGlobalList checks it before calling.
    	if (!messageId.startsWith(DISPLAYED_MESSAGE_ID)) {
        	return null;
    	}
        // The suffix is parsed with -1 as the fallback argument, so a prefixed ID with a
        // non-numeric suffix returns -1 instead of null.
        return StringUtil.toInteger(messageId.substring(DISPLAYED_MESSAGE_ID.length()), -1);
    }

    @Override
    public int getMailIndexOnGlobalList(String messageId) {
    	if (messageId == null) {
    		return -1;
    	}
    	
        Integer dummyObject = getIndexIfDummyMessageId(messageId);
        // Dummy IDs are decoded without touching the global list, so they resolve even when the
        // position is beyond its end.
        if(dummyObject != null) return dummyObject.intValue();

        // 一覧からindex検索
        List<MailItem> mailItemList = 
        	((MailListResult)getGlobalObject("MailList")).getMailItemList();
        // Linear scan: null slots are skipped, the first equal ID wins, and -1 means no match.
        for(int i = 0; i < mailItemList.size(); i++) {
            MailItem mailItem = mailItemList.get(i);
            if(mailItem != null) {
                if(mailItem.getMessageId().equals(messageId)) {
                    return i;
                }
            }
        }
        return -1;
    }
    
    @Override
    public MailItem getMailItemOnGlobalList(String messageId) {
		// 該当indexのMailItemを返す
		int index = getMailIndexOnGlobalList(messageId);
		MailItem mailItem = null;
		List<MailItem> mailItemList = 
				((MailListResult)getGlobalObject("MailList")).getMailItemList();
		// The bounds check rejects -1 and dummy positions past the end of the list, returning null
		// for both.
		if(index >= 0 && mailItemList.size()>index) {
			mailItem = mailItemList.get(index);
		}
		return mailItem;
    }
    
    @Override
    public void updateMailItem(MailItem updateMailItem) {
    	((MailListResult)getGlobalObject("MailList")).setMailItem(getMailIndexOnGlobalList(updateMailItem.getMessageId()), updateMailItem);
    }

    /**
     * Looks up whether the list's provider offers "HtmlMailInterface"; without a "MailList" global
     * both the field and the global stay untouched.
     */
    protected void setSupportHtmlMailFlag() {
		Object listResultObj = getGlobalObject("MailList");
		if (listResultObj != null) {
	        htmlMailInterFaceFlag = ServiceFilters.isAvailableFunction(
	        		getServiceItem(((MailListResult)listResultObj).getProviderNo()), "HtmlMailInterface");
	        setGlobalObject("html_mail_send", htmlMailInterFaceFlag);
		}
    }

    protected void doGetMailDetail(int position) {
    	long lastStartTime = PerfTimer.start();
    	
        Object listResultObj = getGlobalObject("MailList");
        MailListResult listResult = (MailListResult)listResultObj;
        // position must index the global list; the request is built from that item and the list's
        // menu ID.
        MailItem mailItem = listResult.getMailItemList().get(position);
        String sessionId = getSessionId();
        int providerNo = mailItem.getProviderNo();
        String folderId = mailItem.getFolderId();
        FolderType menuId = listResult.getMenuId();
        MailType mailType = mailItem.getMailType();
        String messageId = mailItem.getMessageId();

        MailListRequest getMailParam = new MailListRequest(sessionId, providerNo, folderId, 
    			menuId, mailType, messageId, -1);

        // タイムゾーン設定
        if(checkMailTimeZone()) getMailParam.setmTimeZone(TimeZoneUtil.getDefaultTimeZone());

        // Public folders show the item-fetch progress message; all other folders show the
        // mail-fetch message.
        String msgProgress = (menuId == FolderType.PUBLIC ? 
                getResources().getString(AppResources.StringRes.NetDialog_GetItem) : getResources().getString(AppResources.StringRes.NetDialog_GetMail));
        showNetDialog(msgProgress);
        // Stored before the request starts so internal_postNetAccess can pass it to the editor
        // once the response arrives.
        mCurrentListPos = position;
        startNetAccess(MAIL_GET_MAIL, getMailParam);
    	PerfTimer.end(lastStartTime);
    }
    
    @Override
    public boolean canSaveViewState() {
        return TaskSwitchUtil.canSaveState(this);
    }
    
    @Override
    public boolean loadViewState(ViewState viewState) {
        // The passed state is not used; restoring always reports success.
        return true;
    }

    @Override
    public ViewState saveViewState() {
        // Returns null when TaskSwitchUtil refuses; otherwise records this class and the request
        // code of the launching intent.
        if (!canSaveViewState()) {
            return null;
        }
        Integer requestCode = TaskSwitchUtil.requestCode(getIntent());
        return new ViewState(vcType(), requestCode);
    }    

    @Override
    public Class<?> vcType() {
        return getClass();
    }
    
    /**
     * onActivityResult
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	long lastStartTime = PerfTimer.start();
        // Cleared for every returning activity, so the detail pane accepts touches again whatever
        // the result.
        mIsRunning = false;
        switch(requestCode) {
        case RESULT_FOR_DETAIL:
            // Result codes are passed on unchanged, but request codes are translated: detail
            // becomes 30, editor stays 100, relogin becomes 120.
            mListFragment.onActivityResult(30,resultCode,data);
            break;
        case 100:
        	mListFragment.onActivityResult(100,resultCode,data);
            break;
        case RESULT_FOR_RELOGIN:
            // After a successful relogin the detail pane reloads its mail body before the list
            // fragment is told.
            if (resultCode == RESULT_OK && mDetailFragment != null) {
                mDetailFragment.getMailBody();
            }        
        mListFragment.onActivityResult(120, resultCode, data);
        break;
        }
    	super.onActivityResult(requestCode, resultCode, data);
        PerfTimer.end(lastStartTime);
    }
}
