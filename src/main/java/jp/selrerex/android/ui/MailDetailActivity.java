/*
 * Shows the mails of one list page in a swipeable pager and runs the mail actions on them:
 * fetching bodies, deleting, paging to the previous or next list page, replying or forwarding, and
 * adding addresses. The current list is shared with other screens as the global object "MailList".
 * mData holds a copy of it, and each network result replaces both. Pager positions differ from
 * list indexes by one when a leading placeholder page stands for the previous list page, so
 * getMailItemIndex and getDispIndex convert between the two. Network requests go through
 * startNetAccess or the body task queue, and postNetAccess and recivedMail then update mData, the
 * fragments and the menu sheet.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.selrerex.android.config.AppConstants;
import jp.selrerex.android.resources.R;
import jp.selrerex.android.data.params.MailReadStatusUpdater;
import jp.selrerex.android.data.state.MailActionParams;
import jp.selrerex.android.data.state.SearchCondition;
import jp.selrerex.android.data.state.ServiceAccountUtil;
import jp.selrerex.android.data.state.ServiceFilters;
import jp.selrerex.android.ui.async.StatusMail;
import jp.selrerex.android.ui.fragment.MailDetailFragment;
import jp.selrerex.android.ui.fragment.MailDetailFragmentPager;
import jp.selrerex.android.ui.task.MailBodyTaskQueue;
import jp.selrerex.android.ui.util.MailDetailUtil;
import jp.selrerex.android.ui.util.MailDetailUtil.MailAction;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.util.RequestCodes;
import jp.selrerex.android.ui.util.VersionUtils;
import jp.selrerex.android.ui.view.ActionSheetDialog;
import jp.selrerex.android.ui.view.ActionSheetItem;
import jp.selrerex.android.ui.view.ItemActionListener;
import jp.selrerex.android.ui.view.OnActionFiredListener;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.McopBaseException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.service.AccountException;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.MailType;
import jp.selrerex.common.data.MailViewController;
import jp.selrerex.common.data.ac.CallHistoryActions;
import jp.selrerex.common.data.ac.CallHistoryApi;
import jp.selrerex.common.data.ac.CallHistoryRequest;
import jp.selrerex.common.data.mail.MailApi;
import jp.selrerex.common.data.mail.MailItem;
import jp.selrerex.common.data.mail.MailListRequest;
import jp.selrerex.common.data.mail.MailListResult;
import jp.selrerex.common.data.mail.MailPage;
import jp.selrerex.common.data.mail.MailRequest;
import jp.selrerex.common.data.mail.MailService;
import jp.selrerex.common.data.mail.MessageIdListRequest;
import jp.selrerex.common.data.mss.FolderNode;
import jp.selrerex.common.data.mss.FolderType2;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.util.TimeZoneUtil;

public class MailDetailActivity extends LinkifyBaseActivity implements ViewTreeObserver.OnGlobalLayoutListener, MailViewController {
    public static final String SEARCH_CONDITION_KEY = "SearchCondition";
    /**
     * SHOW_NEXT, SHOW_PREVIOUS and SHOW_DELETE are stored in mShowMode before a list request, so
     * that internal_postNetAccess knows which mail to select when the new list arrives.
     */
    public static final int SHOW_NEXT = 10;
    public static final int SHOW_PREVIOUS = 20;
    public static final int SHOW_DELETE = 30;
    /**
     * Still written into the intent and the result as the list index of the current mail, and read
     * back by internal_onCreate2 when no saved instance exists.
     */
    @Deprecated
    public static final String CURRENT_INDEX_KEY = "CurrentIndex";
    /**
     * Adapter whose pages are the list's mails plus null placeholder pages at either end when a
     * previous or next list page exists.
     */
    protected MailDetailFragmentPager<?> mailDetailFragmentPagerAdapter;
    protected ViewPager mdfViewPager;
    /**
     * Set in onCreate from the service's "HtmlMailInterface" function. When true, a mail that is
     * not fully fetched is always requested in full instead of being shown partially.
     */
    protected boolean htmlMailInterFaceFlag = false;
    /**
     * Pager position (display index) of the visible page, not the index into mData's mail list.
     * Convert it with getMailItemIndex before indexing the list.
     */
    protected int mIndex = 0;
    protected MailItem mTargetItem = null;
    /**
     * Whether the editor should quote the mail once the full-body fetch started by doReplyMail
     * completes. postNetAccess reads it.
     */
    private boolean mNeedQuote = false;

    /**
     * Pending action to run after the next network result. postNetAccess opens the editor for
     * REPLY, REPLY_ALL or FORWARD and then resets the mode to NONE.
     */
    protected MailDetailUtil.MailAction mMailMode = MailDetailUtil.MailAction.GET_MAIL;
    /**
     * Start index of the list page requested by a delete, taken as getPrev() + 1 of the current
     * list.
     */
    protected int mPageNo = 0;

    /**
     * Callbacks the fragments use to reach this activity. Each fragment gets this instance through
     * setMailDetailInterface when its page becomes current or is created.
     */
    protected MailDetailFragment.MailDetailListener mListener = new MailDetailFragment.MailDetailListener() {
        @Override
        public void finishFragment() {
            MailDetailActivity.this.finish();
        }

        @Override
        public void updateReadState(MailItem item) {
            // Boolean.valueOf on the string form yields true only for "true" (case is ignored), so
            // any other stored value disables setting the read flag.
            boolean enableSetReadFlag = Boolean.valueOf(MailDetailActivity.this.getGlobalObject("enableSetReadUnread").toString())
                    .booleanValue();
            MailListResult mlr = (MailListResult) MailDetailActivity.this.getGlobalObject("MailList");
            String mailServiceUrl = mlr.getUrl();
            MailService mailService = MailDetailActivity.this.getMailService(mailServiceUrl);

            // The updater instance is looked up by session id and provider number of the global
            // list, and it receives the matching service item and mail service for the list URL.
            MailReadStatusUpdater mailReadStatusUpdater = MailReadStatusUpdater.getInstance(MailDetailActivity.this.getSessionId(),
                    mlr.getProviderNo());
            mailReadStatusUpdater.update(((SelrerexApplication) MailDetailActivity.this.getApplication()), mailService,
                    MailDetailActivity.this.getSessionId(), MailDetailActivity.this.getServiceItem(mlr.getProviderNo()),
                    enableSetReadFlag, item);
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
        }

        @Override
        public void setActivityResult(int resultCode, Intent data) {
            // Lets a fragment set the result that the caller of this activity receives.
            MailDetailActivity.this.setResult(resultCode, data);
        };
    };

    /**
     * Search condition passed in by the caller. Search modes 10 and 20 make paging use the search
     * request and hide the delete button.
     */
    protected SearchCondition mSearchCondition;

    /**
     * Copy of the global "MailList" result. It is re-read or replaced after each network result,
     * so it should not be kept across calls.
     */
    protected MailListResult mData;
    protected MailReadStatusUpdater mMailReadUpdater;
    /**
     * Body fetch queue, created once in internal_onCreate2 and reused when the pager is rebuilt
     * after paging.
     */
    private MailBodyTaskQueue queue = null;

    protected int mShowMode;
    /**
     * Menu items built by the last prepareMenuActionSheet call. prepareMoreActionSheet appends
     * them after the reply and forward items.
     */
    private List<ActionSheetItem> mMenuActionSheetList;

    private static final String TAG = "MailDetailActivity";

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.v("TEST", "onConfigrationChanged was called!!");
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The HTML mail flag must be set before internal_onCreate builds the adapter, which copies
        // the flag into the pager.
        this.setSupportHtmlMailFlag();
        internal_onCreate();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saves the visible mail by message id in application state. On recreation
        // internal_onCreate2 looks it up by that id, so the position stays correct even if the
        // list order changed.
        MailActionParams params = new MailActionParams();
        params.setCondition(mSearchCondition);

        int currentItem = getMailItemIndex(mIndex);
        params.setMessageId(mTargetItem == null ? null : mTargetItem.getMessageId());
        params.setMailItem(mTargetItem);

        mApplication.saveInstance(this.getClass(), params);

        Intent intent = getIntent();
        // The list index of the current mail is also written into the intent, where
        // internal_onCreate2 uses it when no saved instance is found.
        intent.putExtra(CURRENT_INDEX_KEY, currentItem);
        setIntent(intent);
    }

    @Override
    protected void onRestoreInstanceState(Bundle state) {
        super.onRestoreInstanceState(state);
        // Rebuilds the menu sheet for the restored page, because the menu items are not part of
        // the saved state.
        prepareMenuActionSheet();
    }

    private int getCurrentPosition() {
        return mIndex;
    }

    /**
     * Returns the pager position of the last page before the first StatusMail in the adapter, or
     * the last position when none exists. Example: pages [null, m1, m2, StatusMail] count 3 pages
     * before it, giving position 2, the page of m2. A StatusMail at position 0 gives 0.
     */
    protected int getMailIndex() {
        int idx = 0;
        List<MailItem> mailItems = mailDetailFragmentPagerAdapter.getAll();
        for (int i = 0; i < mailItems.size(); i++) {
            if (mailItems.get(i) instanceof StatusMail) {
                break;
            }
            idx++;
        }

        if (idx > 0) {
            return --idx;
        } else {
            return 0;
        }
    }

    // The pager holds a leading placeholder page while a previous list page exists
    protected int getMailItemIndex(int index) {
        // Example: with getPrev() = 21 the pager is [placeholder, m0, m1, ...], so position 2 maps
        // to list index 1. With getPrev() = 0 positions and list indexes are equal.
        return mData.getPrev() > 0 ? --index : index;
    }

    protected int getDispIndex(int index) {
        // Inverse of getMailItemIndex: adds one for the leading placeholder page when a previous
        // list page exists.
        return mData.getPrev() > 0 ? ++index : index;
    }

    @Override
    protected void internal_onCreate() {
        // Inflates the layout and creates a pager adapter for MailDetailFragment pages.
        // internal_onCreate2 then fills it from the global list, and that second step runs again
        // by itself after each list reload.
        setContentView(R.layout.mail_detail);
        setInstanceDataName();

        mdfViewPager = (ViewPager) findViewById(R.id.MailDetail_ViewpagerFragment);
        mdfViewPager.setPageMargin(10);

        mailDetailFragmentPagerAdapter = new MailDetailFragmentPager<MailDetailFragment>(getSupportFragmentManager(),
                MailDetailFragment.class);
        internal_onCreate2();
    }

    protected void internal_onCreate2() {

        // Reads the current list from the global object, which internal_postNetAccess replaces
        // before calling this method again after paging.
        mData = (MailListResult) getGlobalObject("MailList");
        List<MailItem> mailItems = mData.getMailItemList();

        // Creates the body queue only on the first call, so repeated calls after paging keep the
        // same queue and its listener.
        queue = queue != null ? queue : MailBodyTaskQueue.createTaskQueue(this,
                ((SelrerexApplication) this.getApplication()).getDataAccessController(), mData.getUrl());
        Intent intent = getIntent();
        mSearchCondition = (SearchCondition) intent.getSerializableExtra(SEARCH_CONDITION_KEY);

        int index = 0;
        // A saved instance takes priority over the intent index. The saved message id is searched
        // in the list, a missing id falls back to index 0, and the saved state is cleared so that
        // it is used once.
        MailActionParams params = (MailActionParams) mApplication.restoreInstance(this.getClass());
        if (params != null) {
            index = -1;
            if (mailItems != null) {
                index = getListIndex(params.getMessageId(), mailItems);
            }
            index = index >= 0 ? index : 0;
            mApplication.clearInstance(this.getClass());
        } else {
            index = intent.getIntExtra(CURRENT_INDEX_KEY, 0);
        }
        // From here on index is a list index, and mIndex is its pager position.
        mIndex = getDispIndex(index);
        mMailReadUpdater = MailReadStatusUpdater.getInstance(mData.getSessionId(), mData.getProviderNo());
        mTargetItem = mailItems.get(index);

        // The adapter is filled and the pager moved to the display position only after mIndex and
        // mTargetItem are set, because the page listeners read them.
        setAdapter(intent, getDispIndex(index));
        setToolbarItem();

        // The menu sheet depends on whether the current mail is fully fetched, so it is rebuilt
        // for the selected list index.
        prepareMenuActionSheet(index);
    }

    protected void setAdapter(Intent intent, final int itemPosition) {
        mdfViewPager.clearDisappearingChildren();
        // Notifications are paused while all pages are removed and re-added, then resumed once,
        // after the search condition and HTML flag are also set.
        mailDetailFragmentPagerAdapter.pauseAutoNotifyingDataSetChanged();
        mailDetailFragmentPagerAdapter.removeAll();
        // Placeholder pages stand for the previous / next list page
        if (mData.getPrev() > 0) {
            // The null page at position 0 stands for the previous list page. Selecting it triggers
            // show(SHOW_PREVIOUS).
            mailDetailFragmentPagerAdapter.add(null);
        }
        mailDetailFragmentPagerAdapter.addAll(mData.getMailItemList());
        // A trailing null page stands for the next list page. Selecting the last position while
        // getNext() is non-zero triggers show(SHOW_NEXT).
        if (mData.getNext() > 0) {
            mailDetailFragmentPagerAdapter.add(null);
        }
        mailDetailFragmentPagerAdapter.setIsHtmlMailInterface(this.htmlMailInterFaceFlag);
        mSearchCondition = (SearchCondition) intent.getSerializableExtra(SEARCH_CONDITION_KEY);
        mailDetailFragmentPagerAdapter.setSearchCondition(mSearchCondition);
        mailDetailFragmentPagerAdapter.resumeAutoNotifyingDataSetChanged();
        // onGlobalLayout moves the pager to mIndex after the first layout and then unregisters
        // itself.
        mdfViewPager.getViewTreeObserver().addOnGlobalLayoutListener(this);
        mailDetailFragmentPagerAdapter.relatePager(mdfViewPager);
        mdfViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
                // Content is loaded only when scrolling has settled, so passing over pages during
                // a swipe does not start fetches.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    int tempIndex = getMailItemIndex(mIndex);
                    // A list index outside the list means a placeholder page is showing. Those
                    // pages are handled in the else branch below.
                    if (tempIndex < mData.getMailItemList().size() && tempIndex >= 0) {

                        final MailItem item = mData.getMailItemList().get(tempIndex);
                        MailDetailActivity.this.mTargetItem = item;
                        // A StatusMail is not a real mail, so the pager jumps back to the last
                        // page before the first StatusMail.
                        if (item instanceof StatusMail) {
                            mdfViewPager.setCurrentItem(getMailIndex(), false);
                        } else {
                            MailDetailFragment fragment = findFragmentByPosition(mIndex);

                            // Decides how to load the body. An HTML-interface mail that is not
                            // fully fetched gets a full fetch. An asynchronous body is fetched
                            // alone through the queue. Otherwise the mail is shown as it is,
                            // unless the fragment wants to skip it and no request is running, in
                            // which case it is fetched in full. Fetches start only when no network
                            // access is in progress.
                            if (htmlMailInterFaceFlag && !item.isGotAll()) {
                                if (!getOnNetAccess()) {
                                    doGetMail(item);
                                }
                            } else if (item.isAsyncBody()) {
                                if (!getOnNetAccess()) {
                                    fragment.showProgressBar(true);
                                    doGetMailBody(tempIndex);
                                }
                            } else {
                                if (getOnNetAccess() || !fragment.isSkipMail(item)) {
                                    fragment.setContents(item);
                                    fragment.setBody(mTargetItem);
                                } else {
                                    doGetMail(item);
                                }
                            }

                            fragment.setMailDetailInterface(mListener);
                            fragment.setBodyFocusStatus();
                            // The read state is updated here only for mails already fully fetched.
                            // Other mails get it when recivedMail handles their fetched body.
                            if (item.isGotAll()) {
                                fragment.setReadStatus(item);
                            }

                            prepareMenuActionSheet(tempIndex);
                        }
                    } else {
                        // On Galaho devices the show method does not move the pager off a
                        // placeholder page, so this moves it one page inward: forward from the
                        // leading page, back from the trailing one.
                        if (isGalaho()) {
                            if (tempIndex < 0) {
                                mdfViewPager.setCurrentItem(mIndex + 1);
                            } else if (tempIndex < mData.getMailItemList().size()) {
                                return;
                            } else {
                                mdfViewPager.setCurrentItem(mIndex - 1);
                            }
                        }
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(final int position) {
                // Must be computed before mIndex is overwritten, because it compares the new
                // position with the previous one.
                final boolean nowChanged = isPageChanged(position);

                mIndex = position;
                int len = mailDetailFragmentPagerAdapter.getCount();
                final int last = len - 1;
                // Re-reads the global list because a list or body request may have replaced it
                // since the pager was filled.
                mData = (MailListResult) getGlobalObject("MailList");

                // Reaching a placeholder at either end starts paging. On a real page the
                // fragment's header and toolbar are refreshed instead.
                if ((position) == last && mData.getNext() != 0) {
                    show(MailDetailActivity.SHOW_NEXT, position);
                } else if ((position) == 0 && mData.getPrev() != 0) {
                    show(MailDetailActivity.SHOW_PREVIOUS, position);
                } else {
                    MailDetailFragment fragment = findFragmentByPosition(position);
                    fragment.resizeHeader();
                    fragment.updateToolBar();
                }

                // Leaving a page cancels body fetches still queued for it, so a late result does
                // not arrive for a mail that is no longer shown.
                if (nowChanged) {
                    cancelGetBody();
                }
            }
        });

        // Posting lets the pager finish attaching the new adapter before it jumps, without
        // animation, to the requested position.
        mdfViewPager.post(new Runnable() {
            @Override
            public void run() {
                mdfViewPager.setCurrentItem(itemPosition, false);
            }
        });
    }

    protected boolean isPageChanged(int startPage) {
        // A negative mIndex counts as no previous page, so the first selection does not cancel
        // fetches.
        if (mIndex >= 0 && mIndex != startPage) {
            return true;
        } else {
            return false;
        }
    }

    protected void cancelGetBody() {

        if (queue != null) {
            queue.cancelAllTask(true);
        }
    }

    /**
     * Called when a placeholder page is selected. The neighbouring real page is marked cancelled
     * if its body fetch is still queued, the new list page is requested, and the pager steps back
     * onto that real page while the request runs. Example: SHOW_NEXT at position 21 marks and
     * moves to position 20.
     */
    public void show(final int type, final int position) {
        if (type == MailDetailActivity.SHOW_NEXT) {
            setCancelState(position - 1);
            doPaging(MailDetailActivity.SHOW_NEXT);
            if (isGalaho()) {
                return;
            }
            mdfViewPager.setCurrentItem(position - 1);
        } else {
            setCancelState(position + 1);
            doPaging(MailDetailActivity.SHOW_PREVIOUS);
            if (isGalaho()) {
                return;
            }
            mdfViewPager.setCurrentItem(position + 1);
        }
    }

    /**
     * Moves the pager to the current page once the layout is done.
     */
    @Override
    public void onGlobalLayout() {
        mdfViewPager.post(new Runnable() {
            @Override
            public void run() {
                mdfViewPager.setCurrentItem(mIndex, false);
            }
        });

        // Unregistering means only the first layout forces the position, so later layouts do not
        // undo the user's swipes.
        mdfViewPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    private void doPaging(int showMode) {

        // Queued body fetches belong to the current list page and are dropped before another page
        // is requested.
        cancelGetBody();

        int startIndex;
        if (showMode == SHOW_PREVIOUS) {
            // The list's prev or next value is passed on directly as the start index of the new
            // page request.
            startIndex = mData.getPrev();
        } else {
            startIndex = mData.getNext();
        }

        mShowMode = showMode;

        int searchMode = mSearchCondition.getSearchMode();
        // Search modes 10 and 20 repeat the search for the new page (request 4). Any other mode
        // reloads the folder list (request 2).
        if (searchMode == 10 || searchMode == 20) {
            doSearchMail(startIndex);
        } else {
            doGetMailList(startIndex);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Sets the result before the base class handles Back, so the caller learns which list
            // index was being viewed.
            setResultIntent();
        }

        return super.onKeyDown(keyCode, event);
    }

    protected boolean internal_postNetAccess(int requestCode, ApiResponse aResult) {

        int index = mIndex;

        // For request 2 the dialog is dismissed only after the pager has been rebuilt below. For
        // every other code it is dismissed first.
        if (requestCode != 2) {
            dismissNetDialog();
        }
        if (requestCode == 2 || requestCode == 4) {
            MailListResult mlr = (MailListResult) aResult;
            // A search result carries over the unread count of the list it replaces.
            if (requestCode == 4) {
                mlr.setUnreadCount(mData.getUnreadCount());
            }
            setGlobalObject("MailList", mlr);
            mData = (MailListResult) getGlobalObject("MailList");
            List<MailItem> mailItems = mData.getMailItemList();
            if (mailItems.size() > 0) {
                // After paging back the last mail of the new page is selected, after paging
                // forward the first one. Otherwise index keeps its starting value.
                if (mShowMode == SHOW_PREVIOUS) {
                    index = mailItems.size() - 1;
                } else if (mShowMode == SHOW_NEXT) {
                    index = 0;
                }
            }

            Intent intent = getIntent();
            intent.putExtra(CURRENT_INDEX_KEY, index);
            setIntent(intent);
            // Rebuilds the pager from the new global list using the index just written to the
            // intent.
            internal_onCreate2();
            if (requestCode == 2) {
            	dismissNetDialog();
            }
        } else if (requestCode == 6 || requestCode == 15) {
            // Request 6 is a single mail, request 15 a body fetched by message id. Only request 6
            // showed a dialog that needs dismissing.
            recivedMail(requestCode, aResult);
            if (requestCode == 6) {
                dismissNetDialog();
            }
        } else if (requestCode == 3) {
            MailListResult mlr = (MailListResult) aResult;
            cancelGetBody();
            // hasPrev and oldPrev are taken from the list before the delete. oldPrev equals the
            // start index the delete request used (mPageNo), which is compared later to detect
            // whether the returned page starts at the same place.
            boolean hasPrev = mData.getPrev() > 0;
            int oldPrev = mData.getPrev() + 1;
            mData = mlr;
            setGlobalObject("MailList", mData);
            List<MailItem> mailItems = mData.getMailItemList();
            if (mailItems.size() > 0) {
                if (mShowMode == SHOW_DELETE) {
                    // Picks the mail to show after a delete, starting one below mIndex. Example
                    // with hasPrev true and mIndex 3: index 2, clamped to the last item if the
                    // shorter list ends sooner. With hasPrev true and mIndex 1, index becomes 0
                    // and the else branch picks 0 when the page start is unchanged, or the last
                    // item when it moved.
                    if (--index >= 0 && !(hasPrev && (index == 0))) {
                        if (index >= mailItems.size()) {
                            index = mailItems.size() - 1;
                        }
                    } else {
                        if (oldPrev == (mData.getPrev() + 1)) {
                            index = 0;
                        } else {
                            index = mailItems.size() - 1;
                        }
                    }
                }

                mTargetItem = mData.getMailItemList().get(index);
                mIndex = getDispIndex(index);
                Intent intent = getIntent();
                intent.putExtra(CURRENT_INDEX_KEY, index);
                setIntent(intent);
                setAdapter(getIntent(), getDispIndex(index));
            } else {
                setGlobalObject("MailList", mData);
                Intent intent = new Intent();
                intent.putExtra("OpenNew", true);
                intent.putExtra("enableSetReadFlag", false);
                this.setResult(RESULT_OK, intent);
                super.onBackPressed();
            }
        } else if (requestCode == CallHistoryActions.SAVE_CALLHISTORY) {
            // The call history has been saved, so the phone call is placed now.
            phoneCall();
        }

        return true;
    }

    @Override
    public void onDestroy() {
        final long start = PerfTimer.start();
        super.onDestroy();

        // All queued body fetches are cancelled before other pending requests are cancelled by
        // doCancel.
        queue.cancelAllTask(true);

        doCancel();
        PerfTimer.end(start);
    }

    @Override
    public boolean onBackActionFired() {
        setResultIntent();
        return super.onBackActionFired();
    }

    /**
     * Builds the toolbar. The service-list button appears only for user interface type 1. Delete
     * may be null when canDelete is false. The toolbar is disabled while its items are replaced.
     */
    protected void setToolbarItem() {
        final long start = PerfTimer.start();
        ToolbarItem[] items = new ToolbarItem[getToolbarDefaultSize()];
        int i = 0;

        items[i++] = createBackToolbarItem(this);
        if (mApplication.getUserInterfaceType() == 1) {
            items[i++] = createServiceListToolbarItem(this);
        }

        items[i++] = getDelete();
        items[i++] = getMove();
        items[i++] = getNew();
        items[i] = new ToolbarItem("More", this.getResources().getDrawable(R.drawable.toolbar_ic_more));
        items[i++].setActionListener(new ItemActionListener() {
            @Override
            public void onActionFired() {
                // When a move button takes the action slot, the More sheet also carries the reply
                // and forward items. Otherwise the base class's default sheet is shown.
                if (canMove()) {
                    showActionSheet(prepareMoreActionSheet());
                } else {
                    showActionSheet();
                }
            }
        });
        disableToolbar();
        replaceToolbarItems(items);
        enableToolbar();
        PerfTimer.end(start);
    }

    protected ToolbarItem getDelete() {
        ToolbarItem item = null;
        // Returns null when deleting is not allowed for this folder or search mode.
        if (canDelete()) {
            item = new ToolbarItem("Delete", this.getResources().getDrawable(R.drawable.toolbar_ic_delete));
            item.setActionListener(new ItemActionListener() {
                @Override
                public void onActionFired() {
                    showDeleteConfirm();
                }
            });
        }
        return item;
    }

    protected void showDeleteConfirm() {
        // Deletes only after the user confirms. Declining does nothing.
        showDeleteConfirm(new BaseActivity.YesNoListener() {
            @Override
            public void performYes() {
                doDeleteMail();
            }

            @Override
            public void performNo() {
            }
        });
    }

    protected void showDeleteConfirm(BaseActivity.YesNoListener listener) {
        showYesNoDialog(getString(R.string.MailDetail_DeleteMailTitle), getString(R.string.MailDetail_DeleteMail),
                listener);
    }

    protected ToolbarItem getMailMoveBtn() {
        return null;
    }

    protected boolean canMove() {
        return false;
    }

    /**
     * canMove is false here, so this class always shows the reply, reply-all and forward sheet.
     * When an override returns true, getMailMoveBtn supplies the button instead.
     */
    protected ToolbarItem getMove() {
        ToolbarItem item = null;
        if (canMove()) {
            item = getMailMoveBtn();
        } else {
            item = new ToolbarItem("mailAction", this.getResources().getDrawable(R.drawable.toolbar_ic_mail));
            item.setActionListener(new ItemActionListener() {
                @Override
                public void onActionFired() {
                    showActionSheet(prepareMailActionSheet());
                }
            });
        }
        return item;
    }

    private ActionSheetDialog prepareMailActionSheet() {
        ActionSheetDialog dialog = createActionSheet();
        dialog.setActionSheetItems(prepareMailActionSheetList());
        dialog.setLogoutButtonEnable(false);
        return dialog;
    }

    /**
     * Builds the reply, reply-all and forward items. Each ignores the tap when no mail is selected
     * and otherwise goes through showQuoteAlert.
     */
    private List<ActionSheetItem> prepareMailActionSheetList() {
        final long start = PerfTimer.start();
        List<ActionSheetItem> items = new ArrayList<ActionSheetItem>(3);
        ActionSheetItem item = null;
        item = new ActionSheetItem(this.getResources().getString(R.string.MailDetail_Reply));
        item.setActinListener(new OnActionFiredListener() {
            @Override
            public void onActionFired() {
                if (mTargetItem != null) {
                    showQuoteAlert(MailDetailUtil.MailAction.REPLY);
                }
            }

        });
        items.add(item);

        item = new ActionSheetItem(this.getResources().getString(R.string.MailDetail_ReplyAll));
        item.setActinListener(new OnActionFiredListener() {

            @Override
            public void onActionFired() {
                if (mTargetItem != null) {
                    showQuoteAlert(MailDetailUtil.MailAction.REPLY_ALL);
                }
            }

        });
        items.add(item);

        item = new ActionSheetItem(this.getResources().getString(R.string.MailDetail_Forward));
        item.setActinListener(new OnActionFiredListener() {

            @Override
            public void onActionFired() {
                if (mTargetItem != null) {
                    showQuoteAlert(MailDetailUtil.MailAction.FORWARD);
                }
            }

        });
        items.add(item);

        PerfTimer.end(start);
        return items;
    }

    protected ToolbarItem getNew() {

        ToolbarItem item = new ToolbarItem("New", this.getResources().getDrawable(R.drawable.toolbar_ic_new));
        item.setActionListener(new ItemActionListener() {
            @Override
            public void onActionFired() {
                // Opens the editor for a new mail on the same provider account as the mail being
                // viewed.
                SelrerexApplication application = ((SelrerexApplication) getApplication());
                Intent intent = new Intent(MailDetailActivity.this, application
                        .dispatchActivity(SelrerexApplication.ActivityDestination.MAIL_EDIT_ACTIVITY));
                intent.putExtra("TargetAccountProviderNo", mTargetItem.getProviderNo());
                MailDetailActivity.this.startActivity(intent);
            }
        });
        return item;
    }

    protected void doDeleteMail() {

        // The menu sheet is rebuilt before the delete request (request 3) starts.
        // internal_postNetAccess selects the next mail when the response arrives.
        prepareMenuActionSheet();
        MailRequest mlr = getDeleteMailListRequest();

        String message = getString(R.string.NetDialog_DeleteMail);
        showNetDialog(message);
        startNetAccess(3, mlr);
    }

    protected void doGetMailList(int startIndex) {

        FolderType menuId = mData.getMenuId();
        MailRequest mlr = getMailListRequest(startIndex);

        String message = null;
        // The public folder uses its own progress message. The request itself is the same.
        if (menuId == FolderType.PUBLIC) {
            message = getString(R.string.NetDialog_GetMailList_PubFolder);
        } else {
            message = getString(R.string.NetDialog_GetMailList);
        }

        showNetDialog(message);
        startNetAccess(2, mlr);
    }

    private void doSearchMail(int startIndex) {

        FolderType menuId = mData.getMenuId();
        // An empty condition sends no request and shows no progress dialog.
        if (mSearchCondition.isConditionEmpty()) {
            return;
        }

        // The search request reuses the list request for the new start index and adds the sender,
        // recipient, subject, body and date range of the condition.
        MailRequest mlr = getMailListRequest(startIndex);

        mlr.setFromAddr(mSearchCondition.getSearchFromAddr());
        mlr.setToAddr(mSearchCondition.getSearchToAddr());
        mlr.setSubject(mSearchCondition.getSearchSubject());
        mlr.setBody(mSearchCondition.getSearchBody());
        mlr.setFromDate(mSearchCondition.getSearchFromDate());
        mlr.setToDate(mSearchCondition.getSearchToDate());

        String message = null;
        if (mSearchCondition.getSearchMode() == 10) {
            message = this.getResources().getString(R.string.NetDialog_SearchMail);
        } else if (menuId == FolderType.PUBLIC) {
            message = getString(R.string.NetDialog_SearchItemDetail);
        } else {
            message = getString(R.string.NetDialog_SerchMailDetail);
        }
        showNetDialog(message);
        startNetAccess(4, mlr);
    }

    /**
     * Builds a single-mail request from the item's provider, folder id as access URL, mail type
     * and message id, and from the list's menu id. The device time zone is added when
     * checkMailTimeZone allows it.
     */
    private MailListRequest getMailBodyRequest(MailItem item) {
        int providerNo = item.getProviderNo();
        String accessUrl = item.getFolderId();
        FolderType menuId = mData.getMenuId();
        MailType mailType = item.getMailType();
        String messageId = item.getMessageId();

        MailListRequest mlr = new MailListRequest(getSessionId(), providerNo, accessUrl, menuId, mailType, messageId,
                -1);
        if (checkMailTimeZone()) {
            mlr.setmTimeZone(TimeZoneUtil.getDefaultTimeZone());
        }
        return mlr;
    }

    public void doGetMail(final MailItem item) {
        // GET_MAIL makes postNetAccess open no editor. The fetch runs through the body queue as
        // request 6.
        mMailMode = MailDetailUtil.MailAction.GET_MAIL;
        MailListRequest mlr = getMailBodyRequest(item);
        startNetAccessForMailBody(6, mlr);
    }

    public void doGetAttachList() {
        String messageId = mTargetItem.getMessageId();
        int providerNo = mTargetItem.getProviderNo();
        String accessUrl = mTargetItem.getFolderId();
        FolderType menuId = mData.getMenuId();
        MailType mailType = mTargetItem.getMailType();

        // Without a mail type and message id no request is made and no dialog appears.
        if (mailType != null && messageId != null) {
            MailListRequest mlr = new MailListRequest(getSessionId(), providerNo, accessUrl, menuId, mailType, messageId);
            if (checkMailTimeZone()) {
                mlr.setmTimeZone(TimeZoneUtil.getDefaultTimeZone());
            }

            showNetDialog(getString(R.string.NetDialog_GetAttachList));
            startNetAccess(7, mlr);
        }
    }

    /**
     * Requests only the body of the mail at the given list index, as a one-id MessageIdListRequest
     * (request 15). StatusMail entries are skipped.
     */
    protected void doGetMailBody(int startIndex) {
        final long start = PerfTimer.start();
        MailItem mailItem = mData.getMailItemList().get(startIndex);
        if ((mailItem instanceof StatusMail)) {
            return;
        }
        String messageId = mailItem.getMessageId();
        List<String> messageIds = new ArrayList<String>();
        messageIds.add(messageId);
        MessageIdListRequest messageIdListRequest = new MessageIdListRequest(getSessionId(), mData.getProviderNo(),
                mData.getFolderId(), mData.getMenuId(), MailType.UNKNOWN, null);

        messageIdListRequest.setMessageIds(messageIds);
        if (checkMailTimeZone()) {
            messageIdListRequest.setmTimeZone(TimeZoneUtil.getDefaultTimeZone());
        }

        startNetAccessForMailBody(15, messageIdListRequest);
        PerfTimer.end(start);
    }

    protected MailRequest getDeleteMailListRequest() {

        // Sets SHOW_DELETE so internal_postNetAccess selects the neighbouring mail, and requests
        // the current page again with the deleted message id attached.
        mShowMode = MailDetailActivity.SHOW_DELETE;
        mPageNo = mData.getPrev() + 1;
        MailRequest mlr = getMailListRequest(mPageNo);
        String messageId = mTargetItem.getMessageId();
        mlr.addMessageId(messageId);

        SelrerexApplication selrerexApplication = getSelrerexApplication();
        // When the provider's read receipt setting is "send", the receipt values for this mail are
        // sent with the delete and the mail's receipt-requested flag is cleared.
        if (selrerexApplication.getSendingReadReceiptValue(mTargetItem.getProviderNo()).equals("send")) {
            boolean[] value = selrerexApplication.getValueReadSendingReadReceiptList(mTargetItem);
            mlr.addReadSendingReadReceiptList(messageId, value);
            mTargetItem.setReadReceiptRequested(false);
        }

        return mlr;
    }

    /**
     * Every list, search and delete request starts from this one: session, provider, menu id,
     * folder id and start index of the current list, plus the time zone when enabled.
     */
    protected MailRequest getMailListRequest(int startIndex) {

        String accessUrl = mData.getFolderId();
        int providerNo = mData.getProviderNo();
        FolderType menuId = mData.getMenuId();

        MailRequest mlr = new MailRequest(getSessionId(), providerNo, menuId, accessUrl, startIndex);
        if (checkMailTimeZone()) {
            mlr.setmTimeZone(TimeZoneUtil.getDefaultTimeZone());
        }
        return mlr;
    }

    public MailService getMailServiceWithDraft(String url) {
        // "Draft.do" is served by MailApi; other URLs use the normal mail service.
        if (url.equals("Draft.do")) {
            return (MailService) getDataAccessInstance(MailApi.class);
        }
        return getMailService(url);
    }

    @Override
    public ApiResponse doNetAccess(int reqCode, ApiRequest request) throws McopBaseException {
        ApiResponse aResult = null;
        // The switch uses the interface id that RequestCodes derives from the request code.
        // Unknown ids go to the base class, and the call-history id calls the API only for a
        // CallHistoryRequest when the API instance exists.
        int id = RequestCodes.getNetInterfaceId(reqCode);
        switch (id) {
        case 2:
            aResult = getMailList((MailRequest) request);
            break;
        case 3:
            aResult = deleteMail((MailRequest) request);
            break;
        case 4:
            aResult = searchMail((MailRequest) request);
            break;
        case 6:
            aResult = getMail((MailListRequest) request);
            break;
        case 7:
            aResult = getAttachList((MailListRequest) request);
            break;
        case 15:
            aResult = getMailMulti((MessageIdListRequest) request);
            break;
        case CallHistoryActions.SAVE_CALLHISTORY:
            if (request instanceof CallHistoryRequest) {
                CallHistoryApi callHistoryApi = (CallHistoryApi) getDataAccessInstance(CallHistoryApi.class);
                if (callHistoryApi != null) {
                    aResult = callHistoryApi.saveCallHistory((CallHistoryRequest) request);
                }
            }
            break;
        default:
            aResult = super.doNetAccess(reqCode, request);
            break;
        }

        return aResult;
    }

    private MailListResult deleteMail(MailRequest request) throws AccountException, CommunicationException,
            ServerException, RequestException, ResourceException, SslConnectionException, ValidationException,
            SessionException {

        // Each helper below returns null when no mail service exists for the list URL. Only
        // getMailList also accepts the draft URL.
        MailService mailService = getMailService(mData.getUrl());
        return mailService != null ? mailService.deleteMail(request) : null;
    }

    private MailListResult getMailList(MailRequest request) throws AccountException, CommunicationException,
            ServerException, RequestException, ResourceException, SslConnectionException, ValidationException,
            SessionException {

        long start = PerfTimer.start();
        MailService mailService = getMailServiceWithDraft(mData.getUrl());
        MailListResult mailListResult = mailService != null ? mailService.getRecvMail(request) : null;
        PerfTimer.end(start);
        return mailListResult;
    }

    private MailListResult searchMail(MailRequest request) throws AccountException, CommunicationException,
            ServerException, RequestException, ResourceException, SslConnectionException, ValidationException,
            SessionException {

        MailService mailService = getMailService(mData.getUrl());
        return mailService != null ? mailService.searchMail(request) : null;
    }

    private MailPage getMail(MailListRequest request) throws AccountException, CommunicationException,
            ServerException, RequestException, ResourceException, SslConnectionException, ValidationException,
            SessionException {

        MailService mailService = getMailService(mData.getUrl());
        return mailService != null ? mailService.getMail(request) : null;
    }

    private MailListResult getMailMulti(MessageIdListRequest request) throws AccountException,
            CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException,
            ValidationException, SessionException {

        MailService mailService = getMailService(mData.getUrl());
        return mailService != null ? mailService.getMailMulti(request) : null;
    }

    private MailPage getAttachList(MailListRequest request) throws AccountException, CommunicationException,
            ServerException, RequestException, ResourceException, SslConnectionException, ValidationException,
            SessionException {

        MailService mailService = getMailService(mData.getUrl());
        return mailService != null ? mailService.getAttachList(request) : null;
    }

    @Override
    protected boolean postNetAccess(int reqCode, ApiResponse aResult) {

        boolean blackMailFlag = false;
        final long start = PerfTimer.start();
        // The base class decides whether the result is handled here, and its answer becomes this
        // method's return value.
        if (super.postNetAccess(reqCode, aResult)) {
            blackMailFlag = internal_postNetAccess(reqCode, aResult);
        }

        boolean isList = true;

        // An attachment list result (request 7) opens the attachment screen. The text and HTML
        // bodies are cleared first so the passed page carries no mail body.
        if (reqCode == 7) {
            isList = false;
            MailPage mailPage = (MailPage) aResult;
            MailItem mail = mailPage.getMailItem();
            mail.setTextBody("");
            mail.setHTMLBody("");
            SelrerexApplication application = getSelrerexApplication();
            // The zip attachment screen is used when VersionUtils allows attachment fetching for
            // the server version, otherwise the plain attachment screen.
            Class<?> destActivity = application.dispatchActivity(VersionUtils.enableGetAttach(application
                    .getServerVersion()) ? SelrerexApplication.ActivityDestination.ZIPATTACHLIST_ACTIVITY
                    : SelrerexApplication.ActivityDestination.ATTACHLIST_ACTIVITY);

            Intent nextIntent = new Intent(this, destActivity);
            nextIntent.putExtra("MailBody", mailPage);
            nextIntent.putExtra("Mode", 2);

            startActivity(nextIntent);
        }

        if (isList) {
            existPollingResponse(aResult);
        }

        // A fetch started by doReplyMail finishes here by opening the editor. Forward never
        // quotes, and reply uses the choice saved in mNeedQuote. The mode is then reset to NONE
        // whatever the request was.
        switch (mMailMode) {
        case REPLY:
        case REPLY_ALL:
            replyMail(mMailMode, mNeedQuote);
            break;
        case FORWARD:
            replyMail(mMailMode, false);
            break;
        default:
            break;
        }
        mMailMode = MailDetailUtil.MailAction.NONE;

        PerfTimer.end(start);
        return blackMailFlag;
    }

    @Override
    protected void postNetAccessError(int reqCode, ApiRequest request) {
        // リクエストしたもの以外の場合は何もしない
        final long start = PerfTimer.start();
        // Only a single-mail request for the mail being viewed puts its fragment into the error
        // state. Errors for other mails are ignored.
        if (request instanceof MailListRequest) {
            MailListRequest mailListRequest = (MailListRequest) request;
            if (mailListRequest.getMessageId() != null
                    && mailListRequest.getMessageId().equals(mTargetItem.getMessageId())) {
                MailDetailFragment fragment = findFragmentByMessageId(mTargetItem.getMessageId());
                fragment.setErrorState();
            }
        }
        PerfTimer.end(start);
    }

    @Override
    protected void postNetCanceled(int reqCode, ApiRequest request) {
        final long start = PerfTimer.start();
        if (request instanceof MailListRequest) {
            // Cancelling a single-mail request drops all queued body fetches, and the current
            // fragment shows its cancel state if the request was for its mail.
            queue.cancelAllTask(true);
            if (((MailListRequest) request).getMessageId().equals(mTargetItem.getMessageId())) {
                MailDetailFragment fragment = findFragmentByMessageId(mTargetItem.getMessageId());
                fragment.setCancelState();
            }
        }
        PerfTimer.end(start);
    }

    /**
     * Updates the header of the pages on either side of the visible one. findFragmentByPosition
     * returns null for pages that do not exist.
     */
    public void setHeaderView() {
        MailDetailFragment frontFragment = findFragmentByPosition(mIndex - 1);
        if (frontFragment != null) {
            frontFragment.setHeaderView();
        }
        MailDetailFragment rearFragment = findFragmentByPosition(mIndex + 1);
        if (rearFragment != null) {
            rearFragment.setHeaderView();
        }
    }

    @Override
    public int getMailIndexOnGlobalList(String messageId) {
        // Searches mData's list, so the result is a list index, not a pager position.
        return getListIndex(messageId, mData.getMailItemList());
    }

    @Override
    public MailItem getMailItemOnGlobalList(String messageId) {
        int index = getMailIndexOnGlobalList(messageId);
        return index < 0 ? null : mData.getMailItemList().get(index);
    }

    /**
     * Returns the position of the first item with the id, or -1 if none matches. Null and
     * StatusMail entries are never matched but still counted. Applied to the adapter's pages,
     * which include the leading null, the result is therefore a pager position. A null message id
     * always yields -1.
     */
    private static int getListIndex(String messageId, List<MailItem> mailItems) {
        int index = 0;
        for (MailItem item : mailItems) {
            if (messageId != null) {
                if (item != null && !(item instanceof StatusMail)) {
                    if (item.getMessageId().equals(messageId)) {
                        return index;
                    }
                }
                index++;
            } else {
                break;
            }
        }
        return -1;
    }

    @Override
    public void updateMailItem(MailItem item) {
        if (item == null) {
            return;
        }

        // The list copy is updated only when the mail is found, but the adapter always gets the
        // item so a page showing it can refresh.
        int index = getMailIndexOnGlobalList(item.getMessageId());
        if (index >= 0) {
            mData.setMailItem(index, item);
            mailDetailFragmentPagerAdapter.update(item);
        } else {
            mailDetailFragmentPagerAdapter.update(item);
        }
    };

    @Override
    public void onCreateFragment(MailItem item) {
        if (item == null) {
            return;
        }
        String messageId = item.getMessageId();
        if (getDisplayedMessageId() != null && getDisplayedMessageId().equals(messageId)) {
            MailDetailFragment fragment = findFragmentByMessageId(messageId);
            fragment.setMailDetailInterface(mListener);
            fragment.updateToolBar();
            if (htmlMailInterFaceFlag && !item.isGotAll()) {
                fragment.showProgressBar(true);
                doGetMail(item);
            } else if (item.isAsyncBody()) {
                fragment.showProgressBar(true);
                doGetMailBody(getMailItemIndex(mIndex));
            } else {
                if (fragment.isSkipMail(item)) {
                    fragment.showProgressBar(true);
                    doGetMail(item);
                } else {
                    fragment.setContents(item);
                    fragment.setBody(item);
                }
                if (item.isGotAll()) {
                    fragment.setReadStatus(item);
                }
            }
        }
    }

    @Override
    public void open() {
        // The header state is stored globally as the string "true" or "false". The neighbouring
        // pages are then refreshed so they show the same state when swiped to.
        setGlobalObject("htmlmail_header_state", "true");
        setHeaderView();
    }

    @Override
    public void close() {
        setGlobalObject("htmlmail_header_state", "false");
        setHeaderView();
    }

    @Override
    public boolean enableOpen() {
        return true;
    }

    private void setResultIntent() {
        Intent intent = new Intent();

        // Returns the list index, not the pager position, of the mail being viewed.
        intent.putExtra(CURRENT_INDEX_KEY, getMailItemIndex(mIndex));
        setResult(RESULT_OK, intent);
    }

    private MailDetailFragment findFragmentByMessageId(String messageId) {
        int index = getListIndex(messageId, mailDetailFragmentPagerAdapter.getAll());

        // A mail not found among the pages falls back to the current position.
        index = (index == -1) ? mIndex : index;
        return findFragmentByPosition(index);
    }

    protected MailDetailFragment findFragmentByPosition(int index) {
        return (MailDetailFragment) mailDetailFragmentPagerAdapter.findFragmentByPosition(mdfViewPager, index);
    }

    private void setCancelState(final int index) {

        // Applies only while the body queue has work. The fragment at that pager position is
        // marked cancelled only if its mail is a real list entry that is not fully fetched.
        if (queue != null && queue.isQueuing()) {
            int tempIndex = getMailItemIndex(index);
            if (tempIndex < mData.getMailItemList().size() && tempIndex >= 0) {
                final MailItem item = mData.getMailItemList().get(tempIndex);
                if (item.isGotAll() == false) {
                    MailDetailFragment fragment = findFragmentByPosition(index);
                    fragment.setCancelState();
                }
            }
        }
    }

    private boolean canDelete() {
        // With no list loaded yet, the delete button is offered.
        if (mData == null) {
            return true;
        }
        boolean hasDelete = false;
        // Only the MAIL, SENT and TRASH folders allow deletion, and never while search mode 10 or
        // 20 is active.
        switch (mData.getMenuId()) {
        case MAIL:
        case SENT:
        case TRASH:
            hasDelete = true;
            break;
        default:
            hasDelete = false;
            break;
        }

        int searchMode = mSearchCondition.getSearchMode();
        if (searchMode == 10 || searchMode == 20) {
            hasDelete = false;
        }
        return hasDelete;
    }

    private void startNetAccessForMailBody(final int requestCode, MailListRequest request) {
        // The queue reports how many tasks it created. With zero tasks nothing runs and no
        // listener is set.
        int count = queue.initilizeCreateTasks(request, null);

        if (count > 0) {
            queue.executeTask(AppConstants.SettingsLimits.AsyncTaskExecuteMode());

            queue.setMailBodyListner(queue.new MailBodyListener() {
                @Override
                public void onSucessfull(ApiRequest request, ApiResponse baseAnalyzed) {
                    // Queue results use the same handling as results from startNetAccess.
                    // Cancellations need no extra handling here.
                    recivedMail(requestCode, baseAnalyzed);
                }

                @Override
                public void onError(ApiRequest request, McopBaseException exception) {
                    postNetAccessError(requestCode, request);
                }

                @Override
                public void onCancel(ApiRequest baseRequest) {
                }
            });
        }
    }

    private void recivedMail(int requestCode, ApiResponse baseAnalyzed) {
        MailItem mailItem = null;
        // Request 15 returns a list whose first entry is the mail. Any other code returns a page
        // whose mail is marked as fully fetched.
        if (requestCode == 15) {
            MailListResult list = (MailListResult) baseAnalyzed;
            mailItem = list.getMailItemList().get(0);
        } else {
            MailPage page = (MailPage) baseAnalyzed;
            mailItem = page.getMailItem();
            mailItem.setGotAll(true);
        }

        mData = (MailListResult) getGlobalObject("MailList");

        int index = getMailItemIndex(mIndex);
        String messageId = mailItem.getMessageId();
        // The fragment is updated only if the mail is still the one at the current list index.
        // Otherwise the result is dropped, because the user has moved on.
        if (mData.getMailItemList().get(index).getMessageId().equals(messageId)) {
            MailDetailFragment fragment = findFragmentByMessageId(messageId);
            // The HTML body is converted by the fragment before it is stored, so the list holds
            // the converted form.
            if (mailItem.getHTMLBody() != null) {
                mailItem.setHTMLBody(fragment.convBody(mailItem.getHTMLBody()));
            }
            updateMailItem(mailItem);
            setGlobalObject("MailList", mData);

            fragment.gotMailBody();

            if (mailItem.isRead() == false) {
                fragment.setReadStatus(mailItem);
            }
            fragment.setContents(mailItem);
            fragment.setBody(mailItem);
        }

        // The intent index and the menu sheet are refreshed even when the result was dropped.
        Intent intent = getIntent();
        intent.putExtra(CURRENT_INDEX_KEY, index);
        setIntent(intent);
        prepareMenuActionSheet(index);
    }

    @Override
    public void prepareMenuActionSheet() {
        prepareMenuActionSheet(getMailItemIndex(mIndex));
    }

    /**
     * Collects the address-book items (card, Mss folders, address services) and, for a mail not
     * fully fetched, an item that fetches it in full. The list is stored and installed only when
     * index is within the mail list.
     */
    public void prepareMenuActionSheet(final int index) {
        List<ActionSheetItem> items = new ArrayList<ActionSheetItem>(1);
        ActionSheetItem item = null;
        ActionSheetItem itemTop = getAddCard();
        if (itemTop != null) {
            items.add(itemTop);
        }
        List<ActionSheetItem> itemMss = getMssAddCard();
        if (itemMss != null && itemMss.size() > 0) {
            items.addAll(itemMss);
        }
        List<ActionSheetItem> itemsListMss = getAddAddressServiceActionSheets();
        if (itemsListMss != null && itemsListMss.size() > 0) {
            items.addAll(itemsListMss);
        }

        if (index < mData.getMailItemList().size()) {
            final MailItem zentai = mData.getMailItemList().get(index);
            if (zentai.isGotAll() == false) {
                String text = getString(R.string.MailDetail_GetFull);
                item = new ActionSheetItem(text);
                item.setActinListener(new OnActionFiredListener() {
                    @Override
                    public void onActionFired() {
                        String message = getString(R.string.NetDialog_GetMail);
                        showNetDialog(message);
                        doGetMail(zentai);
                    }
                });
                items.add(item);
            }
            mMenuActionSheetList = items;
            setMenuActionSheetItem(items);
        }
    }

    protected List<ActionSheetItem> getAddAddressServiceActionSheets() {
        List<ActionSheetItem> items = new ArrayList<ActionSheetItem>();
        ActionSheetItem item = null;
        // Adds one item per address service that may take mail addresses. With user interface type
        // 0 tapping only shows a warning; otherwise the address list opens with AddTarget 3 and
        // that service's provider number.
        for (ServiceItem addressServiceItem : canAddAddressServices()) {
            item = new ActionSheetItem(addressServiceItem.getName());
            final Integer providerNo = addressServiceItem.getProviderNo();
            item.setActinListener(new OnActionFiredListener() {
                @Override
                public void onActionFired() {
                    SelrerexApplication application = (SelrerexApplication) getApplication();
                    if (application.getUserInterfaceType() == 0) {
                        showAlert(R.string.empty, R.string.Alert_AddressUISettingWarning);
                    } else {
                        Class<?> destActivity = application.dispatchActivity(SelrerexApplication.ActivityDestination.MAIL_ADDRESS_LIST_ACTIVITY);
                        Intent intent = new Intent(MailDetailActivity.this, destActivity);
                        intent.putExtra("AddressList", createMailAddressList());
                        intent.putExtra("AddTarget", 3);
                        intent.putExtra("ProviderNo", providerNo);
                        startActivity(intent);
                    }
                }
            });
            items.add(item);
        }

        return items;
    }

    private List<ServiceItem> canAddAddressServices() {
        List<ServiceItem> addressServices = new ArrayList<ServiceItem>();
        List<ServiceItem> services = getServiceList();
        for (ServiceItem item : services) {
            // Keeps only "Address.do" services whose account radio setting "canAddMailAddresses"
            // is "1".
            if (item.getUri().equals("Address.do")) {
                Integer providerNo = item.getProviderNo();
                String canAddMailAddresses = ServiceAccountUtil.getRadio(getAccountList(), providerNo,
                        "canAddMailAddresses");
                if ("1".equals(canAddMailAddresses)) {
                    addressServices.add(item);
                }
            }
        }

        return addressServices;
    }

    protected ActionSheetItem getAddCard() {
        String text = getString(R.string.MailDetail_AddCard);

        ActionSheetItem item = null;
        // Returns null when the "Card.do" service is not active. The item opens the address list
        // with AddTarget 1.
        if (isServiceActive("Card.do")) {
            item = new ActionSheetItem(text);
            item.setActinListener(new OnActionFiredListener() {
                @Override
                public void onActionFired() {

                    Class<?> destActivity = ((SelrerexApplication) getApplication())
                            .dispatchActivity(SelrerexApplication.ActivityDestination.MAIL_ADDRESS_LIST_ACTIVITY);
                    Intent intent = new Intent(MailDetailActivity.this, destActivity);
                    intent.putExtra("AddressList", createMailAddressList());
                    intent.putExtra("AddTarget", 1);
                    startActivity(intent);
                }
            });
        }
        return item;
    }

    protected List<ActionSheetItem> getMssAddCard() {
        List<ActionSheetItem> items = new ArrayList<ActionSheetItem>();

        if (isServiceActive("Mss.do")) {
            List<FolderNode> ftrees = getAddressMenuList();

            if (ftrees != null) {
                Iterator<FolderNode> folders = ftrees.iterator();
                while (folders.hasNext()) {
                    final FolderNode holder = folders.next();
                    // Group-holder nodes and folders that do not allow new entries are skipped.
                    // Each remaining folder becomes an item that opens the address list with
                    // AddTarget 2 and that folder.
                    if (holder.getType() != FolderType2.GROUPHOLDER && holder.canNew()) {
                        String label = holder.getName();
                        ActionSheetItem item = new ActionSheetItem(label);
                        item.setActinListener(new OnActionFiredListener() {
                            @Override
                            public void onActionFired() {

                                Class<?> destActivity = ((SelrerexApplication) getApplication())
                                        .dispatchActivity(SelrerexApplication.ActivityDestination.MAIL_ADDRESS_LIST_ACTIVITY);
                                Intent intent = new Intent(MailDetailActivity.this, destActivity);
                                intent.putExtra("AddressList", createMailAddressList());
                                intent.putExtra("AddTarget", 2);
                                intent.putExtra("TargetAddressHolder", holder);
                                startActivity(intent);
                            }
                        });
                        items.add(item);
                    }
                }
            }
        }

        return items;
    }

    private ActionSheetDialog prepareMoreActionSheet() {

        List<ActionSheetItem> menuItems = new ArrayList<ActionSheetItem>();

        menuItems.addAll(prepareMailActionSheetList());
        // mMenuActionSheetList is set by prepareMenuActionSheet, which must have run for a valid
        // index before this sheet is built.
        menuItems.addAll(mMenuActionSheetList);

        ActionSheetDialog dialog = createActionSheet();

        dialog.setActionSheetItems(menuItems);

        return dialog;
    }

    private void showQuoteAlert(final MailAction mode) {
        final int index = getMailItemIndex(mIndex);

        // Reply and reply-all first ask whether to quote. Forward skips the question.
        if (mode == MailAction.REPLY || mode == MailAction.REPLY_ALL) {

            showYesNoDialog(mode == MailAction.REPLY ? getString(R.string.MailDetail_Reply) : getString(R.string.MailDetail_ReplyAll),
                    getString(R.string.MailDetail_QuoteMessage), new BaseActivity.YesNoListener() {
                        @Override
                        public void performYes() {
                            // Quoting needs the full body, so a mail not fully fetched is
                            // requested first and the editor opens from postNetAccess with
                            // mNeedQuote true. A fetched mail opens the editor at once.
                            if (!mData.getMailItemList().get(index).isGotAll()) {
                                doReplyMail(mode);
                                mNeedQuote = true;
                            } else {
                                replyMail(mode, true);
                            }
                        }

                        @Override
                        public void performNo() {
                            MailItem mailItem = mData.getMailItemList().get(index);
                            // Without quoting, only reply-all still fetches the full mail first. A
                            // plain reply opens the editor at once.
                            if (mode == MailAction.REPLY_ALL && !mailItem.isGotAll()) {
                                doReplyMail(mode);
                                mNeedQuote = false;

                            } else {
                                replyMail(mode, false);
                            }
                        }
                    });
        } else if (mode == MailAction.FORWARD) {
            // Forward also fetches a mail that is not fully fetched before opening the editor.
            // postNetAccess then forwards without quoting.
            if (!mData.getMailItemList().get(index).isGotAll()) {
                doReplyMail(mode);
                mNeedQuote = true;
            } else {
                replyMail(mode, true);
            }
        }
    }

    private void doReplyMail(MailAction mode) {
        // The stored mode makes postNetAccess open the editor when this request 6 completes. The
        // dialog is shown even when another request is running and this one is not started.
        mMailMode = mode;
        MailListRequest mlr = getMailBodyRequest(mTargetItem);
        int network = 0;
        String message = getString(mData.getMenuId() == FolderType.PUBLIC ? R.string.NetDialog_GetItem
                : R.string.NetDialog_GetMail);
        showNetDialog(message);
        network = 6;
        if (!getOnNetAccess()) {
            startNetAccess(network, mlr);
        }
    }

    private void replyMail(MailAction mode, boolean quote) {
        int mailMode = 0;
        // Turns the action and quote choice into the editor's ReplyFwdMode value: 1101 or 1100 for
        // reply, 1151 or 1150 for reply-all, 1200 for forward. Any other action opens nothing.
        switch (mode) {
        case REPLY:
            mailMode = quote ? 1101 : 1100;
            break;
        case REPLY_ALL:
            mailMode = quote ? 1151 : 1150;
            break;
        case FORWARD:
            mailMode = 1200;
            break;
        default:
            return;
        }

        mMailMode = MailAction.GET_MAIL;
        MailItem item = mTargetItem;
        SelrerexApplication application = (SelrerexApplication) getApplication();
        Intent intent = new Intent(MailDetailActivity.this, application
                .dispatchActivity(SelrerexApplication.ActivityDestination.MAIL_EDIT_ACTIVITY));
        intent.putExtra("TargetAccountProviderNo", item.getProviderNo());
        intent.putExtra("ReplyFwdMode", mailMode);
        intent.putExtra("MenuId", mData.getMenuId());
        intent.putExtra(CURRENT_INDEX_KEY, getMailItemIndex(mIndex));
        // The editor is started for a result with request code 10, and it receives the list index
        // of the mail being answered.
        startActivityForResult(intent, 10);
    }

    public List<MailItem> getMailList() {
        return mData.getMailItemList();
    }

    private ArrayList<MailItem.MailAddress> createMailAddressList() {
        if (mTargetItem == null) {
            return null;
        }
        List<MailItem.MailAddress> toList = mTargetItem.getToAddressList();
        List<MailItem.MailAddress> ccList = mTargetItem.getCcAddressList();
        MailItem.MailAddress from = mTargetItem.getFromAddress();
        // The capacity counts the sender plus all To and Cc entries. The list holds the sender
        // first, then To, then Cc. It is null when no mail is selected.
        int count = 1;
        if (toList != null) {
            count += toList.size();
        }
        if (ccList != null) {
            count += ccList.size();
        }

        ArrayList<MailItem.MailAddress> mailAddressList = new ArrayList<MailItem.MailAddress>(count);

        mailAddressList.add(from);
        if (toList != null) {
            mailAddressList.addAll(toList);
        }
        if (ccList != null) {
            mailAddressList.addAll(ccList);
        }

        return mailAddressList;
    }

    private void setSupportHtmlMailFlag() {
        MailListResult mlr = (MailListResult) getGlobalObject("MailList");
        // Without a global list the flag keeps its default of false and nothing is published.
        if (mlr != null) {
            ServiceItem serviceItem = getServiceItem(mlr.getProviderNo());
            htmlMailInterFaceFlag = ServiceFilters.isAvailableFunction(serviceItem, "HtmlMailInterface");

            setGlobalObject("html_mail_send", htmlMailInterFaceFlag);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // On Galaho devices, key-down events also act on the current fragment: DPAD_DOWN closes
        // the header, 1 zooms out and 3 zooms in. Every event still reaches the base class.
        if (mApplication.isGalaho() && event.getAction() == KeyEvent.ACTION_DOWN) {
            MailItem mailItem;

            mailItem = mTargetItem;
            String id = mailItem.getMessageId();
            MailDetailFragment fragment = findFragmentByMessageId(id);
            switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_DOWN: {
                fragment.closeHeader();
                break;
            }
            case KeyEvent.KEYCODE_1: {
                fragment.zoomOut();
                break;
            }
            case KeyEvent.KEYCODE_3: {
                fragment.zoomIn();
                break;
            }
            }
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After a successful re-login the current fragment requests its body again.
        if (requestCode == RESULT_FOR_RELOGIN && resultCode == RESULT_OK) {
            MailDetailFragment fragment = findFragmentByMessageId(mTargetItem.getMessageId());
            fragment.getMailBody();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public String getDisplayedMessageId() {
        // Returns null while a placeholder page is current, because its list index is out of
        // range.
        int popSelectedPos = getMailItemIndex(getCurrentPosition());
        return mData.getMailItemList().size() > popSelectedPos && popSelectedPos >= 0 ? mData.getMailItemList().get(
                popSelectedPos).getMessageId() : null;
    }
}
