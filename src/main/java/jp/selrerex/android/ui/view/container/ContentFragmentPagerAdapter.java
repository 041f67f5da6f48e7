/*
 * Serves a ViewPager with fragment pages described by an ordered list of entries, each holding a
 * fragment class name, arguments, a title and a unique window id that also becomes the fragment
 * tag. Callers edit the list through add, update and remove calls that run between startDataUpdate
 * and finishDataUpdate under one reentrant lock. When anything changed, renumbering moves cached
 * fragments and saved states to the new list indices before the lock is released, and the pager is
 * notified if automatic notification is on. The pager's own cycle (startUpdate, then
 * instantiateItem or destroyItem, then finishUpdate) holds the same lock and batches fragment work
 * into one transaction, which is committed at once or queued while paused and committed by
 * onResume. Each entry tracks its list index (innerPos) and the position the pager last used
 * (outerPos), and getItemPosition compares the two to tell the pager which pages moved.
 */
package jp.selrerex.android.ui.view.container;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.Fragment.SavedState;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import jp.selrerex.common.util.callback.Acceptor;

public class ContentFragmentPagerAdapter extends PagerAdapter {
	private static final String TAG = "MCNFragmentPagerAdapter";

	//-- private classes -----------------------------------------------------
	private class PageInfo {
		String fragmentName;
		String windowId;
		String title;
		Bundle args;
		/**
		 * Pager position where the page was last placed, or -1 until the pager places it.
		 */
		int outerPos;
		/**
		 * List index as of the last renumbering and the key for this page in mActiveFragments and
		 * mSavedStates; -1 until the first renumbering after the page is added.
		 */
		int innerPos;

		PageInfo(String fragmentName, Bundle args) {
			this.fragmentName = fragmentName;
			this.args = args;
			this.outerPos = -1;
			this.innerPos = -1;
		}
	}

	//-- constants -----------------------------------------------------------
	private static final String autoIdBase = "W";

	//-- private values ------------------------------------------------------
	private final FragmentManager mFragmentManager;
	/**
	 * When true, destroyItem saves the fragment's instance state so a later instantiateItem for
	 * the same page restores it.
	 */
	private final boolean useStateCache;
	private final boolean autoNotifying;
	/**
	 * Open only between startUpdate and finishUpdate; instantiateItem and destroyItem queue their
	 * fragment operations on it.
	 */
	private FragmentTransaction mWorkingTransaction;

	/**
	 * Reentrant, so locking methods may call each other, and startUpdate can keep it held until
	 * finishUpdate releases it.
	 */
	private final Lock mLock = new ReentrantLock();
	private List<PageInfo> mContents = new ArrayList<>();
	private Map<String, PageInfo> tag2DataMap = new HashMap<>();
	/**
	 * Keyed by innerPos (list index), not by pager position.
	 */
	private SparseArray<Fragment> mActiveFragments = new SparseArray<>();
	private SparseArray<SavedState> mSavedStates = new SparseArray<>();
	/**
	 * Maps pager position to window id as the pager places pages.
	 */
	private SparseArray<String> outerPos2Id = new SparseArray<>();
	private boolean paused = false;
	/**
	 * Transactions finished while paused, committed in order by onResume.
	 */
	private List<FragmentTransaction> pendingTransactions = new ArrayList<>();

	//-- flags ---------------------------------------------------------------
	private boolean isDataChanged;

	/**
	 * Only ever increases, so a generated suffix is never produced twice.
	 */
	private int autoIdCount;

	//-- constructors --------------------------------------------------------
	public ContentFragmentPagerAdapter(FragmentManager fm) {
		// Defaults to state caching on and automatic notification on.
		this(fm, true, true);
	}

	public ContentFragmentPagerAdapter(FragmentManager fm, boolean useStateCache, boolean autoNotifying) {
		this.mFragmentManager = fm;
		this.useStateCache = useStateCache;
		this.autoNotifying = autoNotifying;
	}

	//-- public methods ------------------------------------------------------
	public String addContent(Class<? extends Fragment> content, Bundle args, int tabPosition, String tag, String title) {
		return addContent(content, args, tabPosition, tag, title, null);
	}

	/**
	 * Returns the id given to the page, or null when windowId is already in use; the callback
	 * receives the caller's windowId, possibly null, before that check.
	 */
	public String addContent(Class<? extends Fragment> contentClass, Bundle args, int position, String windowId, String title, Acceptor<String> callback) {
		startDataUpdate();
		try {
			PageInfo item = new PageInfo(contentClass.getCanonicalName(), args);
			return addContentInner(item, position, windowId, title, callback);
		}
		finally {
			finishDataUpdate();
		}
	}

