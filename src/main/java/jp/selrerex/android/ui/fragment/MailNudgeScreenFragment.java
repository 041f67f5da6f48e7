/*
 * Shows the results of the pre-send checks on one mail item (a BCC check, a mistransmission check
 * and an attached-file check) and only lets the mail go once the user has ticked every check that
 * is shown. Data arrives either from an intent in onDataRequest or from a saved MailSendOptions in
 * onRestoreInstance, and both paths end in setContents. setContents reads the item's result map
 * and sets each section's visibility, checkbox state and list of keys. onSaveInstance packs the
 * checkbox and radio states back into a MailSendOptions. The toolbar Send button runs doSendMail,
 * which reports back through the callback set with setMailNudgeScreenInterface.
 */
package jp.selrerex.android.ui.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.Map;

import jp.selrerex.android.res.AppResources.DrawableRes;
import jp.selrerex.android.res.AppResources.IdRes;
import jp.selrerex.android.res.AppResources.LayoutRes;
import jp.selrerex.android.res.AppResources.StringRes;
import jp.selrerex.android.data.state.MailSendOptions;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.android.ui.view.ItemActionListener;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.mail.MailListResult2;
import jp.selrerex.common.data.mail.CheckResult;
import jp.selrerex.common.util.StringUtil;

public class MailNudgeScreenFragment extends BaseFragment implements NetAccessListener {
	private static final String TAG = "MailDetailFragment";

	/**
	 * Intent extra key under which onDataRequest expects the serialized MailListResult2.
	 */
	public static final String NUDGESCREEN_DATA_KEY				= "NudgeScreenData";
	public static final String NUDGESCREEN_RESULT_KEY_SEND		= "NudgeScreenResultIsSend";
	public static final String NUDGESCREEN_RESULT_KEY_MOVEBCC	= "NudgeScreenResultIsMoveBcc";

	/**
	 * Host-side callback. Only finishFragment is called from this class, with the send flag and
	 * the state of the "with BCC" radio button.
	 */
	public interface MailNudgeScreenCallback {
		public void setActivityResult(int i, Intent resultIntent);
		public void onTouchEvent(MotionEvent event);
		public void finishFragment(boolean isSend, boolean isMoveBcc);
	}

	private ScrollView			mScrollView;
	private LinearLayout		mBccCheckLayout;
	private LinearLayout		mPreventMistransmissionCheckLayout;
	private LinearLayout		mAttachFileCheckLayout;
	private TextView			mMessage;
	private CheckBox			mBccCheck;
	private CheckBox			mPreventMistransmissionCheck;
	private CheckBox			mAttachFileCheck;
	private TextView			mBccCheckNudgeMessage;
	private TextView			mPreventMistransmissionMessage;
	private TextView			mAttachFileMessage;
	private RadioButton			mBccCheckWithBcc;
	private RadioButton			mBccCheckWithNonBcc;
	private TextView			mBccCheckResultAddress;
	private TextView			mPreventMistransmissionAddress;
	private TextView			mAttachFileNoCheckPasswordList;
	private TextView			mAttachFileNoCheckPassword;
	private TextView			mAttachFileNoPasswordList;
	private TextView			mAttachFileNoPassword;

	/**
	 * The mail item currently shown. It is written by onDataRequest and setContents, and
	 * onSaveInstance copies it so a restore can rebuild the screen.
	 */
	private MailListResult2		mTargetItem = null;

	/**
	 * Stays null until setMailNudgeScreenInterface is called, and doSendMail dereferences it when
	 * every check is ticked.
	 */
	private MailNudgeScreenCallback	mInterface = null;

