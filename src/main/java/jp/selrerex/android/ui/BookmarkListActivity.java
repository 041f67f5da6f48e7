/*
 * Shows a bookmark tree one folder at a time, lets the user step into and out of folders with a
 * slide animation, and hands the chosen bookmark back to the calling screen as an activity result.
 * In edit mode the user can open the bookmark or folder editors, add a folder, delete an item or
 * drag an item to a new position. Each change goes out through the base class's startNetAccess
 * with a request code. doNetAccess maps that code to a WebService call, and postNetAccess maps it
 * to a handler for the response. Every handler replaces the whole list in mBookmark with the
 * server's list, stores it in the shared store under globalBookmarkKey, and rebuilds
 * mCurrentChildren for mCurrentFolder. mEditMode, mCurrentFolder and mCurrentChildren together
 * decide what the list, the title bar and the toolbar show.
 */
package jp.selrerex.android.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.res.AppResources.DrawableRes;
import jp.selrerex.android.res.AppResources.IdRes;
import jp.selrerex.android.res.AppResources.LayoutRes;
import jp.selrerex.android.res.AppResources.StringRes;
import jp.selrerex.android.ui.bookmark.BookmarkController;
import jp.selrerex.android.ui.view.ActionSheetDialog;
import jp.selrerex.android.ui.view.ActionSheetItem;
import jp.selrerex.android.ui.view.BookmarkListAdapter;
import jp.selrerex.android.ui.view.BookmarkListView;
import jp.selrerex.android.ui.view.ItemActionListener;
import jp.selrerex.android.ui.view.OnActionFiredListener;
import jp.selrerex.android.ui.view.PaddingView;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.service3.BookmarkGroup;
import jp.selrerex.common.data.service3.BookmarkItem;
import jp.selrerex.common.data.service3.BookmarkItemType;
import jp.selrerex.common.data.service3.BookmarkListResponse;
import jp.selrerex.common.data.service3.BookmarkMoveRequest;
import jp.selrerex.common.data.service3.BookmarkTree;
import jp.selrerex.common.data.service3.WebService;
import jp.selrerex.common.exception.McopBaseException;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.service.AccountException;

public class BookmarkListActivity extends TimerBaseActivity {

    /**
     * Request codes for the editor screens started with startActivityForResult; onActivityResult
     * matches on them to choose which server update to send.
     */
    private final int RESULT_FOR_EDITBOOKMARK = 12;

    private final int RESULT_FOR_ADDBOOKMARKFOLDER = 13;
    private final int RESULT_FOR_EDITBOOKMARKFOLDER = 14;

    /**
     * Request codes passed to startNetAccess; doNetAccess switches on them to pick the service
     * call, and postNetAccess switches on them to pick the response handler.
     */
    private final int WBROWSER_GETBOOKMARKLIST = 30;
    private final int WBROWSER_ADDBOOKMARK = 31;
    private final int WBROWSER_DELETEBOOKMARK = 32;
    private final int WBROWSER_UPDATEBOOKMARK = 33;
    private final int WBROWSER_ADDBOOKMARKFOLDER = 34;
    private final int WBROWSER_UPDATEBOOKMARKFOLDER = 35;
    private final int WBROWSER_MOVEBOOKMARKITEM = 36;

    /**
     * Result extras: the chosen bookmark's idKey, true when a bookmark was picked or false when
     * the screen ended on an error, whether a re-login happened, and whether to open in a new tab.
     */
    public static final String RESULT_KEY_BOOKMARK = "Result-Bookmark";
    public static final String RESULT_KEY_CODITION = "Result-Condition";
    public static final String RESULT_KEY_RELOGIN = "Result-Relogin";
    public static final String RESULT_KEY_OPEN_TAB = "Result-OpenTab";

    /**
     * Intent extras read by useTab and getProviderNo; when an extra is absent they fall back to
     * false and -1.
     */
    public static final String USE_TAB_KEY = "UseTab";
    public static final String PROVIDER_NO_KEY = "ProviderNo";

    protected BookmarkListView mListView;
    private BookmarkListAdapter mAdapter;

    /**
     * When false, folder changes switch content at once instead of taking a snapshot and sliding
     * it.
     */
    private boolean functionAnimationEnable;
    /**
     * Snapshot of mMainView owned by this activity during a folder animation; bitmapRelease
     * recycles it and sets it back to null, and it is null while no animation is running.
     */
    private Bitmap mAnimationBitmap;
    private ImageView mAnimationView_Top;
    private ImageView mAnimationView_Bottom;
    private View mMainView;
    protected Button mDoneBtn;
    protected Button mBackBtn;
    protected TextView mTitleLabel;

    /**
     * mBookmark holds every item of the tree, and mCurrentChildren holds only the children of
     * mCurrentFolder; a null mCurrentFolder means the root level is shown.
     */
    protected List<BookmarkItem> mBookmark;
    protected List<BookmarkItem> mCurrentChildren;
    protected BookmarkItem mCurrentFolder;

