/*
 * Shows the CRM filter screen: from the Workspace passed in the intent it builds up to three
 * pick-list rows (date filter, system filter, and the screen filter that belongs to the selected
 * system filter) and returns the chosen IDs to the caller. Each row's edit button opens
 * RadioModalActivity with the filter's items. onActivityResult routes the answer by request code
 * and updates the matching ID field and label. A new system filter choice also swaps the
 * screen-filter row's contents. The toolbar's Filter action returns the three IDs plus an entity
 * ID. The IDs and filters are kept in the application object across instance-state saves.
 */
package jp.selrerex.android.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.res.AppResources;
import jp.selrerex.android.data.state.FilterState;
import jp.selrerex.android.ui.view.ChoiceItem;
import jp.selrerex.android.ui.view.ItemActionListener;
import jp.selrerex.android.ui.view.PaddingView;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.data.form.SearchFilter;
import jp.selrerex.common.data.form.SearchFilter.FilterItem;
import jp.selrerex.common.data.form.Workspace;
import jp.selrerex.common.util.StringUtil;

/**
 * CRMフィルター画面
 * フィルター選択ラジオボタンダイヤログを表示
 * 選択された値を呼び出し元画面に返却
 */
public class CrmFilterActivity extends TimerBaseActivity  {
    /** 日付フィルターID */
	public static final String DATE_FILTERID_KEY = "DateFilterId";

    /** システム（スーパー）フィルターID */
    public static final String SUPER_FILTERID_KEY = "SuperFilterId";

	/** 画面フィルターID */
    public static final String VIEW_FILTERID_KEY = "ViewFilterId";

    /** レコードエンティティID */
    public static final String ENTITYID_KEY = "EntityId";

    /**
     * Intent extra key under which the caller passes the serialized Workspace; without it onCreate
     * builds no filter rows.
     */
    public static final String WORKSPACE_KEY = "WorkspaceResponse";

    /** 日付フィルターの場合 */
	public static final int RESULT_FOR_DATE_FILTER = 10;

	/** システムフィルターの場合 */
	public static final int RESULT_FOR_SUPER_FILTER = 20;

	/** 画面フィルターの場合 */
	public static final int RESULT_FOR_VIEW_FILTER = 30;

	/**
	 * Set in onCreate before createFilterView runs, because every inflate method uses it.
	 */
	private LayoutInflater mInflater;

	/** フィルター情報を保持するワークスペースデータ */
    private Workspace mWorkspaceData;

	/** 日付フィルター ID */
	private String mDateFilterId;

	/** システムフィルターID */
	private String mSuperFilterId;

	/** 画面フィルター ID */
	private String mViewFilterId;

	/** 日付フィルター */
	private SearchFilter mDateFilter;

	/** システムフィルター */
	private SearchFilter mSuperFilter;

	/** 現在の画面フィルター */
	private SearchFilter mCurrentViewFilter;

	/** 日付フィルター表示領域 */
	private TextView mDateFilterView;

	/** システムフィルター表示領域 */
	private TextView mSuperFilterView;

	/** 画面フィルター表示領域 */
	private TextView mViewFilterView;

	/** メイン領域 */
	ViewGroup mContainer;

	/**
	 * Holds the screen-filter row so updateViewFilter can refill, hide or insert it later; it
	 * stays null while no screen filter has been shown.
	 */
	private ViewGroup mViewFilterContainer;

