/*
 * Shows colour choices as a grid of swatches in an alert dialog and passes the picked colour
 * resource id to one listener before closing. The options travel in the fragment arguments that
 * initialize sets, so initialize must be called before the dialog is shown. onCreateDialog
 * rebuilds the grid from those arguments each time the dialog is created.
 */
package jp.selrerex.android.renew.core.widget.colorpicker;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.GridLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Dialog that offers a grid of colour swatches (colour resource ids) and reports the chosen one.
 */
public class ColorPickerDialog extends DialogFragment implements ColorPickerSwatch.OnColorSelectedListener {

    /**
     * Argument keys that initialize writes and onCreateDialog reads.
     */
    private static final String KEY_TITLE = "title_id";
    private static final String KEY_COLORS = "colors";
    private static final String KEY_SELECTED = "selected_color";
    private static final String KEY_COLUMNS = "columns";

    /**
     * Not kept in the arguments, so a dialog the system re-creates has no listener until one is
     * set again.
     */
    private ColorPickerSwatch.OnColorSelectedListener listener;

    public void initialize(int titleResId, int[] colors, int selectedColor, int columns, int size) {
        Bundle args = new Bundle();
        args.putInt(KEY_TITLE, titleResId);
        args.putIntArray(KEY_COLORS, colors);
        args.putInt(KEY_SELECTED, selectedColor);
        args.putInt(KEY_COLUMNS, columns);
        setArguments(args);
    }

    public void setOnColorSelectedListener(ColorPickerSwatch.OnColorSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        int[] colors = args.getIntArray(KEY_COLORS);
        GridLayout grid = new GridLayout(getActivity());
        // Keeps at least one column even when 0 was given.
        grid.setColumnCount(Math.max(1, args.getInt(KEY_COLUMNS)));
        // Swatches are a fixed 48dp, with a quarter of that as margin on every side.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        for (int color : colors) {
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.width = size;
            lp.height = size;
            lp.setMargins(size / 4, size / 4, size / 4, size / 4);
            // The swatch whose id equals the selected one gets an outline.
            grid.addView(new ColorPickerSwatch(getActivity(), color, color == args.getInt(KEY_SELECTED), this), lp);
        }
        return new AlertDialog.Builder(getActivity()).setTitle(args.getInt(KEY_TITLE)).setView(grid).create();
    }

    @Override
    public void onColorSelected(int color) {
        if (listener != null) {
            listener.onColorSelected(color);
        }
        // Dismisses after notifying, so one tap both reports the colour and closes the dialog.
        dismiss();
    }
}