    protected boolean mEditMode;

    /**
     * Item that was long-pressed, kept because the action sheet's listeners read it only after the
     * user picks an entry.
     */
    private BookmarkItem mSelectedItem;

    /**
     * Set once a re-login result arrives, and copied into every result intent this screen sets.
     */
    private boolean mReloginFlag;
    /**
     * Key taken from the launching intent; the bookmark list is read from and written back to the
     * shared store under this key.
     */
    private String globalBookmarkKey;

    @Override
    protected ApiResponse doNetAccess(int requestCode, ApiRequest request) throws McopBaseException {
        ApiResponse response = null;
        // Every request this class starts is a BookmarkMoveRequest, so the cast holds for its own
        // codes; any other code is left to the base class.
        switch (requestCode) {
            case WBROWSER_GETBOOKMARKLIST:
                response = doGetBookmark(requestCode, (BookmarkMoveRequest)request);
                break;
            case WBROWSER_DELETEBOOKMARK:
                response = doDeleteBookmark(requestCode, (BookmarkMoveRequest)request);
                break;
            case WBROWSER_UPDATEBOOKMARK:
                response = doUpdateBookmark(requestCode, (BookmarkMoveRequest)request);
                break;
            case WBROWSER_ADDBOOKMARKFOLDER:
                response = doAddBookmarkFolder(requestCode, (BookmarkMoveRequest)request);
                break;
            case WBROWSER_UPDATEBOOKMARKFOLDER:
                response = doUpdateBookmarkFolder(requestCode, (BookmarkMoveRequest)request);
                break;
            case WBROWSER_MOVEBOOKMARKITEM:
                response = doMoveBookmnarkItem(requestCode, (BookmarkMoveRequest)request);
                break;
            default:
                response = super.doNetAccess(requestCode, request);
                break;
        }
        return response;
    }

    /**
     * This and the five methods that follow each obtain the WebService from getDataAccessInstance
     * and return its response unchanged; postNetAccess later casts that response to
     * BookmarkListResponse.
     */
    private ApiResponse doAddBookmarkFolder(int requestCode,
                                            BookmarkMoveRequest request) throws AccountException,
            CommunicationException, ServerException, RequestException,
            ResourceException, SslConnectionException,
            ValidationException, SessionException {
        WebService service = (WebService) getDataAccessInstance(WebService.class);
        return service.addBookmarkFolder(request);
    }

    private ApiResponse doDeleteBookmark(int requestCode,
                                         BookmarkMoveRequest request) throws AccountException,
            CommunicationException, ServerException, RequestException,
            ResourceException, SslConnectionException,
            ValidationException, SessionException {
        WebService service = (WebService) getDataAccessInstance(WebService.class);
        return service.deleteBookmark(request);
    }

    private ApiResponse doGetBookmark(int requestCode,
                                      BookmarkMoveRequest request) throws AccountException,
            CommunicationException, ServerException, RequestException,
            ResourceException, SslConnectionException,
            ValidationException, SessionException {
        WebService service = (WebService) getDataAccessInstance(WebService.class);
        return service.getBookmarkList(request);
    }

    private ApiResponse doMoveBookmnarkItem(int requestCode,
                                            BookmarkMoveRequest request) throws AccountException,
            CommunicationException, ServerException, RequestException,
            ResourceException, SslConnectionException,
            ValidationException, SessionException {
        WebService service = (WebService) getDataAccessInstance(WebService.class);
        return service.moveBookmark(request);
    }

    private ApiResponse doUpdateBookmark(int requestCode,
                                         BookmarkMoveRequest request) throws AccountException,
            CommunicationException, ServerException, RequestException,
            ResourceException, SslConnectionException,
            ValidationException, SessionException {
        WebService service = (WebService) getDataAccessInstance(WebService.class);
        return service.updateBookmark(request);
    }

    private ApiResponse doUpdateBookmarkFolder(int requestCode,
                                               BookmarkMoveRequest request) throws AccountException,
            CommunicationException, ServerException, RequestException,
            ResourceException, SslConnectionException,
            ValidationException, SessionException {
        WebService service = (WebService) getDataAccessInstance(WebService.class);
        return service.updateBookmarkFolder(request);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flags are reset before internal_onCreate because it ends in
        // updateCurrentFolder(null), which builds the toolbar from mEditMode.
        mReloginFlag = false;

        mEditMode = false;
        functionAnimationEnable = true;
        internal_onCreate();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is sent to goPrevious instead of the default handler, so it first leaves edit mode
        // or moves up a folder, and it finishes the screen only at the root.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goPrevious();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected boolean onBackActionFired() {
        goPrevious();
        return false;
    }

