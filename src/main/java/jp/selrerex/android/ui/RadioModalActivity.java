/*
 * Modal list of radio buttons built from an ArrayList of ChoiceItem passed in the intent, with an
 * optional title and a flag that skips the login check. One RadioButton is created per item, in
 * list order, so mItemList and mRadioList share indices, and every lookup depends on that.
 * Checking a button runs updateRadioButton, which keeps each item's checked flag in step with the
 * buttons. Done returns the checked item under RESULT_KEY with RESULT_OK; Cancel returns
 * RESULT_CANCELED. The item list is saved to and restored from the application object.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;

import jp.selrerex.android.data.state.ItemListState;
import jp.selrerex.android.resource.AppResources;
import jp.selrerex.android.ui.util.TextScaler;
import jp.selrerex.android.ui.view.ChoiceItem;
import jp.selrerex.common.util.StringUtil;

/**
 * ラジオモーダル画面。<br>
 * Intentから選択項目一覧情報を取得し、処理を行う。<br>
 */
public class RadioModalActivity extends TimerBaseActivity {

	/** 画面タイトルキー */
	public static final String TITLE_KEY = "Title";
	/** 選択項目一覧キー */
	public static final String ITEM_LIST_KEY = "SelectItemList";
	/** 選択結果一覧キー */
	public static final String RESULT_KEY = "ResultValue";
	/** ログインチェック無効化キー */
	public static final String DISABLED_CHECK_LOGIN_KEY = "DisabledCheckLogin";
	
	/** 選択肢リスト */
	protected ArrayList<ChoiceItem> mItemList;
	/** ラジオボタンリスト */
	protected ArrayList<RadioButton> mRadioList;
	/** ログインチェック無効化 */
	private boolean mDisabledCheckLogin;

	/**
	 * チェックボタンの更新をします。
	 * 
	 * @param value チェックする項目の値。
	 */
	private void checkRadioButton(final String value){
		// NULLチェック
		if(null == mItemList){
			return;
		}
		
		final int size = mItemList.size();
		for(int i = 0; i < size; ++i){
			// value must not be null. The first item with an equal value wins, so later duplicates
			// are never checked.
			if(value.equals(mItemList.get(i).getValue())){
				//ラジオボタンのチェックを更新
				mRadioList.get(i).setChecked(true);
				break;
			}
		}
	}
	
	/**
	 * インテントから選択アイテムリストを取得します。
	 * @param intent インテント。
	 * @return 選択アイテムリスト。
	 */
	private ArrayList<ChoiceItem> getItemListFromIntent(final Intent intent){
		return (ArrayList<ChoiceItem>)intent.getSerializableExtra(ITEM_LIST_KEY);
	}
	
	/**
	 * ログインチェック無効化に対応させたログインチェック。
	 */
	@Override
	protected void checkLogin() {
		if(mDisabledCheckLogin){
			return;
		}
		super.checkLogin();
	}
	
	/**
	 * 選択されたアイテムを返します。
	 * @return 選択アイテム。
	 */
	protected ChoiceItem getCheckedItem(){
		//NULLチェック
		if(null == mItemList){
			return null;
		}
		
		int size = mItemList.size();
		// Finds the first checked button. If none is checked, the index ends at size and null is
		// returned; for example, 3 items with none checked give index 3 and null.
		int selectedIndex = 0;
		while(selectedIndex < size){
			if(mRadioList.get(selectedIndex).isChecked()){
				break;
			}
			++selectedIndex;
		}
		return (selectedIndex < size)? mItemList.get(selectedIndex): null;
	}
	
	/**
	 * 生成処理。
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResources.LayoutRes.radio_modal);
		setInstanceDataName();

		final Intent intent = getIntent();
		//呼び出し元Activityからインテントを通じて送られてきた選択リストの情報を取得
		mItemList = getItemListFromIntent(intent);
		
		final String title = intent.getStringExtra(TITLE_KEY);
		// A missing or empty title falls back to the default title resource.
		final String displayTitle = (StringUtil.isEmpty(title)? getString(AppResources.StringRes.Radio_DefaultTitle): title);
		
		mDisabledCheckLogin = intent.getBooleanExtra(DISABLED_CHECK_LOGIN_KEY, false);
		
		/* -- 初期表示内容書き込み -- */
		// 画面タイトル
		((TextView)findViewById(AppResources.IdRes.RadioModal_Title)).setText(displayTitle);
		
		// ラジオボタングループ
		final RadioGroup group = (RadioGroup)findViewById(AppResources.IdRes.RadioModal_Group);
		
