/*
 * Shows address suggestions for a text field. The full address list given to the constructor is
 * only the source for filtering; the rows shown come from a separate list that starts empty.
 * getFilter creates an AddressFilter over the source list with this adapter as its listener. Each
 * filter result arrives through addressFiltered, which swaps the displayed list and refreshes the
 * view. getCount, getItem and getView all read the displayed list, so nothing appears until a
 * filter has delivered a result.
 */
package jp.selrerex.android.renew.mail.presentation.ui.advance_search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.renew.mail.R;
import jp.selrerex.android.renew.mail.presentation.base.filter.AddressFilter;
import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.address.AddressToken;
import jp.selrerex.android.renew.mail.util.MailUtils;
import jp.selrerex.android.renew.mail.util.MenuTreeState;
import jp.selrerex.android.ui.util.TextScaler;
import jp.selrerex.common.util.StringUtil;

/**
 * アドレス候補用アダプター<br>
 *
 */
public class AddressSuggestionAdapter extends ArrayAdapter<AddressToken> implements AddressFilter.AddressFilteredListener {
    /**
     * Layout inflated for each new row; getInstance sets it to the suggestion item layout.
     */
    private int mResourceId;
    private Context mContext;
    /**
     * Source list for every filter run; kept as passed in and never read for display.
     */
    private List<AddressToken> savedAddressList;
    /**
     * Rows currently shown; starts empty and each filter result replaces it as a whole.
     */
    private List<AddressToken> displayAddressList = new ArrayList<>();

    public AddressSuggestionAdapter(Context context, int resourceId, List<AddressToken> addresses) {
        // The ArrayAdapter base gets no list, so its own storage stays empty; the count and item
        // overrides below supply the data instead.
        super(context, resourceId);
        savedAddressList = addresses;

        mContext = context;
        mResourceId = resourceId;
    }

    public static AddressSuggestionAdapter getInstance(Context context, List<AddressToken> addresses) {
        return new AddressSuggestionAdapter(context, R.layout.item_mail_address_suggestion, addresses);
    }

    @Override
    public void addressFiltered(List<AddressToken> addressTokenList) {
        // The filter's list reference is taken as it is, so row positions follow the filter's
        // ordering.
        displayAddressList = addressTokenList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return displayAddressList.size();
    }

    @Override
    public Filter getFilter() {
        // A new filter is built on each call, always over the unfiltered source list, so every
        // query starts from all addresses rather than from the previous result.
        return new AddressFilter(savedAddressList, this);
    }

    @Override
    public AddressToken getItem(int position) {
        return displayAddressList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change whenever a new filter result reorders the rows.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            ViewHolder holder;
            // Recycled rows reuse the holder kept in the view tag, which skips the view lookups
            // and the text scaling done in the holder constructor.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(mResourceId, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            AddressToken currentAddress = getItem(position);
            String personalName = currentAddress.getName();
            String address = currentAddress.getAddress();
            // Falls back to the address when the name is empty: a token with no name and address
            // "a@b" shows "a@b" on both lines.
            String displayName = StringUtil.isEmpty(personalName) ? address : personalName;
            holder.tvName.setText(displayName);
            holder.tvAddress.setText(address);
            MailUtils.setupAvatarForFrame(holder.frameLayout, address, personalName, mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    private static class ViewHolder {
        private TextView tvName;
        private TextView tvAddress;
        private LinearLayout lnContainer;
        private FrameLayout frameLayout;

        ViewHolder(View view) {
            lnContainer = (LinearLayout) view.findViewById(R.id.lnSuggestionTextContainer);
            tvName = (TextView) view.findViewById(R.id.tvDisplayName);
            tvAddress = (TextView) view.findViewById(R.id.tvDisplayAddress);
            frameLayout = (FrameLayout) view.findViewById(R.id.frAvatarContainer);
            // Text scale is applied once, when the row is created, so recycled rows keep the scale
            // level that was current when they were inflated.
            TextScaler.setTextSizeForTextView(lnContainer, MenuTreeState.getInstance().getScaleLevel());
        }
    }


}
