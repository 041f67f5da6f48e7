/*
 * Declares the two sides of the add-on list screen: the presenter loads data for an integer id,
 * and the view gets back either the list of users or a failure signal.
 */
package jp.selrerex.msteam.presentation.ui.more;

import java.util.List;

import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;
import jp.selrerex.msteam.repository.User;

public interface MSTMoreContract {

    public interface Presenter extends PresenterContracts.PresenterView<View> {
        void getMoreApplicationData(int i);
    }

    interface View extends PresenterContracts.OAuthErrorView {
        void onGetMoreApplicationDataFail();

        void onGetMoreApplicationDataSuccess(List<User> list);
    }
}
