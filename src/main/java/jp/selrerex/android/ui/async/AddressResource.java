/*
 * Bundles the activity, view, adapter, page and page size that every AddressLoadTask of one
 * start() call shares.
 */
package jp.selrerex.android.ui.async;

import android.widget.ListView;

import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.view.CardListExpandableAdapter;
import jp.selrerex.common.data.mss.ContactPage;

public class AddressResource {
	
	BaseActivity activity;
	ListView listView;
	CardListExpandableAdapter adapter;
	ContactPage cardList;
	int paging;
	
	public AddressResource(BaseActivity activity, ListView listView,
			CardListExpandableAdapter adapter, ContactPage cardList, int paging) {
		this.activity = activity;
		this.listView = listView;
		this.adapter = adapter;
		this.cardList = cardList;
		this.paging = paging;
	}
	
	/**
	 * Identity match on the four references; paging is ignored and a null argument is false. After
	 * invalid(), no match holds for a non-null adapter.
	 */
	public boolean eq(AddressResource res) {
		if (res == null) return false;;
		
		return res.activity == activity 
				&& res.listView == listView
				&& res.adapter == adapter
				&& res.cardList == cardList;
	}

	public void invalid() {
		adapter = null;
	}

}
