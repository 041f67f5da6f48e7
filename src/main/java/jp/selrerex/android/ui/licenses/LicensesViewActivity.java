/*
 * Shows the license list by building LicenseItems from two parallel string-array resources and
 * handing them to a LicensesAdapter on the list view; the back button closes the screen. onCreate
 * runs the platform setup first and then internal_onCreate, which sets the layout before any view
 * lookup.
 */
package jp.selrerex.android.ui.licenses;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.app.resources.AppResources.ArrayIds;
import jp.selrerex.app.resources.AppResources.IdResources;
import jp.selrerex.app.resources.AppResources.LayoutResources;
import jp.selrerex.android.ui.BaseActivity;

public class LicensesViewActivity extends BaseActivity {

	@Override
	protected void internal_onCreate() {
		super.internal_onCreate();
		// The content view must be set before the findViewById calls below, or they would find no
		// views.
		setContentView(LayoutResources.licenses_view);
		
		final ListView lv = (ListView)findViewById(IdResources.Licenses_ListView);
		final Button btnBack = (Button)findViewById(IdResources.Navigation_BackBtn); 
		
		List<LicenseItem> licenses = new ArrayList<LicenseItem>();
		String[] licensesNames = getResources().getStringArray(ArrayIds.LicensesName);
	    String[] licensesContents = getResources().getStringArray(ArrayIds.LicensesContent);
	    // The loop length comes from the names array, so the contents array needs at least as many
	    // entries; with 3 names and 2 contents the third lookup throws, and extra contents are
	    // never shown.
	    for (int index = 0, n = licensesNames.length; index < n; ++index) {
	        LicenseItem item = new LicenseItem();
	        item.setLicenseName(licensesNames[index]);
	        item.setLicenseContent(licensesContents[index]);
	        licenses.add(item);
	    }
		
	    LicensesAdapter adapter = new LicensesAdapter(licenses,this);
	    lv.setAdapter(adapter);

	    btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LicensesViewActivity.this.finish();
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        internal_onCreate();
	}
}
