/*
 * Holds one task step row, made of the step text and its checkbox. ButterKnife binds both in the
 * constructor, so they are ready once the holder is built.
 */
package jp.selrerex.android.renew.task.presentation.ui.task_detail.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.selrerex.android.renew.task.R2;

public class TaskStepListHolder extends RecyclerView.ViewHolder {
    @BindView(R2.id.tv_steps)
    public TextView tvSteps;
    @BindView(R2.id.cb_step)
    public CheckBox cbStep;

    public TaskStepListHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }
}