	@Override
	public int getFragmentId() {
		return 1114112;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The toolbar is built here, after the activity exists, because getResources is needed to
		// load the Send icon.
		setToolbarItem();
		prepareMenuActionSheet();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(LayoutRes.mailnudgescreen_fragment, container, false);

		mScrollView = (ScrollView) view.findViewById(IdRes.MailNudgeScreen_ScrollView);
		mBccCheckLayout = (LinearLayout) view.findViewById(IdRes.MailNudgeScreen_BccCheck_Layout);
		mPreventMistransmissionCheckLayout = (LinearLayout) view.findViewById(IdRes.MailNudgeScreen_PreventMistransmissionCheck_Layout);
		mAttachFileCheckLayout  = (LinearLayout) view.findViewById(IdRes.MailNudgeScreen_AttachFileCheck_Layout);

		mMessage = (TextView) view.findViewById(IdRes.MailNudgeScreen_Message);

		mBccCheck = (CheckBox) view.findViewById(IdRes.MailNudgeScreen_BccCheck);
		mBccCheckNudgeMessage = (TextView) view.findViewById(IdRes.MailNudgeScreen_BccCheckNudgeMessage);
		mPreventMistransmissionCheck = (CheckBox) view.findViewById(IdRes.MailNudgeScreen_PreventMistransmissionCheck);
		mPreventMistransmissionMessage = (TextView) view.findViewById(IdRes.MailNudgeScreen_PreventMistransmissionCheckNudgeMessage);
		mAttachFileCheck = (CheckBox) view.findViewById(IdRes.MailNudgeScreen_AttachFileCheck);
		mAttachFileMessage = (TextView) view.findViewById(IdRes.MailNudgeScreen_AttachFileCheckNudgeMessage);

		mBccCheckWithBcc = (RadioButton) view.findViewById(IdRes.MailNudgeScreen_BccCheck_WithBcc);
		mBccCheckWithNonBcc = (RadioButton) view.findViewById(IdRes.MailNudgeScreen_BccCheck_WithNonBcc);
		mBccCheckResultAddress = (TextView) view.findViewById(IdRes.MailNudgeScreen_BccCheckAddress);
		mPreventMistransmissionAddress = (TextView) view.findViewById(IdRes.MailNudgeScreen_PreventMistransmissionCheckAddress);
		mAttachFileNoCheckPasswordList = (TextView) view.findViewById(IdRes.MailNudgeScreen_AttachFileNoCheckPasswordList);
		mAttachFileNoCheckPassword = (TextView) view.findViewById(IdRes.MailNudgeScreen_AttachFileNoCheckPassword);
		mAttachFileNoPasswordList = (TextView) view.findViewById(IdRes.MailNudgeScreen_AttachFileNoPasswordList);
		mAttachFileNoPassword = (TextView) view.findViewById(IdRes.MailNudgeScreen_AttachFileNoPassword);

		return view;
	}

	/**
	 * Entry point for fresh data. It builds a default MailSendOptions with every checkbox flag at
	 * its default and moveBcc true, so the "with BCC" radio starts selected.
	 */
	public void onDataRequest(Intent intent) {
		if (isDebugMode()) {
			Log.v(TAG, "OnDataRequest");
		}

		MailListResult2 item = (MailListResult2) intent.getSerializableExtra(NUDGESCREEN_DATA_KEY);
		if (item != null) {
			mTargetItem = item;
		} else {
			Log.v(TAG, "Mail Item is null from intent");
		}

		// The item from the intent is passed on even when it is null; only mTargetItem keeps its
		// previous value in that case.
		MailSendOptions sendOptions = new MailSendOptions();
		sendOptions.setTargetItem(item);
		sendOptions.setMoveBcc(true);

		setContents(sendOptions);
	}

