/*
 * A modal dialog that shows why a server certificate was rejected and reports the user's choice
 * back to the hosting activity. newInstance stores manager and data ids as arguments, and onCreate
 * reads them back. onCreateView inflates the layout and wires the buttons. onActivityCreated asks
 * the callback for the error info and fills the views. If that fails, isValid stays false and
 * onStart closes the dialog. show records a back stack id, and close uses it to pop the dialog.
 * Otherwise close falls back to dismissing it.
 */
package jp.selrerex.android.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.Map;

import jp.selrerex.android.certificate.SslErrorInfo;
import jp.selrerex.android.data.state.CertificateErrors;
import jp.selrerex.android.res.AppResources.IdRes;
import jp.selrerex.android.res.AppResources.LayoutRes;
import jp.selrerex.android.res.AppResources.StringRes;
import jp.selrerex.common.ssl.CertError;
import jp.selrerex.common.ssl.CertificateField;
import jp.selrerex.common.ssl.CertificateUtils;

public class CertificateDialogFragment extends DialogFragment {
	private static final String TAG = CertificateDialogFragment.class.getSimpleName();
	/**
	 * Argument keys used by newInstance to write the two ids and by onCreate to read them back.
	 */
	private static final String KEY_MANAGER_ID = "managerId";
	private static final String KEY_DATA_ID = "dataId";

	public static interface Callback {
		SslErrorInfo getErrorInfo(String managerId, String dataId);
		void onClick(String managerId, String dataId, ButtonEvent event);
	}

	public static enum ButtonEvent {
		ACCEPT,
		ACCEPT_TEMPORARY,
		DENY,
		DENY_TEMPORARY,
		CANCEL,
	}

	/**
	 * Set only in onActivityCreated. onStart reads it after that method has run, so a false value
	 * closes the dialog before the user can act.
	 */
	private boolean isValid = false;
	/**
	 * Stays -1 unless show committed successfully, which makes close dismiss the dialog instead of
	 * popping the back stack.
	 */
	private int backStackId = -1;
	private String managerId;
	private String dataId;
	private LinearLayout errorDisplayArea;
	private TextView mainTextView;

	/**
	 * The activity either is the callback itself or hands one out through CallbackProvider, keyed
	 * by managerId. The result is null when the fragment is detached or the activity offers
	 * neither.
	 */
	private Callback getCallback() {
		final Activity activity = getActivity();
		if (activity == null) {
			return null;
		}
		if (activity instanceof Callback) {
			return (Callback) activity;
		} else if (activity instanceof CallbackProvider) {
			return ((CallbackProvider) activity).getCallback(this, Callback.class, managerId);
		} else {
			return null;
		}
	}

	public CertificateDialogFragment() {
	}

	/**
	 * Ids travel in the argument bundle so they survive fragment recreation; the public
	 * no-argument constructor is kept for that recreation.
	 */
	public static CertificateDialogFragment newInstance(String managerId, String dataId) {
		final CertificateDialogFragment f = new CertificateDialogFragment();
		final Bundle args = new Bundle();
		args.putString(KEY_MANAGER_ID, managerId);
		args.putString(KEY_DATA_ID, dataId);
		f.setArguments(args);
		return f;
	}

