/*
 * Supplies the rows of a list or spinner of repeat choices. Each row is one TaskRepeatItem from
 * the list given at construction, shown only as the display text that TaskDateUtils derives from
 * its repeat type. getView inflates a row only when there is none to recycle and stores a
 * RepeatTypeViewHolder in the view's tag, so recycled rows reuse the views already looked up. The
 * holder also applies the font scale from TaskSettings when it is created.
 */
package jp.selrerex.android.renew.task.presentation.ui.modify.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import jp.selrerex.android.renew.task.TaskResources;
import jp.selrerex.android.renew.task.date.TaskDateUtils;
import jp.selrerex.android.renew.task.date.TaskSettings;
import jp.selrerex.android.ui.util.TextScaler;
import jp.selrerex.common.data.task.TaskRepeatItem;

public class RepeatTypeAdapter extends BaseAdapter {
    /**
     * The caller's list is held by reference, so count and items always reflect its current
     * contents.
     */
    private List<TaskRepeatItem> items;
    private Context context;

    public RepeatTypeAdapter(Context context, List<TaskRepeatItem> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public TaskRepeatItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RepeatTypeViewHolder viewHolder;
        // A null convertView means there is no row to recycle. Otherwise the tag is read back,
        // which relies on every row this adapter returns having been built in this branch.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(TaskResources.LayoutRes.item_repeat_type_selection, null);
            viewHolder = new RepeatTypeViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RepeatTypeViewHolder) convertView.getTag();
        }
        // The display name is resolved with the context passed to the constructor, not with the
        // parent's context.
        viewHolder.tvRepeatType.setText(TaskDateUtils.getDisplayNameRepeatType(context, getItem(position).getRepeatType()));
        return convertView;
    }

    private static class RepeatTypeViewHolder {

        private TextView tvRepeatType;
        private LinearLayout lnContainer;

        RepeatTypeViewHolder(View itemView) {
            tvRepeatType = itemView.findViewById(TaskResources.Id.tv_repeat_type);
            lnContainer = itemView.findViewById(TaskResources.Id.lnContainer);
            // The scale is applied once per inflated row. A scale setting changed later only
            // reaches rows inflated after the change, not recycled ones.
            final TextScaler.FontSize scaleLevel = TaskSettings.getInstance().getScaleLevel();
            TextScaler.setTextSizeForTextView(lnContainer, scaleLevel);
        }
    }
}
