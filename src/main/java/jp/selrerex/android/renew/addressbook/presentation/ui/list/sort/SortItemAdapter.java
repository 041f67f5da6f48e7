/*
 * RecyclerView adapter that shows a holder's sort options as checkboxes and tracks which one the
 * user picked. The starting pick comes from AddressBookState, and when that is empty the holder's
 * own selected id is checked instead. Pressing a checkbox records its id and rebinds every row, so
 * only rows with that id stay checked; getSelectedItem hands the pick to the caller.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.list.sort;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.renew.addressbook.AppResources;
import jp.selrerex.android.renew.addressbook.presentation.actions.AddressBookState;
import jp.selrerex.common.data.address2.SortHolder;
import jp.selrerex.common.data.address2.SortItem;

public class SortItemAdapter extends RecyclerView.Adapter<SortItemAdapter.SortItemViewHolder> {

    private List<SortItem> sortItemList = new ArrayList<>();
    /**
     * Id of the chosen sort item; an empty value makes binding fall back to the holder's
     * selection.
     */
    private String selectedItem;
    private SortHolder sortHolder;

    public SortItemAdapter(SortHolder sortHolder) {
        sortItemList = sortHolder.getSortItems();
        this.sortHolder = sortHolder;
        this.selectedItem = AddressBookState.getInstance().getSelectedSortItemId();
    }


    @Override
    public SortItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(AppResources.Layout2.item_sort, parent, false);
        SortItemViewHolder viewHolder = new SortItemViewHolder(view);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return sortItemList.size();
    }

    public String getSelectedItem() {
        return selectedItem;
    }

    @Override
    public void onBindViewHolder(SortItemViewHolder holder, int i) {
        final SortItem sortItem = sortItemList.get(i);
        holder.cbSort.setText(sortItem.getDispName());
        // Falls back to the holder's selection when nothing has been chosen yet
        String currentValue = selectedItem.isEmpty() ? this.sortHolder.getSelected() : selectedItem;
        if (sortItem.getId().equals(currentValue))
            holder.cbSort.setChecked(true);
        else
            holder.cbSort.setChecked(false);

        // isPressed filters out the change fired by setChecked during binding, so only a user tap
        // updates the selection and triggers a rebind.
        holder.cbSort.setOnCheckedChangeListener((compoundButton, b) -> {
            if (compoundButton.isPressed()) {
                selectedItem = sortItem.getId();
                notifyDataSetChanged();
            }
        });
    }

    public class SortItemViewHolder extends RecyclerView.ViewHolder {

        CheckBox cbSort;

        public SortItemViewHolder(View itemView) {
            super(itemView);
            cbSort = (CheckBox) itemView.findViewById(AppResources.Id.cb_sort);
        }
    }
}
