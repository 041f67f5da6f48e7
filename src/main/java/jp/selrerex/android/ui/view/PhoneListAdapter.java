/*
 * Binds each WidgetItem to a row showing its label and number, inflating the row layout given to
 * the constructor. getView reuses recycled rows and keeps their child views in a ViewHolder stored
 * in the row's tag, so the view lookups run once per row view.
 */
package jp.selrerex.android.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import jp.selrerex.android.res.AppResources;
import jp.selrerex.common.data.widget.WidgetItem;

public class PhoneListAdapter extends ArrayAdapter<WidgetItem> {
    private int resource;
    private List<WidgetItem> widgetModelList;
    private Context context;

    public PhoneListAdapter(Context context, int resource, List<WidgetItem> widgetModelList) {
        super(context, resource, widgetModelList);
        this.context = context;
        this.resource = resource;
        this.widgetModelList = widgetModelList;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder;

        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // attachToRoot is false because the list adds the row itself; the parent is still
            // passed so the row's layout params are resolved against it.
            view = inflater.inflate(resource, parent, false);
            holder = new ViewHolder();
            holder.rlParent = view.findViewById(AppResources.IdRes.parentView);
            holder.tvPhoneName = view.findViewById(AppResources.IdRes.tv_phone_name);
            holder.tvPhoneNumber = view.findViewById(AppResources.IdRes.tv_phone_number);
            view.setTag(holder);
        } else {
            // A recycled row carries the ViewHolder tagged when it was first inflated.
            holder = (ViewHolder) view.getTag();
        }

        // Data comes from the list kept at construction, indexed by the position the list asks
        // for.
        WidgetItem widgetModel = widgetModelList.get(position);
        holder.tvPhoneName.setText(widgetModel.getLabel());
        holder.tvPhoneNumber.setText(widgetModel.getNumber());
        return view;
    }

    public class ViewHolder {
        RelativeLayout rlParent;
        TextView tvPhoneName;
        TextView tvPhoneNumber;
    }
}
