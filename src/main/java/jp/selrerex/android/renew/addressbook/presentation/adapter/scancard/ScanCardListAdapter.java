/*
 * Lists scanned business cards in a RecyclerView, one row per card, with one image tile for each
 * scanned side. Each bind rebuilds the side tiles from the card's child models, paints and ticks
 * the row by its selection flag, and wires swipe-to-delete, tap, long press and reload to the item
 * listener or to the adapter callback. displayList is shared with callers by reference. Selection,
 * bulk mode, the enable flag and scan status updates change that list or the adapter flags and
 * then redraw. The adapter callback must be set before any swipe-delete, selection toggle or
 * select-all.
 */
package jp.selrerex.android.renew.addressbook.presentation.adapter.scancard;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import jp.selrerex.android.renew.addressbook.AppResources;
import jp.selrerex.android.renew.addressbook.model.ScanCardChildModel;
import jp.selrerex.android.renew.addressbook.model.ScanCardModel;
import jp.selrerex.android.renew.addressbook.presentation.actions.CardImageUtils;
import jp.selrerex.android.renew.addressbook.presentation.adapter.base.ContactItemClickListener;
import jp.selrerex.android.renew.addressbook.presentation.ui.setting.ContactSettingThemes;
import jp.selrerex.android.renew.core.custom.swipe_layout.SwipeLayout;
import jp.selrerex.common.data.address2.AddressListResponse;
import jp.selrerex.common.util.StringUtil;

public class ScanCardListAdapter extends RecyclerView.Adapter {
    /**
     * Starts empty, so the adapter shows no rows until setDisplayList supplies a list.
     */
    private List<ScanCardModel> displayList = new ArrayList<>();
    private ContactItemClickListener scanCardRecyclerViewItemAction;
    /**
     * Stays -1 until the first bind sets it, and -1 matches no swipe button index.
     */
    private int deleteIndex = -1;
    private Activity context;
    private boolean isBulkMode;
    /**
     * When true, swiping is turned off and the card view is disabled on each bind.
     */
    private boolean isEnabledView = false;
    private LayoutInflater inflater;
    /**
     * Receives delete confirmations and selection changes; the calls to it are not null-checked.
     */
    private ScanCardListener scanCardListAdapterCallback;

