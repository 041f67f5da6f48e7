/*
 * Shows a pick list of bookmark folders and hands the chosen one back to the activity that started
 * it. onCreate reads an item to ignore and a global bookmark key from the launching intent, loads
 * the bookmarks through BookmarkController and derives the folder list with BookmarkTree, capped
 * by the application's bookmark depth limit. Only after that does internal_onCreate build the
 * views, so the adapter is created with the finished folder list. Tapping a row returns that
 * folder with RESULT_OK; the left navigation button returns RESULT_CANCELED.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import jp.selrerex.android.res.AppResources.IdRes;
import jp.selrerex.android.res.AppResources.LayoutRes;
import jp.selrerex.android.res.AppResources.StringRes;
import jp.selrerex.android.ui.bookmark.BookmarkController;
import jp.selrerex.android.ui.view.BookmarkListAdapter;
import jp.selrerex.android.ui.view.PaddingView;
import jp.selrerex.common.data.service3.BookmarkItem;
import jp.selrerex.common.data.service3.BookmarkTree;

public class BookmarkFolderListActivity extends TimerBaseActivity {

	/**
	 * Intent extra key for the BookmarkItem that onCreate passes to BookmarkTree.getFolderList as
	 * the item to ignore.
	 */
	public static final String BOOKMARKFOLDERLISTKEY_IGNORE = "IgnoreItem";
	/**
	 * Result extra key under which onClickItem stores the chosen folder.
	 */
	public static final String RESULT_KEY_BOOKMARKFOLDER = "FolderItem";

    private BookmarkListAdapter mAdapter;

    protected Button mBackBtn;
    protected Button mDoneBtn;
    protected TextView mTitleLabel;
    protected ListView mListView;

    private String globalBookmarkKey;
    protected List<BookmarkItem> mBookmark;
    protected BookmarkItem mIgnore;

    protected List<BookmarkItem> mFolders;

    /**
     * A subclass may override this, but its layout must still contain every id that
     * internal_onCreate looks up.
     */
    protected int getContentViewId() {
        return LayoutRes.bookmarkfolder_list;
    }

	@Override
	protected void internal_onCreate() {

		setContentView(getContentViewId());

        mListView = (ListView) findViewById(IdRes.BMFList_List);
        // Receives mFolders, which onCreate fills before calling internal_onCreate.
        mAdapter = new BookmarkListAdapter(this, mFolders, getScaleLevel());
        mAdapter.setIndentMode(true);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                onClickItem(position);
            }
        });
        // The footer row has a position past the end of mFolders, which onClickItem's bounds check
        // ignores.
        mListView.addFooterView(new PaddingView(this));

        mDoneBtn =  (Button) findViewById(IdRes.BMFList_TitledNavigation)
                .findViewById(IdRes.TitledNavigation_RightBtn);
        // The right button is hidden because a folder is chosen by tapping its row.
        mDoneBtn.setVisibility(View.INVISIBLE);

        mBackBtn =  (Button) findViewById(IdRes.BMFList_TitledNavigation)
                .findViewById(IdRes.TitledNavigation_LeftBtn);
        mBackBtn.setText(StringRes.Cancel);
        mBackBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                // The result intent carries no folder extra on cancel.
                setResult(RESULT_CANCELED, i);
                BookmarkFolderListActivity.this.finish();
            }
        });

        mTitleLabel = (TextView) findViewById(IdRes.BMFList_TitledNavigation)
                .findViewById(IdRes.TitledNavigation_TitleLabel);
        mTitleLabel.setText(StringRes.BookmarkFolderList_TitleString);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

	    Intent intent = getIntent();
	    mIgnore = (BookmarkItem) intent.getSerializableExtra(BOOKMARKFOLDERLISTKEY_IGNORE);
        globalBookmarkKey = (String) intent.getSerializableExtra("IntentGlobalBookmarkKey");
        mBookmark = BookmarkController.getGlobalBookmarkList(mApplication, globalBookmarkKey);
        mFolders = BookmarkTree.getFolderList(mBookmark, mIgnore, mApplication.getBookmarkDepthMax());

		// Runs last because the adapter built here needs mFolders to be set.
		internal_onCreate();
	}

    // Returns the selected folder to the caller; clicks outside the folder list (e.g. the footer) are ignored.
    private void onClickItem(int position) {
        if( position < 0 || position >= mFolders.size()){
            return;
        }

        Intent i = new Intent();
        i.putExtra(RESULT_KEY_BOOKMARKFOLDER, mFolders.get(position));
        setResult(RESULT_OK, i);
        finish();
    }
}
