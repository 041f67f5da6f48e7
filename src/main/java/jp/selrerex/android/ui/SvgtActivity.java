/*
 * Shows an attachment as SVG pages, one view per page, and fetches each further page over the
 * network as the user pages forward or back. onCreate takes the first page's AttachFileData from
 * the global object "SvgtResponse" and builds the first SvgtView. Flicks, D-pad keys and the pager
 * dialog all call SvgtView.setPage, which slides the current view out and a cached or new view in
 * through translatePage. When the target page is not cached, doViewAttach sends a request through
 * the inherited doNetAccess and postNetAccess hooks, and the returned bytes are loaded into that
 * page's view. mPageDic and mPageStack form a least-recently-used cache of page views, capped by
 * mPageCashMax; once the cap is reached, createSvgtView reuses the oldest view instead of adding a
 * new one.
 */
package jp.selrerex.android.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.syvilor.element.FixedMath;
import jp.co.syvilor.element.SvgViewController;
import jp.selrerex.android.data.error.AuthException;
import jp.selrerex.android.data.error.ClientException;
import jp.selrerex.android.data.error.ResponseException;
import jp.selrerex.android.data.error.StatusException;
import jp.selrerex.android.data.error.WebProviderException;
import jp.selrerex.android.data.state.FolderKey;
import jp.selrerex.android.resource.AppResources.DrawableRes;
import jp.selrerex.android.resource.AppResources.IdRes;
import jp.selrerex.android.resource.AppResources.LayoutRes;
import jp.selrerex.android.resource.AppResources.StringRes;
import jp.selrerex.android.resource.AppResources.StyleRes;
import jp.selrerex.android.ui.compat.MotionEventWrapper;
import jp.selrerex.android.ui.util.AndroidDeviceHelper;
import jp.selrerex.android.ui.util.SystemMemoryUtil;
import jp.selrerex.android.ui.view.ItemActionListener;
import jp.selrerex.android.ui.view.PagerDialog;
import jp.selrerex.android.ui.view.SvgRenderer;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.MailType;
import jp.selrerex.common.data.filemanager.FileManager;
import jp.selrerex.common.data.filemanager.GetFileRequest;
import jp.selrerex.common.data.mail.AttachFileData;
import jp.selrerex.common.data.mail.ExchangeService;
import jp.selrerex.common.data.mail.ImapMailApi;
import jp.selrerex.common.data.mail.MailAttachRequest;
import jp.selrerex.common.data.mail.MailItem;
import jp.selrerex.common.data.mail.NotesService;
import jp.selrerex.common.data.mail.PopActions;
import jp.selrerex.common.data.mail.SvgtMailConstants;
import jp.selrerex.common.data.service3.WebService;
import jp.selrerex.common.exception.ApiException;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.McopBaseException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.service.AccountException;

/**
 * Fills in the TimerBaseActivity hooks for the network round trip (doNetAccess, checkResponseCode,
 * postNetAccess) and the back-key and pause/resume handling that keeps the pager dialog
 * consistent.
 */
public class SvgtActivity extends TimerBaseActivity
{
    public static final String DATA_KEY = "SvgtData";

    /**
     * Intent extra keys read in onCreate: the mail item, the attachment file number and the
     * FolderKey whose url decides which service viewAttach calls.
     */
    public static final String MAIL_ITEM_KEY = "MailItem";
    
    public static final String FILE_NO_KEY = "fileNo";
    
    public static final String ACTION_KEY = "Action";

    /**
     * State code passed to startNetAccess by doViewAttach and matched in both doNetAccess and
     * postNetAccess to pick out the page-fetch round trip.
     */
    public static final int STATUS_VIEW_ATTACH = 200;


    private static final boolean SVGTACTIVITY_DEBUG = false;
	
    /**
     * Returns false in every case, so every "pageStack" and flick logging block guarded by this
     * call is skipped.
     */
    private boolean isSvgtDebug()
    {
    	return false;
    }



    /**
     * Walks the view tree depth first and clears each view's background; each SvgtView found also
     * releases its renderer. onDestroy calls it on the viewer layout, so every page view added to
     * mLayout is released.
     */
    public static final void cleanupView(View view)
    {
        if (view instanceof SvgtView)
        {
            SvgtView svgView = (SvgtView) view;
            
            svgView.setBackgroundDrawable(null);

            // destroy sets m_Viewer to null, which makes SvgtView.onDraw return before it draws
            // anything.
            svgView.destroy();
        }


        view.setBackgroundDrawable(null);


        if (view instanceof ViewGroup)
        {
        	ViewGroup group = (ViewGroup) view;
            // The child count is read once, before the loop, and each child is cleaned
            // recursively, so nested groups are handled at any depth.
            for (int i = 0, max = group.getChildCount(); i < max; ++i) {
                SvgtActivity.cleanupView(group.getChildAt(i));
            }
        }



    }

    /**
     * Created by createPager only when there is more than one page; otherwise it stays null and
     * every pager call below is skipped.
     */
    private PagerDialog mPager = null;

    /**
     * Known page count, starting at 1; setMaxPage raises it by one when the server reports no
     * count, which lets paging go one page past the last page fetched.
     */
    private int mPageMax = 1;

    /**
     * Whether the toolbar Slider item has shown the pager; onUserInteraction, onResume and the
     * page-change listener reset it to false when the pager is hidden.
     */
    private boolean mPagerShowed = false;

    protected static final int RESULT_FOR_EXPAND = 10;
    protected static final int RESULT_FOR_COLLAPSE = 20;

    /**
     * Animation kinds: the OUT kinds hide their view when the slide ends, and the IN kinds make
     * their view visible when the slide starts (see PageAnimationListener).
     */
    private static final int PAGETRANS_LEFT_OUT = 0;
    private static final int PAGETRANS_RIGHT_OUT = 1;
    private static final int PAGETRANS_LEFT_IN = 2;
    private static final int PAGETRANS_RIGHT_IN = 3;

    /**
     * Page requested by the latest doViewAttach; postNetAccess makes it the current page once its
     * data arrives.
     */
    private int mTargetPageNo = 1;

    /**
     * Page shown now, starting at 1; changed only through setCurrentPage or directly in onCreate.
     */
    private int mCurrentPageNo;

    /**
     * Latest attachment response: the first page's data from onCreate, then each page fetched
     * after it.
     */
    private AttachFileData mData;
    
    private MailItem mMailItem;

    /**
     * Supplies the provider number, folder id and menu id for each request, and its url selects
     * the service in viewAttach.
     */
    private FolderKey mAction;    

    /**
     * File number from the intent, -1 when absent; for FileManager.do its value chooses between
     * viewAttach and getFile.
     */
    private int mFileNo;    

    private int mDispWidth;
    private int mDispHeight;

    /**
     * Default display, fetched on first use by getDisplayWidth or getDisplayHeight and kept for
     * later calls.
     */
    private Display mDisplay = null;

    /**
     * Most page views kept at once, set to 1, 2 or 3 in onCreate from the Java heap maximum;
     * createSvgtView and addPageStack both enforce it.
     */
    private int mPageCashMax = 1;
    /**
     * Heap thresholds in bytes used by onCreate to choose mPageCashMax.
     */
    private static final long mThrPageCash2 = 20971520;
	private static final long mThrPageCash3 = 31457280;

	/**
	 * Page views keyed by the page number as a decimal string, for example "3"; holds the same
	 * keys as mPageStack.
	 */
	private Map<String, View> mPageDic = new HashMap<String, View>();
    /**
     * The same keys in use order: index 0 is the least recently used page, and the last entry is
     * the most recently added or touched one.
     */
    private List<String> mPageStack = new ArrayList<String>();

    /**
     * Set by checkResponseCode when a response reports a timeout; onResume then finishes the
     * activity instead of rebuilding the pager.
     */
    private boolean mIsTimeOut = false;



    @Override
    protected ApiResponse doNetAccess(int state, ApiRequest param) throws McopBaseException
    {
        ApiResponse response = null;

        if (state == STATUS_VIEW_ATTACH)
        {
            response = viewAttach((MailAttachRequest) param);
        }
        else
        {
            response = super.doNetAccess(state, param);
        }

        return response;
    }

    @Override
    protected void checkResponseCode(ApiResponse response)
            throws AuthException, ClientException, ResponseException,
            WebProviderException, StatusException, ApiException
    {
        if (response != null)
        {
            int code = response.getCode();
            // 202 and 203 mean the session has timed out
            if (code == 202 || code == 203)
            {
                mIsTimeOut = true;
            }
        }
        super.checkResponseCode(response);
    }

    /**
     * Builds a request for one page of the current attachment from the intent data and the session
     * id, shows the progress dialog and starts the round trip whose result arrives in
     * postNetAccess.
     */
    private void doViewAttach(int targetPageNo)
    {
        mTargetPageNo = targetPageNo;

        int providerNo = mAction.getProviderNo();
        String folderId = mAction.getFolderId();
        FolderType menuId = mAction.getMenuId();
        MailType mailType = mMailItem.getMailType();
        String messageId = mMailItem.getMessageId();

        MailAttachRequest param = new MailAttachRequest(getSessionId(), providerNo, folderId,
                menuId, mailType, messageId, mFileNo, targetPageNo);

        showNetDialog(getString(StringRes.NetDialog_ViewAttach));
        startNetAccess(STATUS_VIEW_ATTACH, param);
    }

