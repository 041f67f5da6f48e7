/*
 * Adds an address-tree panel to the mail edit screen. onCreate overlays a container view, and
 * startAddressTree saves the provider number and request code before it starts request 300 behind
 * a progress dialog. doNetAccess sends request 300 to AddressService.getMenuTree. postNetAccess
 * passes the resulting MenuTree to postNetGetMenuTree, which stores it as the global
 * "AddressResponse", shows an AddressTreeFragment and puts in an address toolbar. That toolbar's
 * Back item removes the fragment and restores the normal toolbar.
 */
package jp.selrerex.android.ui.mail;

import android.app.Service;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import jp.selrerex.app.res.AppResources;
import jp.selrerex.android.ui.MailEditActivity;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.address.AddressTreeFragment;
import jp.selrerex.android.ui.view.ItemActionListener;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.address2.AddressService;
import jp.selrerex.common.data.mail.FolderSearchRequest;
import jp.selrerex.common.data.mail.MenuTree;
import jp.selrerex.common.exception.McopBaseException;

public class MailEditUxActivity extends MailEditActivity {
	

	private AddressTreeFragment addressTreeFragment;
	private static final String TAG = "MailEditUxActivity";
	private Integer providerNo;
	private int requestCode;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The inflated container is added next to the content that super.onCreate set, not in
		// place of it, and it fills the window in both directions.
		LayoutInflater inflater = (LayoutInflater)getSystemService(Service.LAYOUT_INFLATER_SERVICE);
		View treeContainerView = inflater.inflate(AppResources.LayoutResources.address_tree_container, null);
		addContentView(treeContainerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
	}

	@Override
	protected ApiResponse doNetAccess(int what, ApiRequest requestObj)
			throws McopBaseException {
		// The service is fetched before the switch, so it is obtained even for request codes that
		// go on to the superclass.
		AddressService mAddressService = (AddressService) getDataAccessInstance(AddressService.class);

		switch (what) {
		// 300 is the request code used by startNetGetMenuTree. Every other code is handled by
		// MailEditActivity.
		case 300:
			return mAddressService.getMenuTree((FolderSearchRequest) requestObj);
		}

		return super.doNetAccess(what, requestObj);

	}

	@Override
	protected boolean postNetAccess(int what, ApiResponse responseObj) {
        // If the superclass rejects the response, this returns false at once and neither the menu
        // tree step nor the dialog dismissal runs.
        if(super.postNetAccess(what, responseObj) == false) return false;

        switch(what) {
        case 300:
            postNetGetMenuTree((MenuTree) responseObj);
            break;
        }

        // This dismisses the dialog shown by startNetGetMenuTree once the response has been
        // handled.
        dismissNetDialog();
        return true;
	}

	protected void postNetGetMenuTree(MenuTree menuTree) {
        // The fragment reads providerNo and requestCode, which were saved in startAddressTree. The
        // instance is kept in a field so that the Back action can later remove this same fragment.
        addressTreeFragment  = AddressTreeFragment.getInstance(new AddressTreeFragment.AddressTreeParams(this.providerNo, "Select", this.requestCode));
        // The tree is handed over through the global object store under "AddressResponse", not
        // through the fragment's parameters.
        this.setGlobalObject("AddressResponse", menuTree);
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(AppResources.IdResources.AddressFragment_Container, addressTreeFragment);
        transaction.commit();
        setAddressToolbarItem();
		
	}
	

	@Override
	protected void startAddressTree(Integer providerNo, int requestCode) {
		// These are saved because the fragment is built only later, when the menu tree response
		// arrives.
		this.providerNo = providerNo;
		this.requestCode = requestCode;
        startNetGetMenuTree();
	}
    public void startNetGetMenuTree() {
        String sessionId = getSessionId();
        FolderSearchRequest requestObj = new FolderSearchRequest(sessionId, this.providerNo);
        showNetDialog(getString(AppResources.StringResources.NetDialog_GetMenuTree));
        startNetAccess(300, requestObj);
    }

    private void setAddressToolbarItem() {
    	// Slot 2 stays null unless the user interface type is 1.
    	ToolbarItem[] addressItems = new ToolbarItem[3];    	
    		addressItems[0] = new ToolbarItem("Back", this.getResources().getDrawable(AppResources.DrawableResources.toolbar_ic_back));
    		addressItems[0].setActionListener(new ItemActionListener() {
    				@Override
    				public void onActionFired() {
    					FragmentManager fragmentManager = getSupportFragmentManager();
    					FragmentTransaction transaction = fragmentManager.beginTransaction();
    					// This removes the fragment shown by postNetGetMenuTree before the
    					// standard toolbar items are rebuilt.
    					transaction.remove(addressTreeFragment).commit();
    					
    					resetToolbarItems();
    					setToolbarItem();
    					updateToolbar();
    					// If descendant focus on the header container is blocked, it is switched
    					// back to FOCUS_AFTER_DESCENDANTS so the header fields can take focus
    					// again.
    					if (MailEditUxActivity.this.mMailHeaderContainer.getDescendantFocusability() == ViewGroup.FOCUS_BLOCK_DESCENDANTS) {
    						mMailHeaderContainer.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
    					}

    				}
    			});
    		addressItems[1] = TimerBaseActivity.createIcMenuToolbarItem(this);
    		if(mApplication.getUserInterfaceType() == 1) {
    		    addressItems[2] = TimerBaseActivity.createServiceListToolbarItem(this);
    		}

    		replaceToolbarItems(addressItems);
    		updateToolbar();
    	}


}
