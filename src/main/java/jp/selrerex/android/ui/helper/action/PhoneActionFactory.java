package jp.selrerex.android.ui.helper.action;

import java.util.List;

import jp.selrerex.android.ui.view.ActionSheetItem;

/**
 * Contract for turning a service account into the action-sheet items offered when placing a call.
 */
public interface PhoneActionFactory {
	public List<ActionSheetItem> createPhone(UcServiceAccount account);

}
