/*
 * View contract for the group week screen: error display only.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_group_week;

import jp.selrerex.android.renew.core.base.mvp.ViewContracts;

public interface View2 extends ViewContracts.ErrorView {

}