	/**
	 * Replaces the page holding windowId with a new page of the given class and args, keeping the
	 * id. The old fragment and its saved state are dropped, so the new page starts fresh. Returns
	 * the id, or null when no page had it; the callback runs in both cases, after the replacement.
	 */
	public String updateContent(Class<? extends Fragment> contentClass, Bundle args, String windowId, String title, Acceptor<String> callback) {
		startDataUpdate();
		try {
			PageInfo item = getItemInfoInner(windowId);
			String result = null;
			if (item != null) {
				item = removeContentInner(windowId, null);
				PageInfo newItem = new PageInfo(contentClass.getCanonicalName(), args);
				// item.innerPos still holds the index from the last renumbering, so the new entry
				// returns to the same slot; an old entry at index 2 of 4 goes back to index 2.
				result = addContentInner(newItem, item.innerPos, windowId, title, null);
			}
			executeWithoutThrow(callback, windowId);
			return result;
		}
		finally {
			finishDataUpdate();
		}
	}

	public void removeContent(String windowId) {
		removeContent(windowId, null);
	}

	public void removeContent(String windowId, Acceptor<String> callback) {
		startDataUpdate();
		try {
			removeContentInner(windowId, callback);
		}
		finally {
			finishDataUpdate();
		}
	}

	public void removeAllContent() {
		removeAllContent(null, null);
	}

	public void removeAllContent(Runnable beforeRunning, Acceptor<String> eachRunning) {
		startDataUpdate();
		try {
			executeWithoutThrow(beforeRunning);
			// Iterates over a copy of the ids because removeContentInner removes them from
			// tag2DataMap.
			for (String windowId : new ArrayList<>(tag2DataMap.keySet())) {
				removeContentInner(windowId, eachRunning);
			}
		}
		finally {
			finishDataUpdate();
		}
	}

	//-- inner methods -------------------------------------------------------
	private String addContentInner(PageInfo item, int position, String windowId, String title, Acceptor<String> callback) {
		executeWithoutThrow(callback, windowId);

		if (tag2DataMap.containsKey(windowId)) {
			Log.e(TAG, "addContent: tag("+ windowId +") is already exist");
			return null;
		}

		// Duplicates already returned above, so this loop runs only for a null windowId. Ids are
		// "W" plus the counter, skipping ids in use: with the count at 0 and W0 taken, W1 is
		// chosen and the count becomes 2.
		if (windowId == null || tag2DataMap.containsKey(windowId)) {
			do {
				windowId = autoIdBase + autoIdCount++;
			}
			while(windowId == null || tag2DataMap.containsKey(windowId));
		}

		// Out-of-range positions append. With 3 pages, -1 or 7 becomes 3, while 3 itself is
		// already a valid append.
		if (position < 0 || mContents.size() < position) {
			position = mContents.size();
		}
		item.windowId = windowId;
		item.title = title != null ? title : windowId;
		mContents.add(position, item);
		printActiveFragments("addContentInner", position);

		tag2DataMap.put(windowId, item);

		// Makes finishDataUpdate renumber; until then the new entry's innerPos stays -1.
		isDataChanged = true;
		return windowId;
	}

	/**
	 * Returns the removed entry, or null for an unknown id. Its cached fragment, saved state and
	 * pager mapping are dropped using the indices from the last renumbering.
	 */
	private PageInfo removeContentInner(String windowId, Acceptor<String> callback) {
		executeWithoutThrow(callback, windowId);

		PageInfo item = tag2DataMap.remove(windowId);
		int oldPosition = mContents.indexOf(item);
		if (oldPosition >= 0) {
			mContents.remove(oldPosition);
		}
		if (item != null) {
			mActiveFragments.remove(item.innerPos);
			mSavedStates.remove(item.innerPos);
			outerPos2Id.remove(item.outerPos);

			isDataChanged = true;
		}

		printActiveFragments("removeContentInner", -1);
		return item;
	}

	public void onPause() {
		Log.v(TAG, "onPause");
		mLock.lock();
		paused = true;
		mLock.unlock();
	}

	/**
	 * Commits the transactions queued while paused, in queue order, before direct commits resume.
	 */
	public void onResume() {
		Log.v(TAG, "onResume");
		mLock.lock();
		for (FragmentTransaction tr : pendingTransactions) {
			tr.commitAllowingStateLoss();
		}
		pendingTransactions.clear();
		paused = false;
		mLock.unlock();
	}

	/**
	 * Takes the lock that finishDataUpdate releases, so callers pair the two in try/finally.
	 * isDataChanged should be false on entry; a leftover true is logged and reset.
	 */
	private void startDataUpdate() {
		mLock.lock();
		if (isDataChanged) {
			Log.e(TAG, "startDataUpdate bad access");
			isDataChanged = false;
		}
	}

