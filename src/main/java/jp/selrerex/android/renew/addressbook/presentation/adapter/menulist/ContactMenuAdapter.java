/*
 * Shows folders in a RecyclerView. Each row is inflated from the holder's layout, filled with one
 * folder and given the adapter's click listener, so a tap hands the clicked folder back to whoever
 * set that listener. The folder list is stored by reference, not copied.
 */
package jp.selrerex.android.renew.addressbook.presentation.adapter.menulist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.renew.core.base.listener.ItemClickListener;
import jp.selrerex.common.data.mail.FolderItem;

public class ContactMenuAdapter extends RecyclerView.Adapter<ContactMenuListHolder> {

    private List<FolderItem> folderItemList;

    private ItemClickListener<FolderItem> onRecyclerViewItemClick;

    public ContactMenuAdapter(List<FolderItem> addressTags) {
        // A null list becomes an empty one, so getItemCount returns zero instead of throwing.
        this.folderItemList = addressTags != null ? addressTags : new ArrayList<>();
    }

    private void bindItemView(ContactMenuListHolder holder, FolderItem folderItem) {
        // fill data
        holder.fillData(folderItem);
        // The listener is copied into the holder on every bind. A listener set later only reaches
        // rows when they are bound again, and a null listener is copied the same way.
        holder.setOnRecyclerViewItemClick(onRecyclerViewItemClick);
    }

    @Override
    public int getItemCount() {
        return folderItemList.size();
    }

    @Override
    public void onBindViewHolder(ContactMenuListHolder holder, int position) {
        FolderItem folderItem = folderItemList.get(position);
        bindItemView(holder, folderItem);
    }

    @Override
    public ContactMenuListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // attachToRoot is false because RecyclerView adds the row itself; parent is passed only so
        // the layout's own layout parameters are applied.
        view = inflater.inflate(ContactMenuListHolder.LAYOUT_ID_LIST, parent, false);

        return new ContactMenuListHolder(view);
    }

    /**
     * Affects only rows bound after this call.
     */
    public void setOnRecyclerViewItemClick(ItemClickListener<FolderItem> onRecyclerViewItemClick) {
        this.onRecyclerViewItemClick = onRecyclerViewItemClick;
    }
}
