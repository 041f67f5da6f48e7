/*
 * Shows one checkbox per ChoiceItem passed in the SelectItemList extra, under the title from the
 * Title extra. Each checkbox writes its state back into its own item. Done then returns the edited
 * list under RESULT_KEY with RESULT_OK, while Back returns RESULT_CANCELED with no data. The list
 * is saved to mApplication as ItemListState2 across recreation and restored onto the checkboxes by
 * index.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import jp.selrerex.android.res.AppResources;
import jp.selrerex.android.data.state.ItemListState2;
import jp.selrerex.android.ui.util.TextScaler;
import jp.selrerex.android.ui.view.ChoiceItem;

public class CheckBoxModalActivity extends TimerBaseActivity {
  
  public static final String ITEM_LIST_KEY =  "SelectItemList";
  
  public static final String TITLE_KEY =  "Title";

  public static final String RESULT_KEY =  "ResultValue";
      
  private ArrayList<ChoiceItem> mItemList;
  
  /**
   * Parallel to mItemList: checkbox i is built from item i in onCreate.
   */
  private ArrayList<CheckBox> mCheckBoxList;
  
  @SuppressWarnings("unchecked")
  private ArrayList<ChoiceItem> getItemListFromIntent(Intent intent) {
    return (ArrayList<ChoiceItem>)intent.getSerializableExtra(ITEM_LIST_KEY);
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(AppResources.layout.checkbox_modal);
    setInstanceDataName();
    
    Intent intent = getIntent();
    mItemList = getItemListFromIntent(intent);
    String title = intent.getStringExtra(TITLE_KEY);

    TextView titleView = (TextView)findViewById(AppResources.id.CheckBoxModal_Title);
    titleView.setText(title);
    
    LinearLayout group = (LinearLayout)findViewById(AppResources.id.CheckBoxModal_Group);
    
    // A missing list leaves the group empty and mCheckBoxList null.
    if (mItemList != null) {
      mCheckBoxList = new ArrayList<CheckBox>(mItemList.size());
      int verticalPadding = getResources().getDimensionPixelSize(AppResources.dimen.StdPadding);
      for(final ChoiceItem item : mItemList) {
        CheckBox cb = new CheckBox(this);
        cb.setText(item.getName());
        // Keeps the checkbox's own left and right padding and sets top and bottom to StdPadding.
        cb.setPadding(cb.getPaddingLeft(), verticalPadding, cb.getPaddingRight(), verticalPadding);
        TextScaler.addScaleTag(cb);
        cb.setChecked(item.isChecked());
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
          
          @Override
          public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Changes the ChoiceItem object itself, so the list returned or saved carries the new
            // flag.
            item.setChecked(isChecked);
          }
        });
        
        group.addView(cb);
        mCheckBoxList.add(cb);
      }
    }

    View naviView = findViewById(AppResources.id.CheckBoxModal_Navigation);
    Button backBtn = (Button)naviView.findViewById(AppResources.id.Navigation_BackBtn);
    backBtn.setOnClickListener(new View.OnClickListener() {
      
      @Override
      public void onClick(View v) {
        setResult(RESULT_CANCELED);
        finish();
      }
    });

    Button BtnDone = (Button)naviView.findViewById(AppResources.id.Navigation_DoneBtn);
    BtnDone.setOnClickListener(new View.OnClickListener() {
      
      @Override
      public void onClick(View v) {
        Intent intent = new Intent();
        // An ArrayList is Serializable, so the result travels the same way getItemListFromIntent
        // reads input; e.g. items [A checked, B unchecked] with B ticked come back both checked.
        intent.putExtra(RESULT_KEY, mItemList);

        setResult(RESULT_OK, intent);
        finish();
      }
    });

    killToolbar();
  }

  @SuppressWarnings("unchecked")
  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    
    ItemListState2 itemState = (ItemListState2) mApplication.restoreInstance(getClass());
    // Uses state saved by onSaveInstanceState for this class when present; otherwise keeps the list from onCreate.
    if (itemState == null || itemState.getItemList() == null) {
      return;
    }
    mItemList = (ArrayList<ChoiceItem>)itemState.getItemList();

    // The restored list must have no more entries than there are checkboxes, since index i
    // addresses both lists.
    int maxLen = mItemList.size();
    for(int i = 0; i < maxLen; i++) {
      ChoiceItem choiceItem = mItemList.get(i);
      CheckBox checkBox = mCheckBoxList.get(i);
      checkBox.setChecked(choiceItem.isChecked());
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    ItemListState2 itemState = new ItemListState2();
    // Saves the live list, so the checked flags set by the listeners are kept.
    itemState.setItemList(mItemList);
    mApplication.saveInstance(getClass(), itemState);
    
    super.onSaveInstanceState(outState);
  }
  
  

}
