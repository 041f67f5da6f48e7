/*
 * Fills the three view fields of an IdentifyContactHolder from a row view and clears them again on
 * unbind. The constructor does the lookups, and unbind may run only once per binding.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.identify.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.addressbook.R;

public class IdentifyContactHolder_ViewBinding implements Unbinder {
    private IdentifyContactHolder target;

    public IdentifyContactHolder_ViewBinding(IdentifyContactHolder target, View source) {
        this.target = target;

        // Each lookup throws at once if the id is absent or the view has another type, so the row
        // layout must declare all three ids with matching view classes.
        target.tvTitleScan = Utils.findRequiredViewAsType(source, R.id.tvTitleScan, "field 'tvTitleScan'", TextView.class);
        target.imgAirdrop = Utils.findRequiredViewAsType(source, R.id.ivSelectIdentify, "field 'imgAirdrop'", ImageView.class);
        target.edtValueScan = Utils.findRequiredViewAsType(source, R.id.edtValueScan, "field 'edtValueScan'", EditText.class);
    }

    @Override
    public void unbind() {
        IdentifyContactHolder target = this.target;
        // A second unbind call throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the holder's references to the row's views.
        target.tvTitleScan = null;
        target.imgAirdrop = null;
        target.edtValueScan = null;
    }
}
