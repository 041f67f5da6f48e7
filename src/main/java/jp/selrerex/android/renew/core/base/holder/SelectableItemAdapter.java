/*
 * ListView adapter that shows a list of ChoiceItem objects as checked text rows. The registration
 * type and forUser flag given at construction set the mode. BYDELEGATEWITHRESOURCE with forUser
 * false gives single-choice rows, and every other combination gives multiple-choice rows in which
 * non-editable items are greyed out and disabled. updateSelectedItem changes check states on the
 * ChoiceItem objects and refreshes, and getView reads those states back. The list is held by
 * reference, so getDataSource returns the same objects the caller passed in.
 */
package jp.selrerex.android.renew.core.base.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.ArrayList;

import jp.selrerex.android.renew.core.ResourceIds;
import jp.selrerex.android.renew.core.base.util.AppResources;
import jp.selrerex.android.ui.util.TextScaler;
import jp.selrerex.android.ui.view.ChoiceItem;
import jp.selrerex.common.data.schedule2.RegistrationType;

/**
 * 選択項目リスト用のアダプタです。
 */
public class SelectableItemAdapter extends BaseAdapter {

    private ArrayList<ChoiceItem> dataSource;

    /**
     * Together with currentType, picks single or multiple choice in both getView and
     * updateSelectedItem.
     */
    private boolean forUser;

    private LayoutInflater inflater;

    private RegistrationType currentType;

    private TextScaler.FontSize mScaleLevel;

    /**
     * @param context          Context
     * @param dataSource       アイテムリスト
     * @param forUser          ユーザー用か
     * @param currentType      現在のスケジュールタイプ
     * @param currentFontLevel 現在のフォントサイズ
     */
    public SelectableItemAdapter(Context context, ArrayList<ChoiceItem> dataSource, boolean forUser,
                                 RegistrationType currentType, TextScaler.FontSize currentFontLevel) {

        this.dataSource = dataSource;
        this.forUser = forUser;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.currentType = currentType;
        this.mScaleLevel = currentFontLevel;
    }

    @Override
    public int getCount() {

        // A null list shows no rows; getItem and updateSelectedItem still index into the field
        // directly.
        return dataSource == null ? 0 : dataSource.size();
    }

    /**
     * データ
     *
     * @return アイテムリスト
     */
    public ArrayList<ChoiceItem> getDataSource() {

        return dataSource;
    }

    @Override
    public Object getItem(int position) {

        return dataSource.get(position);
    }

    @Override
    public long getItemId(int position) {

        // The position itself serves as the id, so an id stays tied to an item only while the list
        // is not reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Rows are inflated only when nothing is recycled. The mode never changes after
        // construction, so recycled rows always have the matching choice layout.
        if (convertView == null) {
            /*
             * BYDELEGATEWITHRESOURCE かつユーザー用でない場合は単体チェックで、
             * その他の場合は複数チェックありとする
             */
            int targetResourceID = (currentType == RegistrationType.BYDELEGATEWITHRESOURCE
                    && !forUser) ? android.R.layout.simple_list_item_single_choice
                    : android.R.layout.simple_list_item_multiple_choice;

            // アイテムの親ＶＩＥＷを作成
            convertView = inflater.inflate(targetResourceID, parent, false);
        }

        // ホルダーにチェックビューを設定
        CheckedItemHolder ch = new CheckedItemHolder();
        ch.checkedTextView =
                (CheckedTextView) convertView.findViewById(android.R.id.text1);

        // 複数行の表示を可能にして、最大2行までの表示を許可する
        ch.checkedTextView.setLines(2);
        // Names longer than two lines are cut with an ellipsis at the end instead of making the
        // row taller.
        ch.checkedTextView.setEllipsize(TextUtils.TruncateAt.END);
        // Black is the default. In single-choice mode it is never changed, and non-editable items
        // are not greyed there.
        ch.checkedTextView
                .setTextColor(AppResources.getColor(ResourceIds.Color2.black));

        ch.checkedTextView
                .setText(dataSource.get(position).getName());

        ch.checkedTextView
                .setChecked(dataSource.get(position).isChecked());

        // 編集不可の項目はグレーで無効表示する
        if (currentType != RegistrationType.BYDELEGATEWITHRESOURCE || forUser) {

            if (dataSource.get(position).isEditable()) {
                ch.checkedTextView
                        .setTextColor(AppResources.getColor(ResourceIds.Color2.black));
                ch.checkedTextView.setEnabled(true);
            } else {
                ch.checkedTextView
                        .setTextColor(AppResources.getColor(ResourceIds.Color2.dark_gray));
                ch.checkedTextView.setEnabled(false);
            }

        }

        // Scaling runs last on every call, so a recycled row also gets the font level passed at
        // construction.
        TextScaler.addScaleTag(ch.checkedTextView);
        TextScaler.setViewStyle(ch.checkedTextView, mScaleLevel);

        return convertView;
    }

    /**
     * 単体もしくは複数の選択済項目データを更新する。
     *
     * @param itemID クリックされたitemの位置
     */
    public void updateSelectedItem(int itemID) {

        ChoiceItem choiceItem = dataSource.get(itemID);
        // Taps on non-editable items are ignored in both modes, even in single-choice mode where
        // getView shows those items enabled.
        if (!choiceItem.isEditable()) {
            return;
        }

        /*
         * BYDELEGATEWITHRESOURCE かつユーザー用でない場合は単体チェックで、
         * その他の場合は複数チェックありとする
         */
        if (currentType == RegistrationType.BYDELEGATEWITHRESOURCE
                && !forUser) {

            // Clears every item, then checks the tapped one, so tapping the already checked item
            // keeps it checked. For example, with A checked, tapping B leaves only B checked.
            for (ChoiceItem currentDataSource : dataSource) {
                currentDataSource.setChecked(false);
            }
            ChoiceItem item = dataSource.get(itemID);
            item.setChecked(true);

        } else {
            ChoiceItem item = dataSource.get(itemID);
            // Multiple choice toggles only the tapped item and leaves the others as they are.
            item.setChecked(!item.isChecked());
        }

        notifyDataSetChanged();
    }

    /**
     * アイテムに表示されるテキストと選択状態を集約するホルダー。
     */
    private class CheckedItemHolder {
        private CheckedTextView checkedTextView;
    }

}
