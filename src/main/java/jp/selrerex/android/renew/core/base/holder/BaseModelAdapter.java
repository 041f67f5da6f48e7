/*
 * Base RecyclerView adapter whose subclasses supply items through getItem and holders that extend
 * ModelViewHolder. onBindViewHolder is final and passes each position's item to the holder, which
 * caches it before calling onBind. Click listeners built on the holder therefore report that
 * cached model together with the holder's layout position. An adapter-wide listener set with
 * setItemClickListener reaches a row only when the subclass calls registerRootViewAsItemClick for
 * its holder.
 */
package jp.selrerex.android.renew.core.base.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import io.reactivex.disposables.Disposable;

import jp.selrerex.android.renew.core.base.util.click.ClickGuard;

/**
 * リサイクラービューのアダプターの基底クラス
 *
 * @param <MODEL> 表示するItemData
 */
public abstract class BaseModelAdapter<MODEL>
        extends RecyclerView.Adapter<BaseModelAdapter.ModelViewHolder<MODEL>> {

    /**
     * Typed as a super-MODEL listener, so a listener written for a supertype of MODEL can serve
     * this adapter.
     */
    protected OnItemClickListener<? super MODEL> itemClickListener;

    /**
     * 指定したレイアウトをインフレーションします
     *
     * @param parent         親
     * @param layoutResource xmlレイアウト
     */
    protected static View inflate(ViewGroup parent, int layoutResource) {
        // attachToRoot is false: the parent's layout params are applied, and RecyclerView attaches
        // the row itself.
        return LayoutInflater.from(parent.getContext()).inflate(layoutResource, parent, false);
    }

    protected abstract MODEL getItem(int position);

    @Override
    public final void onBindViewHolder(ModelViewHolder<MODEL> holder, int position) {
        // Final so every subclass goes through intenalBind, which keeps the holder's cached model
        // in step with the bound position.
        holder.intenalBind(position, getItem(position));
    }

    /**
     * ビューホルダにアイテムクリック用リスナを登録します
     * 事前にBaseModelAdapter#setItemClickListenerで登録しておく必要があります
     *
     * @param holder viewホルダ
     */
    protected void registerRootViewAsItemClick(ModelViewHolder<? extends MODEL> holder) {
        // With no listener set, nothing is attached. Setting a listener later does not reach
        // holders that were registered before it.
        if (itemClickListener == null) {
            return;
        }
        holder.setItemClickListener(holder.itemView, itemClickListener);
    }

    /**
     * アイテムクリック用リスナをセットします
     *
     * @param itemClickListener アイテムクリックリスナ
     */
    public void setItemClickListener(OnItemClickListener<? super MODEL> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * アイテムクリック用リスナインターフェース
     * setItemClickListener で登録
     *
     * @param <MODEL> モデル
     */
    public interface OnItemClickListener<MODEL> {
        /**
         * アイテムクリック時コールバック
         *
         * @param position アイテム位置
         * @param view     クリックイベントを送ったview
         * @param model    モデル
         */
        void onItemClick(int position, View view, MODEL model);
    }

    /**
     * ModelViewHolder
     *
     * @param <MODEL> 一行分のデータ
     */
    public static abstract class ModelViewHolder<MODEL>
            extends RecyclerView.ViewHolder {
        private MODEL model;

        /**
         * Constructor
         *
         * @param parent   親
         * @param resource xmlレイアウト
         */
        public ModelViewHolder(ViewGroup parent, int resource) {
            super(BaseModelAdapter.inflate(parent, resource));
            // Binds annotated fields to the inflated row during construction, so subclass views
            // are ready before the first onBind.
            ButterKnife.bind(this, itemView);
        }

        private void intenalBind(int position, MODEL model) {
            // Stored before onBind, so getModel and the click listeners already see the new item
            // while onBind runs.
            this.model = model;
            onBind(position, this.model);
        }

        /**
         * @return model
         */
        protected MODEL getModel() {

            return model;
        }

        /**
         * この中でmodelの値をviewにsetする処理をする
         *
         * @param model モデル
         */
        protected abstract void onBind(int position, MODEL model);

        /**
         * クリック2重防止リスナ
         *
         * @param v        クリックするview
         * @param listener クリックリスナ
         */
        public Disposable setGuardItemClickListener(View v,
                                                    BaseModelAdapter.OnItemClickListener<? super MODEL> listener) {
            // Returns whatever ClickGuard.guard gives back; the unguarded setter below returns
            // nothing.
            return ClickGuard.guard(v, new DelegatingClickListener(listener));
        }

        /**
         * クリックリスナ
         *
         * @param v        クリックするview
         * @param listener クリックリスナ
         */
        public void setItemClickListener(View v,
                                         BaseModelAdapter.OnItemClickListener<? super MODEL> listener) {
            v.setOnClickListener(new DelegatingClickListener(listener));
        }

        protected class DelegatingClickListener implements View.OnClickListener {
            private BaseModelAdapter.OnItemClickListener<? super MODEL> delegateTarget;

            private DelegatingClickListener(BaseModelAdapter.OnItemClickListener<? super MODEL> delegateTarget) {
                this.delegateTarget = delegateTarget;
            }

            @Override
            public void onClick(View v) {

                // Position and model are read at click time, not when the listener was set, so a
                // recycled holder reports the row it currently shows.
                delegateTarget.onItemClick(getLayoutPosition(), v, model);
            }
        }
    }
}