	/**
	 * アクティビティ生成
	 * @param savedInstanceState Activityのステータス情報
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before findViewById below can find CrmFilter_Container.
		setContentView(AppResources.LayoutRes.crmfilter);

		// 再開処理用の名前をセット
		setInstanceDataName();

		mInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 画面のフィルタ一覧領域を取得
		mContainer = (ViewGroup)findViewById(AppResources.IdRes.CrmFilter_Container);

		// インテントデータからWorkspaceResponse、日付フィルタID、システムフィルタID、画面フィルタIDを取得
		Intent intent = getIntent();
		mWorkspaceData = (Workspace)intent.getSerializableExtra(WORKSPACE_KEY);
		mDateFilterId = intent.getStringExtra(DATE_FILTERID_KEY);
		mSuperFilterId = intent.getStringExtra(SUPER_FILTERID_KEY);
		mViewFilterId = intent.getStringExtra(VIEW_FILTERID_KEY);
        // With no Workspace extra the container stays empty, but the toolbar is still added, so
        // Filter can still return the IDs it was given.
        if (mWorkspaceData != null) {
            // WorkspaceResponseに対し、フィルタビューを実装する
            // 日付フィルタ、システムフィルタ、現在の画面フィルタを実装し、mContainerに追加する
            createFilterView();
        }

        // Added unconditionally, so the screen can always be closed with a result.
        setToolbarItem();
    }

    /**
     * フィルタビューを作成
     */
    private void createFilterView() {
        if (mWorkspaceData == null) {
            // Workspaceデータがない場合は中止
            return;
        }

        // 日付フィルタ作成
        mDateFilter = mWorkspaceData.getDateFilter();
        if (mDateFilter != null) {
            ViewGroup dateFilterView = inflateDateFilter(mDateFilter);
            mContainer.addView(dateFilterView);
        }

        // システムフィルタ作成
        mSuperFilter = mWorkspaceData.getSuperFilter();
        if (mSuperFilter != null) {
            ViewGroup superFilterView = inflateSuperFilter(mSuperFilter);
            mContainer.addView(superFilterView);
        }

        // 画面フィルタ作成
        mCurrentViewFilter = mWorkspaceData.getViewFilter(mSuperFilterId);
        if (mCurrentViewFilter != null) {
            mViewFilterContainer = inflateViewFilter(mCurrentViewFilter);
            mContainer.addView(mViewFilterContainer);
        }
        // The padding view is always added last; updateViewFilter relies on it being the final
        // child when it inserts a screen-filter row later.
        mContainer.addView(new PaddingView(this));
    }

