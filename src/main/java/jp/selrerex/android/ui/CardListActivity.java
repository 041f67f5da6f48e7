/*
 * Hosts a card list fragment and, when the layout provides one, a card view fragment beside it.
 * The "AddressSelect" extra picks the layout, and in address selection the intent the list
 * fragment hands over becomes this activity's result. Selecting a card shows it in the side
 * fragment when present. Otherwise it starts CardViewActivity under RESULT_FOR_CARDVIEW, whose
 * result is forwarded to the list fragment. List fragment state survives recreation through a
 * DataBag kept in mApplication and keyed by the fragment id.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;

import androidx.fragment.app.FragmentManager;

import jp.selrerex.android.res.AppResources;
import jp.selrerex.android.data.state.DataBag;
import jp.selrerex.android.ui.fragment.CardListFragment;
import jp.selrerex.android.ui.fragment.CardViewFragment;

public class CardListActivity extends TimerBaseActivity {
  private static final String TAG = "CardListActivity";
  
  public static final int RESULT_FOR_CARDVIEW = 20;
  
  private CardListFragment mCardListFragment;
  private CardViewFragment mCardViewFragment;
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    
    Intent intent = getIntent();
    // Defaults to false, which gives the cardlist layout; true gives cardlist_single.
    boolean mailSelect = intent.getBooleanExtra("AddressSelect", false);
    Log.v(TAG, String.format("mailSelect [%s]", mailSelect ? "true" : "false"));
    if(!mailSelect) {
      setContentView(AppResources.layout.cardlist);

    } else {
      setContentView(AppResources.layout.cardlist_single);
    }
    
    FragmentManager fragmentManager = getSupportFragmentManager();

    // Both layouts must contain CardList_Fragment, since it is used without a null check;
    // CardView_Fragment is looked up below and may be absent.
    mCardListFragment = (CardListFragment)fragmentManager.findFragmentById(AppResources.id.CardList_Fragment);
    mCardListFragment.setEnableToolbaControl(true);
    mCardListFragment.onDataRequest(intent);
    
    // メールアドレス選択
    CardListFragment.MailAddressSelector addressSelectorIf = new CardListFragment.MailAddressSelector() {
      @Override
      public void selectAddress(Intent intent) {
        CardListActivity.this.setResult(RESULT_OK, intent);
        CardListActivity.this.finish();
      }
    };
    mCardListFragment.setMailAddressSelectorInterface(addressSelectorIf);

    // カードリスト内処理
    CardListFragment.CardListListener cardListIf = new CardListFragment.CardListListener() {
      // Item選択時
      @Override
      public void showCard(Intent intent) {
        // mCardViewFragment is read when the callback fires, so it sees the value assigned later
        // in onCreate even though this listener is registered first.
        if(mCardViewFragment != null) {
          mCardViewFragment.onDataRequest(intent);
          mCardViewFragment.showContent();
          
        } else {
          intent.setClass(CardListActivity.this, CardViewActivity.class);
          startActivityForResult(intent, RESULT_FOR_CARDVIEW);
        }
      }

      @Override
      public void updateCard(Intent intent) {
        // With a single pane there is no shown card to refresh, so the update is dropped.
        if(mCardViewFragment != null) {
          mCardViewFragment.onDataRequest(intent);
          mCardViewFragment.showContent();
        }
      }
    };
    mCardListFragment.setCardListInterface(cardListIf);

    // カードViewフラグメント標準装備版
    mCardViewFragment = (CardViewFragment)fragmentManager
        .findFragmentById(AppResources.id.CardView_Fragment);
    if(mCardViewFragment != null) {
      // 2ペイン
      Log.v(TAG, "Multi pane");

      // Fragmenet動作
      CardViewFragment.CardViewListener cardViewListener = new CardViewFragment.CardViewListener() {
        @Override
        public void showDetailView(Intent intent) {
          // CardViewActivityを表示
          intent.setClass(CardListActivity.this, CardViewActivity.class);
          // The side fragment can still open the full card screen, using the same request code as
          // the list.
          startActivityForResult(intent, RESULT_FOR_CARDVIEW);
        }
        
        @Override
        public void deleteFinish() {
        }
      };
      mCardViewFragment.setCardViewInterface(cardViewListener);
      mCardViewFragment.setRightPane(true);
      
    } else {
      // 1ペイン
      Log.v(TAG, "Single pane");
    }
    
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    switch(requestCode) {
    case RESULT_FOR_CARDVIEW:
      // カードの詳細確認
      mCardListFragment.onActivityResult(requestCode, resultCode, data);
      break;
    }
    
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // The list fragment sees the event first; returning true consumes it.
    if(mCardListFragment.onTouchEvent(event)) {
      
      return true;
    }
    
    return super.onTouchEvent(event);
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    DataBag dataBag = new DataBag();
    dataBag.put(mCardListFragment.getFragmentId(), mCardListFragment.onSaveInstance());
    // State goes to the application object under this activity's class rather than into outState,
    // and only the list fragment is saved.
    mApplication.saveInstance(getClass(), dataBag);
    
    super.onSaveInstanceState(outState);
  }
  
  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    
    DataBag dataBag = (DataBag)mApplication.restoreInstance(getClass());
    if(dataBag != null) {
      int key = mCardListFragment.getFragmentId();
      mCardListFragment.onRestoreInstance(dataBag.get(key));
    }
  }
}
