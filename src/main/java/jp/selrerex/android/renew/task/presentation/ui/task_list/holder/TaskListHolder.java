/*
 * Holds the views of one task-list row so an adapter can fill them without repeated lookups. The
 * constructor first rescales every text in the row to the task settings' scale level. It then
 * binds the annotated fields to child views by id, so each field points into this row's layout
 * once construction ends.
 */
package jp.selrerex.android.renew.task.presentation.ui.task_list.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.hdodenhof.circleimageview.CircleImageView;

import jp.selrerex.android.renew.core.custom.swipe_layout.SwipeLayout;
import jp.selrerex.android.renew.task.R2;
import jp.selrerex.android.renew.task.date.TaskSettings;
import jp.selrerex.android.ui.util.TextScaler;

public class TaskListHolder extends RecyclerView.ViewHolder {

    @BindView(R2.id.swipe_container)
    public SwipeLayout swipeContainer;
    @BindView(R2.id.rl_contain_bulk)
    public RelativeLayout rlContainBulk;
    @BindView(R2.id.ll_item_task)
    public LinearLayout llItemTask;
    @BindView(R2.id.iv_tick_bulk)
    public CircleImageView ivTickBulk;
    @BindView(R2.id.tv_subject)
    public TextView tvSubject;
    @BindView(R2.id.tv_deadline)
    public TextView tvDeadline;
    @BindView(R2.id.iv_repeat)
    public ImageView ivRepeat;
    @BindView(R2.id.iv_alarm)
    public ImageView ivAlarm;
    @BindView(R2.id.iv_attached)
    public ImageView ivAttached;
    @BindView(R2.id.cb_done_task)
    public CheckBox cbDoneTask;

    @BindView(R2.id.cbDelegate)
    public View cbDelegate;

    @BindView(R2.id.ll_dueDate_container)
    public LinearLayout llDueDateContainer;

    /**
     * Expects itemView to be a ViewGroup; any other View makes the cast throw ClassCastException.
     */
    public TaskListHolder(View itemView) {
        super(itemView);
        ViewGroup container = (ViewGroup) itemView;
        TextScaler.setTextSizeForTextView(container, TaskSettings.getInstance().getScaleLevel());
        // Binding runs after scaling. Scaling works from the container alone and does not need the
        // fields to be set.
        ButterKnife.bind(this, itemView);
    }
}
