/*
 * An activity that places AddressTreeFragment in its fl_container frame, configured from the
 * launching intent's provider number and select mode. It relays the fragment's selected addresses
 * to the rest of the app as an AddressListEvent on the event bus. The injected
 * AddressTreePresenter reaches BaseActivity through initPresenter. A result is relayed only when
 * it is RESULT_OK and its request code reduces to interface id 10, the same value passed into
 * AddressTreeParams.
 */
package jp.selrerex.android.renew.mail.presentation.ui.address_tree;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;

import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.BaseActivity;
import jp.selrerex.android.renew.core.util.FragmentUtil;
import jp.selrerex.android.renew.mail.R;
import jp.selrerex.android.renew.mail.R2;
import jp.selrerex.android.renew.mail.presentation.ui.address_tree.di.AddressTreeContract;
import jp.selrerex.android.renew.mail.presentation.ui.address_tree.di.AddressTreePresenter;
import jp.selrerex.android.renew.mail.presentation.ui.address_tree.event.AddressListEvent;
import jp.selrerex.android.renew.mail.util.EventBusHelper;
import jp.selrerex.android.ui.address.AddressTreeFragment;
import jp.selrerex.android.ui.util.RequestCodes;

public class AddressTreeActivity extends BaseActivity<jp.selrerex.android.renew.core.base.mvp.PresenterContracts.OAuthErrorView, AddressTreeContract.Presenter> {

    @Inject
    AddressTreePresenter addressTreePresenter;

    /**
     * The intent extra holding the select mode, which is null when the extra is absent.
     */
    public static final String SELECT_MODE_KEY = "SELECT_MODE_KEY";

    @BindView(R2.id.fl_container)
    FrameLayout frameLayoutContainer;

    @Override
    protected int getResourceLayout() {
        return R.layout.activity_address_tree;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // With no intent, no fragment is opened and the container stays empty.
        if (intent == null) return;
        // This is -1 when the providerNo extra is missing.
        int accountProviderId = intent.getIntExtra("providerNo", -1);
        String selectMode = intent.getStringExtra(SELECT_MODE_KEY);
        openAddressTreeFragment(accountProviderId, selectMode);
    }

    @Override
    protected AddressTreeContract.Presenter initPresenter() {
        return addressTreePresenter;
    }

    private void openAddressTreeFragment(int accountProviderNo, String selectMode) {
        AddressTreeFragment addressTreeFragment = AddressTreeFragment
                .getInstance(new AddressTreeFragment.AddressTreeParams(accountProviderNo, selectMode, 10));
        FragmentUtil.openFragmentNoAnim(this, R.id.fl_container, addressTreeFragment, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RequestCodes reduces the raw request code to an interface id. Note that super receives
        // this id, not the raw requestCode.
        int id = RequestCodes.getNetInterfaceId(requestCode);
        if (resultCode == Activity.RESULT_OK && id == 10) {
            // An unchecked cast of the "Result-List" extra to a list of address strings.
            List<String> list = (List<String>) data.getSerializableExtra("Result-List");
            EventBusHelper.post(new AddressListEvent(list));
        }
        super.onActivityResult(id, resultCode, data);
    }
}
