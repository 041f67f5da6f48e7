/*
 * Shows the scanned cards stored under the global key "AddressScan" as a list, and keeps each
 * card's scan status in step with an upload service. From the list the user can open a scanned
 * card's first address in the identify screen, retry a failed scan, or delete cards in bulk mode.
 * onCreate reads the list, builds the adapter and binds to UploadCardService; once connected, the
 * service gets the session id and provider number and takes this activity as an upload listener.
 * Upload callbacks set a status per card in the adapter: 0 while uploading, 1 on success with
 * addresses, 2 otherwise. Leaving outside bulk mode writes the adapter's display list back under
 * the same key, and returns RESULT_OK once a request-111 result has come back OK.
 */
package jp.selrerex.android.renew.addressbook.presentation.detectcard;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.LevelListDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.addressbook.R;
import jp.selrerex.android.renew.addressbook.R2;
import jp.selrerex.android.renew.addressbook.model.ScanCardChildModel;
import jp.selrerex.android.renew.addressbook.model.ScanCardModel;
import jp.selrerex.android.renew.addressbook.presentation.actions.CardImageUtils;
import jp.selrerex.android.renew.addressbook.presentation.adapter.base.ContactItemClickListener;
import jp.selrerex.android.renew.addressbook.presentation.adapter.scancard.ScanCardListAdapter;
import jp.selrerex.android.renew.addressbook.presentation.adapter.scancard.ScanCardListener;
import jp.selrerex.msteam.presentation.ui.custom.WrapContentLinearLayoutManager;
import jp.selrerex.android.renew.addressbook.presentation.service.upload.UploadCardService;
import jp.selrerex.android.renew.addressbook.presentation.service.upload.connection.UploadServiceConnection;
import jp.selrerex.android.renew.addressbook.presentation.service.upload.result.UploadResult;
import jp.selrerex.android.renew.addressbook.presentation.ui.BaseContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.identify.IdentifyContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.setting.ContactSettingThemes;
import jp.selrerex.android.renew.core.base.util.AppResources;
import jp.selrerex.android.renew.core.base.util.DialogUtil;
import jp.selrerex.common.data.address2.AddressEntry;