	/**
	 * 日付フィルター→ビュー生成
	 * @param filter 日付フィルター
	 */
	private ViewGroup inflateDateFilter(final SearchFilter filter) {
		// attachToRoot is false so the container supplies layout params while the caller decides
		// when to add the row.
		ViewGroup pickListView = (ViewGroup)mInflater.inflate(AppResources.LayoutRes.picklist_view, mContainer, false);
		TextView titleText = (TextView)pickListView.findViewById(AppResources.IdRes.PickListView_Title);
		titleText.setText(filter.getLabel());
        String currentTitle =null; 
		TextView currentTextView =
				(TextView)pickListView.findViewById(AppResources.IdRes.PickListView_Content);
		// Label rule: with no ID, the first item's label is shown; otherwise the item matching the
		// ID is shown. For example, with items [Today, This week] and ID "week", the row shows
		// "This week". An unknown ID leaves currentTitle null.
		if (StringUtil.isEmpty(mDateFilterId)) {
			// 日付フィルターIDが未設定の場合先頭ラベルを表示
	        List<FilterItem> filterItemList = filter.getItemList();
	        if (filterItemList != null && filterItemList.size() > 0) {
	        	currentTitle = filterItemList.get(0).getLabel();
	        }
		} else {
			// 日付フィルターIDが設定された場合、指定IDに対応するラベルを表示
			FilterItem filterItem = filter.getItemById(mDateFilterId);
			if (filterItem != null) {
	        	currentTitle = filterItem.getLabel();
	        }
		}
		// A null title shows as empty text, which happens when the list is empty or the ID matches
		// no item.
		currentTextView.setText(currentTitle);
		// 日付フィルター表示領域設定
		mDateFilterView = currentTextView;

		ImageButton pickupButton = (ImageButton)pickListView.findViewById(AppResources.IdRes.PickListView_EditBtn);
		pickupButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
                // mDateFilterId is read at click time rather than captured, so the dialog marks
                // the latest choice made through onActivityResult.
                ArrayList<ChoiceItem> itemList = initSelectionItems(filter, mDateFilterId);

				showModalSelection(filter.getLabel(), itemList, RESULT_FOR_DATE_FILTER);
			}
		});

		return pickListView;
	}

	/**
	 * システムフィルター→ビュー生成
	 * @param filter システムフィルター
	 */
	private ViewGroup inflateSuperFilter(final SearchFilter filter) {
		ViewGroup pickListView = (ViewGroup)mInflater.inflate(AppResources.LayoutRes.picklist_view, mContainer, false);
		TextView titleText = (TextView)pickListView.findViewById(AppResources.IdRes.PickListView_Title);
		titleText.setText(filter.getLabel());
		String currentTitle =null;
		TextView currentTextView =
				(TextView)pickListView.findViewById(AppResources.IdRes.PickListView_Content);
		// Same label rule as the date row, driven by mSuperFilterId.
		if (StringUtil.isEmpty(mSuperFilterId)) {
			// システムフィルターIDが未設定の場合先頭ラベルを表示
	        List<FilterItem> filterItemList = filter.getItemList();
	        if (filterItemList != null && filterItemList.size() > 0) {
	        	currentTitle = filterItemList.get(0).getLabel();
        	}
	    } else {
	    	// システムフィルターIDが設定された場合、指定IDに対応するラベルを表示
	    	FilterItem filterItem = filter.getItemById(mSuperFilterId);
	    	if (filterItem != null) {
	    		currentTitle = filterItem.getLabel();
	    	}
	    }
		currentTextView.setText(currentTitle);
		// システムフィルター表示領域設定
		mSuperFilterView = currentTextView;

		ImageButton pickupButton = (ImageButton)pickListView.findViewById(AppResources.IdRes.PickListView_EditBtn);
		pickupButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
                // Reads mSuperFilterId at click time so the dialog marks the current system
                // filter.
                ArrayList<ChoiceItem> itemList = initSelectionItems(filter, mSuperFilterId);

				showModalSelection(filter.getLabel(),
						itemList, RESULT_FOR_SUPER_FILTER);
			}
		});

		return pickListView;
	}

	/**
	 * 画面フィルター→ビュー生成
	 * @param filter 画面フィルター
	 */
    private ViewGroup inflateViewFilter(final SearchFilter filter) {
        ViewGroup pickListView = (ViewGroup) mInflater.inflate(
                AppResources.LayoutRes.picklist_view, mContainer, false);
        TextView titleText = (TextView) pickListView.findViewById(AppResources.IdRes.PickListView_Title);
        titleText.setText(filter.getLabel());
        String currentTitle = null;
        TextView currentTextView = (TextView) pickListView.findViewById(AppResources.IdRes.PickListView_Content);
        // Same label rule as the other rows, driven by mViewFilterId.
        if (StringUtil.isEmpty(mViewFilterId)) {
            // 画面フィルタIDが未設定の場合、先頭ラベルを表示する
            List<FilterItem> filterItemList = filter.getItemList();
            if (filterItemList != null && filterItemList.size() > 0) {
                currentTitle = filterItemList.get(0).getLabel();
            }
        } else {
            // 画面フィルタIDに対応するラベルを表示する
            FilterItem filterItem = filter.getItemById(mViewFilterId);
            if (filterItem != null) {
                currentTitle = filterItem.getLabel();
            }
        }
        currentTextView.setText(currentTitle);
        // 画面フィルタ表示領域を設定
        mViewFilterView = currentTextView;

        ImageButton pickupButton = (ImageButton) pickListView
                .findViewById(AppResources.IdRes.PickListView_EditBtn);
        pickupButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses mCurrentViewFilter instead of the captured filter, so after a system filter
                // change the same button lists the new screen filter's items.
                ArrayList<ChoiceItem> itemList = initSelectionItems(
                        mCurrentViewFilter, mViewFilterId);

                showModalSelection(mCurrentViewFilter.getLabel(),
                        itemList, RESULT_FOR_VIEW_FILTER);
            }
		});

		return pickListView;
	}

    /**
     * リスト選択ダイアログに入力するデータ（List<ChoiceItem) を作成
     * @param filter フィルタ
     * @param filterId フィルタID
     * @return List<ChoiceItem> ChoiceItemに設定するデータリスト
     */
	private ArrayList<ChoiceItem> initSelectionItems(SearchFilter filter, String filterId) {
        // A null or empty result makes showModalSelection return without opening a dialog.
        if (filter == null) {
            return null;
        }

		ArrayList<ChoiceItem> itemList = null;
        List<FilterItem> filterItemList = filter.getItemList();

        if (filterItemList == null || filterItemList.size() == 0) {
            return itemList; 
        }

        itemList = new ArrayList<>(filterItemList.size());
        // 指定IDの項目が一つでも見つかったか
        boolean found = false;

		for (FilterItem filterItem : filterItemList) {
		    boolean checked;
		    // An item is checked when its ID equals filterId; a null filterId matches nothing.
		    if (filterItem.getId().equals(filterId)) {
		        checked = true;
		        found = true;
		    } else {
		        checked = false;
		    }

			ChoiceItem item =
					new ChoiceItem(filterItem.getLabel(), filterItem.getId(), checked);
			itemList.add(item);
		}

		// Falls back to checking the first item, so exactly one radio is selected when the ID is
		// missing or unknown. For example, items A, B, C with filterId "X" give A checked, B and C
		// unchecked.
		if (!found && itemList.size() > 0) {
			itemList.get(0).setChecked(true);
		}
		return itemList;
	}

	/**
	 * リストアイテムをダイアログ表示
	 * @param headerText ダイアログのタイトル
	 * @param itemList フィルターアイテムリスト
	 * @param requestCode リクエストコード
	 */
	private void showModalSelection(String headerText, ArrayList<ChoiceItem> itemList, int requestCode) {
        // An empty title or empty item list silently skips the dialog.
        if (StringUtil.isEmpty(headerText)) {
            return;
        }

		if (itemList == null || itemList.size() == 0) {
			return;
		}

        // RadioModalActivity receives the title and the list of choices. The request code later
        // tells onActivityResult which filter the answer belongs to.
        Intent intent = new Intent(this, RadioModalActivity.class);
        intent.putExtra("Title", headerText);
        intent.putExtra("SelectItemList", itemList);
        startActivityForResult(intent, requestCode);
    }

    /**
     * 画面フィルタを更新する（システムフィルタ変更時）
     * @param viewFilter 画面フィルタ
     */
    private void updateViewFilter(SearchFilter viewFilter) {
        // With no screen filter for the new system filter, the row is hidden rather than removed,
        // so it can be shown again later.
        if (viewFilter == null) {
            if (mViewFilterContainer != null) {
                mViewFilterContainer.setVisibility(View.GONE);
            }
            return;
        }
        // First screen filter seen after creation: build the row and insert it before the trailing
        // PaddingView. For example, with [date, system, padding] the index is 3 − 1 = 2.
        if (mViewFilterContainer == null) {
            mViewFilterContainer = inflateViewFilter(viewFilter);
            mContainer.addView(mViewFilterContainer, mContainer.getChildCount() - 1);
        }
        mViewFilterContainer.setVisibility(View.VISIBLE);
        // 画面フィルタのタイトル表示を更新する
        TextView titleText = (TextView) mViewFilterContainer
                .findViewById(AppResources.IdRes.PickListView_Title);
        titleText.setText(viewFilter.getLabel());

        // 画面フィルタの表示フィルタ選択肢を更新する
        // 選択されたフィルタIDが未設定の場合、先頭項目を選択する
        String currentTitle = null;
        TextView currentTextView = (TextView) mViewFilterContainer
                .findViewById(AppResources.IdRes.PickListView_Content);
        // Same label rule as the inflate methods, except that the first item's ID is also stored
        // in mViewFilterId. That way the toolbar returns a concrete ID after a system filter
        // change.
        if (StringUtil.isEmpty(mViewFilterId)) {
            // 画面フィルタIDが未設定の場合、先頭ラベルを表示する
            List<FilterItem> filterItemList = viewFilter.getItemList();
            if (filterItemList != null && filterItemList.size() > 0) {
                currentTitle = filterItemList.get(0).getLabel();
                mViewFilterId = filterItemList.get(0).getId();
            }
        } else {
            // 画面フィルタIDに対応するラベルを表示する
            FilterItem filterItem = viewFilter.getItemById(mViewFilterId);
            if (filterItem != null) {
                currentTitle = filterItem.getLabel();
            }
        }
        currentTextView.setText(currentTitle);
    }

    /**
     * 選択肢に選ばれたフィルタIDを取得し、各画面フィルタを更新する
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled dialogs and results without a ChoiceItem leave all selections untouched.
        if (resultCode == RESULT_OK) {
            ChoiceItem choiceItem = (ChoiceItem)data.getSerializableExtra("ResultValue");
            if (choiceItem != null) {
        	switch(requestCode) {
        	case RESULT_FOR_DATE_FILTER:
        		// 日付フィルターの場合
        		if (mDateFilter != null) {
        			String newFilterId = choiceItem.getValue();
        			// Re-selecting the current date filter does nothing; an ID not found in the
        			// filter is also ignored, so the label and ID never disagree.
        			if (mDateFilterId==null || !mDateFilterId.equals(newFilterId)){
        				// 前回と異なる日付フィルターがリターンされたら、日付フィルターID、画面のラベルを更新
        				FilterItem filterItem = mDateFilter.getItemById(newFilterId);
        				if (filterItem != null) {
        					mDateFilterView.setText(filterItem.getLabel());
        					mDateFilterId = newFilterId;
        				}
        			}
        		}
        		break;
        	case RESULT_FOR_SUPER_FILTER:
        		// システムフィルターの場合
        		if (mSuperFilter != null) {
        			String newSuperFilterId = choiceItem.getValue();
        			// Only a real change of system filter triggers the screen-filter reload below.
        			if (mSuperFilterId == null || !mSuperFilterId.equals(newSuperFilterId)) {
        				// 前回と異なるシステムフィルターがリターンされたら、システムフィルターID、画面のラベルを更新し、
        				// 新しいシステムフィルターに対応する選択肢を表示する
        				FilterItem filterItem = mSuperFilter.getItemById(newSuperFilterId);
        				if (filterItem != null) {
        					mSuperFilterView.setText(filterItem.getLabel());
        					mSuperFilterId = newSuperFilterId;

                            // 画面フィルタを更新する
                            mViewFilterId = null;
                            // mViewFilterId has just been cleared, so updateViewFilter shows the
                            // new screen filter's first item and stores its ID. A null lookup
                            // hides the row.
                            mCurrentViewFilter = mWorkspaceData.getViewFilter(newSuperFilterId);
                            updateViewFilter(mCurrentViewFilter);
        				}
        			}
        		}
        		break;
        	case RESULT_FOR_VIEW_FILTER:
        	    // 画面フィルタの場合
        	    if (mCurrentViewFilter != null) {
        	        String newViewFilterId = choiceItem.getValue();
        	        // Ignores a repeat selection or an ID that the current screen filter does not
        	        // contain.
        	        if (mViewFilterId == null || !mViewFilterId.equals(newViewFilterId)) {
        	            // 前回と異なる画面フィルタがリターンされたら、画面フィルタID、画面のラベルを更新する
        	            FilterItem filterItem = mCurrentViewFilter.getItemById(newViewFilterId);
        	            if (filterItem != null) {
        	                mViewFilterView.setText(filterItem.getLabel());
        	                mViewFilterId = newViewFilterId;
        	            }
        	        }
        	    }
        	    break;
        	default:
        		break;
        	}
            }
        }
        // Forwarded after handling so the base activity also sees every result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void setToolbarItem() {
        // The toolbar array has three slots, and only the last one holds an item; the null entries
        // are passed on as they are.
        ToolbarItem[] items = new ToolbarItem[3];
        items[0] = null;
        items[1] = null;

        Drawable filterIcon = getResources().getDrawable(AppResources.DrawableRes.toolbar_ic_filter);
        ToolbarItem filterItem = new ToolbarItem("Filter", filterIcon);
        filterItem.setActionListener(new ItemActionListener() {
            @Override
            public void onActionFired() {
                Intent data = new Intent();
                data.putExtra(DATE_FILTERID_KEY, mDateFilterId);
                data.putExtra(SUPER_FILTERID_KEY, mSuperFilterId);
                data.putExtra(VIEW_FILTERID_KEY, mViewFilterId);
                // 現在のシステムフィルターに対応するレコードエンティティIDを画面に返す
                String entityId = null;
                // The entity ID is returned only when a system filter ID is set and a screen
                // filter is loaded; otherwise the extra is null.
                if (!StringUtil.isEmpty(mSuperFilterId) && mCurrentViewFilter != null) {
                    entityId = mCurrentViewFilter.getEntityId();
                }
                data.putExtra(ENTITYID_KEY, entityId);

                // Hands all three IDs back to the calling screen and closes this one.
                setResult(RESULT_OK, data);
                finish();
            }
        });
        items[2] = filterItem;
        
        addToolbarItems(items);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The selection is stored in the application object keyed by this class, not in outState,
        // so it can be read back in onRestoreInstanceState.
        FilterState state = new FilterState();
        state.setDateFilterId(mDateFilterId);
        state.setSuperFilterId(mSuperFilterId);
        state.setViewFilterId(mViewFilterId);
        state.setDateFilter(mDateFilter);
        state.setSuperFilter(mSuperFilter);
        state.setCurrentViewFilter(mCurrentViewFilter);
        mApplication.saveInstance(getClass(), state);

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Nothing is restored when the application holds no saved state for this class.
        FilterState state = (FilterState) mApplication.restoreInstance(getClass());
        if (state != null) {
            mDateFilterId = state.getDateFilterId();
            mSuperFilterId = state.getSuperFilterId();
            mViewFilterId = state.getViewFilterId();
            mDateFilter = state.getDateFilter();
            mSuperFilter = state.getSuperFilter();
            mCurrentViewFilter = state.getCurrentViewFilter();

            // Existing rows are cleared first so that rebuilding does not duplicate them.
            // createFilterView then reloads the three filters from mWorkspaceData, using the
            // restored IDs to pick labels and the screen filter.
            mContainer.removeAllViews();
            if (mWorkspaceData != null) {
                createFilterView();
            }
        }
    }
}
