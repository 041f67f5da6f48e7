/*
 * Supplies rows for a list of selectable providers in an Android adapter view. Each row shows the
 * provider's display name, with a slight gray background when isCheck() is true and white
 * otherwise. Rows are recycled through a holder stored in the view's tag, and text scaling is
 * applied once, when the holder is created.
 */
package jp.selrerex.android.renew.mail.presentation.ui.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import jp.selrerex.android.renew.mail.MailResources;
import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.address.SelectableProvider;
import jp.selrerex.android.renew.mail.util.MenuTreeState;
import jp.selrerex.android.ui.util.TextScaler;

public class MailFromSelectionAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept by reference, so changes to this list show up only after the hosting view is told to
     * refresh.
     */
    private List<SelectableProvider> items;

    public MailFromSelectionAdapter(List<SelectableProvider> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public SelectableProvider getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        // A fresh row is inflated only when there is no recycled view; otherwise the holder saved
        // in the tag is reused, which skips the findViewById calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(MailResources.Layout2.item_mail_from_selection, null);
            holder = new ItemViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        SelectableProvider selectableProvider = getItem(position);
        holder.tvMail.setText(selectableProvider.getDisplayName());
        // Colors come from the constructor's context, while inflation uses the parent's context.
        holder.lnContainer.setBackgroundColor(
                context.getResources().getColor(selectableProvider.isCheck() ?
                        MailResources.Color2.gray_slight :
                        MailResources.Color2.white)
        );
        return convertView;
    }

    private static class ItemViewHolder {
        private TextView tvMail;
        private LinearLayout lnContainer;

        /**
         * Text scaling runs only here, so a recycled row keeps the scale level that was current
         * when the row was first created.
         */
        ItemViewHolder(View view) {
            this.tvMail = (TextView) view.findViewById(MailResources.Id.tv_mail);
            this.lnContainer = (LinearLayout) view.findViewById(MailResources.Id.lnContainer);
            //font scaling
            TextScaler.setTextSizeForTextView(lnContainer,
                    MenuTreeState.getInstance().getScaleLevel());

        }
    }
}
