package jp.selrerex.android.renew.task.presentation.ui.task_list.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import jp.selrerex.android.renew.core.custom.swipe_layout.SwipeLayout;
import jp.selrerex.android.renew.task.base.listener.ItemClickListener;
import jp.selrerex.android.renew.task.TaskResources.ColorRes;
import jp.selrerex.android.renew.task.TaskResources.DrawableRes;
import jp.selrerex.android.renew.task.TaskResources.LayoutRes;
import jp.selrerex.android.renew.task.date.ThemeManager;
import jp.selrerex.android.renew.task.date.TaskDateUtils;
import jp.selrerex.android.renew.task.presentation.ui.task_list.TaskListActions;
import jp.selrerex.android.renew.task.presentation.ui.task_list.holder.TaskListHolder;
import jp.selrerex.common.data.task.RepeatType;
import jp.selrerex.common.data.task.TaskItem;
import jp.selrerex.common.util.StringUtil;

/**
 * タスクリストのアダプタクラス
 */

public class TaskListAdapter extends RecyclerView.Adapter {

    /**
     * This starts as an empty list so getItemCount works before setDisplayList is called.
     */
    private List<TaskItem> displayList = new ArrayList<>();
    private boolean isBulkMode;
    private TaskListActions taskListAdapterCallback;
    private ItemClickListener<TaskItem> taskRecyclerViewItemAction;
    private Context context;
    /**
     * The value is -1 until the first bind sets it, so no swipe button index can match before
     * then.
     */
    private int deleteIndex = -1;

    private LayoutInflater inflater;


