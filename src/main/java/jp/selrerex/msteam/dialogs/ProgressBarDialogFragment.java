/*
 * Shows a blue-tinted indeterminate progress bar, centred on a transparent, untitled window, that
 * the user cannot dismiss; the code that shows it must also dismiss it.
 */
package jp.selrerex.msteam.dialogs;

import android.app.Dialog;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;
import jp.selrerex.core.resources.R;

public class ProgressBarDialogFragment extends DialogFragment {

    /**
     * Attaches an empty arguments bundle; the fragment reads no arguments.
     */
    public static ProgressBarDialogFragment newInstance() {
        Bundle args = new Bundle();
        ProgressBarDialogFragment fragment = new ProgressBarDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set here, before onCreateDialog builds the dialog with it.
        setStyle(STYLE_NO_TITLE, R.style.AppTheme_Dialog_Custom);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The window exists only after super.onCreateDialog, so gravity and background are applied
        // to the dialog it returns.
        dialog.getWindow().setGravity(Gravity.CENTER);

        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.dialog_fragment_progress_bar, container, false);
        // Stops the back key and outside taps from dismissing the dialog.
        this.setCancelable(false);
        ProgressBar pb = (ProgressBar) view.findViewById(R.id.prg_loading);
        // MULTIPLY tints the spinner's indeterminate drawable with the blue colour resource.
        pb.getIndeterminateDrawable()
                .setColorFilter(getResources().getColor(R.color.default_blue), PorterDuff.Mode.MULTIPLY);
        return view;
    }
}
