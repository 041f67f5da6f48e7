/*
 * Text field whose cut, copy and paste can be kept away from the system clipboard according to the
 * application's CopyAndPasteConfig. init finds the hosting Activity, either directly or through
 * one ContextWrapper layer, to reach SelrerexApplication, and on Honeycomb and later installs a
 * TextSelectionActionModeCallback. When the config disables copy and paste, control value 0 blocks
 * every text menu action. Control value 1 keeps clipped text inside the application through
 * setClipData and getClipData, and edits the field directly with paste. Other values, and an
 * enabled config, keep normal EditText behaviour.
 */
package jp.selrerex.android.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.EditText;

import java.lang.reflect.Field;

import jp.selrerex.android.res.AppResources;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.actionmode.TextSelectionActionModeCallback;
import jp.selrerex.common.data.config.CopyAndPasteConfig;

public class SecureEditText extends EditText {

	private Context my_context = null;
	private SelrerexApplication mApplication = null;
	TextSelectionActionModeCallback mActionModeCallback;

	public SecureEditText(Context context) {
		super(context);
		init(context);
	}

	public SecureEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SecureEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Only one ContextWrapper level is unwrapped; if no Activity is found, mApplication stays null
	 * and onTextContextMenuItem falls back to EditText.
	 */
	private void init(Context context) {
		my_context = context;
		Activity activity = null;
		if (context instanceof Activity) {
			activity = (Activity)context;
		} else {
			if (context instanceof ContextWrapper) {
				Context baseContext = ((ContextWrapper) context).getBaseContext();
				if (baseContext instanceof Activity) {
					activity = (Activity)baseContext;
				}
			}
		}
		if (activity != null) {
			mApplication = (SelrerexApplication) activity.getApplication();
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			mActionModeCallback = new TextSelectionActionModeCallback(this, 0);
			setCustomSelectionActionModeCallback(mActionModeCallback);
		}
	}

	/**
	 * edittextからmaxlengthの値を取得
	 * @return maxLength
	 */
	private int getMaxLengthForTextView() {
		int maxLength = -1;

		// Reads the limit from the private mMax field of each LengthFilter by reflection; if there
		// are several, the last one wins, and -1 means none was found or the field could not be
		// read.
		for (final InputFilter filter : getFilters()) {
			if (filter instanceof InputFilter.LengthFilter) {
				try {
					Field declaredField = filter.getClass().getDeclaredField("mMax");
					declaredField.setAccessible(true);
					if (declaredField.isAccessible()) {
						maxLength = declaredField.getInt(filter);
					}
				} catch(IllegalArgumentException | IllegalAccessException | NoSuchFieldException e) {
					Log.w(filter.getClass().getName(), e);
				}
			}
		}
		return maxLength;
	}

	private String getSelection() {
		String result = "";
		if (hasSelection()) {
			int selectionStart = getSelectionStart();
			int selectionEnd = getSelectionEnd();
			String text = getText().toString();
			// Selecting backwards puts start after end, so both are ordered before the substring
			// is taken; for example start 8 and end 3 give characters 3 to 8.
			int start = Math.min(selectionStart, selectionEnd);
			int end = Math.max(selectionStart, selectionEnd);
			result = text.substring(start, end);
		}
		return result;
	}

	private void paste(String text) {
		// Replaces the current selection, or inserts at the caret when nothing is selected, by
		// rebuilding the whole string and calling setText.
		int selectionStart = Math.min(getSelectionStart(), getSelectionEnd());
		int selectionEnd = Math.max(getSelectionStart(), getSelectionEnd());
		String editText = getText().toString();
		int editTextLength = editText.length();
		StringBuilder builderReplace = new StringBuilder();
		builderReplace.append(editText.substring(0, selectionStart));
		builderReplace.append(text);
		builderReplace.append(editText.substring(selectionEnd, editTextLength));
		setText(builderReplace.toString());

		int maxLength = getMaxLengthForTextView();
		int textLength = text.length();
		// The caret goes after the inserted text, capped at maxLength and at the stored text's
		// length. For example, start 3 with 4 characters pasted gives caret 7.
		if (maxLength > 0) {
			textLength = Math.min(textLength, maxLength);
		}
		setSelection(Math.min(builderReplace.substring(0, selectionStart).length() + textLength, getText().length()));
	}

	@Override
	public boolean onTextContextMenuItem(int id) {
		String selection;
		if (mApplication == null) {
			return super.onTextContextMenuItem(id);
		}

		CopyAndPasteConfig copyAndPasteConfig = mApplication.getCopyAndPasteConfig();
		// When copy and paste is enabled, the method behaves like plain EditText.
		if ( copyAndPasteConfig.isCopyAndPasteDisable ) {
			switch ( copyAndPasteConfig.copyAndPasteControl ) {
			// Value 0 consumes every menu action, so nothing is copied, cut, pasted or selected
			// through the menu.
			case 0:
				return true;
			case 1:
				// Both the app's own menu ids and the platform's are accepted.
				if (id == AppResources.IdRes.copy || id == android.R.id.copy) {
					selection = getSelection();
					if (selection.length() > 0) {
						// Copy stores the text in the application rather than the system
						// clipboard.
						mApplication.setClipData(selection);
					}
					if (mActionModeCallback != null) {
						mActionModeCallback.finishActionMode();
					}
					return true;
				} else if (id == AppResources.IdRes.cut || id == android.R.id.cut) {
					selection = getSelection();
					if (selection.length() > 0) {
						mApplication.setClipData(selection);
						// Cut stores the selection in the application and then pastes an empty
						// string to delete it.
						paste("");
					}
					if (mActionModeCallback != null) {
						mActionModeCallback.finishActionMode();
					}
					return true;
				} else if (id == AppResources.IdRes.paste || id == android.R.id.paste) {
					selection = mApplication.getClipData();
					// Paste takes text from the application's store; an empty store leaves the
					// field unchanged.
					if (selection.length() > 0) {
						paste(selection);
					}
					if (mActionModeCallback != null) {
						mActionModeCallback.finishActionMode();
					}
					return true;
				} else if (id == android.R.id.selectAll) {
					selectAll();
					return true;
				} else {
					// Any other menu item is reported as not handled and is not passed on to
					// EditText.
					return false;
				}
			default:
				return super.onTextContextMenuItem(id);
			}
		} else {
			return super.onTextContextMenuItem(id);
		}
	}
}