    public ScanCardListAdapter(Activity context, ContactItemClickListener scanCardRecyclerViewItemAction) {
        this.scanCardRecyclerViewItemAction = scanCardRecyclerViewItemAction;
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    private void addViewCard(final ScanCardListHolder holder, final ScanCardModel scanCardModel, final int position) {
        // A recycled holder still has the previous card's tiles, so they are cleared before this
        // card's sides are added.
        holder.lnViewImage.removeAllViewsInLayout();
        if (scanCardModel == null) return;

        List<ScanCardChildModel> scanCardChildModels = scanCardModel.getScanCardChildModels();
        for (int i = 0; i < scanCardChildModels.size(); i++) {
            View itemView = inflater.inflate(AppResources.Layout2.item_scan_child_card, null, false);
            // Tiles get ids 0, 1, … from their index in the side list.
            itemView.setId(i);
            ImageView imageCard = itemView.findViewById(AppResources.Id.ivScanChildCard);
            TextView contentCard = itemView.findViewById(AppResources.Id.tvContentScan);
            String nameAddress = "";
            String address = "";
            // When a side has an address result whose first formatted value is not empty, that
            // value is split into lines and the second line becomes the label. For example,
            // "A\nB\nC" gives "B"; a single-line value leaves the label empty.
            if (scanCardChildModels.get(i).getAddresses() != null
                    && !StringUtil.isEmpty(address = scanCardChildModels.get(i).getAddresses().getAddress().get(0).getFormattedValue())
                    && !StringUtil.isEmpty(address)) {
                String[] addresses = address.split("\n");
                if (addresses.length > 1) {
                    nameAddress = addresses[1];
                }
            }

            // side 1 is the back of the card
            if(scanCardChildModels.size() == 2) {
                // Only cards with exactly two sides get a front or back prefix. For example, side
                // 1 with label "B" shows the back string followed by " / B", and an empty label
                // still shows the prefix and " / ".
                nameAddress = (scanCardChildModels.get(i).getSideCard() == 1 ? context.getString(AppResources.ResString.back) :
                        context.getString(AppResources.ResString.front)) + " / " + nameAddress;
            }

            contentCard.setText(nameAddress);
            // Glide loads the side's image file from its path into the tile, bound to the
            // activity.
            Glide.with(context).load(scanCardChildModels.get(i).getPathFile()).into(imageCard);
            TextView statusScan = itemView.findViewById(AppResources.Id.tvStatusScan);
            FloatingActionButton icReload = itemView.findViewById(AppResources.Id.icReload);
            ProgressBar progressBarStatus = itemView.findViewById(AppResources.Id.progressBarStatus);
            // Status 0 or below shows a progress bar. Status 2 hides the label and status text and
            // shows the reload button. Any other status of 1 or more shows the label, the upload
            // status text and neither indicator.
            if (scanCardChildModels.get(i).getStatusScanCard() >= 1 &&
                    scanCardChildModels.get(i).getStatusScanCard() != 2) {
                contentCard.setVisibility(View.VISIBLE);
                statusScan.setVisibility(View.VISIBLE);
                statusScan.setText(context.getString(AppResources.ResString.status_upload));
                progressBarStatus.setVisibility(View.GONE);
                icReload.setVisibility(View.GONE);
            } else {
                contentCard.setVisibility(View.GONE);
                statusScan.setVisibility(View.GONE);
                if (scanCardChildModels.get(i).getStatusScanCard() >= 1) {
                    progressBarStatus.setVisibility(View.GONE);
                    icReload.setVisibility(View.VISIBLE);
                } else {
                    progressBarStatus.setVisibility(View.VISIBLE);
                    icReload.setVisibility(View.GONE);
                }
            }
            holder.lnViewImage.addView(itemView);
            // The reload button reports the whole card and its bind-time position, not the single
            // side that was tapped.
            icReload.setOnClickListener(v -> scanCardRecyclerViewItemAction.onItemReloadCard(v, scanCardModel, position));
        }
    }

    /**
     * Matches sides by file path across every card, so all sides sharing that path get the new
     * status. The stored address result is kept when the new one is null.
     */
    private void checkUpdateStatus(String path, int status, AddressListResponse addressListResponse) {
        for (ScanCardModel scanCardModel : displayList) {
            for (ScanCardChildModel scanCardChildModel : scanCardModel.getScanCardChildModels()) {
                if (scanCardChildModel.getPathFile().equals(path)) {
                    scanCardChildModel.setStatusScanCard(status);
                    if (addressListResponse != null) {
                        scanCardChildModel.setAddresses(addressListResponse);
                    }
                }
            }
        }
    }

    private void setupSwipeIcon(SwipeLayout swipeLayout) {
        List<Integer> timeLineMenuIcons = new ArrayList<>();
        timeLineMenuIcons.add(AppResources.ResDrawable.ic_delete_menu);
        // The delete icon is the only right icon, so its index is 0. It is reset on every bind and
        // compared in the swipe click listener.
        deleteIndex = 0;

        // The left icon list is empty; createItemLayouts runs after both icon lists are set.
        swipeLayout.setLeftIcons(CardImageUtils.convertListIntegerToArray(new ArrayList<>()));
        swipeLayout.setRightIcons(CardImageUtils.convertListIntegerToArray(timeLineMenuIcons));
        swipeLayout.createItemLayouts();
    }

    public List<ScanCardModel> getDisplayList() {
        return displayList;
    }

    @Override
    public int getItemCount() {
        return displayList.size();
    }

    @Override
    public long getItemId(int position) {
        return displayList.get(position).hashCode();
    }

    public int getSelectedItemCount() {
        int count = 0;
        for (ScanCardModel scanCardModel : displayList) {
            if (scanCardModel.isSelected()) {
                count++;
            }
        }
        return count;
    }

    public List<ScanCardModel> getSelectedItems() {
        List<ScanCardModel> selectedList = new ArrayList<>();
        for (ScanCardModel scanCardModel : displayList) {
            if (scanCardModel.isSelected()) {
                selectedList.add(scanCardModel);
            }
        }
        return selectedList;
    }

    public boolean isBulkMode() {
        return isBulkMode;
    }

    public boolean isSelectedAll() {
        // An empty list returns false rather than counting as all selected.
        if (CardImageUtils.isEmptyList(displayList)) {
            return false;
        }

        for (ScanCardModel scanCardModel : displayList) {
            if (!scanCardModel.isSelected()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ScanCardListHolder) {
            final ScanCardModel scanCardModel = displayList.get(position);
            // A null entry returns early, leaving the recycled holder as it was last bound.
            if (scanCardModel == null) return;

            ScanCardListHolder scanCardListHolder = ((ScanCardListHolder) holder);

            /* View */
            if (scanCardModel.getScanCardChildModels() != null) {
                // Tiles are rebuilt only when the child list is not null; otherwise the container
                // keeps its earlier visibility and tiles.
                scanCardListHolder.lnViewImage.setVisibility(View.VISIBLE);
                addViewCard(scanCardListHolder, scanCardModel, position);
            }

            /*Background of selected items*/
            scanCardListHolder.lnRootView.setBackgroundResource(scanCardModel.isSelected() ? ContactSettingThemes.getInstance().getFocusColor() : AppResources.Color2.white);
            /*Checkbox*/
            scanCardListHolder.ivTickBulk.setVisibility(isBulkMode ? View.VISIBLE : View.GONE);
            // The tick icon follows the selection flag and is tinted with the theme's primary
            // color. It is visible only in bulk mode.
            scanCardListHolder.ivTickBulk.setImageResource(scanCardModel.isSelected() ? AppResources.ResDrawable.ic_ticked : AppResources.ResDrawable.ic_unticked);
            scanCardListHolder.ivTickBulk.setColorFilter(context.getResources()
                    .getColor(ContactSettingThemes.getInstance().getPrimaryColorRes()));

            /* Tv Number scan */
            scanCardListHolder.tvNumberCard.setText(scanCardModel.getNameCard());

            // Swiping needs both bulk mode and isEnabledView to be false.
            scanCardListHolder.swipeContainer.setSwipeEnabled(!isBulkMode && !isEnabledView);
            scanCardListHolder.lnCardView.setEnabled(!isEnabledView);
            scanCardListHolder.swipeContainer.setItemState(2, false);

            // Also resets deleteIndex, which the swipe listener below compares against.
            setupSwipeIcon(scanCardListHolder.swipeContainer);

            ((ScanCardListHolder) holder).tvNumberCard.setText(context.getString(AppResources.ResString.card_name) + " " + (position + 1));
            // The label set from getNameCard has just been replaced by the card_name string and
            // the 1-based position, so position 0 reads card_name followed by " 1". Tapping the
            // delete button collapses the row and asks the callback to confirm deleting only this
            // card.
            scanCardListHolder.swipeContainer.setOnSwipeItemClickListener((view, index) -> {
                if (index == deleteIndex) {
                    scanCardListHolder.swipeContainer.collapseAll(true);
                    scanCardListAdapterCallback.showDeleteCardConfirm(Collections.singletonList(displayList.get(position)), false, position);
                }
            });
            // Tap reports the model captured at bind time. Long press reads displayList again at
            // the bound position and reports only that card's id.
            scanCardListHolder.swipeContainer.setOnClickListener(v -> scanCardRecyclerViewItemAction.onItemClick(v, scanCardModel, position));
            scanCardListHolder.swipeContainer.setOnLongClickListener(v -> {
                scanCardRecyclerViewItemAction.onItemLongClick(v, displayList.get(position).getIdCard(), position);
                // Returning true consumes the long press, so the plain click does not also fire.
                return true;
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View mView = inflater.inflate(AppResources.Layout2.item_swipe_scan_card_list, viewGroup, false);
        return new ScanCardListHolder(mView);
    }

    public void removeScanList(List<Integer> item, int position) {
        // The iterator's remove allows deleting while walking the list. Every card whose id is in
        // the list is dropped and the rest keep their order; for ids [3, 5], cards 3 and 5 go.
        for (Iterator<ScanCardModel> iterator = displayList.iterator(); iterator.hasNext(); ) {
            ScanCardModel scanCardModel = iterator.next();
            if (item.contains(scanCardModel.getIdCard())) {
                iterator.remove();
            }
        }
        // Several rows may have gone at once, so everything is redrawn.
        this.notifyDataSetChanged();
    }

    public void setBulkMode(boolean b) {
        this.isBulkMode = b;
        this.notifyDataSetChanged();
    }

    /**
     * Stores the caller's list by reference without a redraw; the caller must notify, and later
     * edits on either side are shared.
     */
    public void setDisplayList(List<ScanCardModel> displayList) {
        this.displayList = displayList;
    }

    public void setEnableView(boolean enabledView) {
        this.isEnabledView = enabledView;
        this.notifyDataSetChanged();
    }

    public void setItemSelection(int position) {
        ScanCardModel scanCardModel = displayList.get(position);
        // Flips one card's flag and redraws only that row, then notifies the callback.
        scanCardModel.setSelected(!scanCardModel.isSelected());
        this.notifyItemChanged(position);
        scanCardListAdapterCallback.itemSelectionChanged();
    }

    public void setScanCardListAdapterCallback(ScanCardListener scanCardListAdapterCallback) {
        this.scanCardListAdapterCallback = scanCardListAdapterCallback;
    }

    /**
     * The callback is told before the redraw is requested.
     */
    public void setSelectionForAllItems(boolean value) {
        for (ScanCardModel scanCardModel : displayList) {
            scanCardModel.setSelected(value);
        }
        scanCardListAdapterCallback.itemSelectionChanged();
        this.notifyDataSetChanged();
    }

    /**
     * Results arrive by file path, not by position, so after the update every row is redrawn.
     */
    public void setStatusScan(int status, String path, AddressListResponse addressListResponse) {
        checkUpdateStatus(path, status, addressListResponse);
        this.notifyDataSetChanged();
    }
}
