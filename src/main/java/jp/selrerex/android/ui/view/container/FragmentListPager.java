/*
 * Keeps a keyed list of items in step with the pages of a ContentFragmentPagerAdapter: one page
 * per item, each a fragment of one class whose arguments a subclass fills from the item and whose
 * window id is the item's key. Changes to the item list happen inside the adapter's callbacks, so
 * they run under the adapter's lock within the same call as the page change. The adapter is built
 * without automatic notification. Each public change notifies it afterwards unless notification is
 * paused, and resuming sends one notification.
 */
package jp.selrerex.android.ui.view.container;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import jp.selrerex.common.util.KeyedList;
import jp.selrerex.common.util.callback.Acceptor;
import jp.selrerex.common.util.callback.Converter;

public abstract class FragmentListPager<ITEM,FRAGMENT extends Fragment> {
	private final ContentFragmentPagerAdapter pagerAdapter;
	private final KeyedList<ITEM,String> items;
	private final Class<FRAGMENT> fragmentClass;
	private final Converter<ITEM, String> keyConverter;
	private AtomicBoolean autoNotifyingDataSetChanged = new AtomicBoolean(true);

	public FragmentListPager(FragmentManager manager, boolean useStateCache, Class<FRAGMENT> fragmentClass,
							 Converter<ITEM, String> keyConverter) {
		this.pagerAdapter = new ContentFragmentPagerAdapter(manager, useStateCache, false);
		this.fragmentClass = fragmentClass;
		this.items = new KeyedList<>(keyConverter);
		this.keyConverter = keyConverter;
	}

	/**
	 * Called with a fresh Bundle before each page is added or replaced.
	 */
	protected abstract void prepareFragmentsArgs(Bundle args, ITEM item);

	public final void add(final ITEM item) {
		synchronized (items) {
			addInner(item);
		}
		finishModifyData();
	}

	private void addInner(final ITEM item) {
		Bundle args = new Bundle();
		prepareFragmentsArgs(args, item);
		String key = keyConverter.apply(item);
		// The callback runs at the start of addContentInner, before the key check, so items.add is
		// reached even when the key is already in use.
		pagerAdapter.addContent(fragmentClass, args, -1, key, null, new Acceptor<String>() {
			@Override
			public void accept(String key) {
				items.add(item);
			}
		});
	}

	/**
	 * Each add notifies when notification is on, and one more notification follows the loop;
	 * pausing notification first leaves only the one sent on resume.
	 */
	public final void addAll(final List<ITEM> newItems) {
		synchronized (items) {
			for (ITEM item : newItems) {
				add(item);
			}
		}
		finishModifyData();
	}

	public final void removeAll() {
		synchronized (items) {
			pagerAdapter.removeAllContent(new Runnable() {
				@Override
				public void run() {
					items.clear();
				}
			}, null);
		}
		finishModifyData();
	}

	public final void update(final ITEM item) {
		final String key = keyConverter.apply(item);
		Bundle args = new Bundle();
		prepareFragmentsArgs(args, item);
		synchronized (items) {
			// items.put runs even when no page had this key, because updateContent calls back in
			// both cases.
			pagerAdapter.updateContent(fragmentClass, args, key, null, new Acceptor<String>() {
				@Override
				public void accept(String windowId) {
					items.put(key, item);
				}
			});
		}
		finishModifyData();
	}

	public final int getCount() {
		return pagerAdapter.getCount();
	}

	@Deprecated
	public final List<ITEM> getAll() {
		synchronized (items) {
			return items.getList();
		}
	}

	protected final Class<FRAGMENT> getFragmentClass() {
		return fragmentClass;
	}

	/**
	 * Class.cast passes null through and throws ClassCastException for a fragment of another
	 * class.
	 */
	@SuppressWarnings("unchecked")
	@Deprecated
	public final FRAGMENT getActiveFragmentByPagerPosition(int position) {
		return fragmentClass.cast(pagerAdapter.getActiveFragmentByPagerPosition(position));
	}

	public final void relatePager(ViewPager pager) {
		pager.setAdapter(pagerAdapter);
	}

	public final void pauseAutoNotifyingDataSetChanged() {
		autoNotifyingDataSetChanged.set(false);
	}

	public final void resumeAutoNotifyingDataSetChanged() {
		autoNotifyingDataSetChanged.set(true);
		pagerAdapter.notifyDataSetChanged();
	}

	private void finishModifyData() {
		if (autoNotifyingDataSetChanged.get()) {
			pagerAdapter.notifyDataSetChanged();
		}
	}
}