    @Override
    protected void onDestroy() {
        // Recycles any snapshot left over from an animation that did not reach its end callback.
        bitmapRelease();
        super.onDestroy();
    }

    /**
     * Subclasses can override this to inflate a different layout with the same view ids.
     */
    protected int getContentViewId() {
        return LayoutRes.bookmark_list;
    }

    @Override
    protected void internal_onCreate() {
        setContentView(getContentViewId());

        // The list view reports drag-to-sort gestures through this listener; only the drop
        // (SortTo) and the move (SortMoving) cause any work.
        mListView = (BookmarkListView)findViewById(IdRes.BookmarkList_ListView);
        mListView.setSortItemListener(new BookmarkListView.SortItemListener() {

            public void Bookmark_SortTo(int orgPos, int targetPos) {
                onSortTo(orgPos, targetPos);
            }

            public void Bookmark_SortStart(int orgPos) {
                onSortStart(orgPos);
            }

            public void Bookmark_SortMoving() {
                onSortMoving();
            }

            public void Bookmark_SortCancel() {
                onSortCancel();
            }
        });

        // The children list must exist before the adapter is built; _setCurrentFolderById later
        // replaces it and passes the new list to the adapter.
        mCurrentChildren = new ArrayList<BookmarkItem>();
        mAdapter = new BookmarkListAdapter(this, mCurrentChildren, getScaleLevel());
        // The adapter's delete action comes back here with a position in mCurrentChildren and
        // becomes a server delete request.
        mAdapter.setDeleteListener(new BookmarkListAdapter.DeleteListener() {
            public void onDeleteItem(int position) {
                startDeleteBookmark(position);
            }
        });
        mListView.setAdapter(mAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onClickItem(position);
            }
        });

        // Long press, which opens the open-in-new-tab sheet or the delete dialog in edit mode, is
        // wired only when the caller passed UseTab as true.
        if (useTab()) {
            mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    onLongClickItem(position);
                    return true;
                }
            });
        }

        // Because of the footer, a tap on it reports position mCurrentChildren.size(); the bounds
        // checks in the click handlers drop that position.
        mListView.addFooterView(new PaddingView(this));

        mDoneBtn = (Button)findViewById(IdRes.TitledNavigation_RightBtn);
        mDoneBtn.setVisibility(View.INVISIBLE);

        mBackBtn = (Button)findViewById(IdRes.TitledNavigation_LeftBtn);
        mBackBtn.setText(StringRes.Navigation_BackBtnLabel);
        mBackBtn.setCompoundDrawablesWithIntrinsicBounds(DrawableRes.bookmark_navi_prev, 0, 0, 0);
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                BookmarkListActivity.this.goPrevious();
            }
        });

        mTitleLabel = (TextView)findViewById(IdRes.TitledNavigation_TitleLabel);

        // mBookmark must be loaded before updateCurrentFolder(null) below, because
        // _setCurrentFolderById derives the children from it.
        globalBookmarkKey = (String)getIntent().getSerializableExtra("IntentGlobalBookmarkKey");
        mBookmark = BookmarkController.getGlobalBookmarkList(mApplication, globalBookmarkKey);

        // The top overlay stays hidden until a move to the parent shows the old screen on it; the
        // bottom overlay stays visible and holds the old screen under mMainView while the new
        // folder slides in.
        mAnimationView_Top = (ImageView)findViewById(IdRes.BMAnimationIView_Top);
        mAnimationView_Top.setVisibility(View.INVISIBLE);
        mAnimationView_Bottom = (ImageView)findViewById(IdRes.BMAnimationIView_Bottom);
        mAnimationView_Bottom.setVisibility(View.VISIBLE);

        mMainView = findViewById(IdRes.Bookmark_MainView);

        updateCurrentFolder(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results cause a server request; super is called for every result.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {

                case RESULT_FOR_EDITBOOKMARKFOLDER:
                    startUpdateBookmarkFolder((BookmarkItem)data.getSerializableExtra("Result-BookmarkFolder"));
                    break;

                case RESULT_FOR_ADDBOOKMARKFOLDER:
                    startAddBookmarkFolder((BookmarkItem)data.getSerializableExtra("Result-BookmarkFolder"));
                    break;

                case RESULT_FOR_EDITBOOKMARK:
                    startUpdateBookmark((BookmarkItem)data.getSerializableExtra("Result-Bookmark"));
                    break;

                // re-login finished: reload the bookmark list
                case 1333:
                    startGetBookmark();
                    // Recorded so that whatever result this screen later returns carries
                    // RESULT_KEY_RELOGIN as true.
                    mReloginFlag = true;
                    break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected boolean postNetAccess(int requestCode, ApiResponse response) {
        // When the base class's handling returns false, the response is not applied and false is
        // passed on.
        if (!super.postNetAccess(requestCode, response)) {
            return false;
        }

        dismissNetDialog();

        // Every response handled here is a BookmarkListResponse that carries the whole updated
        // list, not just the changed item.
        switch (requestCode) {
            case WBROWSER_GETBOOKMARKLIST:
                postGetBookmark(requestCode, (BookmarkListResponse)response);
                break;
            case WBROWSER_DELETEBOOKMARK:
                postDeleteBookmark(requestCode, (BookmarkListResponse)response);
                break;
            case WBROWSER_UPDATEBOOKMARK:
                postUpdateBookmark(requestCode, (BookmarkListResponse)response);
                break;
            case WBROWSER_ADDBOOKMARKFOLDER:
                postAddBookmarkFolder(requestCode, (BookmarkListResponse)response);
                break;
            case WBROWSER_UPDATEBOOKMARKFOLDER:
                postUpdateBookmarkFolder(requestCode, (BookmarkListResponse)response);
                break;
            case WBROWSER_MOVEBOOKMARKITEM:
                postMoveBookmarkItem(requestCode, (BookmarkListResponse)response);
                break;
        }
        return true;
    }

    /**
     * This and the next five handlers do the same three steps in this order: take the server's
     * list, publish it to the shared store so other screens using globalBookmarkKey see it, then
     * redraw the current folder from it.
     */
    private void postAddBookmarkFolder(int requestCode, BookmarkListResponse response) {
        mBookmark = response.getBookmarkList();
        BookmarkController.setGlobalBookmarkList(mApplication, globalBookmarkKey, mBookmark);
        updateCurrentFolder();
        dismissNetDialog();
    }

    private void postDeleteBookmark(int requestCode, BookmarkListResponse response) {
        mBookmark = response.getBookmarkList();
        BookmarkController.setGlobalBookmarkList(mApplication, globalBookmarkKey, mBookmark);
        updateCurrentFolder();
        dismissNetDialog();
    }

    private void postGetBookmark(int requestCode, BookmarkListResponse response) {
        mBookmark = response.getBookmarkList();
        BookmarkController.setGlobalBookmarkList(mApplication, globalBookmarkKey, mBookmark);
        updateCurrentFolder();
    }

    private void postMoveBookmarkItem(int requestCode, BookmarkListResponse response) {
        mBookmark = response.getBookmarkList();
        BookmarkController.setGlobalBookmarkList(mApplication, globalBookmarkKey, mBookmark);
        updateCurrentFolder();
    }

    private void postUpdateBookmark(int requestCode, BookmarkListResponse response) {
        mBookmark = response.getBookmarkList();
        BookmarkController.setGlobalBookmarkList(mApplication, globalBookmarkKey, mBookmark);
        updateCurrentFolder();
        dismissNetDialog();
    }

    private void postUpdateBookmarkFolder(int requestCode, BookmarkListResponse response) {
        mBookmark = response.getBookmarkList();
        BookmarkController.setGlobalBookmarkList(mApplication, globalBookmarkKey, mBookmark);
        updateCurrentFolder();
        dismissNetDialog();
    }

    /**
     * A network error alert or a cancelled progress dialog ends the screen with RESULT_OK and a
     * false condition, so the caller can tell failure apart from a user cancel.
     */
    @Override
    protected void postNetAlertDialog() {
        super.postNetAlertDialog();
        onErrorFinish();
    }

    @Override
    protected void postCanceledDialog() {
        super.postCanceledDialog();
        onErrorFinish();
    }

    private boolean canAddFolder() {
        int count = 0;
        // Personal items are counted across the whole list, not just the current folder. Adding is
        // refused once the count has reached the maximum.
        for (BookmarkItem cur: mBookmark) {
            if (cur.group == BookmarkGroup.PERSONAL) {
                count++;
            }
        }

        if (count >= mApplication.getBookmarkCountMax()) {
            return false;
        }

        // This method is called only in edit mode, and the Edit item that starts edit mode appears
        // only inside a non-null folder, so mCurrentFolder is set here. With a depth limit of 5, a
        // folder at depth 2 gives 4 and allows Add, while depth 3 gives 5 and refuses it.
        int depth = mCurrentFolder.depth + 2;

        return depth < mApplication.getBookmarkDepthMax();
    }

    /**
     * A finished drag is turned straight into a move request; no local reordering happens before
     * the server's list comes back.
     */
    private void onSortTo(int orgPos, int targetPos) {
        startSort(orgPos, targetPos);
    }

    private void onSortStart(int orgPos) {

    }

    /**
     * Dragging calls the activity's user-interaction hook, the same one Android calls on key and
     * touch input.
     */
    private void onSortMoving() {
        onUserInteraction();
    }

    private void onSortCancel() {

    }

    private void onClickItem(int position) {
        // Rejects out-of-range positions, such as the footer's position, which equals the size of
        // the list.
        if (position < 0 || position >= mCurrentChildren.size()) {
            return;
        }

        BookmarkItem item = mCurrentChildren.get(position);

        // Outside edit mode a folder opens in place and a bookmark ends the screen, opened in the
        // current tab.
        if (!mEditMode) {
            if (item.type == BookmarkItemType.MCNBOOKMARKITEMTYPE_FOLDER) {
                folderAnimationToFolder(item);
            } else {

                fireBookmark(item, false);
            }
        } else {
            // In edit mode, tapping an item that is marked for deletion only clears that mark and
            // does not open an editor.
            if (mAdapter.isDeleteItem(item)) {
                mAdapter.DeleteCancel();
                return;
            }
            Intent intent;
            int requestCode;
            // The editor depends on the item type; its request code tells onActivityResult whether
            // to send a bookmark update or a folder update.
            if (item.type == BookmarkItemType.MCNBOOKMARKITEMTYPE_FOLDER) {
                intent = new Intent(this, BookmarkFolderEditActivity.class);
                intent.putExtra("FolderEditForNew", false);
                intent.putExtra("FolderEditInitialItem", item);
                requestCode = RESULT_FOR_EDITBOOKMARKFOLDER;
                intent.putExtra("IntentGlobalBookmarkKey", globalBookmarkKey);
            } else {
                intent = new Intent(this, BookmarkEditActivity.class);
                intent.putExtra("EditForNew", false);
                intent.putExtra("EditInitialItem", item);
                requestCode = RESULT_FOR_EDITBOOKMARK;
                intent.putExtra("IntentGlobalBookmarkKey", globalBookmarkKey);
            }
            startActivityForResult(intent, requestCode);

            // Any pending delete state is cleared so the list is not left in delete mode behind
            // the editor.
            if(mAdapter.isDeleteMode()) {
                mAdapter.DeleteCancel();
            }

        }
    }

    private void startEditMode() {
        // mEditMode must be set before setToolbarItem, which reads it to choose the Add and Done
        // items. The Back button is hidden, but the hardware back key still reaches goPrevious,
        // which leaves edit mode.
        mEditMode = true;
        setToolbarItem();
        mAdapter.setEditMode(mEditMode);
        mListView.setEditMode(mEditMode);
        mBackBtn.setVisibility(View.INVISIBLE);
    }

    private void endEditMode() {
        // In reverse order to startEditMode, this restores the browse toolbar, the adapter and
        // list modes, and the Back button.
        mEditMode = false;
        setToolbarItem();
        mAdapter.setEditMode(mEditMode);
        mListView.setEditMode(mEditMode);
        mBackBtn.setVisibility(View.VISIBLE);
    }

    private void onErrorFinish() {
        // Used when a network step fails: the result is RESULT_OK but the condition is false and
        // no bookmark id is set.
        Intent intent = new Intent();
        intent.putExtra(RESULT_KEY_CODITION, false);
        intent.putExtra(RESULT_KEY_RELOGIN, mReloginFlag);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Only the bookmark's idKey is returned, not the item; the caller must resolve it from its own
     * list.
     */
    private void fireBookmark(BookmarkItem item, final boolean isNewTab) {
        Intent intent = new Intent();
        intent.putExtra(RESULT_KEY_BOOKMARK, item.idKey);
        intent.putExtra(RESULT_KEY_CODITION, true);
        intent.putExtra(RESULT_KEY_OPEN_TAB, isNewTab);
        intent.putExtra(RESULT_KEY_RELOGIN, mReloginFlag);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void goPrevious() {
        // Inside a folder, back leaves edit mode first and moves up only when already out of edit
        // mode. At the root it finishes with RESULT_CANCELED, still reporting the re-login flag.
        if (mCurrentFolder != null) {
            if (mEditMode) {
                endEditMode();
            } else {
                folderAnimationToParent();
            }
        } else {
            Intent intent = new Intent();
            intent.putExtra(RESULT_KEY_RELOGIN, mReloginFlag);
            setResult(Activity.RESULT_CANCELED, intent);
            finish();
        }
    }

    private void onLongClickItem(final int position) {
        if (position < 0 || position >= mCurrentChildren.size()) {
            return;
        }
        // In edit mode, a long press asks for delete confirmation only when isGalaho() is true; on
        // other devices it does nothing in edit mode.
        if (mEditMode) {
            if(mApplication.isGalaho()) {
                String message = null;
                String title = null;
                if(mCurrentChildren.get(position).type == BookmarkItemType.MCNBOOKMARKITEMTYPE_FOLDER) {
                    title = getString(StringRes.BookmarkEdit_delFolder_title);
                    message = getString(StringRes.BookmarkEdit_delFolder_message);
                }else {
                    title = getString(StringRes.BookmarkEdit_del_title);
                    message = getString(StringRes.BookmarkEdit_del_message);
                }
                final String yesStr = getString(StringRes.YesNo_YesBtnLabel);
                final String noStr = getString(StringRes.YesNo_NoBtnLabel);
                AlertDialog.Builder mDeleteBuilder = new AlertDialog.Builder(this);
                mDeleteBuilder.setTitle(title);
                mDeleteBuilder.setMessage(message);
                mDeleteBuilder.setPositiveButton(yesStr,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Confirming puts the adapter into delete mode for this row and
                                // then asks it to delete the row.
                                mAdapter.changeDeleteMode(position);
                                mAdapter.deleteItem(position);
                            }
                        });
                mDeleteBuilder.setNegativeButton(noStr,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                return;
                            }
                        });
                mDeleteBuilder.create().show();
            }
            return;
        }

        if (position < 0 || position >= mCurrentChildren.size()) {
            return;
        }

        // Kept in a field because the action sheet listeners run after this method has returned.
        mSelectedItem = mCurrentChildren.get(position);

        // A long press on a folder opens it as a tap would; a bookmark gets the open-here or
        // open-in-new-tab sheet, and other item types are ignored.
        switch (mSelectedItem.type) {
            case MCNBOOKMARKITEMTYPE_FOLDER:
                folderAnimationToFolder(mSelectedItem);
                break;
            case MCNBOOKMARKITEMTYPE_BOOKMARK:
                showLongTapActionSheet();
                break;
        }
    }

    private void showLongTapActionSheet() {
        ActionSheetDialog actionsheetDialog = createActionSheet();

        List<ActionSheetItem> actionsheetItems = new ArrayList<ActionSheetItem>();

        // The two entries differ only in the isNewTab flag passed to fireBookmark.
        String title = getString(StringRes.BookmarkSheetItem_OpenSelf);

        ActionSheetItem at = new ActionSheetItem(title);
        at.setActinListener(new OnActionFiredListener() {

            public void onActionFired() {
                fireBookmark(mSelectedItem, false);
            }
        });
        actionsheetItems.add(at);

        title = getString(StringRes.BookmarkSheetItem_OpenNew);

        at = new ActionSheetItem(title);
        at.setActinListener(new OnActionFiredListener() {

            public void onActionFired() {
                fireBookmark(mSelectedItem, true);
            }
        });
        actionsheetItems.add(at);

        actionsheetDialog.setActionSheetItems(actionsheetItems);

        // The sheet is shown without the logout button.
        actionsheetDialog.setLogoutButtonEnable(false);


        showActionSheet(actionsheetDialog);

    }

    private void startGetBookmark() {
        // A reload sends only the session and provider number; the reply goes through
        // postGetBookmark like any other change.
        BookmarkMoveRequest request = new BookmarkMoveRequest(getSessionId());
        request.providerNo = getProviderNo();
        showNetDialog(getResources().getString(StringRes.NetDialog_GetBookmark));
        startNetAccess(WBROWSER_GETBOOKMARKLIST, request);
    }

    private void startUpdateBookmark(BookmarkItem item) {
        // The next four start methods each wrap one item in a request with the session and
        // provider number, show a progress dialog, and start the matching request code.
        BookmarkMoveRequest request = new BookmarkMoveRequest(getSessionId());
        request.bookmarkItem = item;
        request.providerNo = getProviderNo();
        showNetDialog(getResources().getString(StringRes.NetDialog_UpdateBookmark));
        startNetAccess(WBROWSER_UPDATEBOOKMARK, request);
    }

    private void startAddBookmarkFolder(BookmarkItem item) {
        BookmarkMoveRequest request = new BookmarkMoveRequest(getSessionId());
        request.bookmarkItem = item;
        request.providerNo = getProviderNo();
        showNetDialog(getResources().getString(StringRes.NetDialog_UpdateBookmark));
        startNetAccess(WBROWSER_ADDBOOKMARKFOLDER, request);
    }

    private void startUpdateBookmarkFolder(BookmarkItem item) {
        BookmarkMoveRequest request = new BookmarkMoveRequest(getSessionId());
        request.bookmarkItem = item;
        request.providerNo = getProviderNo();
        showNetDialog(getResources().getString(StringRes.NetDialog_UpdateBookmark));
        startNetAccess(WBROWSER_UPDATEBOOKMARKFOLDER, request);
    }

    private void startSort(int orgPos, int targetPos) {
        // Both positions must index mCurrentChildren, and a drop on the starting row sends
        // nothing.
        if (orgPos < 0 || orgPos >= mCurrentChildren.size() || targetPos < 0
                || targetPos >= mCurrentChildren.size()) {
            return;
        }
        if (orgPos == targetPos) {
            return;
        }

        BookmarkItem selected = mCurrentChildren.get(orgPos);

        BookmarkMoveRequest request = new BookmarkMoveRequest(getSessionId());

        request.bookmarkItem = selected;

        // A drop at the top is sent as toFirst. Otherwise toIdKey names the item the moved one
        // should follow. Moving up needs the row above the target, so with A,B,C,D, dragging D
        // from 3 to 1 sends A and gives A,D,B,C. Moving down keeps the target row, so dragging A
        // from 0 to 2 sends C and gives B,C,A,D.
        if (targetPos == 0) {
            request.toFirst = true;
        } else {
            request.toFirst = false;
            if (orgPos > targetPos) {
                targetPos--;
            }
            BookmarkItem target = mCurrentChildren.get(targetPos);
            request.toIdKey = target.idKey;
        }
        request.providerNo = getProviderNo();
        // Unlike the other requests, a move shows no progress dialog.
        startNetAccess(WBROWSER_MOVEBOOKMARKITEM, request);
    }


    private void startDeleteBookmark(int position) {
        // The delete listener may pass a stale position, so it is checked against the current
        // children before use.
        if (position < 0 || mCurrentChildren.size() <= position) {
            return;
        }

        BookmarkItem selected = mCurrentChildren.get(position);

        BookmarkMoveRequest request = new BookmarkMoveRequest(getSessionId());
        request.bookmarkItem = selected;
        request.providerNo = getProviderNo();
        // Deletion reuses the update progress message.
        showNetDialog(getResources().getString(
                StringRes.NetDialog_UpdateBookmark));
        startNetAccess(WBROWSER_DELETEBOOKMARK, request);
    }


    private void onAddFolder() {
        Intent intent = new Intent(this, BookmarkFolderEditActivity.class);
        intent.putExtra("FolderEditForNew", true);
        // The new folder's parent is the folder on screen, which may be null at the root; the
        // result comes back under RESULT_FOR_ADDBOOKMARKFOLDER.
        intent.putExtra("FolderEditParent", mCurrentFolder);
        intent.putExtra("IntentGlobalBookmarkKey", globalBookmarkKey);
        startActivityForResult(intent, RESULT_FOR_ADDBOOKMARKFOLDER);
    }

    private void _setCurrentFolderById(BookmarkItem folder) {
        mCurrentFolder = folder;
        // Children are always worked out again from the full list, so after a server reply the
        // same folder shows the new contents.
        mCurrentChildren = BookmarkTree.getChildren(mBookmark, mCurrentFolder);

        // Inside a folder, the back label names the parent, or the root name when the parent is
        // the root; at the root, the title is the root name and the button reads Back.
        if (mCurrentFolder != null) {
            mTitleLabel.setText(mCurrentFolder.displayString);
            BookmarkItem parent = BookmarkTree.getParentItem(mBookmark, folder);
            if (parent != null) {
                mBackBtn.setText(parent.displayString);
            } else {
                mBackBtn.setText(getResources().getString(StringRes.BookmarkRootFolderName));
            }
        } else {
            mTitleLabel.setText(StringRes.BookmarkRootFolderName);
            mBackBtn.setText(StringRes.Navigation_BackBtnLabel);
        }

        // The adapter must receive the new children list, because mCurrentChildren now refers to a
        // different list object than before.
        updateCurrentList();

        // The toolbar is rebuilt because Edit depends on whether the new folder is editable.
        setToolbarItem();
    }

    private void updateCurrentFolderToParent(BookmarkItem current) {
        BookmarkItem target = current;
        // At the root there is no parent, so a null current folder stays null.
        if (target != null) {
            target = BookmarkTree.getParentItem(mBookmark, target);
        }

        _setCurrentFolderById(target);
    }

    private void updateCurrentFolder(BookmarkItem selected) {
        if (selected != null) {
            int idKey = selected.idKey;
        }
        _setCurrentFolderById(selected);
    }

    private void updateCurrentFolder() {
        // The app-wide flags for whether bookmarks exist and whether any personal one exists are
        // refreshed from each server list before the same folder is shown again.
        mApplication.setBookmarkEnable(BookmarkTree.hasBookmarks(mBookmark));
        mApplication.setBookmarkEditable(BookmarkTree.hasPersonalBookmark(mBookmark));
        updateCurrentFolder(mCurrentFolder);
    }

    private void updateCurrentList() {
        // The list is passed in and then notifyDataSetChanged is called, so the rows are redrawn
        // from the new children.
        mAdapter.setBookmarkList(mCurrentChildren);
        mAdapter.notifyDataSetChanged();
    }

    private void folderAnimationToParent() {
        if (!functionAnimationEnable) {
            updateCurrentFolderToParent(mCurrentFolder);
            return;
        }
        // The snapshot must be taken before the folder switch so the overlay shows the old screen.
        // The overlay then slides right by its own width to uncover the parent folder beneath it.
        bitmapRelease();
        Bitmap bitmap = getCurrentViewImage();

        mAnimationBitmap = bitmap;
        mAnimationView_Top.setImageBitmap(bitmap);
        mAnimationView_Top.setVisibility(View.VISIBLE);

        // The content underneath is switched while the overlay still covers it, so the user never
        // sees the parent appear abruptly.
        updateCurrentFolderToParent(mCurrentFolder);

        TranslateAnimation anim = new TranslateAnimation(
                0.f, mAnimationView_Top.getWidth(), 0.f, 0.f);
        anim.setDuration(300);
        anim.setAnimationListener(new Animation.AnimationListener() {

            public void onAnimationEnd(Animation animation) {
                // The end callback frees the snapshot, which also hides the top overlay again.
                bitmapRelease();
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }
        });

        mAnimationView_Top.startAnimation(anim);
    }

    private void folderAnimationToFolder(BookmarkItem folder) {
        if (!functionAnimationEnable) {
            updateCurrentFolder(folder);
            return;
        }
        // Mirror of the move to the parent: the old screen is copied onto the bottom overlay, the
        // content switches to the child folder, and mMainView slides in from the right over the
        // copy.
        bitmapRelease();

        Bitmap bitmap = getCurrentViewImage();

        mAnimationBitmap = bitmap;
        mAnimationView_Bottom.setImageBitmap(bitmap);

        updateCurrentFolder(folder);

        TranslateAnimation anim = new TranslateAnimation(
                mMainView.getWidth(), 0.f, 0.f, 0.f);
        anim.setDuration(300);
        anim.setAnimationListener(new Animation.AnimationListener() {

            public void onAnimationEnd(Animation animation) {
                bitmapRelease();
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }
        });

        mMainView.startAnimation(anim);
    }

    private Bitmap getCurrentViewImage() {
        // The drawing cache is copied with createBitmap, so the returned bitmap stays valid after
        // the cache is disabled again.
        mMainView.setDrawingCacheEnabled(true);
        Bitmap baseBitmap = Bitmap.createBitmap(mMainView.getDrawingCache());
        mMainView.setDrawingCacheEnabled(false);
        return baseBitmap;
    }

    private void bitmapRelease() {
        // This is safe to call repeatedly; with no snapshot it does nothing.
        if (mAnimationBitmap == null) {
            return;
        }

        // Both image views are cleared before recycle so neither draws a recycled bitmap, and the
        // top overlay is hidden for the next animation.
        mAnimationView_Top.setVisibility(View.INVISIBLE);
        mAnimationView_Top.setImageBitmap(null);
        mAnimationView_Bottom.setImageBitmap(null);
        mAnimationBitmap.recycle();
        mAnimationBitmap = null;
    }

    private void setToolbarItem() {
        // The toolbar has three slots: left, middle and right; the middle one is always left empty
        // here.
        ToolbarItem[] items = new ToolbarItem[3];
        items[1] = null;

        // In edit mode the left slot offers Add only while canAddFolder allows it, and the right
        // slot always offers Done.
        if (mEditMode) {
            if (canAddFolder()) {
                items[0] = new ToolbarItem(
                        "Add", getResources().getDrawable(DrawableRes.toolbar_ic_new));
                items[0].setActionListener(new ItemActionListener() {

                    public void onActionFired() {
                        onAddFolder();
                    }
                });
            } else {
                items[0] = null;
            }

            items[2] = new ToolbarItem(
                    "Done", getResources().getDrawable(DrawableRes.toolbar_ic_done));
            items[2].setActionListener(new ItemActionListener() {

                public void onActionFired() {
                    endEditMode();
                }
            });

        } else {
            items[0] = null;
            items[2] = null;

            // Outside edit mode only an editable folder gets an Edit button, and the root never
            // does, so edit mode can't be entered at the root level.
            if (mCurrentFolder != null && mCurrentFolder.getEditable()) {
                items[0] = new ToolbarItem(
                        "Edit", getResources().getDrawable(DrawableRes.toolbar_ic_cardedit));
                items[0].setActionListener(new ItemActionListener() {

                    public void onActionFired() {
                        startEditMode();
                    }
                });

                items[2] = null;
            }
        }

        // The item array is handed over first and the toolbar is then redrawn from it.
        addToolbarItems(items);

        updateToolbar();
    }

    private boolean useTab() {
        // A missing extra counts as false, so long press stays unwired.
        Boolean ret = (Boolean)getIntent().getSerializableExtra(USE_TAB_KEY);
        if (ret != null) {
            return ret;
        }

        return false;
    }

    private int getProviderNo() {
        // A missing extra gives -1, which every request then sends as its provider number.
        int providerno = -1;
        Integer ret =  (Integer)getIntent().getSerializableExtra(PROVIDER_NO_KEY);
        if (ret != null) {
            providerno = ret;
        }

        return providerno;
    }
}