	/**
	 * Renumbers only when an edit set isDataChanged. It then releases the hold taken by
	 * startDataUpdate before notifying the pager.
	 */
	private void finishDataUpdate() {
		if (isDataChanged) {
			isDataChanged = false;
			renumbering();
		}
		mLock.unlock();
		if (autoNotifying) {
			super.notifyDataSetChanged();
		}
	}

	/**
	 * Pager position from outerPos, or -1 for an unknown or not yet placed page.
	 */
	public int getPagerPosition(String tag) {
		mLock.lock();
		try {
			PageInfo item = getItemInfoInner(tag);
			return item != null ? item.outerPos : -1;
		}
		finally {
			mLock.unlock();
		}
	}

	/**
	 * List index from the last renumbering, or -1 for an unknown id.
	 */
	public int getItemPosition(String tag) {
		mLock.lock();
		try {
			PageInfo item = getItemInfoInner(tag);
			return item != null ? item.innerPos : -1;
		}
		finally {
			mLock.unlock();
		}
	}

	private PageInfo getItemInfo(int position) {
		mLock.lock();
		try {
			PageInfo item = position >= 0 && position < mContents.size() ?
					mContents.get(position) : null;
			return item;
		}
		finally {
			mLock.unlock();
		}
	}

	public String getItemId(int position) {
		PageInfo item = getItemInfo(position);
		return item != null ? item.windowId: null;
	}

	/**
	 * Null when the pager has placed no page at pos.
	 */
	public String getItemIdFromPagerPosition(int pos) {
		mLock.lock();
		try {
			return outerPos2Id.get(pos);
		}
		finally {
			mLock.unlock();
		}
	}

	public Fragment getActiveFragment(String windowId) {
		mLock.lock();
		try {
			PageInfo ti = getItemInfoInner(windowId);
			return ti == null ? null : mActiveFragments.get(ti.innerPos);
		}
		finally {
			mLock.unlock();
		}
	}

	/**
	 * An unmapped position gives a null id, which matches no entry, so the result is null.
	 */
	public Fragment getActiveFragmentByPagerPosition(int pos) {
		mLock.lock();
		try {
			return getActiveFragment(outerPos2Id.get(pos));
		}
		finally {
			mLock.unlock();
		}
	}

	/**
	 * Looks up by list index (innerPos), which can differ from the pager position until
	 * getItemPosition updates outerPos.
	 */
	@Deprecated
	public Fragment getActiveFragmentByListIndex(int position) {
		mLock.lock();
		try {
			Fragment f = mActiveFragments.get(position);
			if (f == null) {
				printActiveFragments("getActiveFragmentByListIndex", position);
			}
			return f;
		}
		finally {
			mLock.unlock();
		}
	}

	private PageInfo getItemInfoInner(String windowId) {
		return tag2DataMap.get(windowId);
	}

	//-- overrides -----------------------------------------------------------
	@Override
	public int getCount() {
		mLock.lock();
		try {
			return mContents.size();
		}
		finally {
			mLock.unlock();
		}
	}

	/**
	 * Uses mWorkingTransaction, so it runs between startUpdate and finishUpdate. position is read
	 * as the list index: a fragment already cached there is returned with only outerPos set.
	 * Otherwise a fragment is built from the stored class name and args, given any cached state,
	 * tagged with the window id so destroyItem and getItemPosition can find its entry, and queued
	 * on the transaction.
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Fragment fragment = null;
		Log.d(TAG, "instantiateItem: pos=" + position);

		if (position < 0 || mContents.size()<=position) {
			return null;
		}

		fragment = mActiveFragments.get(position);
		PageInfo info = mContents.get(position);
		if (fragment != null) {
			info.outerPos = position;
			return fragment;
		}
		Context context = container.getContext();

		SavedState fss = mSavedStates.get(position);
		// A restored fragment is created with info.args and then given its saved state.
		if (fss != null) {
			fragment = Fragment.instantiate(context, info.fragmentName, info.args);
			fragment.setInitialSavedState(fss);
		}
		else {
			fragment = Fragment.instantiate(context, info.fragmentName, info.args);
		}
		mActiveFragments.put(position, fragment);
		printActiveFragments("instantiate", position);

		// If adding fails, the error is printed, and the fragment is still cached and returned.
		try {
			mWorkingTransaction.add(container.getId(), fragment, info.windowId);
		}
		catch (Throwable t) {
			t.printStackTrace();
		}
		updateOuterPos(info, position);

		return fragment;
	}

	/**
	 * Saves state and drops the cache entry only while this fragment is still the one cached for
	 * its entry. After updateContent the entry is new, so the old fragment is removed without
	 * keeping its state. The removal is always queued on the open transaction.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position,
			Object object) {
		Fragment fragment = (Fragment) object;
		PageInfo info = getItemInfoInner(fragment.getTag());
		if (info != null && mActiveFragments.get(info.innerPos) == fragment) {
			if (useStateCache) {
				SavedState fs = mFragmentManager.saveFragmentInstanceState(fragment);
				if (fs != null)
				{
					mSavedStates.put(info.innerPos, fs);
				}
			}
			mActiveFragments.remove(info.innerPos);
			printActiveFragments("destroy", position);
		}

		mWorkingTransaction.remove(fragment);
	}

	/**
	 * Holds the lock until finishUpdate so content edits cannot interleave with a pager update. An
	 * already open transaction is reused, and the call is logged.
	 */
	@Override
	public void startUpdate(ViewGroup container) {
		mLock.lock();
		super.startUpdate(container);
		if (mWorkingTransaction == null) {
			mWorkingTransaction = mFragmentManager.beginTransaction();
		}
		else {
			Log.e(TAG, "startUpdate bad access");
		}
	}

