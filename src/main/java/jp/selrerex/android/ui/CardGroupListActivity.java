/*
 * Lists the card groups held in the global object "CardGroupList" and either returns a chosen
 * group number (SELECT_MODE) or renames a group (MODIFY_MODE, the default). In modify mode only
 * editable groups appear. Tapping one opens TextBoxModalActivity with the group number as request
 * code, and an OK result becomes a CardGroupRequest run under STATUS_SAVE_CARDGROUP. doNetAccess
 * sends it through CardService, and postNetAccess stores the returned groups as the new global
 * list and finishes with RESULT_OK.
 */
package jp.selrerex.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.res.AppResources;
import jp.selrerex.android.ui.util.RequestParam;
import jp.selrerex.android.ui.view.CardGroupAdapter;
import jp.selrerex.android.ui.view.PaddingView;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.card.CardGroup;
import jp.selrerex.common.data.card.CardGroupRequest;
import jp.selrerex.common.data.card.CardGroupResponse;
import jp.selrerex.common.data.card.CardService;
import jp.selrerex.common.exception.McopBaseException;

public class CardGroupListActivity extends TimerBaseActivity {

  private CardGroupAdapter mAdapter;
  
  private ListView mListView;
  
  public static final String MODE_KEY = "SelectOrModify";
  
  public static final int SELECT_MODE = 50;
  
  public static final int MODIFY_MODE = 60;
  
  public static final String RESULT_GROUP_NO = "ResultGroupNo";
          
  private int mMode = MODIFY_MODE;

  public static final int STATUS_SAVE_CARDGROUP = 100;
  
  @SuppressWarnings("unchecked")
  private List<CardGroup> getCardGroupList() {
    List<CardGroup> list 
      = (List<CardGroup>)getGlobalObject("CardGroupList");
    
    return list;
  }
  
  /**
   * Builds a new list, so the global list is left untouched; for example in MODIFY_MODE groups [A
   * editable, B not editable] give [A], while SELECT_MODE keeps both.
   */
  private List<CardGroup> prepareCardGroupList() {
    List<CardGroup> orgList = getCardGroupList(); 
    List<CardGroup> retList =  new ArrayList<CardGroup>(orgList.size());
    for (CardGroup cardGroup : orgList) {
      if(mMode == MODIFY_MODE && cardGroup.isEditable() == false) continue; 
      retList.add(cardGroup);
    }
    
    return retList;
  }

  @Override
  protected boolean postNetAccess(int state, ApiResponse response) {
    // When the base class rejects the response this returns at once, so dismissNetDialog below
    // does not run.
    if(super.postNetAccess(state, response) == false) {
      return false;
    }
    
    switch (state) {
    case STATUS_SAVE_CARDGROUP:
      CardGroupResponse res = (CardGroupResponse)response;
      List<CardGroup> cardGroupList = res.getGroupList();
      // Later readers of "CardGroupList" see the renamed group because the response's list
      // replaces the global one.
      setGlobalObject("CardGroupList", cardGroupList);
      setResult(RESULT_OK);
      finish();
      break;
    }
    
    // Runs for every state the base class accepted, not only the save.
    dismissNetDialog();
    
    return true;
  }

  @Override
  protected ApiResponse doNetAccess(int state, ApiRequest request) throws McopBaseException {
    ApiResponse response;

    switch (state) {
    case STATUS_SAVE_CARDGROUP:
      CardService svc 
        = (CardService)getDataAccessInstance(CardService.class);
      
      CardGroupRequest req = (CardGroupRequest)request;
      response = svc.saveCardGroup(req);
      break;
      
    default:
      response = super.doNetAccess(state, request);
    }
    
    return response;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Switches on resultCode only, because the request code carries a group number and so has no
    // fixed value.
    switch(resultCode) {
    // 変更を決定した場合
    case Activity.RESULT_OK:
      String groupName = data.getStringExtra("Result-String");
      // requestCode is passed on as the number of the group to rename.
      CardGroupRequest req 
        = new CardGroupRequest(getSessionId(), requestCode, groupName);
      showNetDialog(getString(AppResources.string.NetDialog_SaveCardGroup));
      startNetAccess(STATUS_SAVE_CARDGROUP, req);
      
      break;
      
    // 変更をキャンセルした場合
    default:
      break;
    }
    
    super.onActivityResult(requestCode, resultCode, data);
  }
  
  private void showTextBoxModal(String value, int groupNo) {
    Intent intent = new Intent(CardGroupListActivity.this, TextBoxModalActivity.class);
    intent.putExtra("TitleLabel",
        getString(AppResources.string.CardGroupList_EditGroupTitle));
    intent.putExtra("InitialValue", value);
    intent.putExtra("PropertyType", RequestParam.groupName);

    // The group number doubles as request code and comes back as requestCode in onActivityResult.
    startActivityForResult(intent, groupNo);
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    setContentView(AppResources.layout.cardgrouplist);
    
    Intent intent = getIntent();
    // Must be read before prepareCardGroupList, which filters on it; a missing extra gives
    // MODIFY_MODE.
    mMode = intent.getIntExtra(MODE_KEY, MODIFY_MODE);

    List<CardGroup> list = prepareCardGroupList();
    mAdapter =  new CardGroupAdapter(this, list, getScaleLevel());

    mListView = (ListView)findViewById(AppResources.id.CardGroupList);
    // スクロール領域追加
    PaddingView paddingView = new PaddingView(this);
    // Not selectable, so tapping the padding fires no item click; before API 19 a footer also had
    // to be added before setAdapter, as done here.
    mListView.addFooterView(paddingView, null, false);
    
    mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

      @Override
      public void onItemClick(AdapterView<?> adapter, View view, int position,
          long id) {
        
        CardGroup item
          = (CardGroup)mAdapter.getItem(position);
        
        if(item == null) return;

        if(mMode == MODIFY_MODE) {
          showTextBoxModal(item.getGroupName(), item.getGroupNo());
          
        } else {
          Intent resultIntent = new Intent();
          // Select mode hands back only the group number, under RESULT_GROUP_NO.
          resultIntent.putExtra(RESULT_GROUP_NO, item.getGroupNo());
          setResult(RESULT_OK, resultIntent);
          finish();
        }
      }
      
    });

    mListView.setAdapter(mAdapter);
  }
}
