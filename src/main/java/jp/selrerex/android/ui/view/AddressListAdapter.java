/*
 * Shows Contact entries in ouaddrlist_row rows, each with the company name and a formatted person
 * name. An AddressRowHolder caches each row's two text views and is stored as the row's tag, so a
 * recycled row skips findViewById. The name pattern is read once from resources in the constructor
 * and filled per row. setAddressList swaps the list and redraws, and a null list shows as empty.
 */
package jp.selrerex.android.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import jp.selrerex.android.resource.R;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.util.TextScaler;
import jp.selrerex.common.data.mss.Contact;

public class AddressListAdapter extends BaseAdapter {

    private List<Contact> mList;
    private LayoutInflater mInflater;
    private TextScaler.FontSize mScaleLevel;
    
    private String mNameFormat;
    

    /**
     * Caches the text views of one row. init must run on the inflated row before setData, or the
     * views are null.
     */
    public class AddressRowHolder {

        private TextView mOrganizationView;
        private TextView mNameView;

        public void init(ViewGroup v) {
            mOrganizationView = (TextView) v.findViewById(R.id.OUAddrListRow_OUName);
            mNameView = (TextView) v.findViewById(R.id.OUAddrListRow_UserName);
        }

        public void setData(Contact data) {

            mOrganizationView.setText(data.getCompanyName());

            // The first name is passed as the first format argument and the last name as the
            // second. The resource pattern therefore decides their order and separator, and
            // positional specifiers can swap them.
            String name = String.format(mNameFormat, data.getFirstName(),
                    data.getLastName());

            mNameView.setText(name);

        }
    }

    public AddressListAdapter(Context context, List<Contact> address, TextScaler.FontSize scaleLevel) {
        mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mList = address;
        mScaleLevel = scaleLevel;
        
        mNameFormat = context.getString(R.string.CardList_Name);
    }
    

    
    /**
     * Returns the adapter's own list reference, so edits made through it change the rows shown on
     * the next redraw.
     */
    public List<Contact> getAddressList() {
        return mList;
    }
    
    public void setAddressList(List<Contact> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if(mList == null) return 0;
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        if(mList == null) return null;
        
        // Logs the size and position on every lookup.
        PerfTimer.debug("list.size:%d position:%d", mList.size(), position);

        // A position at or past the end returns null instead of throwing. For example, size 3 with
        // position 3 gives null.
        if(mList.size() <=  position) return null;
        
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewGroup view;
        AddressRowHolder holder;

        if (convertView == null) {
            view = (ViewGroup) mInflater.inflate(R.layout.ouaddrlist_row, parent,
                    false);

            holder = new AddressRowHolder();

            holder.init(view);
            view.setTag(holder);
            
            

        } else {
            view = (ViewGroup) convertView;
            holder = (AddressRowHolder) view.getTag();
            // A recycled row may carry no holder tag. In that case one is built and attached here
            // so later calls find it.
            if( holder == null ){
                holder = new AddressRowHolder();
                holder.init(view);
                view.setTag(holder);
                
            }
            
        }

        Contact data = mList.get(position);
        
        holder.setData(data);

        // The scale is applied on every bind because a recycled row may have been sized at an
        // older level.
        TextScaler.setScalableViewSize(view, mScaleLevel);
        
        int id = (position % 2 == 0) ? R.drawable.crmlist_even :
                                            R.drawable.crmlist_odd;
        view.setBackgroundResource(id);
        
        return view;
    }
}