	/**
	 * While paused, the transaction is queued for onResume instead of committed.
	 * commitAllowingStateLoss lets commits go through after the host has saved its state. Releases
	 * the lock taken in startUpdate.
	 */
	@Override
	public void finishUpdate(ViewGroup container) {
		if (mWorkingTransaction != null) {
			if (paused) {
				pendingTransactions.add(mWorkingTransaction);
			}
			else {
				mWorkingTransaction.commitAllowingStateLoss();
			}
			mWorkingTransaction = null;
		}
		else {
			Log.e(TAG, "finishUpdate bad access");
		}
		super.finishUpdate(container);
		mLock.unlock();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == ((Fragment) object).getView();
	}

	/**
	 * Returns POSITION_NONE for unknown tags and for entries the pager has not placed, such as one
	 * re-added by updateContent, so the pager destroys the old fragment. For a moved page the new
	 * index is returned and stored as outerPos. Example: after removing A from pages A, B, C, page
	 * B has innerPos 0 and outerPos 1, so 0 is returned and outerPos becomes 0.
	 */
	@Override
	public int getItemPosition(Object object) {
		int position = POSITION_NONE;

		PageInfo info = getItemInfoInner(((Fragment) object).getTag());
		if (info == null || info.outerPos == -1) {
			position = POSITION_NONE;
		}
		else if (info.outerPos == info.innerPos) { // renumbering計算結果が変わってない
			position = POSITION_UNCHANGED;
		}
		else {
			position = info.innerPos;
			updateOuterPos(info, position);
		}
		return position;
	}

	/**
	 * Out-of-range positions get a single space instead of null.
	 */
	@Override
	public CharSequence getPageTitle(int position) {
		PageInfo info = getItemInfo(position);
		return info != null ? info.title : " ";
	}

	//-- private inner methods -----------------------------------------------
	private void updateOuterPos(PageInfo info, int position) {
		outerPos2Id.put(position, info.windowId);
		info.outerPos = position;
	}

	/**
	 * Rekeys cached fragments and saved states from each entry's previous innerPos to its current
	 * list index, then stores that index as innerPos. outerPos is left alone so getItemPosition
	 * can detect the move. New entries have innerPos -1, which holds no cached values.
	 */
	private void renumbering() {
		SparseArray<Fragment> oldFragments = mActiveFragments;
		SparseArray<SavedState> oldStates = mSavedStates;
		mActiveFragments = new SparseArray<>();
		mSavedStates = new SparseArray<>();
		for (int i=0; i<mContents.size(); ++i) {
			PageInfo info = mContents.get(i);
			Fragment f = oldFragments.get(info.innerPos);
			if (f != null) {
				mActiveFragments.put(i, f);
			}
			SavedState fs = oldStates.get(info.innerPos);
			if (fs != null) {
				mSavedStates.put(i, fs);
			}
			info.innerPos = i;
		}
		printActiveFragments("renumbering", -1);
	}

	/**
	 * Discards anything the callback throws, so a failing callback cannot abort the content edit.
	 */
	private void executeWithoutThrow(Runnable runnable) {
		if (runnable == null) return;
		try {
			runnable.run();
		}
		catch (Throwable ignore) {
		}
	}

	private void executeWithoutThrow(Acceptor<String> callback, String tag) {
		if (callback == null) return;
		try {
			callback.accept(tag);
		}
		catch (Throwable ignore) {
		}
	}

	private void printActiveFragments(String msg, int position) {
	}

}
