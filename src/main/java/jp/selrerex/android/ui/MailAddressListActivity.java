/*
 * Lists mail addresses passed in by intent and opens an editor for the one the user taps. The
 * ADD_TARGET_KEY extra chooses the path. ADD_ADDRESS opens MssEditActivity with a new Contact and
 * the FolderNode holder, and every other mode opens CardEditActivity with a new ContactItem. Once
 * either editor returns RESULT_OK, this screen closes too.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import jp.selrerex.android.res.AppResources;
import jp.selrerex.android.ui.view.PaddingView;
import jp.selrerex.android.ui.view.ServiceAccountAdapter;
import jp.selrerex.common.data.card.ContactItem;
import jp.selrerex.common.data.mail.MailItem;
import jp.selrerex.common.data.mss.Contact;
import jp.selrerex.common.data.mss.FolderNode;
import jp.selrerex.common.util.StringUtil;

public class MailAddressListActivity extends TimerBaseActivity {

	//Extra情報追加Addressであれば as contact,具体的なユーザを指定できるものはLIST_DATA_KEYのリストから選ばせる。
	public static final String ADD_TARGET_KEY = "AddTarget";
	/**
	 * Extra key for a serialized List of MailItem.MailAddress shown in the list.
	 */
	public static final String LIST_DATA_KEY = "AddressList";
	//メールアドレスのみでの追加時に、メールアドレスを含むサービスの番号を送る。メールアドレスを含むサービスを指定されると新カード作成画面。
	public static final String ADDRESS_PROVIDERNO_KEY = "ProviderNo";
	
	//追加対象に対する属性情報
	public static final String TARGET_ADDRESS_HOLDER_KEY = "TargetAddressHolder";
	
	//アドレス帳への追加
	public static final int ADD_ADDRESS = 2;
	
	//アドレス帳サービスへの追加
	public static final int ADD_ADDRESSSERVICE = 3;
	
	//カードへの追加(others)
	public static final int ADD_CARD = 1;
	
	//結果取得用コード To Card Activity
	public static final int RESULT_FOR_CARD_EDIT = 100;
	
	//結果取得用コード To MSSEdit Activity
	public static final int RESULT_FOR_ADDRESS_EDIT = 110;
	
	//ListView用アダプタ [0-n x 1]
	protected ServiceAccountAdapter mAdapter;
	
	//リスト
	protected ListView mListView;
	
	/**
	 * インテントからメールアドレスリスト情報を取得する
	 * @param intent
	 * @return
	 */
	private List<MailItem.MailAddress> getAddrListFromIntent(Intent intent){
		// Unchecked cast of the serialized extra.
		return (List<MailItem.MailAddress>)intent.getSerializableExtra(LIST_DATA_KEY);
	}
	
	@Override
	protected void internal_onCreate() {
		setContentView(AppResources.LayoutRes.msslist);

		//データの取得・設定
		Intent args = getIntent();
		List<MailItem.MailAddress> list = this.getAddrListFromIntent(args);
		// Defaults to ADD_CARD when the extra is absent.
		int addMode = args.getIntExtra(ADD_TARGET_KEY, ADD_CARD);
		FolderNode target = null;
		if( addMode == ADD_ADDRESS ){
			// The holder is read only in ADD_ADDRESS mode and stays null otherwise.
			target = (FolderNode)args.getSerializableExtra(TARGET_ADDRESS_HOLDER_KEY);
		}

		
		//ViewController初期化
		mAdapter = new ServiceAccountAdapter(this, list);
		mAdapter.setScaleLevel(this.getScaleLevel());
		mListView = (ListView) findViewById(AppResources.IdRes.AddressList_ListView);
		// Added as not selectable, so taps on the padding footer do not count as item clicks.
		mListView.addFooterView(new PaddingView(this), null, false);

		// Final copies so the anonymous listener can use the mode and holder.
		final int mode = addMode;
		final FolderNode addressHolder = target;
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				MailItem.MailAddress addr = (MailItem.MailAddress)mAdapter.getItem(position);
				// The display name falls back to the address when the name is empty. For example,
				// an empty name with address "a@b" gives "a@b".
				String name = StringUtil.isEmpty(addr.getName()) ? addr.getAddress() : addr.getName();
				
				//特殊処理…名前が…の場合は画面遷移しない.
				if("...".equals(name.trim())){
					return;
				}
				// Every mode other than ADD_ADDRESS, including ADD_ADDRESSSERVICE, goes to the
				// card editor.
				if( mode != ADD_ADDRESS ) {
					showAddCard(addr);
				}
				else{
					showAddAddress(addr, addressHolder);
				}
			}
		});
		mListView.setAdapter(mAdapter);
	}
	
	/**
	 * カード追加Activityへ遷移する。
	 * @param addr
	 */
	protected void showAddCard(MailItem.MailAddress addr){
		ContactItem card = new ContactItem();
		card.setEmail1(addr.getAddress());
		card.setGroupNo(0);
		card.setCardNo(-1);
		Intent intent = new Intent(MailAddressListActivity.this, CardEditActivity.class);
		intent.putExtra("CardItem", card);
		// The result comes back to onActivityResult, which does not check this request code.
		startActivityForResult(intent, RESULT_FOR_CARD_EDIT);
	}
	
	/**
	 * アドレス帳編集へ遷移する
	 * @param addr
	 * @param addressHolder
	 */
	protected void showAddAddress(MailItem.MailAddress addr, FolderNode addressHolder){
		Contact addrItem = new Contact();
		addrItem.setEmail1(addr.getAddress());
		addrItem.setCardNo(-1);
		
		Intent intent = new Intent(this, MssEditActivity.class);
		intent.putExtra("AddressItem", addrItem);
		intent.putExtra("AddressHolder", addressHolder);
		
		// As with the card editor, only the result code matters when this returns.
		startActivityForResult(intent, RESULT_FOR_ADDRESS_EDIT);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		internal_onCreate();
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// A RESULT_OK from either editor closes this list; any other result leaves it open so the
		// user can pick again.
		if(resultCode == RESULT_OK){
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
