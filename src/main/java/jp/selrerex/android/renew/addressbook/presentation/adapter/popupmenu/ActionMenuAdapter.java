/*
 * Backs a dropdown action menu. getView draws the closed state as one overflow icon sized from
 * dimension resources, while getDropDownView builds each open row from an ActionMenuItem's name
 * and icon and runs that item's click action on tap. Items live in the list given to the
 * constructor, not in ArrayAdapter's own storage, so getCount and getItem read that list. The list
 * is kept by reference and exposed by getItems.
 */
package jp.selrerex.android.renew.addressbook.presentation.adapter.popupmenu;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import jp.selrerex.android.renew.addressbook.AppResources;
import jp.selrerex.android.renew.addressbook.model.ActionMenuItem;
import jp.selrerex.android.renew.addressbook.presentation.actions.AddressBookState;
import jp.selrerex.android.ui.util.TextScaler;

public class ActionMenuAdapter extends ArrayAdapter<ActionMenuItem> {

    private Activity context;
    private List<ActionMenuItem> items;

    public ActionMenuAdapter(Activity context, List<ActionMenuItem> objects) {
        // Resource id 0 and no objects go to the superclass; both views are built by hand below
        // and the items live in the field.
        super(context, 0);
        this.context = context;
        this.items = objects;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getDropDownView(final int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is not reused, so the click
        // listener set below always belongs to this position's item.
        View view = LayoutInflater.from(getContext()).inflate(
                AppResources.Layout2.spinner_item, parent, false);
        TextView tvName = (TextView) view.findViewById(AppResources.Id.tv_menu);
        ImageView icView = (ImageView) view.findViewById(AppResources.Id.img_menu);
        final ActionMenuItem item = items.get(position);

        tvName.setTextColor(Color.BLACK);
        // A null name shows as empty text.
        tvName.setText(item.name != null ? item.name : "");
        icView.setImageResource(item.resId);

        // Only the last row hides its divider: with 3 items, position 2 equals getCount() - 1 and
        // gets GONE, while positions 0 and 1 keep it visible.
        boolean lastItem = position == getCount() - 1;

        view.findViewById(AppResources.Id.action_divider).setVisibility(lastItem ? View.GONE : View.VISIBLE);

        // Replaces the inflated params with list params: full width, height wrapping the content.
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.actionItemMenu.clickMenuItem();
            }
        });
        // Rows are rebuilt on each call, so the scale tag and the current scale level are applied
        // every time.
        TextScaler.addScaleTag(tvName);
        TextScaler.setViewStyle(tvName, AddressBookState.getInstance().getScaleLevel());

        return view;
    }

    @Override
    public ActionMenuItem getItem(int position) {
        return items.get(position);
    }

    public List<ActionMenuItem> getItems() {
        return items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The closed menu shows the same overflow icon for every position; the item at position is
        // not read.
        ImageView actionMenu = new ImageView(getContext());
        int iconSize = context.getResources()
                .getDimensionPixelSize(AppResources.Dimen.option_menu_icon_size);
        int marginLeft = context.getResources()
                .getDimensionPixelOffset(AppResources.Dimen.dimen_5);
        int paddingRight = context.getResources()
                .getDimensionPixelOffset(AppResources.Dimen.dimen_10);
        int paddingVertical = context.getResources()
                .getDimensionPixelOffset(AppResources.Dimen.dimen_10);
        boolean isGalaho = AddressBookState.getInstance().isGalaho();

        // Width is the icon size plus the right padding. On Galaho the height wraps its content
        // and vertical padding is added; otherwise the height equals the icon size with no
        // vertical padding.
        actionMenu.setLayoutParams(new ViewGroup.LayoutParams((iconSize + paddingRight), isGalaho ? ViewGroup.LayoutParams.WRAP_CONTENT : iconSize));
        // The value named marginLeft is applied as left padding, not as a margin.
        actionMenu.setPadding(marginLeft, isGalaho ? paddingVertical : 0, paddingRight, isGalaho ? paddingVertical : 0);
        actionMenu.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        actionMenu.setImageResource(
                AppResources.ResDrawable.ic_more_white_2);
        return actionMenu;
    }

    /**
     * The action each ActionMenuItem holds in actionItemMenu; it runs when that item's dropdown
     * row is clicked.
     */
    public static interface MenuItemClickAction {
        void clickMenuItem();
    }
}
