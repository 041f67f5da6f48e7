/*
 * Adapter that shows a list of call-history entries as CallHistoryCell rows and passes each row's
 * delete, info and add button taps to ItemInvoker callbacks set by the caller. getView reuses or
 * inflates a cell and fills it through setContent. In bulk mode it then swaps the icon for a
 * checkbox whose state comes from the multi-select map. setItemSelected toggles an entry in that
 * map by its call-history id and records the position, so the next getView for that row plays a
 * one-shot selection animation. Invokers and bulk mode are read on each getView, so changes to
 * them appear only when rows are bound again.
 */
package jp.selrerex.android.ui.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.HashMap;
import java.util.List;

import jp.selrerex.android.res.AppResources;
import jp.selrerex.android.res.AppResources.AnimRes;
import jp.selrerex.android.res.AppResources.DrawableRes;
import jp.selrerex.android.res.AppResources.IdRes;
import jp.selrerex.android.res.AppResources.LayoutRes;
import jp.selrerex.android.data.state.CallHistoryEntry;

public final class CallHistoryAdapter extends BaseAdapter
{
    /**
     * Callback for a row button; it receives the tapped view and the entry that was bound to the
     * row when its listener was created.
     */
    public interface ItemInvoker
    {
        /**
         * 処理を実行する
         * @param view cell
         * @param history 履歴
         */
        void invoke(View view, CallHistoryEntry history);
    }

    //////////////////////////////////////////////////////////////////////////////////
    public class CellClickListener implements View.OnClickListener
    {
        /**
         * Captures the entry and invoker at bind time, so a later setter call has no effect on
         * listeners already attached until getView binds that row again.
         */
        public CellClickListener(CallHistoryEntry history, ItemInvoker invoker) {
            this.history = history;
            this.invoker = invoker;
        }

        @Override
        public final void onClick(View view)
        {
            // With a null invoker the tap does nothing, which is the state until the matching
            // setter is called.
            if (this.invoker != null) {
                this.invoker.invoke(view, this.history);
            }
        }

        private final CallHistoryEntry history;
        private final ItemInvoker invoker;
    }

    //////////////////////////////////////////////////////////////////////////////////
    public final static class CallHistoryCell extends LinearLayout
    {
        public CallHistoryCell(Context context) {
            this(context, null);
        }

        /**
         * attrs is not passed to super, so XML attributes do not reach the LinearLayout.
         */
        public CallHistoryCell(Context context, AttributeSet attrs)
        {
            super(context);
            final LayoutInflater inflater =
                    (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflates the row layout into this view as its root, so the findViewById calls below
            // search its children; a missing id leaves the matching field null.
            inflater.inflate(ResourceId, this);

            this.check    = (ImageView)findViewById(IdRes.call_history_checkbox);
            this.icon     = (ImageView)findViewById(IdRes.call_history_icon);
            this.subject  = (TextView) findViewById(IdRes.call_history_subject);
            this.outline  = (TextView) findViewById(IdRes.call_history_outline);
            this.infomationButton = (ImageButton) findViewById(IdRes.call_history_info_button);
            this.deleteButton     = (Button) findViewById(IdRes.call_history_delete_button);
            this.addButton        = (ImageButton) findViewById(IdRes.call_history_add_button);
        }

        /**
         * 履歴オブジェクト
         * @return 履歴
         */
        public CallHistoryEntry getHistory() {
            return this.history;
        }

        /**
         * 履歴の内容を表示する
         * @param history 履歴
         */
        public void setContent(CallHistoryEntry history)
        {
            // The entry is stored first because the visibility helpers below read this.history.
            this.history = history;
            setBackgroundResource(AppResources.ColorRes.callhistory_list_bgColor);
            this.icon.setImageResource(this.history.getIconResource());
            this.subject.setText(this.history.getDisplaySubject());
            this.outline.setText(this.history.getDisplayDate());

            // For example, an entry with no address service, isCanNew and isCanAddAddressServices
            // true, and the delete flag false shows only the add button; a delete-flagged entry
            // shows only the delete button.
            this.infomationButton.setVisibility(this.isInfoVisible()    ? VISIBLE : GONE);
            this.addButton.setVisibility       (this.isAddPhoneVisible()? VISIBLE : GONE);
            this.deleteButton.setVisibility    (this.history.getDeleteFlag() ? VISIBLE : GONE);

            // Subject and outline both resolve the entry's single color resource, so the two texts
            // always share one color.
            this.subject.setTextColor(ContextCompat.getColor(this.getContext(), this.history.getColorResource()));
            this.outline.setTextColor(ContextCompat.getColor(this.getContext(), this.history.getColorResource()));
        }
        /**
         * 有効なアドレスサービスか？
         * @return true=有効
         */
        private boolean isValidAddressService() {
            return (this.history.getAddressService() != null);
        }

        /**
         * 情報ボタンを表示しますか？
         * @return true=表示
         */
        private boolean isInfoVisible() {
            return this.isValidAddressService() && !this.history.getDeleteFlag();
        }

        /**
         * 新規追加ボタンを表示しますか？
         * @return true=表示
         */
        private boolean isAddPhoneVisible() {
            return !this.isValidAddressService()
                    && this.history.isCanNew()
                    && this.history.isCanAddAddressServices()
                    && !this.history.getDeleteFlag();
        }

        private CallHistoryEntry history = null;
        private final ImageButton infomationButton;
        private final Button deleteButton;
        private final ImageButton addButton;

        private final TextView subject;
        private final TextView outline;

        /**
         * The constructor inflates this layout; check and icon are public so that getView can
         * toggle them directly.
         */
        public final static int ResourceId  = LayoutRes.call_history_rowdata;
        public final ImageView check;
        public final ImageView icon;
    }

