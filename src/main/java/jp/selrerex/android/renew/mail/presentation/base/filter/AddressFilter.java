/*
 * Filters a fixed list of saved address tokens by case-insensitive substring match on either
 * address or name. It runs through Android's Filter, so performFiltering works off the UI thread.
 * publishResults then hands the matching list to the listener.
 */
package jp.selrerex.android.renew.mail.presentation.base.filter;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.address.AddressToken;
import jp.selrerex.common.util.StringUtil;

public class AddressFilter extends Filter {
    private List<AddressToken> savedAddressList;
    private AddressFilteredListener listener;

    public AddressFilter(List<AddressToken> savedAddressList, AddressFilteredListener listener) {
        this.savedAddressList = savedAddressList;
        this.listener = listener;
    }

    boolean checkForFilter(String field, String key) {
        if(StringUtil.isEmpty(field)) {
            return false;
        }
        return field.toLowerCase().contains(key.toLowerCase());
    }

    /**
     * Turns a chosen suggestion into its address text instead of the object's default string form.
     */
    @Override
    public CharSequence convertResultToString(Object resultValue) {
        return resultValue instanceof AddressToken
                ? ((AddressToken) resultValue).getAddress()
                : super.convertResultToString(resultValue);
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        // The constraint must be a String or null, because any other CharSequence fails this cast.
        String keyword = (String) constraint;
        List<AddressToken> filterList = new ArrayList<>();

        // A null or empty keyword yields an empty result, not the whole saved list.
        if (!StringUtil.isEmpty(keyword)) {
            for (AddressToken address : savedAddressList) {
                if (checkForFilter(address.getAddress(), keyword) || checkForFilter(address.getName(), keyword)) {
                    filterList.add(address);
                }
            }
        }
        results.count = filterList.size();
        results.values = filterList;
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // Values is always the list built in performFiltering, so this cast holds.
        listener.addressFiltered((List<AddressToken>) results.values);
    }

    public interface AddressFilteredListener {
        void addressFiltered(List<AddressToken> filterAddressList);
    }
}
