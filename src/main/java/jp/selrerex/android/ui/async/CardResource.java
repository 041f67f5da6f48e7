/*
 * Holds the objects that one CardAsyncLoader.start() hands to all its CardLoadTasks; the fields
 * are package-private and read directly.
 */
package jp.selrerex.android.ui.async;

import android.widget.ListView;

import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.view.CardListAdapter;
import jp.selrerex.common.data.card.ContactListResult;

public class CardResource {
	
	BaseActivity activity;
	ListView listView;
	CardListAdapter adapter;
	ContactListResult cardList;
	int paging;
	
	public CardResource(BaseActivity activity, ListView listView,
			CardListAdapter adapter, ContactListResult cardList, int paging) {
		this.activity = activity;
		this.listView = listView;
		this.adapter = adapter;
		this.cardList = cardList;
		this.paging = paging;
	}
	
	/**
	 * Reference equality on activity, view, adapter and list, ignoring paging; null never matches.
	 */
	public boolean eq(CardResource res) {
		if (res == null) return false;;
		
		return res.activity == activity 
				&& res.listView == listView
				&& res.adapter == adapter
				&& res.cardList == cardList;
	}

	public void invalid() {
		// Once nulled, the same adapter no longer matches in eq().
		adapter = null;
	}

}