	@Override
	public void onRestoreInstance(Serializable state) {
		// Anything other than a MailSendOptions, including null, is ignored and leaves the screen
		// unchanged.
		if ((state == null) || !(state instanceof MailSendOptions)) {
			return;
		}
		MailSendOptions options = (MailSendOptions) state;

		prepareMenuActionSheet();
		setContents(options);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Captures the user's choices so that onRestoreInstance can feed them back into setContents,
	 * for example a ticked BCC box and the "without BCC" radio.
	 */
	@Override
	public Serializable onSaveInstance() {
		MailSendOptions options = new MailSendOptions();

		options.setTargetItem(mTargetItem);
		options.setBccCheck(mBccCheck.isChecked());
		// The moveBcc flag is simply whether the "with BCC" radio is selected.
		options.setMoveBcc(mBccCheckWithBcc.isChecked());
		options.setPreventMistransmissionCheck(mPreventMistransmissionCheck.isChecked());
		options.setAttachFileCheck(mAttachFileCheck.isChecked());

		return options;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	public void setMailNudgeScreenInterface(MailNudgeScreenCallback inter) {
		mInterface = inter;
	}

	/**
	 * Makes no request and returns null.
	 */
	@Override
	public ApiResponse doNetAccess(int reqId, ApiRequest param) {
		return null;
	}

	@Override
	public boolean postNetAccess(int reqId, ApiResponse result) {
		return true;
	}

	/**
	 * Renders one options snapshot. The checkbox and radio values in options are used only where a
	 * check is shown and not yet passed.
	 */
	private void setContents(MailSendOptions options) {
		if (options == null) {
			Log.d(TAG, "MailNudgeScreenFragmentData Item is null in setContents");
			return;
		}

		MailListResult2 item = options.getTargetItem();
		mTargetItem = item;

		// The map keys picked out here are "NudgeScreenMessage", "BccCheck",
		// "MistransmissionCheck" and "AttachedFileCheck".
		Map<String, CheckResult> resultMap = item.getPreventMistransmissionCheckResultMap();
		CheckResult messageResult = resultMap.get("NudgeScreenMessage");
		CheckResult bccCheckResult = resultMap.get("BccCheck");
		CheckResult mistransmissionCheckResult = resultMap.get("MistransmissionCheck");
		CheckResult attachFileCheckResult = resultMap.get("AttachedFileCheck");

		String message = messageResult.getMessage();
		if (StringUtil.isEmpty(message)) {
			message = "";
		}
		mMessage.setText(message);

		// Bcc check
		StringBuilder build = new StringBuilder();
		// A missing or NO_CHECK result hides the section and ticks its box, so the section cannot
		// block doSendMail.
		if ((bccCheckResult == null) || CheckResult.CheckStatus.NO_CHECK.cmp(bccCheckResult.getResult())) {
			mBccCheckLayout.setVisibility(View.GONE);
			mBccCheck.setChecked(true);
		} else {
			mBccCheckLayout.setVisibility(View.VISIBLE);
			String msg = bccCheckResult.getMessage();
			if (StringUtil.isEmpty(msg)) {
				msg = "";
			}
			mBccCheckNudgeMessage.setText(msg);
			// A passed BCC check shows its message but locks the box as ticked and hides the radio
			// pair. Only a failed check lets the user tick the box and lists the keys of the
			// flagged items.
			if (CheckResult.CheckStatus.CHECK_OK.cmp(bccCheckResult.getResult())) {
				mBccCheck.setEnabled(false);
				mBccCheck.setChecked(true);

				mBccCheckWithBcc.setVisibility(View.GONE);
				mBccCheckWithNonBcc.setVisibility(View.GONE);
			} else {
				mBccCheck.setEnabled(true);
				mBccCheck.setChecked(options.isBccCheck());

				mBccCheckWithBcc.setVisibility(View.VISIBLE);
				mBccCheckWithNonBcc.setVisibility(View.VISIBLE);

				if (bccCheckResult.getCheckItems() != null) {
					for (Map.Entry<String, String> entry : bccCheckResult.getCheckItems().entrySet()) {
						// Keys are collected one per line. A newline goes before a key only once
						// the builder already holds more than one character.
						if (build.length() > 1) {
							build.append("\n");
						}
						build.append(entry.getKey());
					}
				}
			}

			// The radio default is applied only while neither button is selected, so an existing
			// selection survives another call. With the onDataRequest defaults, moveBcc is true
			// and "with BCC" gets selected.
			if (!mBccCheckWithBcc.isChecked() && !mBccCheckWithNonBcc.isChecked()) {
				if (options.isMoveBcc()) {
					mBccCheckWithBcc.setChecked(true);
				} else {
					mBccCheckWithNonBcc.setChecked(true);
				}
			}
		}
		// The key list is filled only on the failed-check branch. Otherwise the address view is
		// hidden.
		if (build.length() > 0) {
			mBccCheckResultAddress.setText(build.toString());
		} else {
			mBccCheckResultAddress.setVisibility(View.GONE);
		}

		// Mistransmission check
		build = new StringBuilder();
		if ((mistransmissionCheckResult == null) || CheckResult.CheckStatus.NO_CHECK.cmp(mistransmissionCheckResult.getResult())) {
			mPreventMistransmissionCheckLayout.setVisibility(View.GONE);
			mPreventMistransmissionCheck.setChecked(true);
		} else {
			mPreventMistransmissionCheckLayout.setVisibility(View.VISIBLE);
			String msg = mistransmissionCheckResult.getMessage();
			if (StringUtil.isEmpty(msg)) {
				msg = "";
			}
			mPreventMistransmissionMessage.setText(msg);
			// Same pattern as BCC but without radio buttons. If the check did not pass, the box
			// follows the saved option and the flagged keys are listed. If it passed, the box is
			// locked as ticked.
			if (!CheckResult.CheckStatus.CHECK_OK.cmp(mistransmissionCheckResult.getResult())) {
				mPreventMistransmissionCheck.setEnabled(true);
				mPreventMistransmissionCheck.setChecked(options.isPreventMistransmissionCheck());

				if (mistransmissionCheckResult.getCheckItems() != null) {
					for (Map.Entry<String, String> entry : mistransmissionCheckResult.getCheckItems().entrySet()) {
						if (build.length() > 1) {
							build.append("\n");
						}
						build.append(entry.getKey());
					}
				}
			} else {
				mPreventMistransmissionCheck.setEnabled(false);
				mPreventMistransmissionCheck.setChecked(true);
			}
		}
		if (build.length() > 0) {
			mPreventMistransmissionAddress.setText(build.toString());
		} else {
			mPreventMistransmissionAddress.setVisibility(View.GONE);
		}

		// Attached file check
		build = new StringBuilder();
		StringBuilder build2 = new StringBuilder();
		// The attached-file section splits the flagged items into two lists, each with its own
		// label.
		if ((attachFileCheckResult == null) || CheckResult.CheckStatus.NO_CHECK.cmp(attachFileCheckResult.getResult())) {
			mAttachFileCheckLayout.setVisibility(View.GONE);
			mAttachFileCheck.setChecked(true);
		} else {
			mAttachFileCheckLayout.setVisibility(View.VISIBLE);
			String msg = attachFileCheckResult.getMessage();
			if (StringUtil.isEmpty(msg)) {
				msg = "";
			}
			mAttachFileMessage.setText(msg);
			if (!CheckResult.CheckStatus.CHECK_OK.cmp(attachFileCheckResult.getResult())) {
				mAttachFileCheck.setEnabled(true);
				mAttachFileCheck.setChecked(options.isAttachFileCheck());

				if (attachFileCheckResult.getCheckItems() != null) {
					for (Map.Entry<String, String> entry : attachFileCheckResult.getCheckItems().entrySet()) {
						// Items whose value matches NO_CHECK_FILE_PASSWORD go to build2, and every
						// other item goes to build. For example, {a.zip → NO_CHECK_FILE_PASSWORD,
						// b.doc → another type} shows a.zip under the no-check-password label and
						// b.doc under the no-password label.
						if (CheckResult.CheckType.NO_CHECK_FILE_PASSWORD.cmp(entry.getValue())) {
							if (build2.length() > 1) {
								build2.append("\n");
							}
							build2.append(entry.getKey());
						} else {
							if (build.length() > 1) {
								build.append("\n");
							}
							build.append(entry.getKey());
						}
					}
				}
			} else {
				mAttachFileCheck.setEnabled(false);
				mAttachFileCheck.setChecked(true);
			}
		}

		// Each list and its label are shown together or hidden together, depending on whether any
		// key landed in that list.
		if (build2.length() > 0) {
			mAttachFileNoCheckPasswordList.setText(build2.toString());
			mAttachFileNoCheckPassword.setText(StringRes.MailNudgeScreen_AttachFileCheck_NoCheckPassword);
		} else {
			mAttachFileNoCheckPasswordList.setVisibility(View.GONE);
			mAttachFileNoCheckPassword.setVisibility(View.GONE);
		}

		if (build.length() > 0) {
			mAttachFileNoPasswordList.setText(build.toString());
			mAttachFileNoPassword.setText(StringRes.MailNudgeScreen_AttachFileCheck_NoPassword);
		} else {
			mAttachFileNoPasswordList.setVisibility(View.GONE);
			mAttachFileNoPassword.setVisibility(View.GONE);
		}

		// Resets the scroll position so each rendering starts at the top.
		mScrollView.scrollTo(0, 0);
	}

	private void setToolbarItem() {
		// The first two toolbar slots stay empty, and Send sits in the third slot at index 2,
		// which is where the listener is attached.
		ToolbarItem item[] = { null, null,
				new ToolbarItem("Send",
						getResources().getDrawable(DrawableRes.toolbar_exec_sendmail)) };

		item[2].setActionListener(new ItemActionListener() {
			@Override
			public void onActionFired() {
				doSendMail();
			}
		});

		addToolbarItems(item);
	}

	private void prepareMenuActionSheet() {
		// Nop
	}

	private void doSendMail() {
		// Sending goes ahead only when all three boxes are ticked. Hidden and passed checks are
		// already forced on, so only a shown, failed check the user has not confirmed can block
		// it. In that case an OK-only alert appears and the screen stays open.
		if (mBccCheck.isChecked() && mPreventMistransmissionCheck.isChecked() && mAttachFileCheck.isChecked()) {
			mInterface.finishFragment(true, mBccCheckWithBcc.isChecked());
		} else {
			AlertDialog.Builder dlg = new AlertDialog.Builder(getActivity());

			dlg.setTitle(getString(StringRes.MailNudgeScreen_NoCheck_PrevMistransmissonCheckResult));
			dlg.setPositiveButton("OK", null);
			dlg.show();
		}
	}
}