    /**
     * Keeps the list reference as given; a null list makes getCount return 0 and getItem return
     * null.
     */
    public CallHistoryAdapter(Context context, List<CallHistoryEntry> sources)
    {
        this.context    = context;
        this.sources    = sources;
    }

    public boolean getBulkMode() {
        return this.mBulkMode;
    }

    @Override
    public int getCount()
    {
        // PerfTimer.end runs in finally, so it still runs if size() throws.
        long startTime = PerfTimer.start();
        try {
            return (this.sources != null) ? this.sources.size() : 0;
        } finally {
            PerfTimer.end(startTime);
        }
    }

    /**
     * 履歴リストを取得する
     *
     * @return 履歴リスト
     */
    public List<CallHistoryEntry> getSources()
    {
        return this.sources;
    }

    /**
     * 履歴を取得する
     *
     * @param position リスト上の行位置
     * @return 履歴アイテム
     */
    @Override
    public Object getItem(int position) {
        // A null result from here makes getView return the cell without filling it.
        return (this.sources != null) ? this.sources.get(position) : null;
    }

    /**
     * アイテムIDを取得する
     *
     * @param position リスト上の行位置
     * @return アイテムID
     */
    @Override
    public long getItemId(int position) {
        return (this.sources != null) ? this.sources.size() : 0;
    }

    /**
     * 行のビューを取得
     *
     * @param position 位置
     * @param convertView   再利用の対象ビュー
     * @param parent        親のビューグループ
     * @return 作成された行のビューを返します
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // convertView is reused only when it is a CallHistoryCell; otherwise a new cell is
        // inflated.
        final CallHistoryEntry history    = (CallHistoryEntry)getItem(position);
        CallHistoryCell cell = (convertView != null && convertView instanceof CallHistoryCell)
                ? (CallHistoryCell)convertView : new CallHistoryCell(this.context);

        if (cell != null && history != null) {
            // In bulk mode the entry's own delete flag is cleared before setContent, so the delete
            // button is hidden and the flag stays cleared after bulk mode ends. The GONE calls
            // must come after setContent, because setContent sets the visibility of the info and
            // add buttons again.
            if (this.getBulkMode()) {
                history.setDeleteFlag(false);
                cell.setContent(history);
                cell.check.setVisibility(View.VISIBLE);
                cell.check.setImageResource(this.getCheckBoxResource(history));
                cell.icon.setVisibility(View.GONE);
                cell.infomationButton.setVisibility(View.GONE);
                cell.addButton.setVisibility(View.GONE);
            }
            else {
                // In normal mode, setContent's visibility rules apply unchanged.
                cell.check.setVisibility(View.GONE);
                cell.icon.setVisibility(View.VISIBLE);
                cell.setContent(history);
            }
            // Listeners are rebuilt on every bind, so a recycled cell never fires for the entry it
            // showed before.
            cell.deleteButton.setOnClickListener(new CellClickListener(history, this.deleteInvoker));
            cell.infomationButton.setOnClickListener(new CellClickListener(history, this.infoInvoker));
            cell.addButton.setOnClickListener(new CellClickListener(history, this.addInvoker));

            // Resetting mSelectedPos before animating makes the animation play once, even when the
            // row is bound again later.
            if(this.mSelectedPos == position){
                this.mSelectedPos = -1;
                doSelectedAnimation(cell);
            }
        }
        return cell;
    }

    /**
     * 複数選択されたアイテムを返す
     * @return 複数選択アイテムリスト
     */
    public HashMap<String, CallHistoryEntry> getSelectedItem(){
        return this.mMultiSelectList;
    }

