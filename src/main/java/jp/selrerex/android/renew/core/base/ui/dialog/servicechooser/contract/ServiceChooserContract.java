/*
 * Pairs a view that receives an auth key and a filtered service list with a presenter that
 * attaches to such a view.
 */
package jp.selrerex.android.renew.core.base.ui.dialog.servicechooser.contract;

import java.util.List;

import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;
import jp.selrerex.common.data.service.ServiceItem;

public interface ServiceChooserContract {

    interface ServiceChooserViewContract extends PresenterContracts.OAuthErrorView {

        void onServiceLoaded(String authKey, List<ServiceItem> listService);
    }

    interface ServiceChooserPresenterContract extends PresenterContracts.PresenterView<ServiceChooserViewContract> {
    }
}
