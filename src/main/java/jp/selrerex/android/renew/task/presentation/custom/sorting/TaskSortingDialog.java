/*
 * Lets the user pick one of three task sort keys. The three rows are TextViews, and each one's
 * index in rows must equal the sort type's getValue() for the highlight to work. Clicking a row
 * only changes newSorting and the highlight; OK writes newSorting to TaskSettings, calls the
 * listener and closes the dialog. Cancel, or a touch outside, closes it without saving. When the
 * dialog opens it starts from a copy of the saved sorting, or created-date sorting if none is
 * saved.
 */
package jp.selrerex.android.renew.task.presentation.custom.sorting;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.selrerex.android.renew.task.R;
import jp.selrerex.android.renew.task.date.TaskSettings;
import jp.selrerex.android.renew.task.date.TaskSorting;
import jp.selrerex.android.renew.task.date.ThemeManager;
import jp.selrerex.android.ui.util.TextScaler;

/**
 * Dialog for choosing the task sort key (created date, deadline, subject); the choice reaches
 * TaskSettings only when OK is pressed. The direction is flipped from the list toolbar.
 */
public class TaskSortingDialog extends Dialog {

    /**
     * May be null; OK checks for null before calling it.
     */
    private final SortingDialogListener listener;
    private TextView[] rows;
    /**
     * The pending choice. select sets it during onCreate, so it holds a value before any button
     * can be pressed.
     */
    private TaskSorting newSorting;

    public TaskSortingDialog(Context context, int themeId, SortingDialogListener listener) {
        super(context, themeId);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_task_sorting);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);
        // The order matters: select compares each index with getSortingType().getValue(), so a
        // sorting whose value is 1 highlights the deadline row.
        rows = new TextView[]{findViewById(R.id.tv_sort_by_created_date), findViewById(R.id.tv_sort_by_deadline),
                findViewById(R.id.tv_sort_by_subject)};
        rows[0].setOnClickListener(v -> select(TaskSorting.createDefaultSortingByDateCreate()));
        rows[1].setOnClickListener(v -> select(TaskSorting.createDefaultSortingByDueDate()));
        rows[2].setOnClickListener(v -> select(TaskSorting.createDefaultSortingByName()));
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_ok).setOnClickListener(v -> {
            // This is the only place the choice is saved, which is why Cancel leaves the settings
            // unchanged.
            TaskSettings.getInstance().setTaskSortingConditional(newSorting);
            // It runs after TaskSettings is updated, so the listener can read the new sorting.
            if (listener != null) {
                listener.onResetConditional();
            }
            dismiss();
        });
        // A new TaskSorting is built from the saved type and direction, so the pending value is a
        // separate object from the one TaskSettings returned.
        TaskSorting current = TaskSettings.getInstance().getTaskSortingConditional();
        select(current != null ? new TaskSorting(current.getSortingType(), current.isDescSorting())
                : TaskSorting.createDefaultSortingByDateCreate());
        // Text scaling uses the scale level stored in TaskSettings.
        TextScaler.setTextSizeForTextView(findViewById(R.id.ln_sort), TaskSettings.getInstance().getScaleLevel());
    }

    private void select(TaskSorting sorting) {
        newSorting = sorting;
        // The theme color is looked up once for each select call.
        int color = getContext().getResources().getColor(ThemeManager.getInstance().getPrimaryColorRes());
        for (int i = 0; i < rows.length; i++) {
            // If a type value is outside 0 to 2, no row is highlighted.
            rows[i].setSelected(i == sorting.getSortingType().getValue());
            // The selected row uses the theme's primary color and the others use opaque black,
            // 0xff000000 in ARGB.
            rows[i].setTextColor(rows[i].isSelected() ? color : 0xff000000);
        }
    }

    /**
     * Called only after OK, once the new sorting has been saved.
     */
    public interface SortingDialogListener {
        void onResetConditional();
    }
}
