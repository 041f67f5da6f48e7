/*
 * Shows a list of folders from a MenuTree passed in the launching Intent and opens a card screen
 * for the one tapped. onViewReady reads the tree and search extras, builds a ContactMenuAdapter
 * over the tree's menus and wires the back button. A tap starts either a search-mode card screen
 * or a selection card screen, depending on VIEW_MODE_KEY. In selection mode, onActivityResult
 * passes the returned list back to this activity's caller and finishes.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.list.menulist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import javax.inject.Inject;

import jp.selrerex.android.renew.addressbook.AppResources;
import jp.selrerex.android.renew.addressbook.presentation.actions.AddressBookState;
import jp.selrerex.android.renew.addressbook.presentation.adapter.menulist.ContactMenuAdapter;
import jp.selrerex.android.renew.addressbook.presentation.ui.BaseContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.setting.ContactSettingThemes;
import jp.selrerex.android.renew.core.base.listener.ItemClickListener;
import jp.selrerex.android.renew.core.base.util.ViewFocusHelper;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.MenuTree;

public class ContactMenuListActivity extends BaseContactActivity<ContactMenuListView, ContactMenuListContract.Presenter>
        implements ContactMenuListView {

    /**
     * Request code for the selection card screen; onActivityResult acts only on results carrying
     * this code.
     */
    private static final int RESULT_FOR_SELECT_MAIL = 100;
    public static final String ADDRESS_SEARCH_FIELD = "addressSearchField";
    public static final String ADDRESS_SEARCH_KEY = "addressSearchKey";
    public static final String VIEW_MODE_KEY = "VIEW_MODE_KEY";

    @Inject
    ContactMenuListPresenter contactMenuListPresenter;

    private MenuTree mData;

    /**
     * Cleared by the first handled tap and set again in onResume, so rapid repeated taps start
     * only one card screen.
     */
    private boolean enableClick = true;

    @Override
    protected int getResourceLayout() {
        return AppResources.Layout2.activity_contact_menu_list;
    }

    @Override
    protected int getResLayoutIndicator() {
        return 0;
    }

    @Override
    protected ContactMenuListContract.Presenter initPresenter() {
        return contactMenuListPresenter;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        super.onViewReady(savedInstanceState);

        // Expects a MenuTree under the "FolderResponse" key. Its menus fill the list, and its
        // provider number and getUrl value go with every tap.
        mData = (MenuTree) getIntent().getSerializableExtra("FolderResponse");
        String addressSearchField = (String) this.getIntent().getSerializableExtra(ADDRESS_SEARCH_FIELD);
        String addressSearchKey = (String) this.getIntent().getSerializableExtra(ADDRESS_SEARCH_KEY);
        // A value of 1 selects search mode; a missing extra gives 0, and it or any other value
        // leads to selection mode.
        final int viewModeKey = getIntent().getIntExtra(VIEW_MODE_KEY, 0);
        RecyclerView recyclerView = (RecyclerView) findViewById(AppResources.Id.recycler_view);
        ImageView backImage = (ImageView) findViewById(AppResources.Id.img_back);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        ContactMenuAdapter adapter = new ContactMenuAdapter(mData.getMenus());
        adapter.setOnRecyclerViewItemClick(new ItemClickListener<FolderItem>() {
            @Override
            public void onItemClick(View view, FolderItem data) {
                // Null items are ignored and leave enableClick set.
                if (data != null && enableClick) {
                    enableClick = false;
                    int providerNo = mData.getProviderNo();
                    String aid = data.getFolderId();
                    FolderType folderType = data.getFolderType();
                    String cookie = mData.getUrl();
                    if (viewModeKey == 1) {
                        // Search mode passes the search field and key read from the Intent, and
                        // uses neither the folder ID nor the name.
                        startCardModernUISearchMode(providerNo, folderType, cookie, addressSearchField, addressSearchKey);
                    } else {
                        // Selection mode passes the folder ID as aid together with the name,
                        // "Select" and the request code, so the result returns to
                        // onActivityResult.
                        startCardModernUI(folderType, providerNo, aid, data.getName(), cookie, "Select", RESULT_FOR_SELECT_MAIL);
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter);

        // Only in the Galaho state reported by AddressBookState does the back image get
        // ViewFocusHelper's Galaho setup.
        if (AddressBookState.getInstance().isGalaho()) {
            ViewFocusHelper.setViewEnableForGalaho(backImage);
        }
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        enableClick = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result, a cancel included, leaves this activity open. The list is re-sent
        // under the same "Result-List" key, so the caller reads it as it would from the card
        // screen.
        if (resultCode == Activity.RESULT_OK && requestCode == RESULT_FOR_SELECT_MAIL) {
            ArrayList list = (ArrayList) data.getSerializableExtra("Result-List");
            Intent returnIntent = new Intent();
            returnIntent.putExtra("Result-List", list);
            this.setResult(Activity.RESULT_OK, returnIntent);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int getPrimaryColor() {
        return ContactSettingThemes.getInstance().getPrimaryColorRes();
    }

}