    /**
     * Chooses the data service by matching the FolderKey url exactly against each known endpoint
     * name and asks it for the requested page; any other url leaves the result null.
     */
    private AttachFileData viewAttach(final MailAttachRequest param)
            throws AccountException, CommunicationException,
            ServerException, RequestException, ResourceException,
            SslConnectionException, ValidationException, SessionException
    {

        AttachFileData attachData = null;
        String url = mAction.getUrl();

        if (url.equals("Pop.do"))
        {
            PopActions service = (PopActions) getDataAccessInstance(PopActions.class);
            attachData = service.viewAttach(param);
        }
        else if (url.equals("Exchange.do"))
        {
            ExchangeService service = (ExchangeService) getDataAccessInstance(ExchangeService.class);
            attachData = service.viewAttach(param);
        }
        else if (url.equals("Imap.do"))
        {
            ImapMailApi service = (ImapMailApi) getDataAccessInstance(ImapMailApi.class);
            attachData = service.viewAttach(param);
        }
        else if (url.equals("Notes.do"))
        {
            NotesService service = (NotesService) getDataAccessInstance(NotesService.class);
            attachData = service.viewAttach(param);
        }
        else if (url.equals("WebBrowser.do"))
        {
            WebService service = (WebService) getDataAccessInstance(WebService.class);
            attachData = service.viewAttach(param);
        }
        else if (url.equals("Svgt.do"))
        {
            SvgtMailConstants service = (SvgtMailConstants) getDataAccessInstance(SvgtMailConstants.class);
            attachData = service.viewAttach(param);
        }
        else if (url.equals("FileManager.do"))
        {
        	
        	// Numbers at or above 10000 go through the service's viewAttach; lower numbers,
        	// including the -1 default, fetch the file with a GetFileRequest made from the same
        	// session, provider, message id and page.
        	if( mFileNo >= 10000)
        	{
        		FileManager service = (FileManager) getDataAccessInstance(FileManager.class);
        		attachData = service.viewAttach(param);        		
        	}
        	else
        	{
                GetFileRequest sub = new GetFileRequest(param.getSessionId(),
                		param.getProviderNo(), param.getMessageId(), param.getPageNo());
                FileManager service = (FileManager) getDataAccessInstance(FileManager.class);
            	attachData = service.getFile(sub);
        	}
        }

        return attachData;
    }

    @Override
    protected boolean postNetAccess(int state, ApiResponse result)
    {
        super.postNetAccess(state, result);

        if (state == STATUS_VIEW_ATTACH)
        {
        	
            mData = (AttachFileData) result;
            
            int maxPage;
    		// A count of 1 leaves mPageMax unchanged. A non-positive count (isConvert) means the
    		// total is unknown: when the fetched page is the last known one, the count grows by
    		// one, for example 3 becomes 4 after page 3 arrives, so paging can go further. Any
    		// other count replaces mPageMax.
    		if (mData.getPageMax() != 1)
    		{
    			if (isConvert( mData))
				{
					if (mTargetPageNo == getMaxPage())
					{
						maxPage = getMaxPage() + 1;
						setMaxPage( maxPage);
					}
				}
				else
				{
					maxPage = mData.getPageMax();
					setMaxPage( maxPage);
				}
    		}
            
            byte[] data = mData.getData();
        
            if (data != null && data.length != 0)
            {

                ByteArrayInputStream in = new ByteArrayInputStream(data);

                try {

                    // The target page becomes current before the lookup, so getActivePageView
                    // returns the view translatePage already cached for it, if there is one.
                    setCurrentPage(mTargetPageNo);

                    SvgtView svgtView = (SvgtView) getActivePageView();
                    Log.e("pageStack", "svgtView : " + svgtView);


                    // When no view is cached for the page, one is created (or the oldest is
                    // reused) and registered under the current page before the data is loaded.
                    if (svgtView == null) {
                        svgtView = createSvgtView();
                        addPageStack(getCurrentPage(), svgtView);
                    }
                    svgtView.SetSvgtData(in);
                } catch (OutOfMemoryError e) {
                    String title = getString(StringRes.MemoryErrorTitle);
                    String msg = getString(StringRes.OutOfMemory);
                    showAlert( title, msg);
                }
            }
            else
            {
                // Empty or missing data shows the no-content alert instead of loading a page.
                String title = getString(StringRes.Svgt_DataErrorTitle);
                String msg = getString(StringRes.Svgt_NoContent);
                showAlert(title, msg);
            }
        }

        dismissNetDialog();

        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        int displayWidth = getDisplayWidth();
        int displayHeight = getDisplayHeight();
        ((SvgtView) getActivePageView()).setScreenSize(displayWidth, displayHeight);
        ((SvgtView) getActivePageView()).setFullScreen();
    }

    /**
     * True only for non-null data whose page count is zero or negative, meaning the server did not
     * report how many pages exist.
     */
    private boolean isConvert( AttachFileData attachFileData)
    {
    	boolean isConvert = false;
    	if ( attachFileData == null)
    	{
    		return false;
    	}
    	if ( attachFileData.getPageMax() <= 0)
    	{
    		isConvert = true;
    	}
    	return isConvert;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.svgt);
        mLayout = ((LinearLayout) findViewById(IdRes.svgtviewer_layout));

        // the number of cached page views depends on the available Java heap
        long thr = SystemMemoryUtil.getJavaHeapMax();
		// Example: a heap maximum above mThrPageCash3 keeps 3 views, one at or below mThrPageCash2
		// keeps only 1, and anything in between keeps 2.
		if ( thr > mThrPageCash3)
		{
			mPageCashMax = 3;
		}
		else if ( thr <= mThrPageCash2)
		{
			mPageCashMax = 1;
		}
		else
		{
			mPageCashMax = 2;
		}

        Intent intent = getIntent();

        mData = (AttachFileData) getGlobalObject("SvgtResponse");

        mMailItem = (MailItem) intent.getSerializableExtra(MAIL_ITEM_KEY);
        
        mFileNo = intent.getIntExtra(FILE_NO_KEY, -1);

        mAction = (FolderKey)intent.getSerializableExtra(ACTION_KEY);

        mCurrentPageNo = 1;

        // The global slot is read once and then cleared.
        setGlobalObject("SvgtResponse", null);

 		if (isDebugMode()) Log.d(getClass().getSimpleName(),
 				"maxPage = " + mData.getPageMax());
 		// A non-positive count becomes 2 here, because setMaxPage adds one to the initial 1, so
 		// page 2 can still be requested.
 		setMaxPage(mData.getPageMax());
        byte[] data = mData.getData();
 
        if (data != null && data.length > 0)
        {
            ByteArrayInputStream in = new ByteArrayInputStream(data);

            try
            {
                // The cache is empty at this point, so createSvgtView adds a new view to mLayout,
                // and it is registered as page 1.
                SvgtView svgtView = createSvgtView();
                addPageStack(1, svgtView);

                svgtView.SetSvgtData(in);
            }
            catch (OutOfMemoryError e)
            {
            	// The memory alert is posted through mHandler rather than shown during onCreate
            	// itself.
            	mHandler.post(new Runnable()
                {
                    public void run()
                    {
                	    String title = getString(StringRes.MemoryErrorTitle);
                        String msg = getString(StringRes.OutOfMemory);
                        showAlert( title, msg);
                    }
                });
            }
        }
        // Built after setMaxPage, so the Slider item appears only when more than one page is
        // known.
        setToolbarItem();

        createPager();
        if (mPager != null)
        {
            mPager.setCurrentPage(1);
        }

