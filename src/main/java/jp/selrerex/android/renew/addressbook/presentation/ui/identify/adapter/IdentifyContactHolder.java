/*
 * Holds one row of a RecyclerView list and binds the row's title text, selection image and
 * editable value field by view id through ButterKnife when the holder is built.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.identify.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.selrerex.android.renew.addressbook.R;

public class IdentifyContactHolder extends RecyclerView.ViewHolder {

    /**
     * Layout resource for the row this holder expects. The view ids bound below must exist in it.
     */
    public static int LAYOUT_ID_IDENTIFY_SCAN = R.layout.item_identify_scan;

    @BindView(R.id.tvTitleScan)
    TextView tvTitleScan;
    @BindView(R.id.ivSelectIdentify)
    ImageView imgAirdrop;
    @BindView(R.id.edtValueScan)
    EditText edtValueScan;

    public IdentifyContactHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
