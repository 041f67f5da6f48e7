/*
 * List-backed adapter that keeps its own ArrayList copy of the data and pairs each mutation with
 * the matching RecyclerView notify call. setDataList is the one method that replaces everything
 * and calls notifyDataSetChanged.
 */
package jp.selrerex.android.renew.core.base.holder;

import com.google.android.gms.common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * modelを1:1で操作するリサイクラービューのアダプター
 *
 * @param <MODEL> 表示するItem
 */
public abstract class ModelListAdapter<MODEL> extends BaseModelAdapter<MODEL> {

    protected List<MODEL> dataList;

    public ModelListAdapter() {
        dataList = new ArrayList<>();
    }

    /**
     * @param dataList MODELリスト
     */
    public ModelListAdapter(List<MODEL> dataList) {
        // Copies the caller's list, so later changes to it do not reach the adapter. A null list
        // gives an empty adapter.
        this.dataList = new ArrayList<>();
        if (dataList != null) {
            this.dataList.addAll(dataList);
        }

    }

    public void add(int position, MODEL model) {

        dataList.add(position, model);
        notifyItemInserted(position);

    }

    public boolean add(MODEL model) {

        boolean result = dataList.add(model);

        if (result) {
            // The new item is last, so its index is the new count minus one. For example, adding
            // to three items notifies position 3.
            notifyItemInserted(getItemCount() - 1);
        }
        return result;
    }

    public void addAll(int position, Collection<? extends MODEL> collection) {

        // A null or empty collection returns early, so no zero-length insert is notified.
        if (CollectionUtils.isEmpty(collection)) {
            return;
        }
        dataList.addAll(position, collection);
        notifyItemRangeInserted(position, collection.size());
    }

    public void addAll(Collection<? extends MODEL> collection) {

        if (CollectionUtils.isEmpty(collection)) {
            return;
        }
        dataList.addAll(collection);

        int size = collection.size();
        // The inserted range starts at the old size. For example, 3 items plus 2 gives a count of
        // 5, so positions 3 and 4 are notified.
        notifyItemRangeInserted(getItemCount() - size, size);
    }

    @Override
    protected MODEL getItem(int position) {

        MODEL model = dataList.get(position);

        return model;
    }

    @Override
    public int getItemCount() {

        return dataList.size();
    }

    /**
     * @param position 削除する場所
     * @return 削除したModel
     */
    public MODEL remove(int position) {

        notifyItemRemoved(position);

        return dataList.remove(position);
    }

    public boolean remove(MODEL model) {

        int pos = dataList.indexOf(model);
        // indexOf finds only the first equal element, so with duplicates just that one is removed.
        if (pos >= 0) {
            dataList.remove(pos);
            notifyItemRemoved(pos);

            return true;
        }

        return false;
    }

    public void set(int index, MODEL element) {

        dataList.set(index, element);
        notifyItemChanged(index);
    }

    /**
     * データパス
     *
     * @param dataList データ
     */
    public void setDataList(List<MODEL> dataList) {

        this.dataList.clear();
        // Clears first, so null or empty input leaves the adapter empty rather than unchanged.
        if (!CollectionUtils.isEmpty(dataList)) {
            this.dataList.addAll(dataList);
        }
        notifyDataSetChanged();
    }
}
