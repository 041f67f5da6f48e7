/*
 * Feeds a ListView with one row per LicenseItem by inflating the list_item_licenses layout and
 * filling its name and content TextViews. A new row gets a ViewHolder stored as its tag, and a
 * recycled row reads that holder back, so the findViewById lookups run once per row view rather
 * than once per bind. Every row reports itself as disabled, which makes the list read-only.
 */
package jp.selrerex.android.ui.licenses;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import jp.selrerex.app.resources.AppResources.IdResources;
import jp.selrerex.app.resources.AppResources.LayoutResources;

public class LicensesAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private List<LicenseItem> listLicenses;
	
	/**
	 * Keeps the caller's list reference itself, so count and items always reflect that list's
	 * current contents.
	 */
	LicensesAdapter(List<LicenseItem> listLicenses, Context context) {
	    this.listLicenses = listLicenses;
	    this.layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return listLicenses.size();
	}

	@Override
	public Object getItem(int position) {
		return listLicenses.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Items carry no id of their own, so the row position serves as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		// A null convertView means no recycled row is available, so one is inflated without
		// attaching it to the parent, and its holder is built.
		if (convertView == null) {
			convertView = layoutInflater.inflate(LayoutResources.list_item_licenses, parent, false);
			
	        holder = new ViewHolder();
	        holder.licenseName = (TextView) convertView.findViewById(IdResources.license_name);
	        holder.licenseContent = (TextView) convertView.findViewById(IdResources.license_content);
	        convertView.setTag(holder);
		} else {
	        holder = (ViewHolder) convertView.getTag();
	    }
		LicenseItem item = listLicenses.get(position);
		holder.licenseName.setText(item.getLicenseName());
		holder.licenseContent.setText(item.getLicenseContent());
		
		return convertView;
	}
	
	static class ViewHolder {
		TextView licenseName;
		TextView licenseContent;
	}
	
	@Override
	public boolean isEnabled(final int position) {
		//選択無効 
		return false;
	}
}