public class ScanCardListActivity extends BaseContactActivity<ScanCardListView, ScanCardListContract.Presenter> implements ContactItemClickListener,
        ScanCardListener, ScanCardListView, UploadCardService.UploadListener {
    private static final String KEY_PROVIDER_NO = "providerNo";
    private static final String KEY_FOLDER_ID = "folderId";

    @BindView(R2.id.rcvScanList) RecyclerView rcvScanList;
    @BindView(R2.id.lnBottomBar) LinearLayout lnBottomBar;
    @BindView(R2.id.iv_close) ImageView ivClose;
    @BindView(R2.id.lnBulkModeToolbar) LinearLayout lnBulkModeToolbar;
    @BindView(R2.id.tv_selected_count) public TextView tvSelectedCount;
    @BindView(R2.id.iv_select_all) public ImageView ivSelectAll;
    /**
     * Cards read from the global "AddressScan" object in onCreate; onActivityResult also searches
     * it for the image files of a removed card.
     */
    private ArrayList<ScanCardModel> listBitmap = new ArrayList<>();
    /**
     * Adapter position of the last clicked or reload-clicked card. It is passed to removeScanList
     * after a request-111 result or a confirmed delete.
     */
    private int positionSelected;
    private ScanCardListAdapter scanCardListAdapter;
    /**
     * Card of the last normal or reload click; the retry dialog's OK handler reads it when OK is
     * pressed, not when the dialog is shown.
     */
    private ScanCardModel scanCardModel;
    @Inject ScanCardListPresenter scanCardPresenter;
    /**
     * Set once a request-111 result comes back OK; makes onClose and onBackPressed report
     * RESULT_OK.
     */
    private boolean isChangeContact = false;
    private androidx.appcompat.app.AlertDialog progressDialogWithMessage;
    protected LevelListDrawable selectAllLevelList;
    protected LevelListDrawable toggleLevelList;
    /**
     * Starts empty and is filled by checkScanCard from the first child with status 1. It is
     * replaced only when that child has addresses, so otherwise it keeps its earlier contents.
     */
    List<AddressEntry> listAddressHolder = new ArrayList<>();
    private UploadServiceConnection uploadServiceConnection;
    private int mProviderNo;
    private String mFolderId;

    @Override
    protected int getResourceLayout() {
        return R.layout.activity_scan_card;
    }

    @Override
    protected int getResLayoutIndicator() {
        return R.id.pb_loading;
    }

    @Override
    protected ScanCardListContract.Presenter initPresenter() {
        return scanCardPresenter;
    }

    @Override
    public int getPrimaryColor() {
        return ContactSettingThemes.getInstance().getPrimaryColorRes();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without extras, or without these keys, the provider number stays 0 and the folder id
        // stays null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mProviderNo = bundle.getInt(KEY_PROVIDER_NO);
            mFolderId = bundle.getString(KEY_FOLDER_ID);
        }

        // The cast is unchecked, so the global object must be an ArrayList of ScanCardModel. If it
        // is absent, setup stops here and the adapter and upload connection stay null, which
        // onBackPressed and onDestroy allow for.
        listBitmap = (ArrayList<ScanCardModel>) getGlobalObject("AddressScan");
        if (listBitmap == null) return;

        progressDialogWithMessage = DialogUtil.getProgressDialogWithMessage(this,
                ContactSettingThemes.getInstance().getDialogDatePickerTheme(), "Loading");
        killToolbar();
        setupToolbar();
        setupRecyclerView();

        // Configuration and listener registration wait until the service connects; onResume
        // repeats the configuration on later resumes once the service is bound.
        uploadServiceConnection = new UploadServiceConnection() {
            @Override
            protected void onServiceAvailable(UploadCardService service) {
                super.onServiceAvailable(service);
                service.setConfiguration(new UploadCardService.UploadConfiguration(getSessionId(), mProviderNo));
                service.addListener(ScanCardListActivity.this);
            }
        };
        uploadServiceConnection.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        enableToolbar();
        // Unbinding is skipped when onCreate returned before the connection was created.
        if (uploadServiceConnection != null) {
            uploadServiceConnection.unbind(this);
        }
    }

    private void setupRecyclerView() {

        // With an empty list no adapter is created, so back falls through to plain back
        // navigation.
        if (listBitmap.size() == 0) {
            return;
        }
        WrapContentLinearLayoutManager wrapContentLinearLayoutManager = new WrapContentLinearLayoutManager(this);
        rcvScanList.setLayoutManager(wrapContentLinearLayoutManager);
        scanCardListAdapter = new ScanCardListAdapter(this, this);
        scanCardListAdapter.setDisplayList(listBitmap);
        scanCardListAdapter.setHasStableIds(true);
        rcvScanList.setAdapter(scanCardListAdapter);
        RecyclerView.ItemAnimator animator = rcvScanList.getItemAnimator();
        // Removals, such as after a delete, animate over 700 ms.
        animator.setRemoveDuration(700);
        scanCardListAdapter.setScanCardListAdapterCallback(this);
        // The delete bar stays hidden until openBulkMode shows it.
        lnBottomBar.setVisibility(View.GONE);
    }

    private void setupToolbar() {
        // Both icons must hold LevelListDrawables. Select-all uses level 1 for "all selected", and
        // the close icon uses level 1 while bulk mode is open.
        selectAllLevelList = (LevelListDrawable) ivSelectAll.getDrawable();
        toggleLevelList = (LevelListDrawable) ivClose.getDrawable();
    }

    private void setSelectionForAllItems() {
        if (null == selectAllLevelList) {
            return;
        }
        // Level 0 means not all items are selected, so a click selects every item, while level 1
        // clears every selection. Example: with 3 of 5 selected the icon is at 0, so a click
        // selects all 5.
        int currentLevel = selectAllLevelList.getLevel();
        scanCardListAdapter.setSelectionForAllItems(currentLevel == 0);
    }

    @OnClick(R2.id.iv_select_all)
    void selectedAllIconClicked() {
        setSelectionForAllItems();
    }

    @OnClick(R2.id.iv_close)
    public void onClose() {
        // In bulk mode the close icon only leaves bulk mode. Otherwise it saves the adapter's list
        // back to the global object and leaves the screen as back does.
        if (scanCardListAdapter.isBulkMode()) {
            closeBulkMode();
        } else {

            if (isChangeContact) {
                setResult(Activity.RESULT_OK);
            }
            setGlobalObject("AddressScan", scanCardListAdapter.getDisplayList());
            super.onBackPressed();
        }
    }

    @OnClick(R2.id.lnBottomBar)
    public void deleteAll() {
        List<ScanCardModel> cards = scanCardListAdapter.getSelectedItems();
        // An empty selection only shows a notice; a non-empty one goes to the delete confirmation.
        if (cards.isEmpty()) {
            showDismissDialogIfHaveNoCardSelected();
        } else {
            showDeleteCardConfirm(cards, true, positionSelected);
        }
    }

    @Override
    public void onItemClick(View view, ScanCardModel mInsideBlockCards, int position) {
        // The position is stored even in bulk mode, where the click only toggles this item's
        // selection.
        positionSelected = position;
        if (scanCardListAdapter.isBulkMode()) {
            scanCardListAdapter.setItemSelection(position);
            return;
        }
        if (mInsideBlockCards != null) {

            scanCardModel = mInsideBlockCards;
            // checkScanCard also refills listAddressHolder, so it must run before that list is
            // read. Nothing opens unless some child has status 1 and the list holds at least one
            // address.
            if (mInsideBlockCards.getScanCardChildModels() != null && checkScanCard(mInsideBlockCards)) {
                if (listAddressHolder != null && listAddressHolder.size() > 0) {
                    AddressEntry addressEntryFirst = listAddressHolder.get(0);
                    IdentifyContactActivity.start(this, true, mProviderNo, mFolderId, addressEntryFirst, scanCardModel);
                }
            }

        }
    }

    @Override
    public void onItemLongClick(View view, int id, int position) {
        // A long press opens bulk mode if needed and then toggles the pressed item, so the first
        // long press also selects that item.
        if (!scanCardListAdapter.isBulkMode()) {
            openBulkMode();
        }
        scanCardListAdapter.setItemSelection(position);
    }

    @Override
    public void onItemReloadCard(View v, ScanCardModel mInsideBlockCards, int position) {
        positionSelected = position;
        if (scanCardListAdapter.isBulkMode()) {
            scanCardListAdapter.setItemSelection(position);
            return;
        }
        if (mInsideBlockCards != null) {
            // Only the first child's status is checked, and only status 2 offers a retry. The OK
            // handler queues that child again if the service is bound, and otherwise does nothing.
            scanCardModel = mInsideBlockCards;
            // status 2: the scan failed, offer to upload the card again
            if (mInsideBlockCards.getScanCardChildModels().get(0).getStatusScanCard() == 2) {
                DialogUtil.showConfirmDialog(this, getString(R.string.notice),
                        getString(R.string.notice_scan_failed), getString(R.string.ok), getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (uploadServiceConnection.getService() != null) {
                            uploadServiceConnection.getService().addRequest(scanCardModel.getScanCardChildModels().get(0));
                        }
                    }
                }, null, true, null, ContactSettingThemes.getInstance().getDialogDatePickerTheme());
            }
        }
    }

    /**
     * Entering bulk mode shows the delete bar and bulk toolbar and sets the close icon to level 1.
     * closeBulkMode undoes each step and also clears all selections.
     */
    public void openBulkMode() {
        scanCardListAdapter.setBulkMode(true);
        lnBottomBar.setVisibility(View.VISIBLE);
        showBulkModeIcon();
        toggleLevelList.setLevel(1);
    }

    public void closeBulkMode() {

        // Returns at once outside bulk mode, so a second call, as after a delete, has no effect.
        if (!scanCardListAdapter.isBulkMode()) {
            return;
        }

        lnBottomBar.setVisibility(View.GONE);
        hideBulkModeIcon();
        scanCardListAdapter.setBulkMode(false);
        scanCardListAdapter.setSelectionForAllItems(false);
        toggleLevelList.setLevel(0);
    }

    private void showBulkModeIcon() {
        lnBulkModeToolbar.setVisibility(View.VISIBLE);
    }

    private void hideBulkModeIcon() {
        lnBulkModeToolbar.setVisibility(View.GONE);
    }

    /**
     * Adapter callback after any selection change: refreshes the shown count and the select-all
     * icon level.
     */
    @Override
    public void itemSelectionChanged() {

        changeDisplaySelectedCount();
        changeSelectionAllIcon(scanCardListAdapter.isSelectedAll());
    }

    public void changeDisplaySelectedCount() {
        // The shown count is only updated while bulk mode is open.
        int itemSelectedCount = scanCardListAdapter.getSelectedItemCount();
        if (!scanCardListAdapter.isBulkMode()) {
            return;
        }
        tvSelectedCount.setText(String.valueOf(itemSelectedCount));
    }

    public void changeSelectionAllIcon(boolean isSelectedAll) {

        // Level 1 marks every item as selected; setSelectionForAllItems reads this level to decide
        // whether the next click selects all items or clears them.
        selectAllLevelList.setLevel(isSelectedAll ? 1 : 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 111 is handled; other results are ignored.
        switch (requestCode) {

            case 111: {
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                // RESULT_OK is remembered even when no card id comes back.
                isChangeContact = true;
                if (data == null || !data.hasExtra("ID_CARD")) {
                    return;
                }
                int idCard = data.getExtras().getInt("ID_CARD");
                List<Integer> listIdCard = new ArrayList<>();
                listIdCard.add(idCard);
                // The card is removed from the adapter at positionSelected. Then, for each
                // listBitmap entry with a matching id, the image file of each of its children is
                // deleted.
                scanCardListAdapter.removeScanList(listIdCard, positionSelected);
                for (int i = 0; i < listBitmap.size(); i++) {
                    if (listBitmap.get(i).getIdCard() == idCard) {
                        ScanCardModel mInsideBlockCard = listBitmap.get(i);
                        if (mInsideBlockCard != null) {
                            for (int j = 0; j < mInsideBlockCard.getScanCardChildModels().size(); j++) {
                                CardImageUtils.deleteFile(new File(mInsideBlockCard.getScanCardChildModels().get(j).getPathFile()));
                            }
                        }
                    }
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void showDeleteCardConfirm(List<ScanCardModel> listCard, boolean remove, int position) {
        showDialogDelete(listCard, position);
    }

    /**
     * Walks the children in order and stops at the first with status 1, returning true and taking
     * its address list if it has one. A null card, or no child with status 1, gives false.
     */
    private boolean checkScanCard(ScanCardModel scanCard) {
        boolean isSuccess = false;
        if (scanCard != null) {

            for (ScanCardChildModel mInsideBlockCard : scanCard.getScanCardChildModels()) {
                // status 1: the card was scanned successfully
                if (mInsideBlockCard.getStatusScanCard() == 1) {
                    if (mInsideBlockCard.getAddresses() != null) {
                        listAddressHolder = mInsideBlockCard.getAddresses().getAddress();
                    }
                    isSuccess = true;
                    break;
                }
            }
        }

        return isSuccess;
    }

    private void showDialogDelete(final List<ScanCardModel> cards, final int position) {
        final String messageSingle = AppResources.getString(R.string.delete_card);
        final String messagePlural = AppResources.getString(R.string.delete_cards);
        // The plural title and message are used for two or more cards, and the singular ones for
        // one.
        DialogUtil.showSimply(DialogUtil.getConfirmDialog(this, cards.size() > 1 ? messagePlural : messageSingle,
                cards.size() > 1 ? AppResources.getString(R.string.confirm_delete_cards) : AppResources.getString(R.string.confirm_delete_card),
                AppResources.getString(R.string.YesNo_YesBtnLabel),
                AppResources.getString(R.string.YesNo_NoBtnLabel),
                (dialog, which) -> {
                    // On Yes, collects each card's id, deletes each child's image file, removes
                    // those ids from the adapter and leaves bulk mode. The No button does nothing.
                    List<Integer> listIdCards = new ArrayList<>();
                    for (ScanCardModel card : cards) {
                        listIdCards.add(card.getIdCard());
                        if (card.getScanCardChildModels() != null) {
                            for (int j = 0; j < card.getScanCardChildModels().size(); j++) {
                                CardImageUtils.deleteFile(new File(card.getScanCardChildModels().get(j).getPathFile()));
                            }
                        }
                    }
                    scanCardListAdapter.removeScanList(listIdCards, position);
                    closeBulkMode();
                },
                (dialog, which) -> {
                },
                false, null, ContactSettingThemes.getInstance().getDialogDatePickerTheme()));
    }

    private void showDismissDialogIfHaveNoCardSelected() {
        DialogUtil.showDismissDialog(this, AppResources.getString(R.string.notice),
                AppResources.getString(R.string.no_card_selected),
                (dialog, which) -> dialog.dismiss(), null,
                ContactSettingThemes.getInstance().getDialogDatePickerTheme());
    }

    @Override
    public void onAllCardUploaded() {
        // Once every card has uploaded, pending requests are cleared and the service starts a new
        // session; nothing happens while the service is unbound.
        if (uploadServiceConnection.getService() == null) {
            return;
        }
        uploadServiceConnection.getService().clearPendingRequest();
        uploadServiceConnection.getService().newSession();
    }

    @Override
    public void onCardUploadComplete() {
        if (uploadServiceConnection.getService() == null) {
            return;
        }
        // Each completed result sets its card's status by image path. A response with addresses
        // sets 1 and moves on. A response without addresses first reports an error when the
        // presenter says it did not succeed, then sets 2. No response reports its error, if any,
        // and sets 2.
        List<? extends UploadResult> list = uploadServiceConnection.getService().getUploadState().getCompleted();
        // scan status: 1 = scanned, 2 = failed
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getResponse() == null) {
                if (list.get(i).getError() != null) {
                    scanCardPresenter.handleError(list.get(i).getError());
                }
            } else {
                // A response whose model has no image path is skipped with no status change.
                if (list.get(i).getModel().getPathFile() == null) {
                    continue;
                }
                if (list.get(i).getResponse().getAddresses() != null) {
                    scanCardListAdapter.setStatusScan(1, list.get(i).getModel().getPathFile(), list.get(i).getResponse().getAddresses());
                    continue;
                }
                if (!scanCardPresenter.isSuccess(list.get(i).getResponse())) {
                    scanCardPresenter.handleError(list.get(i).getResponse());
                }
            }
            scanCardListAdapter.setStatusScan(2, list.get(i).getModel().getPathFile(), null);
        }
    }

    @Override
    public void onCardUploadStart(ScanCardChildModel scanCardChildModel) {
        // Status 0 marks the card as uploading; a child without an image path leaves the list
        // unchanged.
        if (scanCardChildModel.getPathFile() != null) {
            scanCardListAdapter.setStatusScan(0, scanCardChildModel.getPathFile(), null);
        }
    }

    @Override
    public void onBackPressed() {
        // Without an adapter, as after a missing or empty list, back closes the screen without
        // saving the list or setting a result.
        if (scanCardListAdapter == null) {
            super.onBackPressed();
            return;
        }
        // Follows the same steps as onClose, so back and the close icon behave alike.
        if (scanCardListAdapter.isBulkMode()) {
            closeBulkMode();
        } else {

            if (isChangeContact) {
                setResult(Activity.RESULT_OK);
            }
            setGlobalObject("AddressScan", scanCardListAdapter.getDisplayList());
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Does nothing before the service connects, because the connection callback sets the
        // configuration at that point.
        if (uploadServiceConnection != null && uploadServiceConnection.getService() != null) {
            uploadServiceConnection.getService().setConfiguration(new UploadCardService.UploadConfiguration(getSessionId(), mProviderNo));
        }
    }
}