	/**
	 * The dialog closes even when no callback is found, so a click is never left hanging.
	 */
	private void setButtonEvent(View v, int buttonId, final ButtonEvent event) {
		final Button button = (Button) v.findViewById(buttonId);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				final Callback callback = getCallback();
				if (callback != null) {
					callback.onClick(managerId, dataId, event);
				}
				close();
			}
		});
	}

	private void close() {
		final FragmentManager fm = getFragmentManager();
		// Popping inclusively removes the transaction that show added. This is skipped after state
		// is saved, since a pop then would not be allowed.
		if (backStackId >= 0 && fm != null && !fm.isStateSaved()) {
			fm.popBackStack(backStackId, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		} else {
			dismissAllowingStateLoss();
		}
	}

	/**
	 * Every error maps to a single space.
	 */
	private static String toErrorIconStr(CertError error) {
		switch (error) {
		default:
			return " ";
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		final Callback callback = getCallback();
		final SslErrorInfo errorInfo = callback != null ? callback.getErrorInfo(managerId, dataId) : null;
		// A missing callback, missing info or empty error list leaves the dialog invalid and its
		// views unfilled.
		if (errorInfo == null || errorInfo.errors.size() == 0) {
			Log.e(TAG, "dialog data is missing.");
			isValid = false;
			return;
		}
		String cnOrHost = "";
		String label = "";
		// The host takes precedence; the subject CN is used only when the host is null or empty.
		if (errorInfo.host != null && errorInfo.host.length() > 0) {
			label = "host";
			cnOrHost = errorInfo.host;
		}
		Map<CertificateField, Object> info = errorInfo.getCertificateInfo();
		if (cnOrHost.length() == 0) {
			String cn = (String) info.get(CertificateField.SubjectCN);
			if (cn != null && cn.length() > 0) {
				label = "cn";
				cnOrHost = cn;
			}
		}
		byte[] fingerprint = CertificateUtils.getFingerprint(errorInfo.certificate);
		// With host "a.b" and a fingerprint, the text gains "(host=a.b", a newline, then "sha1="
		// plus the hexified bytes and ")". With neither, nothing is appended.
		if (cnOrHost.length() > 0 || fingerprint != null) {
			mainTextView.append("(");
			boolean underv = false;
			if (cnOrHost.length() > 0) {
				mainTextView.append(label);
				mainTextView.append("=");
				mainTextView.append(cnOrHost);
				underv = true;
			}
			if (fingerprint != null) {
				if (underv) {
					mainTextView.append("\n");
				}
				// hard-coded.
				mainTextView.append("sha1=");
				mainTextView.append(CertificateUtils.hexify(fingerprint, true, ":"));
			}
			mainTextView.append(")");
		}
		final LinearLayout layout = errorDisplayArea;
		final LayoutInflater inflater = LayoutInflater.from(layout.getContext());
		final Resources res = getResources();
		// Only the single most important error gets an item row, even when several are present.
		final CertError mostImportant = CertError.getMostImportant(errorInfo.errors);
		final View item = inflater.inflate(
			LayoutRes.certificate_alert_item, layout, false
		);
		((TextView) item.findViewById(IdRes.Certificate_AlertItem_ErrorIcon)).append(
			toErrorIconStr(mostImportant)
		);
		((TextView) item.findViewById(IdRes.Certificate_AlertItem_ErrorMessage)).append(
			CertificateErrors.createErrorMessage(res, info, mostImportant)
		);
		layout.addView(item);
		isValid = true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Bundle arg = getArguments();
		// Assumes creation through newInstance; without arguments, getArguments returns null and
		// this line throws.
		managerId = arg.getString(KEY_MANAGER_ID);
		dataId = arg.getString(KEY_DATA_ID);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final Dialog dialog = super.onCreateDialog(savedInstanceState);
		dialog.setTitle(getString(StringRes.Certificate_Alert_Title));
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View v = inflater.inflate(LayoutRes.certificate_alert, container, false);
		mainTextView = (TextView) v.findViewById(IdRes.Certificate_Alert_MainMessage);
		errorDisplayArea = (LinearLayout) v.findViewById(IdRes.Certificate_Alert_ErrorDisplayArea);
		// Only these three events are wired here; ACCEPT and DENY are never sent by this view.
		setButtonEvent(v, IdRes.Certificate_Alert_TempAcceptBtn, ButtonEvent.ACCEPT_TEMPORARY);
		setButtonEvent(v, IdRes.Certificate_Alert_TempDenyBtn, ButtonEvent.DENY_TEMPORARY);
		setButtonEvent(v, IdRes.Certificate_Alert_CancelBtn, ButtonEvent.CANCEL);
		return v;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs after onActivityCreated, so isValid already reflects whether the data was loaded.
		if (!isValid) {
			// エラー情報が未設定の場合はダイアログを閉じる
			close();
		}
	}

	/**
	 * commitAllowingStateLossで表示し、{@link java.lang.IllegalStateException}が発生した場合は
	 * スタックトレースを出力して表示しない。
	 * @param manager instance of FragmentManager
	 * @param tag object tag
	 */
	@Override
	public void show(FragmentManager manager, String tag) {
		try {
			final FragmentTransaction ft = manager.beginTransaction();
			ft.add(this, tag).addToBackStack(null);
			// With addToBackStack, the commit returns the entry id that close later pops.
			backStackId = ft.commitAllowingStateLoss();
		} catch (IllegalStateException e) {
			// On failure, backStackId stays -1 and the dialog is not shown.
			e.printStackTrace();
		}
	}
}
