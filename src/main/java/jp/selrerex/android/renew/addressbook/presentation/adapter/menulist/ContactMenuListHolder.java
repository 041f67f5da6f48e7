/*
 * Holds one folder row. The constructor binds its views, makes the whole row its own click target
 * and styles the name with the stored text scale. fillData records the folder and shows its name,
 * and a click forwards that recorded folder to the listener the adapter supplies on each bind.
 */
package jp.selrerex.android.renew.addressbook.presentation.adapter.menulist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.selrerex.android.renew.addressbook.AppResources;
import jp.selrerex.android.renew.addressbook.presentation.actions.AddressBookState;
import jp.selrerex.android.renew.core.base.listener.ItemClickListener;
import jp.selrerex.android.renew.core.base.util.ViewFocusHelper;
import jp.selrerex.android.ui.util.TextScaler;
import jp.selrerex.common.data.mail.FolderItem;

public class ContactMenuListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public static int LAYOUT_ID_LIST = AppResources.Layout2.menu_contact_item;

    private FolderItem folderItem;

    private ItemClickListener<FolderItem> onRecyclerViewItemClick;

    @BindView(4414)
    ImageView tvAvatar;
    @BindView(4838)
    TextView tvGroupName;

    public ContactMenuListHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // The holder handles clicks on the whole row and reports the folder from the most recent
        // fillData call.
        itemView.setOnClickListener(this);

        if (AddressBookState.getInstance().isGalaho()) {
            ViewFocusHelper.setViewEnableForGalaho(itemView);
        }
        // The constructor runs once per holder, so the scale level read here stays with the holder
        // through recycling.
        TextScaler.addScaleTag(tvGroupName);
        TextScaler.setViewStyle(tvGroupName, AddressBookState.getInstance().getScaleLevel());
    }

    public void fillData(FolderItem folderItem) {
        this.folderItem = folderItem;
        // A null folder is still stored, so a later click reports null, while the name view keeps
        // its previous text.
        if (folderItem != null) {
            tvGroupName.setText(folderItem.getName());
        }
    }

    @Override
    public void onClick(View v) {
        // With no listener set, a click does nothing.
        if (null != onRecyclerViewItemClick) {
            onRecyclerViewItemClick.onItemClick(v, folderItem);
        }
    }

    public void setOnRecyclerViewItemClick(ItemClickListener<FolderItem> onRecyclerViewItemClick) {
        this.onRecyclerViewItemClick = onRecyclerViewItemClick;
    }
}
