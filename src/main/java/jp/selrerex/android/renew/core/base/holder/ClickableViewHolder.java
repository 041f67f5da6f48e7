/*
 * Row holder that binds its views with ButterKnife and registers itself as the row's click
 * listener. Clicks are forwarded with the last item given to fillData to the callback set through
 * setOnRecyclerViewItemClick.
 */
package jp.selrerex.android.renew.core.base.holder;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import jp.selrerex.android.renew.core.base.listener.ItemClickListener;

/**
 * クリック対応ViewHolder
 *
 * @param <T> 一行分のデータ
 */
public class ClickableViewHolder<T> extends RecyclerView.ViewHolder
        implements View.OnClickListener {
    protected T item;
    protected ItemClickListener<T> onRecyclerViewItemClick;
    protected FragmentActivity activity;

    /**
     * Constructor
     *
     * @param itemView 行のView
     */
    public ClickableViewHolder(View itemView) {

        super(itemView);
        ButterKnife.bind(this, itemView);
        // The holder is its own listener, so every tap on the row goes through onClick below.
        itemView.setOnClickListener(this);
    }

    /**
     * Constructor
     *
     * @param itemView 行のView
     * @param activity Activity
     */
    public ClickableViewHolder(View itemView, FragmentActivity activity) {

        this(itemView);
        // Only stored for subclasses; this class never reads it.
        this.activity = activity;
    }

    /**
     * データセッター
     *
     * @param item 一行分のデータ
     */
    public void fillData(T item) {

        this.item = item;
    }

    /**
     * Interface が持つメソッドの実装
     *
     * @param v クリックされたView
     */
    @Override
    public void onClick(View v) {

        // Clicks are dropped until a callback is set and fillData has stored a non-null item;
        // passing null to fillData disables clicks again.
        if (this.onRecyclerViewItemClick != null && item != null) {
            this.onRecyclerViewItemClick.onItemClick(v, item);
        }
    }

    /**
     * コールバックを登録する
     *
     * @param onItemClick コールバック
     */
    public void setOnRecyclerViewItemClick(final ItemClickListener<T> onItemClick) {
        this.onRecyclerViewItemClick = onItemClick;
    }
}