    //region Constructor
    public TaskListAdapter(Context context, ItemClickListener<TaskItem> taskRecyclerViewItemAction) {
        this.taskRecyclerViewItemAction = taskRecyclerViewItemAction;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    //endregion

    private void changeMarkDoneStatus(TaskItem taskItem, boolean isComplete, int position) {
        taskItem.setComplete(isComplete);
        // The callback must already be set through setTaskListAdapterCallback, or this call fails.
        taskListAdapterCallback.changeTaskItemStatus(isComplete, position, taskItem);
    }

    /**
     * show data TaskItem according to status
     *
     * @param taskItem - TaskItem object
     */
    private void initTextAndIconShow(TaskItem taskItem, TaskListHolder holder) {
        // change image alarm according taskItem's status
        setImageResourceForReminder(taskItem, holder);
        // change deadline's color for each task state
        setTextColorForDeadLine(taskItem, holder);

        TaskDateUtils.setStrikeThroughSubjectIfDone(taskItem.isComplete(), holder.tvSubject);
    }

    /**
     * Change the alarm icon resources accord to notification time
     *
     * @param taskItem - TaskItem object
     */
    private void setImageResourceForReminder(TaskItem taskItem, TaskListHolder holder) {
        holder.ivAlarm.setImageResource(
                TaskDateUtils.getImageResourceWithDateTime(taskItem.getReminderDate(), taskItem.isComplete()));
    }

    /**
     * Processing changing color of deadline depends on the remain time
     *
     * @param taskItem - TaskItem object
     */
    private void setTextColorForDeadLine(TaskItem taskItem, TaskListHolder holder) {
        holder.tvDeadline.setTextColor(context.getResources().getColor(
                TaskDateUtils.getTextColorIdWithDateTime(taskItem.getDueDate(), taskItem.isComplete())));
    }
    /**
     * Set icon to left and right of swipe layout
     *
     * @param swipeLayout swipe view group's parent
     */
    private void setupSwipeIcon(SwipeLayout swipeLayout) {
        List<Integer> deleteIcon = new ArrayList<>();
        //set delete image res
        deleteIcon.add(DrawableRes.ic_delete_menu);
        // The delete icon is the only right icon, at index 0. The swipe click handler compares the
        // clicked button index against this value.
        deleteIndex = 0;
        // An empty left list means no buttons show on that side; only the right side offers
        // delete.
        swipeLayout.setLeftIcons(TaskDateUtils.convertListIntegerToArray(new ArrayList<>()));
        swipeLayout.setRightIcons(TaskDateUtils.convertListIntegerToArray(deleteIcon));
        swipeLayout.createItemLayouts();
    }

    public List<TaskItem> getDisplayList() {
        return displayList;
    }

    @Override
    public int getItemCount() {
        return displayList.size();
    }

    /**
     * get number of select item of task list
     *
     * @return int number of select item
     */
    public int getSelectedItemCount() {
        int selectedItemCount = 0;

        for (TaskItem taskItem : displayList) {
            if (taskItem.isSelected()) {
                selectedItemCount += 1;
            }
        }

        return selectedItemCount;
    }

    /**
     * get items select
     *
     * @return List<TaskItem> - task item selected
     */
    public List<TaskItem> getSelectedItems() {
        List<TaskItem> taskItemList = new ArrayList<>();
        for (TaskItem taskItem : displayList) {
            if (taskItem.isSelected()) {
                taskItemList.add(taskItem);
            }
        }
        return taskItemList;
    }

    /**
     * check mode for the item is multiple select or not
     *
     * @return boolean - isBulkMode
     */
    public boolean isBulkMode() {
        return isBulkMode;
    }

    /**
     * check all items are selected?
     *
     * @return boolean - check all items seleted
     */
    public boolean isSelectedAll() {
        // An empty list counts as not all selected, so select-all is never reported with nothing
        // to select.
        if (TaskDateUtils.isEmptyList(displayList)) {
            return false;
        }

        for (TaskItem taskItem : displayList) {
            if (!taskItem.isSelected()) {
                return false;
            }
        }

        return true;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // onCreateViewHolder always builds a TaskListHolder, so this check only guards the cast.
        if (viewHolder instanceof TaskListHolder) {
            final TaskItem taskItem = displayList.get(position);
            // Null entries leave the holder unbound.
            if (null == taskItem) {
                return;
            }
            TaskListHolder holder = (TaskListHolder) viewHolder;
            String subject = taskItem.getSubject();
            Date dueDate = taskItem.getDueDate();
            Date reminderDate = taskItem.getReminderDate();
            // A subject that StringUtil treats as empty is shown as blank text.
            holder.tvSubject.setText(StringUtil.isEmpty(subject) ? "" : subject);

            if (dueDate != null) {
                holder.llDueDateContainer.setVisibility(View.VISIBLE);
                holder.tvDeadline.setText(TaskDateUtils.convertDateFormatTime(context, dueDate));
            } else {
                holder.llDueDateContainer.setVisibility(View.GONE);
            }
            //whether show repeat icon
            holder.ivRepeat.setVisibility(taskItem.getTaskRepeatItem() != null && !taskItem.getTaskRepeatItem().getRepeatType().equals(RepeatType.NONE.getType())? View.VISIBLE : View.GONE);
            //whether show attached icon
            holder.ivAttached.setVisibility(taskItem.getAttachItemList().size() > 0 ? View.VISIBLE : View.GONE);
            //if has a reminderDate if the task show alarm
            holder.ivAlarm.setVisibility(reminderDate != null ? View.VISIBLE : View.GONE);
            //show bulk selection container in bulk mode
            holder.rlContainBulk.setVisibility(isBulkMode ? View.VISIBLE : View.GONE);
            //show tick icon if the task selected
            holder.ivTickBulk.setImageResource(taskItem.isSelected() ? DrawableRes.ic_ticked : DrawableRes.ic_unticked);
            //change background color if the task selected
            holder.llItemTask.setBackgroundColor(taskItem.isSelected()
                    ? context.getResources().getColor(ColorRes.light_gray) : Color.WHITE);

            //change color icon
            holder.ivTickBulk.setColorFilter(context.getResources().getColor(ThemeManager.getInstance().getPrimaryColorRes()));
            //set check box
            holder.cbDoneTask.setChecked(taskItem.isComplete());
            // In bulk mode the checkbox is disabled, and the click delegate below also returns
            // early, so completion cannot change while selecting.
            holder.cbDoneTask.setEnabled(!isBulkMode);
            //change theme and disable for checkbox
            TaskDateUtils.setThemeForTaskCheckBox(context, isBulkMode, holder.cbDoneTask);

            // mark done or un mark done the task
            holder.cbDelegate.setOnClickListener(view -> {
                if (isBulkMode) {
                    return;
                }
                // The completion state is read from the list at the holder's current position when
                // the click happens, because the position captured at bind time goes stale once
                // rows are added or removed.
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                changeMarkDoneStatus(taskItem, !displayList.get(adapterPosition).isComplete(), adapterPosition);
            });
            // show notification time if and change color text due date
            initTextAndIconShow(taskItem, holder);
            //set enable for swipe container
            holder.swipeContainer.setSwipeEnabled(!isBulkMode);

            // This is reset on every bind because recycled holders keep the swipe state of the row
            // they showed before.
            holder.swipeContainer.setItemState(2, false);
            //set icon delete in swipe
            setupSwipeIcon(holder.swipeContainer);
            //notify item click
            holder.swipeContainer.setOnClickListener(view -> taskRecyclerViewItemAction.onItemClick(view, taskItem, holder.getAdapterPosition()));
            //show delete confirm
            holder.swipeContainer.setOnSwipeItemClickListener((direction, position1) -> {
                //delete position button
                if (position1 == deleteIndex) {
                    holder.swipeContainer.collapseAll(true);
                    // The item is fetched by adapter position at click time. Rows are collapsed
                    // first so the revealed delete button does not stay open behind the confirm
                    // dialog.
                    taskListAdapterCallback.showDeleteTaskConfirm(Collections.singletonList(displayList.get(holder.getAdapterPosition())), false);
                }
            });
            //Long click in item task
            holder.swipeContainer.setOnLongClickListener(view -> {
                // The position is read on each long click rather than taken from bind time, so
                // moved rows report where they are now.
                int position1 = viewHolder.getAdapterPosition();
                taskRecyclerViewItemAction.onItemLongClick(view, displayList.get(position1), position1);
                // Returning true consumes the long press, so the ordinary click listener does not
                // also fire.
                return true;
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        return new TaskListHolder(inflater.inflate(LayoutRes.item_swipe_task_list, parent, false
        ));
    }

    /**
     * remove a task in the TaskList
     *
     * @param position - position of item task
     */
    public void removeItem(int position) {
        // Positions at or beyond the list size are ignored and no change is notified.
        if (position < displayList.size()) {
            displayList.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * remove TaskItem from displayList
     *
     * @param taskId - task ID
     */
    public void removeTaskItem(String taskId) {
        Iterator<TaskItem> iterator = displayList.iterator();
        while (iterator.hasNext()) {
            TaskItem taskItem = iterator.next();
            if (taskId.equals(taskItem.getTaskId())) {
                // The index is taken before iterator.remove() so notifyItemRemoved gets the row's
                // position as the RecyclerView still knows it. After removal, indexOf would no
                // longer find the item.
                int position = displayList.indexOf(taskItem);
                iterator.remove();
                notifyItemRemoved(position);
                // Only the first task with a matching ID is removed; any later duplicates stay in
                // the list.
                break;
            }
        }
    }

    /**
     * remove task from displayList
     *
     * @param taskIdList - List<String>
     */
    public void removeTaskList(List<String> taskIdList) {
        Iterator<TaskItem> iterator = displayList.iterator();
        while (iterator.hasNext()) {
            TaskItem taskItem = iterator.next();
            // Every task whose ID is in the list is removed. The removed positions are not
            // tracked, so the whole list is refreshed below, even when nothing matched.
            if (taskIdList.contains(taskItem.getTaskId())) {
                iterator.remove();
            }
        }
        notifyDataSetChanged();
    }

    /**
     * set BulkMode for adapter
     *
     * @param bulkMode boolean - new state for bulk mode
     */
    public void setBulkMode(boolean bulkMode) {
        isBulkMode = bulkMode;
        // A full rebind is needed because each row's checkbox, swipe, bulk container and click
        // handling depend on this flag.
        notifyDataSetChanged();
    }

    /**
     * set display list for recycler view
     *
     * @param displayList - new value for display list
     */
    public void setDisplayList(List<TaskItem> displayList) {
        // The given list object itself is kept, and no change is notified here. The caller must
        // notify, and later changes to that list show up in the adapter.
        this.displayList = displayList;
    }

    /**
     * set item selection for item. The item is clicked
     *
     * @param position - position of TaskItem
     */
    public void setItemSelection(int position) {
        TaskItem taskItem = displayList.get(position);
        taskItem.setSelected(!taskItem.isSelected());
        notifyItemChanged(position);
        // The callback must be set before any selection changes.
        taskListAdapterCallback.itemSelectionChanged();
    }

    /**
     * select/ deselect all items
     *
     * @param isSelected boolean - new status select for item
     */
    public void setSelectionForAllItems(boolean isSelected) {
        for (TaskItem taskItem : this.displayList) {
            taskItem.setSelected(isSelected);
        }

        taskListAdapterCallback.itemSelectionChanged();
        notifyDataSetChanged();
    }

    /**
     * set callback for adapter events
     *
     * @param taskListAdapterCallback TaskListActions object reference
     */
    public void setTaskListAdapterCallback(TaskListActions taskListAdapterCallback) {
        this.taskListAdapterCallback = taskListAdapterCallback;
    }
}