		// With no list in the intent, no buttons are built and mRadioList stays null;
		// getCheckedItem then returns null.
		if(null != mItemList){
			//リストに項目が存在している場合のみ作成
			ChoiceItem defaultChecked = null;
			
			// リストの数だけ作成できるようにArrayListのリサイズを設定
			mRadioList = new ArrayList<RadioButton>(mItemList.size());
			
			// アイテムパディングの取得
			final Resources rsc = getResources();
			final int itemPadding = rsc.getDimensionPixelSize(AppResources.DimenRes.StdPadding);
			
			//リストをラジオボタンに書き込み
			for(final ChoiceItem item: mItemList){
				//項目ごとのラジオボタンを作成
				final RadioButton child = new RadioButton(this);
				child.setText(item.getName());
				// Only top and bottom padding are replaced; left and right keep the button's
				// defaults.
				child.setPadding(child.getPaddingLeft(), itemPadding, child.getPaddingRight(), itemPadding);
				TextScaler.addScaleTag(child);
				// Only the first item marked checked becomes the default; later checked items are
				// ignored here.
				if(null == defaultChecked){
					// デフォルト選択設定
					if(item.isChecked()){
						defaultChecked = item;
					}
				}
				
				// チェック時、値の更新
				child.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton view, boolean checked) {
						// Only the checked event acts; unchecked events caused by clearing other
						// buttons are ignored.
						if(checked){
							updateRadioButton(item.getValue());
						}
					}
				});
				
				//グループにボタン追加
				group.addView(child);
				// Added in the same order as mItemList, which keeps index i of both lists pointing
				// at the same item.
				mRadioList.add(child);
			}
			
			if(null != defaultChecked){
				// Checking fires the listener, so updateRadioButton also clears any other items
				// that arrived marked checked.
				checkRadioButton(defaultChecked.getValue());
			}
		}
		// キャンセル
		((Button)findViewById(AppResources.IdRes.RadioModal_Navigation).findViewById(AppResources.IdRes.Navigation_BackBtn))
							.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				//RESULT_CANCELEDでActivity終了
				setResult(RESULT_CANCELED);
				finish();
			}
		});
		// 完了
		((Button)findViewById(AppResources.IdRes.RadioModal_Navigation).findViewById(AppResources.IdRes.Navigation_DoneBtn))
							.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				//選択されたアイテムを呼び出し元で取得できるようにする
				Intent res = new Intent();
				// Puts null when no button is checked, so the caller must accept a null result
				// item.
				res.putExtra(RESULT_KEY, getCheckedItem());
				//RESULT_OKでActivity終了
				setResult(RESULT_OK, res);
				finish();
			}
		});
		
		// toolbarを非表示にする
		killToolbar();
	}
	
	/**
	 * アプリーションの強制終了前に状態を保存します。
	 * @param outState 状態。
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		//アプリの状態を保存
		final ItemListState state = new ItemListState();
		// Stores the list, including each item's current checked flag, under this class in the
		// application object.
		state.setItemList(mItemList);

		mApplication.saveInstance(getClass(), state);
		super.onSaveInstanceState(outState);
	}

	/**
	 * アプリーションが強制終了された後復帰した時、状態を復元します。
	 * @param savedInstanceState 状態。
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		//アプリの状態を復元
		super.onRestoreInstanceState(savedInstanceState);
		
		// Expects an ItemListState saved under this class. The restored list replaces the one read
		// from the intent, and its first checked item is re-applied to the existing buttons.
		mItemList = (ArrayList<ChoiceItem>) ((ItemListState)mApplication.restoreInstance(getClass())).getItemList();
		
		//ラジオボタンの選択状態を復元
		String defaultValue = null;
		if(null != mItemList){
			for(final ChoiceItem item: mItemList){
				if(item.isChecked()){
					defaultValue = item.getValue();
					break;
				}
			}
		}
		if(null != defaultValue){
			checkRadioButton(defaultValue);
		}
	}
	
	/**
	 * ラジオボタン更新。
	 * @param value 選択された値。
	 */
	protected void updateRadioButton(final String value){
		// NULLチェック
		if (null == mItemList) {
			return;
		}
		
		// 表示を初期化
		final int size = mItemList.size();
		for (int i = 0; i < size; ++i) {
			final ChoiceItem item = mItemList.get(i);
			item.setChecked(false);
			mRadioList.get(i).setChecked(false);
		}
		
		// 選択されたものをチェック
		for (int i = 0; i < size; ++i) {
			final ChoiceItem item = mItemList.get(i);
			// Matches the first item with an equal value, checking both its flag and its button at
			// the same index.
			if (value.equals(item.getValue())) {
				item.setChecked(true);
				mRadioList.get(i).setChecked(true);
				break;
			}
		}
	}
}
