/*
 * Shows one card through CardViewFragment, fed from the launching intent. Network state 910 saves
 * a call history record through CallHistoryApi, and phoneCall runs once the base class accepts
 * that response. Deleting the card ends the activity with RESULT_OK, which CardListActivity
 * forwards to its list fragment. Fragment state is kept across recreation in mApplication, keyed
 * by class and fragment id.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import jp.selrerex.android.res.AppResources;
import jp.selrerex.android.data.state.DataBag;
import jp.selrerex.android.ui.fragment.CardViewFragment;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.ac.CallHistoryApi;
import jp.selrerex.common.data.ac.CallHistoryRequest;
import jp.selrerex.common.exception.McopBaseException;

public class CardViewActivity extends TimerBaseActivity {
  
  private CardViewFragment mCardViewFragment;
  
  @Override
  protected ApiResponse doNetAccess(int state, ApiRequest request) throws McopBaseException {
    ApiResponse response;
    
    switch (state) {
    // 通話履歴の保存
    case 910:
      // A request of another type, or no CallHistoryApi instance, yields a null response instead
      // of a save.
      if (request instanceof CallHistoryRequest) {
        CallHistoryApi svc = (CallHistoryApi)getDataAccessInstance(CallHistoryApi.class);
        if (svc != null) {
          CallHistoryRequest req = (CallHistoryRequest)request;
          response = svc.saveCallHistory(req);
          
        } else {
          response = null;
        }
        
      } else {
        response = null;
      }
      break;
      
    default:
      response = super.doNetAccess(state, request);
    }
    
    return response;
  }

  @Override
  protected boolean postNetAccess(int state, ApiResponse response) {
    boolean status;
    
    status = super.postNetAccess(state, response);
    if(status) {
      switch(state) {
      case 910:
        // The call is placed only after the history save came back and the base class accepted it.
        phoneCall();
        break;
      }
    }
    
    return status;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(AppResources.layout.cardview_detail);
    
    FragmentManager fragmentManager = getSupportFragmentManager();
    
    mCardViewFragment = (CardViewFragment)fragmentManager
        .findFragmentById(AppResources.id.CardView_Fragment);
    mCardViewFragment.setEnableToolbaControl(true);
    mCardViewFragment.onDataRequest(getIntent());
    
    CardViewFragment.CardViewListener listener = new CardViewFragment.CardViewListener() {

      @Override
      public void showDetailView(Intent intent) {
        // Here a detail request reloads the same fragment in place, where CardListActivity starts
        // a new CardViewActivity.
        mCardViewFragment.onDataRequest(intent);
        mCardViewFragment.showContent();
      }
      
      @Override
      public void deleteFinish() {
        // CardListActivity receives this under RESULT_FOR_CARDVIEW and passes it to its list
        // fragment.
        CardViewActivity.this.setResult(RESULT_OK);
        CardViewActivity.this.finish();
      }
    };
    mCardViewFragment.setCardViewInterface(listener);
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    DataBag dataBag = new DataBag();
    dataBag.put(mCardViewFragment.getFragmentId(), mCardViewFragment.onSaveInstance());
    // Same application-held DataBag pattern as CardListActivity, keyed by this class.
    mApplication.saveInstance(getClass(), dataBag);
    
    super.onSaveInstanceState(outState);
  }
  
  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    
    DataBag dataBag = (DataBag)mApplication.restoreInstance(getClass());
    if(dataBag != null) {
      int key = mCardViewFragment.getFragmentId();
      mCardViewFragment.onRestoreInstance(dataBag.get(key));
    }
  }

}