    /**
     * 複数選択リストの中のアイテムを選択状態にする
     * @param position　アイテムインデックス
     */
    public void setItemSelected(final int position){
        if (this.sources == null) {
            return;
        }
        if (position < this.sources.size()) {
            this.mSelectedPos = position;
            CallHistoryEntry history = this.sources.get(position);
            String id = history.getCallhistoryId();
            // Toggle: selecting the same position twice removes the entry again. Because the map
            // is keyed by call-history id, entries with equal ids share one slot.
            if (this.mMultiSelectList.containsKey(id)){
                this.mMultiSelectList.remove(id);
            }
            else {
                this.mMultiSelectList.put(id, history);
            }
        }
    }

    /**
     * 選択アイテムリストをリセットする
     */
    public void resetItemSelected() {
        // Only the selections are cleared; a pending mSelectedPos remains.
        this.mMultiSelectList.clear();
    }

    /**
     * 情報表示処理を実行するイベントを設定する
     *
     * @param invoker 実行するイベント
     */
    public void setInfoInvoker(ItemInvoker invoker) {
        this.infoInvoker = invoker;
    }

    /**
     * 削除を実行する処理を設定する
     *
     * @param invoker 実行するイベント
     */
    public void setDeleteInvoker(ItemInvoker invoker) {
        this.deleteInvoker = invoker;
    }

    /**
     * アドレスの新規登録処理を実行するイベントを設定する
     *
     * @param invoker 実行するイベント
     */
    public void setAddInvoker(ItemInvoker invoker) {
        this.addInvoker = invoker;
    }

    /**
     * 一括選択モードをセットする
     *
     * @param flag 一括選択モードにするか
     */
    public void setBulkMode(boolean flag) {
        this.mBulkMode = flag;
    }

    /**
     * チェックボックス画像を取得
     *
     * @param entry 対象の履歴情報
     * @return チェックボックス画像
     */
    private int getCheckBoxResource(final CallHistoryEntry entry)
    {
        // The checkbox image follows map membership by id, so it reflects setItemSelected toggles
        // once the row is bound again.
        if (this.mMultiSelectList.containsKey(entry.getCallhistoryId())) {
            return DrawableRes.btn_checkbox_on;
        }
        return DrawableRes.btn_checkbox_off;
    }

    /**
     * アニメーションを表示
     */
    public void doSelectedAnimation(View view){
        // The check-circle overlay is found inside the given row, shown for the animation, and
        // hidden again by the listener when the animation ends.
        final ImageView cb = ((ImageView)view.findViewById(IdRes.call_history_checkcircle));
        cb.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(this.context, AnimRes.mailbulk_select);
        cb.startAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                cb.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private final Context context;
    private final List<CallHistoryEntry> sources;
    private ItemInvoker infoInvoker = null;
    private ItemInvoker deleteInvoker = null;
    private ItemInvoker addInvoker = null;
    /**
     * Defaults to false, so rows start in normal mode until setBulkMode(true) is called.
     */
    protected boolean mBulkMode;
    /**
     * Keyed by call-history id; it persists across rebinding and is emptied only by
     * resetItemSelected.
     */
    private HashMap<String, CallHistoryEntry> mMultiSelectList = new HashMap<>();
    // アニメーションが走るインデックス
    private int mSelectedPos = -1;
}