        // Checked after the toolbar and pager are built, so the no-content alert is posted even
        // though the screen is otherwise set up.
        if (data == null || data.length == 0)
        {
        	mHandler.post(new Runnable()
            {
                public void run()
                {
            	    String title = getString(StringRes.Svgt_DataErrorTitle);
                    String msg = getString(StringRes.Svgt_NoContent);
                    showAlert(title, msg);
                }
            });
        }
    }

    /**
     * Rebuilds the toolbar with three slots: the pager toggle (left null when only one page is
     * known), zoom in by 1.5 and zoom out by 0.75, each applied to the active page view.
     */
    private void setToolbarItem()
    {
        resetToolbarItems();

        ToolbarItem[] items = new ToolbarItem[3];

        if (mPageMax > 1)
        {
            items[0] = new ToolbarItem("Slider", getResources().getDrawable(DrawableRes.toolbar_viewer));
            items[0].setActionListener(new ItemActionListener()
            {
                @Override
                public void onActionFired()
                {
                    // Toggles the pager dialog; showing it first moves its position to the current
                    // page.
                    if (mPagerShowed)
                    {
                        mPager.hide();
                        mPagerShowed = false;
                    }
                    else
                    {
                        mPager.setCurrentPage(mCurrentPageNo);
                        mPager.show();
                        mPagerShowed = true;

                        // Only when mApplication.isGalaho() is true, the toolbar is also disabled
                        // while the pager is showing.
                        if (mApplication.isGalaho())
                        {
                            disableToolbar();
                        }
                    }
                }
            });
        }
        else
        {
            items[0] = null;
        }

        ToolbarItem expand = new ToolbarItem("Expand", getResources().getDrawable(DrawableRes.toolbar_expand));
        // Each press multiplies the zoom by 1.5, clamped by StartZoomAnimation to at most 3.0; for
        // example, 2.5 becomes 3.0 instead of 3.75.
        expand.setActionListener(new ItemActionListener()
        {
            @Override
            public void onActionFired()
            {
                ((SvgtView) getActivePageView()).Action(SvgtView.ACTION_ZOOM, 1.5f, 0.0f);
            }
        });
        items[1] = expand;

        ToolbarItem collapse = new ToolbarItem("Collapse", getResources().getDrawable(DrawableRes.toolbar_collapse));
        // Each press multiplies the zoom by 0.75, clamped to at least 0.2.
        collapse.setActionListener(new ItemActionListener()
        {
            @Override
            public void onActionFired()
            {
                ((SvgtView) getActivePageView()).Action(SvgtView.ACTION_ZOOM, 0.75f, 0.0f);
            }
        });
        items[2] = collapse;

        addToolbarItems(items);
    }

    @Override
    protected void onDestroy()
    {
    	Log.d("test", "SvgtActivity onDestroy");


        View mainLayout = findViewById( IdRes.svgtviewer_layout);
        cleanupView( mainLayout);



        mLayout = null;

        mData = null;

        if ( mPager != null)
        {
        	mPager = null;
        }
        mPageDic.clear();
        mPageDic = null;


        super.onDestroy();
    }

    @Override
    protected boolean onBackActionFired()
    {
        boolean consumed = false;

        if (mPager != null)
        {
            mPager.dismiss();

            consumed = false;
        }

        if (!consumed)
        {
            consumed = super.onBackActionFired();
        }

        return consumed;
    }

    @Override
    public boolean onKeyDown(final int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            if (mPager != null)
            {
                mPager.dismiss();
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        if (mPager != null)
        {
            mPager.dismiss();
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();


        if (mIsTimeOut)
        {
            finish();
            return;
        }

        createPager();

        mPagerShowed = false;

        if (mPager != null)
        {
            mPager.setCurrentPage(mCurrentPageNo);
        }
    }

    @Override
    public void onUserInteraction()
    {
        if (mPager != null)
        {
            mPagerShowed = false;
            mPager.hide();
        }

        super.onUserInteraction();
    }


    /**
     * Listens to one page view's slide. OUT kinds hide the view when the slide ends, and IN kinds
     * resize it and make it visible when the slide starts; at the end every SvgtView is refitted
     * to the screen.
     */
    class PageAnimationListener implements Animation.AnimationListener
    {
        private View mView = null;
        private int mType = PAGETRANS_LEFT_OUT;

        public PageAnimationListener(View view, int type)
        {
            mView = view;
            mType = type;
        }

        public void onAnimationEnd(Animation animation)
        {
            switch (mType)
            {
                // LEFT_OUT falls through to RIGHT_OUT, and both IN kinds fall through to the
                // default branch.
                case PAGETRANS_LEFT_OUT:

                case PAGETRANS_RIGHT_OUT:
                    mView.setVisibility(View.GONE);
                    break;

                case PAGETRANS_LEFT_IN:

                case PAGETRANS_RIGHT_IN:

                default:
                
                    // Tells the renderer that the incoming page is now on screen.
                    if (mView instanceof SvgtView)
                    {
                        SvgtView svgt = (SvgtView)mView;
                        svgt.m_Viewer.viewDidAppear();
                    }
                    break;
            }


            if (mView instanceof SvgtView) {

            	// A view reused by createSvgtView keeps its clear flag set, so it still shows the
            	// blank placeholder until SetSvgtData loads its page and clears the flag.
            	if(!(((SvgtView)mView).isRecycled()))
            	{
            		((SvgtView)mView).m_bClearFlag = false;
            	}

                ((SvgtView)mView).setFullScreen();
            }
        }

        public void onAnimationRepeat(Animation animation)
        {
        }

        public void onAnimationStart(Animation animation)
        {
        	
            switch (mType)
            {
                case PAGETRANS_LEFT_IN:

                case PAGETRANS_RIGHT_IN:
                	
                	// The incoming view gets the current display size and is refitted before it
                	// becomes visible, since the display may have rotated while the view was
                	// hidden.
                	if(mView instanceof SvgtView)
                	{
                        int w = getDisplayWidth();
                        int h = getDisplayHeight();
                        ((SvgtView)mView).setScreenSize(w, h);
                        ((SvgtView)mView).setFullScreen();
                    }
                    
                    mView.setVisibility(View.VISIBLE);

                	break;
                
                case PAGETRANS_LEFT_OUT:

                case PAGETRANS_RIGHT_OUT:

                default:
                
                    // The outgoing view loses its background, its renderer is told it left the
                    // screen, and a garbage collection is requested.
                    if (mView instanceof SvgtView)
                    {
                        SvgtView svgt = (SvgtView)mView;
                        svgt.setBackgroundDrawable(null);
                        svgt.m_Viewer.viewDidDisappear();
                        System.gc();
                    }
                    
                    break;
            }

        }
    }


    /**
     * Creates a pager only when more than one page is known. Choosing a page hides the pager and
     * calls setPage with force set, so the edge paging locks are skipped but the range checks
     * still apply.
     */
    private void createPager()
    {
    	if (isDebugMode()) Log.d(getClass().getSimpleName(),
    			"createPager mPageMax=" + getMaxPage());
    	
        if (getMaxPage() > 1)
        {
            mPager = 
                new PagerDialog(this, StyleRes.Selrerex_SvgtPager,
                                mApplication.isGalaho());
            mPager.setOwnerActivity(this);

            mPager.setPageMax(getMaxPage());

            mPager.setOnPageChangeListener(new PagerDialog.PageChangeListener()
            {
                @Override
                public void onChanged(int num)
                {
                    mPager.hide();
                    mPagerShowed = false;

                    ((SvgtView)getActivePageView()).setPage(num, true);
                }
            });
        }
    }

    private int getCurrentPage()
    {
        return mCurrentPageNo;
    }

    /**
     * Keeps the pager's position in step with the current page.
     */
    private void setCurrentPage(int page)
    {
        mCurrentPageNo = page;

        if (mPager != null)
        {
            mPager.setCurrentPage(page);
        }
    }

    private int getMaxPage()
    {
        return mPageMax;
    }

    // a non-positive page count means the total is still unknown, so one more page is assumed
    private void setMaxPage(int max)
    {
        // Example: with mPageMax 2, a max of 0 gives 3 and a max of 5 gives 5; the pager's range
        // is then updated to match.
        mPageMax = max <= 0 ? mPageMax + 1 : max;

        if (mPager != null)
        {
            mPager.setPageMax(mPageMax);
        }
    }

    /**
     * The width is read on every call, so a rotation is reflected even though the Display object
     * is cached.
     */
    private int getDisplayWidth()
    {
        if (mDisplay == null)
        {
            mDisplay = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        }
        return mDisplay.getWidth();
    }

    private int getDisplayHeight()
    {
        if (mDisplay == null)
        {
            mDisplay = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        }
        // The height comes from AndroidDeviceHelper.getDisplaySize rather than from
        // Display.getHeight.
        return AndroidDeviceHelper.getDisplaySize(mDisplay).getHeight();
    }

    /**
     * Returns the cached view of the current page, or null when that page has no view in the
     * cache.
     */
    private View getActivePageView()
    {
        if (isSvgtDebug())
        {
            Log.v("pageStack", "--- getActivePageView() ----------------------");
            Log.i("pageStack", "  prevFunc   : "
                      + Thread.currentThread().getStackTrace()[3].getMethodName());
            Log.i("pageStack", "  curPage    : " + getCurrentPage());
            Log.d("pageStack", "  mPageStack : " + mPageStack);
            Log.d("pageStack", "  mPageDic   : "
                      + mPageDic.toString().replace("jp.selrerex.android.ui.SvgtActivity$", "").replace(", ", ",\n             :  "));
        }

        return getPageView(getCurrentPage());
    }

    // the oldest entry of the page stack is the one to be recycled
    private View getLastStackPageView()
    {
        // Throws if the stack is empty; it is only called from createSvgtView's reuse branch,
        // which runs when the cache already holds mPageCashMax views, at least one.
        String pageStr = mPageStack.get(0);
        int page = Integer.parseInt(pageStr);

        if (isSvgtDebug())
        {
            Log.v("pageStack", "--- getLastStackPageView() ----------------------");
            Log.i("pageStack", "  prevFunc   : "
                      + Thread.currentThread().getStackTrace()[3].getMethodName());
            Log.i("pageStack", "  page       : " + page);
            Log.i("pageStack", "  pageStr    : " + pageStr);
            Log.d("pageStack", "  mPageStack : " + mPageStack);
            Log.d("pageStack", "  mPageDic   : "
                      + mPageDic.toString().replace("jp.selrerex.android.ui.SvgtActivity$", "").replace(", ", ",\n             :  "));
        }

        return getPageView(page);
    }



    /**
     * Records a view for a page in the cache. An existing page only moves to the end of the stack
     * and keeps its old view. A new page evicts the oldest entry when the cache is full. Example
     * with a cap of 2 and stack ["1","2"]: adding 3 drops "1" and gives ["2","3"]; adding 2 again
     * gives ["3","2"].
     */
    public void addPageStack(int page, View view)
    {
        String pageStr = page + "";

        if (isSvgtDebug())
        {
            Log.v("pageStack", "--- addPageStack() ----------------------");
            Log.i("pageStack", "  prevFunc   : "
                      + Thread.currentThread().getStackTrace()[3].getMethodName());
            Log.i("pageStack", "  page       : " + page);
            Log.i("pageStack", "  view       : " + view);
            Log.d("pageStack", "  < before >");
            Log.d("pageStack", "  mPageStack : " + mPageStack);
            Log.d("pageStack", "  mPageDic   : "
                      + mPageDic.toString().replace("jp.selrerex.android.ui.SvgtActivity$", "").replace(", ", ",\n             :  "));
        }

        if (isExistPageStack(pageStr))
        {
            for (String stkPage : mPageStack)
            {
                if (stkPage.equals(pageStr))
                {
                    // Modifying the list inside the for-each works here only because the method
                    // returns right after, before the iterator advances.
                    mPageStack.remove(stkPage);
                    mPageStack.add(stkPage);

                    if (isSvgtDebug())
                    {
                        Log.e("pageStack", "  update     : " + stkPage);
                        Log.w("pageStack", "  < after >");
                        Log.w("pageStack", "  mPageStack : " + mPageStack);
                        Log.w("pageStack", "  mPageDic   : "
                                  + mPageDic.toString().replace("jp.selrerex.android.ui.SvgtActivity$", "").replace(", ", ",\n             :  "));
                    }
                    return;
                }
            }
        }
 
        // Only the key is removed; the evicted view stays in mLayout. When createSvgtView reused
        // that same oldest view, it is stored again under the new page.
        if (mPageDic.size() >= mPageCashMax)
        {
        	String key = mPageStack.get(0);
        	if (isSvgtDebug())
            {
                Log.e("pageStack", "  old        : " + key);
            }
            mPageDic.remove(key);
            mPageStack.remove(key);
        }

        mPageDic.put(pageStr, view);
        mPageStack.add(pageStr);

        if (isSvgtDebug())
        {
            Log.w("pageStack", "  < after >");
            Log.w("pageStack", "  mPageStack : " + mPageStack);
            Log.w("pageStack", "  mPageDic   : "
                      + mPageDic.toString().replace("jp.selrerex.android.ui.SvgtActivity$", "").replace(", ", ",\n             :  "));
        }
    }


    private View getPageView(int page)
    {
        String pageStr = page + "";
        if (isSvgtDebug())
        {
            Log.v("pageStack", "--- getPageView() ----------------------");
            Log.i("pageStack", "  prevFunc   : "
                      + Thread.currentThread().getStackTrace()[3].getMethodName());
            Log.i("pageStack", "  page       : " + page);
            Log.i("pageStack", "  pageStr    : " + pageStr);
            Log.d("pageStack", "  mPageStack : " + mPageStack);
            Log.d("pageStack", "  mPageDic   : "
                      + mPageDic.toString().replace("jp.selrerex.android.ui.SvgtActivity$", "").replace(", ", ",\n             :  "));

            if (page <= 0) {
                Log.e("pageStack", "page < 0");
            }
            if (!isExistPageStack(pageStr)) {
                Log.e("pageStack", "noExistPageStack.");
            }
        }

        // Null for page numbers of zero or less and for pages with no cached view.
        return (page > 0 && isExistPageStack(pageStr)) ? mPageDic.get(pageStr) : null;
    }



    
    private boolean isExistPageStack(String pageStr)
    {
        for (String stkPage : mPageStack)
        {
            if (stkPage.equals(pageStr))
            {
                return true;
            }
        }
        return false;
    }


    /**
     * Slides the current page's view out, and slides in either the target's cached view or a new
     * or reused one. A higher target moves left (next page); any other target, including the
     * current page, moves right. The incoming view is registered under the target page before its
     * animation starts, but the current page number is not changed here.
     */
    private void translatePage(int tgtPage)
    {
        boolean isNext = tgtPage > getCurrentPage() ? true : false;


        boolean isExist = isExistPageStack(tgtPage + "");

        int transType;
        View   animatePage;

        if (isNext)
        {
            translatePageView(getActivePageView(), PAGETRANS_LEFT_OUT);
            transType = PAGETRANS_RIGHT_IN;

            if (isExist)
            {
                animatePage = getPageView(tgtPage);
            }
            else
            {
                animatePage = createSvgtView();
            }
        }

        else
        {
            translatePageView(getActivePageView(), PAGETRANS_RIGHT_OUT);
            transType      = PAGETRANS_LEFT_IN;

            if (isExist)
            {
                animatePage = getPageView(tgtPage);
            }
            else
            {
                animatePage = createSvgtView();
            }
        }

        addPageStack(tgtPage, animatePage);

        translatePageView(animatePage,transType);
    }

    private void translatePagePrev()
    {
        translatePage(getCurrentPage() - 1);
    }

    private void translatePageNext()
    {
        translatePage(getCurrentPage() + 1);
    }


    private void translatePageView(View page, int type)
    {
        if (page == null) {
            if (isSvgtDebug()) { Log.e("test", "translatePageView() >> viewがnull"); }
            return;
        }

        // slide by the longer display side so the page fully leaves the screen in any orientation
        int w = getDisplayWidth();
        int h = getDisplayHeight();
        w = w > h ? w : h;

        float fromX = 0.0F;
        float toX = 0.0F;

        switch (type)
        {
            case PAGETRANS_RIGHT_IN:
                fromX = w;
                toX = 0.0F;
                break;

            case PAGETRANS_RIGHT_OUT:
                fromX = 0.0F;
                toX = w;
                break;

            case PAGETRANS_LEFT_IN:
                fromX = -w;
                toX = 0.0F;
                break;

            case PAGETRANS_LEFT_OUT:
                fromX = 0.0F;
                toX = -w;
                break;
        }

        TranslateAnimation anim = new TranslateAnimation(fromX, toX, 0.0F, 0.0F);
        
        anim.setDuration(300);
        anim.setAnimationListener( new PageAnimationListener(page, type));
        // A null view returns early above, so only real views are animated; the listener does the
        // show, hide and refit work at the slide's start and end.
        page.startAnimation(anim);
    }


    /**
     * Container that new page views are appended to, each filling the parent; set in onCreate and
     * cleared in onDestroy.
     */
    LinearLayout mLayout = null;




    /**
     * Adds a new view to mLayout while the cache is below its cap. Otherwise it reuses the least
     * recently used cached view, marks it recycled and blanks it. With a cap of 1, the reused view
     * is the current page's own view.
     */
    private SvgtView createSvgtView()
    {
        if (isSvgtDebug())
        {
            Log.v("pageStack", "--- createSvgtView() -----------------------");
            Log.i("pageStack", "  prevFunc   : "
                      + Thread.currentThread().getStackTrace()[3].getMethodName());
        }

    	SvgtView view;
    	if( mPageDic.size() < mPageCashMax )
    	{
	        view = new SvgtView(this);
	        
	        view.setRecycleFlag(false);

	        view.setFocusable(true);
	        
	        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
	        mLayout.addView(view, params);
    	}
    	else
    	{
    		view = (SvgtView)getLastStackPageView();
    		view.setRecycleFlag(true);
    		view.drawBlankDocument();
    	}
        
        return view;
    }

    /**
     * One SVG page. A SvgRenderer draws into a bitmap that onDraw copies to the screen. onTouch
     * sends touches to onTouchEvent_ for pinch and drag and to a GestureDetector for page flicks.
     * mPagingLockLeft and mPagingLockRight stop setPage from leaving the page while zoomed or
     * scrolled away from an edge.
     */
    public class SvgtView
        extends View implements GestureDetector.OnGestureListener, View.OnTouchListener
    {
        /**
         * Bounds for the angle onFling gets from atan2(vX, vY), with vX as the first argument. A
         * purely rightward fling gives about 1.571, between RIGHTDEGAREA1 and RIGHTDEGAREA2; a
         * purely leftward one gives about -1.571, inside the LEFT band.
         */
        private static final double FLICK_RIGHTDEGAREA1 =  0.7853981633974483D;
        private static final double FLICK_RIGHTDEGAREA2 =  2.356194490192345D;
        private static final double FLICK_LEFTDEGAREA1  = -0.7853981633974483D;
        private static final double FLICK_LEFTDEGAREA2  = -2.356194490192345D;
        private static final double PI                  = 3.141592653589793D;

        /**
         * Pinch progress: BeginPinch sets BEGIN, MovePinch sets MOVE when the fingers spread, and
         * MovePinch and EndPinch do nothing while it is NEUTRAL.
         */
        private static final int PINCH_NEUTRAL = 0;
        private static final int PINCH_BEGIN   = 1;
        private static final int PINCH_MOVE    = 2;

        /**
         * When set, setPage refuses to page in that direction unless forced; onTouch recomputes
         * them after each one-finger release.
         */
        private boolean mPagingLockLeft             = false;
        private boolean mPagingLockRight            = false;
        private boolean mPagingLockLeftTemp         = false;
        private boolean mPagingLockRightTemp        = false;

        /**
         * Set only when createSvgtView reuses the view; it keeps PageAnimationListener from
         * clearing the blank flag.
         */
        private boolean mIsRecycled                 = false;
        
        private SvgRenderer m_Viewer;
        private GestureDetector mGestureDetector;

        private Paint paint;
        /**
         * Zoom rate taken from the renderer, always clamped to m_fZoomMin..m_fZoomMax when a zoom
         * or pinch changes it.
         */
        private float m_fZoom;
        private float m_fZoomMax;
        private float m_fZoomMin;
        private int m_ScreenW;
        private int m_ScreenH;
        private float m_TouchDownX;
        private float m_TouchDownY;
        private float m_TouchUpX;
        private float m_TouchUpY;
        private boolean m_bDrag;
        private float m_fOffsetX;
        private float m_fOffsetY;

        public static final int ACTION_ZOOM = 1;
        public static final int ACTION_MOVE = 2;
        private boolean m_bIsZoomAnimation;
        /**
         * m_SrcRect and m_DstRect cover the whole screen; m_DstRectNow is the scaled destination
         * that onDraw uses during zoom animations and pinches.
         */
        private Rect m_SrcRect;
        private RectF m_DstRect;
        private RectF m_DstRectNow;
        private boolean m_bIsPinch;
        private float m_fPinchDistance;
        private float m_fPinchDistanceNow;
        private float m_fTouchUpPosX1 = 0.0f;
        private float m_fTouchUpPosY1 = 0.0f;
        private int m_nPinchFlag = PINCH_NEUTRAL;

        /**
         * When set, onDraw paints the white placeholder instead of the rendered page.
         */
        private boolean m_bClearFlag = false;


        /**
         * Sizes the view and its renderer from the current display, attaches itself as its own
         * touch listener and starts with paging unlocked.
         */
        public SvgtView(Context ctx)
        {
            super(ctx);

            setOnTouchListener(this);

            paint = new Paint();
            paint.setFilterBitmap(true);

            m_fZoom = 0.0f;
            m_fZoomMax = 3.0f;
            m_fZoomMin = 0.2f;
            m_ScreenW = 0;
            m_ScreenH = 0;

            m_TouchDownX = 0.0f;
            m_TouchDownY = 0.0f;
            m_TouchUpX   = 0.0f;
            m_TouchUpY   = 0.0f;
            m_bDrag      = false;

            m_fOffsetX = 0.0f;
            m_fOffsetY = 0.0f;

            m_bIsZoomAnimation = false;
            m_SrcRect    = new Rect();
            m_DstRect    = new RectF();
            m_DstRectNow = new RectF();

            m_bIsPinch           = false;
            m_fPinchDistance     = 1.0f;
            m_fPinchDistanceNow  = 1.0f;
            m_fTouchUpPosX1      = 0.0f;
            m_fTouchUpPosY1      = 0.0f;


            int displayWidth = SvgtActivity.this.getDisplayWidth();
            int displayHeight = SvgtActivity.this.getDisplayHeight();

            
            UpdateDisplaySize(displayWidth, displayHeight);


            m_Viewer = new SvgRenderer(m_ScreenW, m_ScreenH);

            // The detector is given the application context, and every gesture callback comes back
            // to this view.
            mGestureDetector = new GestureDetector(getContext().getApplicationContext(), this);

            pageFlickEnable();
        }

        /**
         * Releases the renderer and drops the reference, so later onDraw calls return without
         * drawing.
         */
        public void destroy()
        {

        	if (m_Viewer != null)
            {
               m_Viewer.destroy();
            }
            m_Viewer = null;
            
        	
        }

        public boolean isRecycled()
        {
            return mIsRecycled;
        }

        public void setRecycleFlag(boolean recycled)
        {
            mIsRecycled = recycled;
        }

        /**
         * The flag makes onDraw paint a white rectangle into the renderer's bitmap on the next
         * pass.
         */
        private void drawBlankDocument()
        {
            m_bClearFlag = true;
            m_Viewer.DrawBlankDocument();
            invalidate();
        }

        private void pageFlickEnable()
        {
            mPagingLockLeft      = false;
            mPagingLockLeftTemp  = false;
            mPagingLockRight     = false;
            mPagingLockRightTemp = false;
        }

        private void pageFlickDisable()
        {
            mPagingLockLeft      = true;
            mPagingLockLeftTemp  = true;
            mPagingLockRight     = true;
            mPagingLockRightTemp = true;
        }

        /**
         * Loads one page's SVG stream, takes the zoom rate from the renderer, clamps the position
         * through MovePosX(0) and MovePosY(0), then renders and redraws with the blank flag
         * cleared.
         */
        public void SetSvgtData(InputStream in)
        {
            m_Viewer.SetSvgtData(in);

            // landscape contents start locked against paging to the right
            if ((float) m_Viewer.GetViewCtrl().GetSvgContentsWidth() > m_Viewer.GetViewCtrl().GetSvgContentsHeight())
            {
                mPagingLockRight     = true;
                mPagingLockRightTemp = true;
            }

            m_fZoom = m_Viewer.GetScaleRate();

            Action(ACTION_MOVE, MovePosX(0), MovePosY(0));
            m_Viewer.DrawSvgImage();
            m_Viewer.UpdateBuffer();
            m_bClearFlag = false;
            invalidate();
        }


        /**
         * Scrolls vertically by the given amount, clamped by MovePosY; the horizontal position is
         * only re-clamped.
         */
        private void onKeyUpDown(int point)
        {
        	float moveX = MovePosX(0);
        	float moveY = MovePosY(point);

            Action(ACTION_MOVE, moveX, moveY);
        }

        /**
         * Scrolls horizontally. When clamping leaves x unchanged (at an edge, or the page narrower
         * than the screen), it unlocks paging and turns to the given page instead.
         */
        private void onKeyRightLeft(int hPoint, int page)
        {
        	float moveX = MovePosX(0);
        	float moveY = MovePosY(0);

            float prevX = moveX;
            moveX = MovePosX(hPoint);

            if (prevX == moveX)
            {
                pageFlickEnable();

                setPage(page);
            }
            else
            {
            	Action(ACTION_MOVE, moveX, moveY);
            }
        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event)
        {
            boolean handled = true;

            switch (keyCode)
            {
                case KeyEvent.KEYCODE_1:
                    zoomOut();
                    break;

                case KeyEvent.KEYCODE_2:
                case KeyEvent.KEYCODE_4:
                    break;

                case KeyEvent.KEYCODE_3:
                    zoomIn();
                    break;

                default:
                    switch (keyCode)
                    {
                        case KeyEvent.KEYCODE_DPAD_UP:
                            onKeyUpDown(-m_Viewer.getScrYIncrement());
                            break;
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            onKeyUpDown(m_Viewer.getScrYIncrement());
                            break;
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            onKeyRightLeft(-m_Viewer.getScrXIncrement(), getCurrentPage() - 1);
                            break;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            onKeyRightLeft(m_Viewer.getScrXIncrement(), getCurrentPage() + 1);
                            break;
                        default:
                            handled = false;
                            break;
                    }
                    m_Viewer.DrawSvgImage();
                    m_Viewer.UpdateBuffer();
                    invalidate();
                    break;
            }

            return handled;
        }

        @Override
        public boolean onKeyUp(int keyCode, KeyEvent event)
        {
            // Only key 5 reports its key-up as handled.
            return keyCode == KeyEvent.KEYCODE_5;
        }

        /**
         * Zooming in with a key also locks paging in both directions; zooming out leaves the locks
         * as they are.
         */
        public void zoomIn()
        {
           Action(ACTION_ZOOM, 1.50f, 0.0f);
           pageFlickDisable();
        }

        public void zoomOut()
        {
            Action(ACTION_ZOOM, 0.75f, 0.0f);
        }

        private void setPage(int page)
        {
            setPage(page, false);
        }

        /**
         * Ignored during a pinch. Unless forced, a locked direction refuses to page. The limits
         * are checked against the current page, for example no forward paging from page 3 of 3 and
         * no backward paging from page 1. An uncached target is fetched and becomes current in
         * postNetAccess; a cached one becomes current here.
         */
        private void setPage(int page, boolean forceFlg)
        {
        	if (m_bIsPinch) return;

            boolean isNext  = getCurrentPage() < page ? true : false;
            boolean isExist = isExistPageStack(page + "");

            if (isNext)
            {                
                if (!forceFlg && mPagingLockRight) { return; }

                if (getCurrentPage() >= getMaxPage()) { return; }

            	translatePage(page);
            	
                if (!isExist) { doViewAttach(page); return; }
            }

            else
            {            	
                if (!forceFlg && mPagingLockLeft) { return; }

                if  (getCurrentPage() <= 1) {return;}

                translatePage(page);
                if (!isExist) { doViewAttach(page); return; }
            }

            setCurrentPage(page);
        }

        /**
         * ZOOM uses x as the scale factor and ignores y; MOVE sets the view position to (x, y)
         * truncated to ints and redraws.
         */
        public synchronized void Action(int MODE, float x, float y)
        {
            switch (MODE)
            {
                case ACTION_ZOOM:
                    Zoom(x);
                    break;
                case ACTION_MOVE:
                    m_Viewer.SetPos((int)x, (int)y);
                    m_Viewer.DrawSvgImage();
                    m_Viewer.UpdateBuffer();
                    invalidate();
                    break;
                default:
                    break;
            }
        }

        /**
         * Returns the clamped horizontal position after moving by value. Example: screen 480,
         * contents 1000, margin 10, viewX 500, value 100 gives min(530, max(-10, 600)) = 530.
         * Contents narrower than the screen are centred: screen 480 and contents 400 give -40.
         */
        public float MovePosX(float value)
        {
            int w1 = m_Viewer.GetViewCtrl().GetScreenWidth();
            int w2 = m_Viewer.GetViewCtrl().GetSvgContentsWidth();
            int offsetX = (int)m_Viewer.GetViewCtrl().getMarginX();

            if (w1 < w2)
            {
                value = Math.min(w2 - w1 + offsetX, Math.max(0 - offsetX, m_Viewer.GetViewCtrl().getViewX() + (int)value));
            }
            else
            {
                value = ((float) w1 - w2) * -0.5f;
            }
            return value;
        }

        /**
         * Same clamping vertically: when the contents are taller than the screen, the position
         * stays within minus the margin and the overflow plus the margin; otherwise it is centred
         * by half the difference, taken as a negative value.
         */
        public float MovePosY(float value)
        {
            int h1 = m_Viewer.GetViewCtrl().GetScreenHeight();
            int h2 = m_Viewer.GetViewCtrl().GetSvgContentsHeight();
            int y = m_Viewer.GetViewCtrl().getViewY();
            int offsetY = (int)m_Viewer.GetViewCtrl().getMarginY();
            if (h1 < h2)
            {
                value = Math.min(h2 - h1 + offsetY, Math.max(0 - offsetY, y + (int)value));
            }
            else
            {
                value = ((float) h1 - h2) * -0.5f;
            }
            return value;
        }


        /**
         * Stores the screen size and rebuilds the source and destination rectangles to cover the
         * full screen.
         */
        private void UpdateDisplaySize(int w, int h)
        {
        	if (isSvgtDebug()){
                Log.v("pageStack", "--- UpdateDisplaySize() ---------------------------");
                Log.i("pageStack", "  w : " + w);
                Log.i("pageStack", "  h : " + h);
            }

            m_ScreenW = w;
            SvgtActivity.this.mDispWidth = m_ScreenW;

            m_ScreenH = h;
            SvgtActivity.this.mDispWidth = m_ScreenH;
            m_SrcRect = new Rect(0, 0, m_ScreenW, m_ScreenH);
            m_DstRect  = new RectF(m_SrcRect);

        }

        /**
         * Clamps the drag offsets so the page cannot be dragged past its margins, and sets an
         * offset to 0 on any axis where the contents fit the screen.
         */
        private void limitArea()
        {
            float screenW = m_Viewer.GetViewCtrl().GetScreenWidth();
            float screenH = m_Viewer.GetViewCtrl().GetScreenHeight();

            float viewX = m_Viewer.GetViewCtrl().getViewX();
            float viewY = m_Viewer.GetViewCtrl().getViewY();

            float contentsW = m_Viewer.GetViewCtrl().GetSvgContentsWidth();
            float contentsH = m_Viewer.GetViewCtrl().GetSvgContentsHeight();



            float marginX = m_Viewer.GetViewCtrl().getMarginX();
            float marginY = m_Viewer.GetViewCtrl().getMarginY();

            float maxY = viewY + marginY;
            float minY = (contentsH - screenH - viewY + marginY) * -1;
            float maxX = viewX + marginX;
            float minX = (contentsW - screenW - viewX + marginX) * -1;

            if (screenW < contentsW)
            {
               m_fOffsetX = Math.min(maxX, Math.max(m_fOffsetX, minX));
            }
            else
            {
               m_fOffsetX = 0.0f;
            }
            if (screenH < contentsH)
            {
               m_fOffsetY = Math.min(maxY, Math.max(m_fOffsetY, minY));
            }
            else
            {
               m_fOffsetY = 0.0f;
            }
        }


        @Override
        public void onDraw(Canvas canvas)
        {        	
        	if(this.m_Viewer == null)
        	{
        		return;
        	}
        	
        	if (isSvgtDebug())
        	{
        		Log.i("pageStack", "onDraw() >> start");
        	}

        	if(m_Viewer.GetBitmap() == null)
        	{
        		return;
        	}
        	if(m_Viewer.GetBitmap().isRecycled())
        	{
        		return;
        	}

        	if (!m_bClearFlag)
        	{
				if (m_bIsZoomAnimation)
				{
					if (m_bDrag)
					{
						RectF rect2 = new RectF(m_DstRectNow);
						rect2.offset(m_fOffsetX, m_fOffsetY);
						canvas.drawBitmap(m_Viewer.GetBitmap(), m_SrcRect,
								rect2, paint);
					}
					canvas.drawBitmap(m_Viewer.GetBitmap(), m_SrcRect, m_DstRectNow, paint);
					return;
				}
				else if (m_bIsPinch)
				{
					canvas.drawBitmap(m_Viewer.GetBitmap(), m_SrcRect, m_DstRectNow, paint);
					return;
				}
				else if(m_bDrag)
				{
					canvas.drawBitmap(m_Viewer.GetBitmap(), m_fOffsetX, m_fOffsetY, null);
					return;
				}
        	}
        	else
        	{
        		if (isSvgtDebug()){
                    Log.e("pageStack", "drawBlankDocument() >> onDraw()");
                }

        		int w = SvgtActivity.this.getDisplayWidth();
        		int h = SvgtActivity.this.getDisplayHeight();

        		// Example on a 480x800 display: the offsets are 30 and 50, so the white rectangle
        		// spans (30,50)-(450,750), inset by 1/16 of the screen on every side.
        		int offsetW = w / 16;
        		int offsetH = h / 16;

        		Rect rect = new Rect(offsetW,offsetH,w - (offsetW * 2) + offsetW,h - (offsetH * 2) + offsetH );

                Canvas buffCanvas = new Canvas();
                buffCanvas.setBitmap( m_Viewer.GetBitmap());

                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(Color.WHITE);
                paint.setStyle(Paint.Style.FILL);

                // This writes into the renderer's own bitmap, so the blank page stays there until
                // the next render replaces it.
                buffCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                buffCanvas.drawRect(rect, paint);
        	}
			canvas.drawBitmap(m_Viewer.GetBitmap(), 0.0f, 0.0f, null);
        }

        /**
         * Only single-finger events reach the gesture detector, so a two-finger pinch never counts
         * as a page flick.
         */
        public boolean onTouchForPagingGesture(View v, final MotionEvent event)
        {
           if (MotionEventWrapper.getPointerCount(event) == 1)
           {

        	   return mGestureDetector.onTouchEvent(event);
           }
           return false;
        }

        /**
         * Runs one zoom animation. Each message grows m_DstRectNow outward from m_DstRect by an
         * eased fraction of the final size change, and sends itself the next message 33 ms later
         * until the duration has passed.
         */
        private class ZoomAnimationHandler extends Handler
        {
           static final int ANIMATIONTYPE_ZOOM = 1;

           long m_nAnimationTime;
           int m_AnimationType;

           float m_fAfterWidth;
           float m_fAfterHeight;
           private boolean m_bAnimationCancel;
           private long StartTime;

           public ZoomAnimationHandler()
           {
              m_nAnimationTime = 0;
              m_AnimationType = 0;
           }

           // accelerates during the first half of the animation time and decelerates during the second
           private float ASSpeed(float start, float end, float time, float current_time)
           {
              // Example with start 0, end 1 and time 700: at 175 ms, AddSpeed(0, 0.5, 350, 175)
              // gives 0.125; at 525 ms, SubSpeed(0.5, 1, 350, 175) gives 0.875.
              float sub = (start + end) * 0.5f;
              float mid_time = time * 0.5f;

              if (current_time < mid_time)
              {
                  return AddSpeed(start, sub, mid_time, current_time);
              }
              else
              {
                  return SubSpeed(sub, end, mid_time, current_time - mid_time);
              }
           }

           private float AddSpeed(float start, float end, float time, float current_time)
           {
              float x = current_time / time;
              return start + (x * x * (end - start));
           }

           private float SubSpeed(float start, float end, float time, float current_time)
           {
              float x = 1.0f - current_time / time;
              return start + ((1.0f - x * x) * (end - start));
           }

           private void ZoomAnimation()
           {
              long now_time = System.currentTimeMillis() - StartTime;
              long nAnimationTime = this.m_nAnimationTime;

              float x = ASSpeed(0.0f, 1.0f, nAnimationTime, now_time);
              // Clamped to 0..1 because the last frame runs after the duration, outside the range
              // the curve is built for.
              x = Math.min(1.0f, Math.max(0.0f, x));

              // Locks m_DstRectNow so the four edges are updated together.
              synchronized (m_DstRectNow)
              {
                  m_DstRectNow.left   = m_DstRect.left   - m_fAfterWidth  * x;
                  m_DstRectNow.top    = m_DstRect.top    - m_fAfterHeight * x;
                  m_DstRectNow.right  = m_DstRect.right  + m_fAfterWidth  * x;
                  m_DstRectNow.bottom = m_DstRect.bottom + m_fAfterHeight * x;
              }

              // On the frame after the duration, the renderer's buffer is refreshed and the
              // animation flag is cleared, so onDraw goes back to the plain bitmap copy.
              if (now_time <= nAnimationTime)
              {
                   invalidate();
                   sendMessageDelayed(obtainMessage(0), 33);
              }
              else
              {
                   m_Viewer.UpdateBuffer();
                   invalidate();
                   m_bIsZoomAnimation = false;
              }
           }


           /**
            * Sets the new clamped zoom on the renderer, then works out how far each edge must
            * move. Example: a destination 480 wide with a scale ratio of 1.5 gives (720 - 480) / 2
            * = 120, so the rectangle grows by 120 on each side.
            */
           public void StartZoomAnimation(float zoom, long animationTime)
           {
              m_AnimationType = ANIMATIONTYPE_ZOOM;
              m_nAnimationTime = animationTime;
              m_bIsZoomAnimation = true;
              m_bAnimationCancel = false;

              float space_x;
              float space_y;
              float after_scale_x;

              Rect view = m_Viewer.GetViewRect();

              m_fZoom = Math.max(m_fZoomMin, Math.min(m_fZoomMax, m_fZoom * zoom));

              m_Viewer.SetZoom(m_fZoom);

              // The ratio of the view rectangle's right edge after SetZoom to the value held in
              // view; the two width factors cancel.
              after_scale_x  = FixedMath.toFloat(m_Viewer.GetViewRect().right) * m_DstRect.width() / (FixedMath.toFloat(view.right) * m_DstRect.width());

              space_x  = (m_DstRect.width()  * after_scale_x - m_DstRect.width()) * 0.5f;
              space_y = (m_DstRect.height() * after_scale_x - m_DstRect.height()) * 0.5f;
              m_fAfterWidth = space_x;
              m_fAfterHeight = space_y;

              StartTime = System.currentTimeMillis();
              sendMessage(obtainMessage(0));
           }

           @Override
           public void handleMessage(Message msg)
           {
              if (m_bAnimationCancel) { return; }
              switch(m_AnimationType)
              {
                  case ANIMATIONTYPE_ZOOM:
                      ZoomAnimation();
                      break;
              }
           }
        }

        /**
         * Starts a 700 ms zoom animation on the calling thread's handler, while a new thread
         * renders the page at the new zoom.
         */
        public synchronized void Zoom(float value)
        {

            ZoomAnimationHandler handler = new ZoomAnimationHandler();
            handler.StartZoomAnimation(value, 700);
            new Thread(new Runnable() {
                public void run() {
                    m_Viewer.DrawSvgImage();
                }
            }).start();
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldW, int oldH)
        {


            // The screen size is taken from the display rather than from w and h, and the
            // controller and renderer are resized and re-clamped while holding
            // SvgViewController.DrawLock.Lock.
            synchronized (SvgViewController.DrawLock.Lock) {
                UpdateDisplaySize(SvgtActivity.this.getDisplayWidth(), SvgtActivity.this.getDisplayHeight());
            	m_Viewer.GetViewCtrl().SetScreenSize(m_ScreenW, m_ScreenH);
                m_Viewer.SetScreenSize(m_ScreenW, m_ScreenH);
                Action(ACTION_MOVE, MovePosX(0),  MovePosY(0));

            }
        }


        /**
         * Closing fingers zoom out at once by the distance ratio, move the baseline down to the
         * new distance, re-render and lock paging. Spreading fingers only preview the zoom by
         * scaling m_DstRectNow around the screen centre; EndPinch applies it.
         */
        private void MovePinch(float x1, float y1, float x2, float y2)
        {
        	if (m_nPinchFlag == PINCH_NEUTRAL)
    		{
        		return;
    		}
        	float pos_x = x2 - x1;
    	    float pos_y = y2 - y1;

			float pinchDistance = Math.abs(
					(float) Math.sqrt(pos_x * pos_x + pos_y * pos_y));
			m_fPinchDistanceNow = pinchDistance;
			float prevDistance = m_fPinchDistance;
			if (prevDistance > pinchDistance)
			{

				m_fPinchDistance = pinchDistance;

				m_fZoom = Math.max(m_fZoomMin,
						Math.min(m_fZoomMax, m_fZoom
								* (pinchDistance / prevDistance)));

				m_Viewer.SetZoom(m_fZoom);
				m_Viewer.DrawSvgImage();
				m_Viewer.UpdateBuffer();
				invalidate();

				mPagingLockLeft = true;
				mPagingLockLeftTemp = true;
				mPagingLockRight = true;
				mPagingLockRightTemp = true;

			}
			else
			{

				// Example: baseline 200, distance 300 and zoom 1.0 give a ratio of 1.5, so a
				// 480-wide destination centred at 240 spans -120 to 600. At zoom 2.5 the clamp to
				// 3.0 lowers the ratio to 1.2.
				float bairitu;
				bairitu = Math.max(
						m_fZoomMin,
						Math.min(m_fZoomMax, m_fZoom
								* (pinchDistance / m_fPinchDistance)))
						/ m_fZoom;
				float cx = m_DstRect.centerX();
				float cy = m_DstRect.centerY();
				m_DstRectNow.left = (m_DstRect.left - cx) * bairitu + cx;
				m_DstRectNow.top = (m_DstRect.top - cy) * bairitu + cy;
				m_DstRectNow.right = (m_DstRect.right - cx) * bairitu + cx;
				m_DstRectNow.bottom = (m_DstRect.bottom - cy) * bairitu + cy;
				m_nPinchFlag = PINCH_MOVE;
				invalidate();
    		}
        }

        /**
         * Records the starting finger distance as the baseline. For a nonzero distance the ratio
         * is 1, so m_DstRectNow starts with the same edges as m_DstRect.
         */
        private void BeginPinch(float x1, float y1, float x2, float y2)
        {
        	 float pos_x = x2 - x1;
    	     float pos_y = y2 - y1;
    		 m_fPinchDistance = Math.abs((float)Math.sqrt(pos_x * pos_x + pos_y * pos_y));
    		 m_fPinchDistanceNow = m_fPinchDistance;

    		 float bairitu = m_fPinchDistance / m_fPinchDistanceNow;
    		 float dx = m_DstRect.width() - m_DstRect.width() * bairitu;
	         float dy = m_DstRect.height() - m_DstRect.height() * bairitu;
	         m_DstRectNow.left = m_DstRect.left - dx * 0.5f;
	         m_DstRectNow.top = m_DstRect.top - dy * 0.5f;
	         m_DstRectNow.right = m_DstRect.right + dx * 0.5f;
	         m_DstRectNow.bottom = m_DstRect.bottom + dy * 0.5f;
	         m_nPinchFlag = PINCH_BEGIN;
	         m_bIsPinch = true;
        }

        /**
         * Applies the zoom for the final distance against the baseline, re-renders and ends the
         * pinch. After a close-in the baseline already follows the fingers, so only the remaining
         * change is applied.
         */
        private void EndPinch(float x1, float y1, float x2, float y2)
        {
        	if (m_nPinchFlag == PINCH_NEUTRAL)
    		{
        		return;
    		}

       	    float pos_x = x2 - x1;
    	    float pos_y = y2 - y1;
    		 m_fPinchDistanceNow = Math.abs((float)Math.sqrt(pos_x * pos_x + pos_y * pos_y));
    		 m_fZoom = Math.max(m_fZoomMin, Math.min(m_fZoomMax, m_fZoom
					* (m_fPinchDistanceNow / m_fPinchDistance)));
    		 m_Viewer.SetZoom(m_fZoom);
    		 m_Viewer.DrawSvgImage();
    		 m_Viewer.UpdateBuffer();
    		 invalidate();
    		 m_bIsPinch = false;
		}


        /**
         * The first switch handles pinches: two fingers down start one, moves update it, and the
         * last finger up ends it. The second switch handles one-finger drags. Every event is
         * reported as handled.
         */
        public boolean onTouchEvent_(final MotionEvent event)
        {

            float x = event.getX();
            float y = event.getY();

            switch (event.getAction())
            {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_2_DOWN:
            case MotionEvent.ACTION_POINTER_3_DOWN:
            	if(MotionEventWrapper.getPointerCount(event) == 2)
                {
            		BeginPinch(MotionEventWrapper.getX(event, 0),
            				MotionEventWrapper.getY(event, 0),
            				MotionEventWrapper.getX(event, 1),
            				MotionEventWrapper.getY(event, 1));
            		return true;
                }
            	break;

            case MotionEvent.ACTION_MOVE:
                if (m_bIsPinch)
                {
                	if (MotionEventWrapper.getPointerCount(event) == 2)
                	{
                		MovePinch(MotionEventWrapper.getX(event, 0),
                			MotionEventWrapper.getY(event, 0),
                			MotionEventWrapper.getX(event, 1),
                			MotionEventWrapper.getY(event, 1));
                	}
                	else
                	{
                		// With one finger left during a pinch, the distance is measured from the
                		// position remembered when the other finger lifted.
                		MovePinch(m_fTouchUpPosX1, m_fTouchUpPosY1, x, y);
                	}
                	return true;
                }
               break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_POINTER_2_UP:
            case MotionEvent.ACTION_POINTER_3_UP:
            	if (m_bIsPinch)
                {
            		// remember the finger that stays on the screen
            		if(event.getAction() == MotionEvent.ACTION_POINTER_UP){
            			m_fTouchUpPosX1 = MotionEventWrapper.getX(event, 0);
            			m_fTouchUpPosY1 = MotionEventWrapper.getY(event, 0);
            		}
            		else if(event.getAction() == (0x0106)){
            			m_fTouchUpPosX1 = MotionEventWrapper.getX(event, 1);
            			m_fTouchUpPosY1 = MotionEventWrapper.getY(event, 1);
            		}

                	if (event.getAction() == MotionEvent.ACTION_UP)
                	{
                		EndPinch(m_fTouchUpPosX1, m_fTouchUpPosY1, x, y);
                	}
                	return true;
                }
            	break;
            }


        	// Only reached when no pinch consumed the event.
        	int event_action = event.getAction();

            switch (event_action)
            {
                case MotionEvent.ACTION_DOWN:
                    m_TouchDownX = x;
                    m_TouchDownY = y;
                    break;
                // The delta since the last event is added to the view position through MovePosX
                // and MovePosY, and the start point moves with the finger. Example: a finger
                // moving from x=300 to x=280 gives sX = 20, so the view moves 20 further along the
                // content.
                case MotionEvent.ACTION_MOVE:
                    float sX = m_TouchDownX - x;
                    float sY = m_TouchDownY - y;
                    sX = MovePosX(sX);
                    sY = MovePosY(sY);
                    m_TouchDownX = x;
                    m_TouchDownY = y;
                    Action(ACTION_MOVE, sX,  sY);
                    this.limitArea();
                    invalidate();
                    break;
                // On release the final delta is applied and the drag flag is cleared.
                case MotionEvent.ACTION_UP:
                    m_bDrag      = false;
                    m_TouchUpX   = x;
                    m_TouchUpY   = y;
                    Action(ACTION_MOVE, MovePosX(m_TouchDownX - x),  MovePosY(m_TouchDownY - m_TouchUpY));
                    break;
            }

            return true;
        }


        /**
         * Fits the page to the stored screen size and re-renders. It unlocks paging, then locks
         * the right side again when the fitted SVG is wider than the screen, and takes the new
         * zoom rate from the renderer.
         */
        public void setFullScreen()
        {
            m_Viewer.GetViewCtrl().fullScreen(m_ScreenW, m_ScreenH);
            m_Viewer.DrawSvgImage();
            m_Viewer.UpdateBuffer();

           pageFlickEnable();

            float svgW = m_Viewer.GetViewCtrl().getSvgW();
            if (svgW > m_Viewer.GetViewCtrl().GetScreenWidth())
            {
                mPagingLockRight     = true;
                mPagingLockRightTemp = true;
            }
            m_fZoom = m_Viewer.GetScaleRate();

            invalidate();
        }

        /**
         * Only stores the size; setFullScreen, or the next size change, applies it to the
         * renderer.
         */
        public void setScreenSize(int w, int h)
        {
            m_ScreenW = w;
            m_ScreenH = h;
        }



        /**
         * Returns the pinch/drag result and ignores the gesture detector's result; the paging
         * locks are recomputed after onTouchEvent_ has moved the view.
         */
        public boolean onTouch(View v,final MotionEvent event)
        {
            boolean ret;

            ret = onTouchEvent_(event);
            onTouchForPagingGesture(v, event);

            // after a one-finger drag, allow paging only when the view touches the matching edge
            if (event.getAction() == MotionEvent.ACTION_UP
                && MotionEventWrapper.getPointerCount(event) == 1)
            {
               float screenW = m_Viewer.GetViewCtrl().GetScreenWidth();
               float screenH = m_Viewer.GetViewCtrl().GetScreenHeight();


              float viewX = m_Viewer.GetViewCtrl().getViewX();
              float viewY = m_Viewer.GetViewCtrl().getViewY();


              float svgW = m_Viewer.GetViewCtrl().getSvgW();
              float svgH = m_Viewer.GetViewCtrl().getSvgH();

              float contentsW = m_Viewer.GetViewCtrl().GetSvgContentsWidth();
              float contentsH = m_Viewer.GetViewCtrl().GetSvgContentsHeight();

              // Example: a margin of 10 gives 9, so left paging opens once viewX is at -9 or less,
              // and right paging opens once the right edge reaches contentsW + 9.
              float marginX = m_Viewer.GetViewCtrl().getMarginX() -1.0f;

               float maxX = contentsW + marginX;

              if(viewX <= -marginX)
              {
              	mPagingLockLeft = false;
              }
            else
              {
                  mPagingLockLeft = true;
              }

              if(viewX + screenW >= maxX )
              {
                  mPagingLockRight = false;
              }
            else
              {
            	mPagingLockRight = true;
              }


                // A page narrower than the screen can always page both ways.
                if( screenW > svgW )
                {
                	mPagingLockLeft       = false;
                    mPagingLockRight      = false;
                }
            }

            return ret;
        }



       /**
        * Returns false; the detector keeps receiving the touch stream for flings whatever this
        * returns.
        */
       public boolean onDown(final MotionEvent e)
       {
           Log.d("onDown", "onDown");
           return false;
       }

       /**
        * Turns a fling into a page step. The left band goes to the next page and the right band to
        * the previous one; flings in any other direction are consumed without paging. setPage
        * still applies the locks and the range checks.
        */
       public boolean onFling(final MotionEvent e1, final MotionEvent e2, final float vX, final float vY)
       {

    	   double Degrees = Math.atan2(vX, vY);
           double Distance = Math.sqrt(vX * vX + vY * vY);


           if (isSvgtDebug())
           {
               Log.v("test", "======== Flick() ========");
               Log.d("test", "deg : " + Degrees);
               Log.d("test", "dis : " + Distance);
               Log.d("test", "vx  : " + vX);
               Log.d("test", "vy  : " + vY);
               Log.i("test", "LA1 : " + FLICK_LEFTDEGAREA1);
               Log.i("test", "LA2 : " + FLICK_LEFTDEGAREA2);
               Log.w("test", "RA1 : " + FLICK_RIGHTDEGAREA1);
               Log.w("test", "RA2 : " + FLICK_RIGHTDEGAREA2);
           }

           int page;

           if (Degrees < FLICK_LEFTDEGAREA1 && Degrees > FLICK_LEFTDEGAREA2)
           {
               Log.e("test", "左フリック判定");
               // Example: vX = -1000 and vY = 0 give an angle of about -1.571, inside the left
               // band, so the next page is requested.
               page = getCurrentPage() + 1;
           }

           else if (Degrees > FLICK_RIGHTDEGAREA1 && Degrees < FLICK_RIGHTDEGAREA2)
           {
               Log.e("test", "右フリック判定");
               page = getCurrentPage() - 1;
           }

           else
           {
               return true;
           }

           setPage(page);

           return true;
       }

       public void onLongPress(final MotionEvent e)
       {
           Log.d("onLongPress", "onLongPress");
       }

       /**
        * Returns false; scrolling is handled by the drag code in onTouchEvent_ instead.
        */
       public boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX, final float distanceY)
       {

       	return false;
       }

       public void onShowPress(final MotionEvent e)
       {
           Log.d("onShowPress", "onShowPress");
       }

       public boolean onSingleTapUp(final MotionEvent e)
       {
           Log.d("onSingleTapUp", "onSingleTapUp");

           return false;
       }
   }
}
