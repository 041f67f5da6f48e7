/*
 * Lets the user pick a target party. It shows an expandable list built from one tab of the
 * WorkspaceInfo passed in the intent, chosen by the tab index also passed in. Tapping an entry
 * returns that PartyIdItem under SELECT_ITEM_KEY with RESULT_OK, or RESULT_CANCELED when the entry
 * is null, and closes the screen either way. It reuses the template list layout and its view ids,
 * hides the done button and removes the toolbar.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import jp.selrerex.android.res.AppResources.IdRes;
import jp.selrerex.android.res.AppResources.LayoutRes;
import jp.selrerex.android.res.AppResources.StringRes;
import jp.selrerex.android.ui.view.EmailTargetAdapter;
import jp.selrerex.common.data.form.FormTab;
import jp.selrerex.common.data.form.LookupControl;
import jp.selrerex.common.data.form.WorkspaceInfo;

/**
 * Activity to display the Template Target.
 */
public class TemplateTargetListActivity extends TimerBaseActivity {

    /** ExpandableListView to display the Target */
    private ExpandableListView mListView;

    /** Adapter for ExpandableListView */
    private EmailTargetAdapter mAdapter;

    /** View data */
    private WorkspaceInfo mFormData;

    /** Tab index */
    private int mTabIndex;

    /** Intent name of tab index */
    public static final String TAB_INDEX_KEY = "tabIndex";

    /** Intent name of FormData used in this Activity */
    public static final String DATA_KEY = "ObjectDetailResponse";

    /** Selected target */
    public static final String SELECT_ITEM_KEY = "ParyIdItem";

    /**
     * Log tag, the simple class name.
     */
    private static String TAG = TemplateTargetListActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.templatelist);

        Intent intent = getIntent();
        mFormData = (WorkspaceInfo)intent.getSerializableExtra(DATA_KEY);
        // Callers must pass TAB_INDEX_KEY with an index inside the form's tab list, because it is
        // used directly as a list index below.
        mTabIndex = intent.getIntExtra(TAB_INDEX_KEY, -1);

        // Get Tab
        FormTab data = mFormData.getFormView().getTabList().get(mTabIndex);

        // Get ListAdapter
        mAdapter = new EmailTargetAdapter(this, data, getScaleLevel());

        // Set title
        ((TextView)findViewById(IdRes.TemplateList_Title)).setText(getString(StringRes.TemplateTargetList_Title));

        mListView = (ExpandableListView)findViewById(IdRes.TemplateList_ExpandableList);
        mListView.setAdapter(mAdapter);
        // The adapter's children are PartyIdItem entries, and each tap ends the screen with a
        // result.
        mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {
                // Get selected item
                LookupControl.PartyIdItem selectItem = (LookupControl.PartyIdItem)mAdapter.getChild(groupPosition, childPosition);
                // A null child is logged and reported as cancelled rather than ignored.
                if (selectItem == null) {
                    Log.w(TAG, "Select item is null");
                    setResult(RESULT_CANCELED);

                } else {
                    // Set the result and finish this activity
                    Intent newIntent = new Intent();
                    newIntent.putExtra(SELECT_ITEM_KEY, selectItem);
                    setResult(RESULT_OK, newIntent);
                }
                // Runs for both branches, so every child tap closes the screen.
                finish();
                // False leaves the click unconsumed for the list view's own handling.
                return false;
            }
        });

        // Add actions to the navibar
        Button backButton = (Button)findViewById(IdRes.TemplateList_Navigation).findViewById(IdRes.Navigation_BackBtn);
        backButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Set the result and finish this activity
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        // Hide the done button
        Button doneButton = (Button)findViewById(IdRes.TemplateList_Navigation)
                .findViewById(IdRes.Navigation_DoneBtn);
        // The done button is hidden because choosing an entry already returns the result.
        doneButton.setVisibility(View.GONE);

        killToolbar();
    }
}
