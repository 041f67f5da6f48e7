package jp.selrerex.android.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import jp.selrerex.android.res.AppResources;

public class PasswordDialogFragment extends DialogFragment {

	/**
	 * Single-password dialog. OK calls the callback with this fragment before dismissing, so the
	 * callback can still read getPassword. Cancel closes the dialog without calling it.
	 */
	public static class PasswordFragment extends DialogFragment {

		private Context parent;
		private Callback<PasswordFragment> callback;
		private Dialog dialog;

		/**
		 * The context becomes the owner of the Dialog built in onCreateDialog.
		 */
		public PasswordFragment(Context parent, Callback<PasswordFragment> callback) {
			this.parent = parent;
			this.callback = callback;
		}

		/**
		 * Used by the fragment manager to restore the dialog after the activity is recreated. The
		 * context and callback are not kept, so the restored dialog closes.
		 */
		public PasswordFragment() {
		}

		/**
		 * Valid only after onCreateDialog has built the dialog, because dialog is null before
		 * that.
		 */
		public String getPassword() {
			return ((EditText) dialog.findViewById(AppResources.IdRes.Password_text)).getText().toString();
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			if (callback == null) {
				dismiss();
				return super.onCreateDialog(savedInstanceState);
			}
			dialog = new Dialog(parent);
			dialog.setContentView(AppResources.LayoutRes.password_dialog);
			dialog.setTitle("Enter Password");
			final View buttonOk = dialog.findViewById(AppResources.IdRes.Button_OK);
			buttonOk.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					callback.callback(PasswordFragment.this);
					dialog.dismiss();
				}
			});
			final View buttonCancel = dialog.findViewById(AppResources.IdRes.Button_Cancel);
			buttonCancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.cancel();

				}
			});
			return dialog;
		}
	}

	/**
	 * Same flow as PasswordFragment, but with separate read and write password fields.
	 */
	public static class ReadWritePasswordFragment extends DialogFragment {

		private Context parent;
		private Callback<ReadWritePasswordFragment> callback;
		private Dialog dialog;

		public ReadWritePasswordFragment(Context parent, Callback<ReadWritePasswordFragment> callback) {
			this.parent = parent;
			this.callback = callback;
		}

		/**
		 * Used by the fragment manager to restore the dialog after the activity is recreated. The
		 * context and callback are not kept, so the restored dialog closes.
		 */
		public ReadWritePasswordFragment() {
		}

		public String getReadPassword() {
			return ((EditText) dialog.findViewById(AppResources.IdRes.Password_text)).getText().toString();
		}

		public String getWritePassword() {
			return ((EditText) dialog.findViewById(AppResources.IdRes.PasswordWrite_text)).getText().toString();
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			if (callback == null) {
				dismiss();
				return super.onCreateDialog(savedInstanceState);
			}
			dialog = new Dialog(parent);
			dialog.setContentView(AppResources.LayoutRes.password_read_write_dialog);
			dialog.setTitle("Enter Password");

			final View buttonOk = dialog.findViewById(AppResources.IdRes.Button_OK);
			buttonOk.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The callback runs before dismiss so both fields are still readable.
					callback.callback(ReadWritePasswordFragment.this);
					dialog.dismiss();
				}
			});
			final View buttonCancel = dialog.findViewById(AppResources.IdRes.Button_Cancel);
			buttonCancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Cancelling never invokes the callback.
					dialog.cancel();

				}
			});

			return dialog;
		}
	}

	/**
	 * Called with the dialog fragment when OK is pressed.
	 * 
	 * @param <M>
	 *            the type of DialogFragment passed to this callback
	 */
	public interface Callback<M> {
		void callback(M target);
	}
}
