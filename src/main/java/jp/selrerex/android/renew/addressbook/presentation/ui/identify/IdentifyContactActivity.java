/*
 * Lets the user check a scanned business card against contact attributes before saving. The card
 * images are paged at the top, and each non-empty text item of the entry gets a row with its
 * attribute title, an editable value, a picker icon and a warning icon. onCreate reads the intent
 * extras, sets up the pager and hands the entry to the presenter; fillData then builds the rows
 * and registers each one in listAddressItem and in three maps keyed by display number. Picking an
 * attribute for a row, or typing a value, writes through to the items of mBaseInfo found by
 * display name, and revalidates the row against the rules of its current attribute. The Save label
 * is hidden while any row shows a warning; on Save, "unknown" items are dropped and the entry is
 * either returned to the caller or passed on to EditContactActivity.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.identify;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import jp.selrerex.android.renew.addressbook.R;
import jp.selrerex.android.renew.addressbook.R2;
import jp.selrerex.android.renew.addressbook.model.ContactField;
import jp.selrerex.android.renew.addressbook.model.ScanCardChildModel;
import jp.selrerex.android.renew.addressbook.model.ScanCardModel;
import jp.selrerex.android.renew.addressbook.presentation.actions.AddressBookState;
import jp.selrerex.android.renew.addressbook.presentation.actions.CardImageUtils;
import jp.selrerex.android.renew.addressbook.presentation.actions.ViewUtils;
import jp.selrerex.android.renew.addressbook.presentation.model.ContactItemSet;
import jp.selrerex.android.renew.addressbook.presentation.model.ContactSection;
import jp.selrerex.android.renew.addressbook.presentation.ui.BaseContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.edit.EditContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.edit.FieldValidator;
import jp.selrerex.android.renew.addressbook.presentation.ui.identify.choice.SingleChoiceAdapter;
import jp.selrerex.android.renew.addressbook.presentation.ui.setting.ContactSettingThemes;
import jp.selrerex.android.renew.addressbook.presentation.ui.showcard.ImageCardPagerAdapter;
import jp.selrerex.android.renew.core.base.util.DialogUtil;
import jp.selrerex.android.renew.core.focus.GalahoViewUtils;
import jp.selrerex.android.ui.view.SecureEditText;
import jp.selrerex.common.data.address2.AddressEntry;
import jp.selrerex.common.data.address2.AddressItem;
import jp.selrerex.common.util.StringUtil;

/**
 * Class identify contact activity with presenter.
 */
public class IdentifyContactActivity extends BaseContactActivity<IdentifyContactContract.IdentifyView,
        IdentifyContactContract.IdentifyPresenter> implements IdentifyContactContract.IdentifyView {
    /**
     * Request code used by the first start(); onActivityResult here also acts only on results
     * carrying this code.
     */
    public static final int CODE_ACTIVITY_FOR_RESULT = 111;
    /**
     * Request code of the start() variant that also passes a change-card value.
     */
    public static final int KEY_EDIT_ADD_CARD = 1234;

    /**
     * Extra keys written by the start() methods and read back in handleIntent.
     */
    private static final String KEY_NEW_OR_EDIT = "newOrEdit";
    private static final String KEY_FOLDER_ID = "folderId";
    private static final String KEY_PROVIDER_NO = "providerNo";
    /**
     * Names the result extra that holds the edited entry when Save returns to the caller.
     */
    private static final String KEY_ADDRESSHOLDER = "updateHolder";
    private static final String KEY_CHANGE_CARD = "changeCard";
    private static final String KEY_SCAN_CARD_ITEM = "scanCardItem";
    private static final String KEY_BASE_INFO = "baseInfo";
    /**
     * Id of items not yet matched to an attribute; their rows show the localized Unknown label,
     * and such items are removed from the entry on Save.
     */
    private static final String KEY_UNKNOWN = "unknown";

    /**
     * Any non-null value makes Save return the entry to the caller instead of opening the edit
     * screen; only the second start() sets it.
     */
    private String checkChangeCard;
    private boolean isAddNew;
    private String mFolderId;
    private int mProviderNo;
    @Inject
    IdentifyContactPresenter identifyContactPresenter;
    @BindView(R2.id.line_button)
    TabLayout tabDot;
    @BindView(R2.id.tv_dialog_save)
    TextView tvSave;
    @BindView(R2.id.toolbarTop)
    Toolbar toolbar;
    @BindView(R2.id.tvTitle)
    TextView tvTitle;
    @BindView(R2.id.vp_image_card)
    ViewPager vpImageCard;
    @BindView(R2.id.ln_Identify)
    LinearLayout containerIdentify;

    /**
     * Choices of the attribute picker: the Unknown label, added first in onCreate, then the
     * display name of each shown item whose id is not "unknown", in the order rows are built,
     * whether or not the item has text.
     */
    ArrayList<String> listAttribute = new ArrayList<>();
    /**
     * Items that received a row, in row order; showButtonSave and changeAttribute walk this list.
     */
    private List<AddressItem> listAddressItem = new ArrayList<>();
    /**
     * Picker position of the row's current title, found in showAddressPickerDialog; it is not
     * reset between openings, so a title missing from listAttribute reuses the last position.
     */
    int currentPosition = 0;
    private PopupWindow popupValid;
    /**
     * Edit texts of rows whose current attribute is required, keyed by view; checkValidateForItem
     * removes and re-adds a row's entry each time it runs, and checkRequiredFields reads the map
     * on Save.
     */
    private HashMap<View, FieldValidator> requiredViewsList = new HashMap<>();
    ImageCardPagerAdapter viewPagerAdapter;
    private ScanCardModel scanCardModel;
    private List<ScanCardChildModel> scanCardChildModels = new ArrayList<>();
    /**
     * The entry is edited in place by typing and by attribute changes; it is what Save returns or
     * passes to the edit screen.
     */
    private AddressEntry mBaseInfo;
    /**
     * Title, value and warning views of each row, keyed by the item's display number.
     */
    protected Map<Integer, TextView> bussinessTextView = new HashMap<>();
    protected Map<Integer, EditText> bussinessEditText = new HashMap<>();
    protected Map<Integer, ImageView> bussinessImageView = new HashMap<>();

    @Override
    protected IdentifyContactContract.IdentifyPresenter initPresenter() {
        return identifyContactPresenter;
    }

    @Override
    protected int getResLayoutIndicator() {
        return R.id.pb_loading;
    }

    /**
     * Opens the screen without a change-card value, so Save leads on to the edit screen; the
     * intent carries FLAG_ACTIVITY_CLEAR_TOP and request code 111.
     */
    public static void start(Activity activity,
                             boolean isNew, int providerNo,
                             String folderId, AddressEntry baseInfo, ScanCardModel scanCardItem) {

        Intent intent = new Intent(activity, IdentifyContactActivity.class);
        intent.putExtra(KEY_NEW_OR_EDIT, isNew);
        intent.putExtra(KEY_PROVIDER_NO, providerNo);
        intent.putExtra(KEY_FOLDER_ID, folderId);
        intent.putExtra(KEY_BASE_INFO, baseInfo);
        intent.putExtra(KEY_SCAN_CARD_ITEM, scanCardItem);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivityForResult(intent, CODE_ACTIVITY_FOR_RESULT);
    }

    /**
     * Same extras plus the change-card value, which makes Save hand the edited entry back as the
     * result; started with KEY_EDIT_ADD_CARD and without the clear-top flag.
     */
    public static void start(Activity activity,
                             boolean isNew, int providerNo,
                             String folderId, AddressEntry baseInfo,
                             ScanCardModel scanCardItem, String changeCard) {

        Intent intent = new Intent(activity, IdentifyContactActivity.class);
        intent.putExtra(KEY_NEW_OR_EDIT, isNew);
        intent.putExtra(KEY_PROVIDER_NO, providerNo);
        intent.putExtra(KEY_FOLDER_ID, folderId);
        intent.putExtra(KEY_BASE_INFO, baseInfo);
        intent.putExtra(KEY_SCAN_CARD_ITEM, scanCardItem);
        intent.putExtra(KEY_CHANGE_CARD, changeCard);
        activity.startActivityForResult(intent, KEY_EDIT_ADD_CARD);
    }

    /**
     * View callback that builds the rows; a null set is ignored.
     */
    @Override
    public void fillData(ContactItemSet data, String lastUpDate) {
        if (data == null) {
            return;
        }
        addViewForAddressItem(data);
    }

    @Override
    protected int getResourceLayout() {
        return R.layout.activity_identify_scan;
    }

    /**
     * Each field is set only when its extra is present, so a missing extra leaves false, 0 or
     * null; the Serializable casts expect the types that start() put in.
     */
    private void handleIntent() {
        tvTitle.setText(getString(R.string.title_identify));
        Intent startIntent = getIntent();
        if (startIntent != null) {
            if (startIntent.hasExtra(KEY_NEW_OR_EDIT)) {
                isAddNew = startIntent.getBooleanExtra(KEY_NEW_OR_EDIT, false);
            }
            if (startIntent.hasExtra(KEY_PROVIDER_NO)) {
                mProviderNo = startIntent.getIntExtra(KEY_PROVIDER_NO, 0);
            }
            if (startIntent.hasExtra(KEY_FOLDER_ID)) {
                mFolderId = startIntent.getStringExtra(KEY_FOLDER_ID);
            }
            if (startIntent.hasExtra(KEY_BASE_INFO)) {
                mBaseInfo = (AddressEntry) startIntent.getSerializableExtra(KEY_BASE_INFO);
            }
            if (startIntent.hasExtra(KEY_SCAN_CARD_ITEM)) {
                scanCardModel = (ScanCardModel) startIntent.getSerializableExtra(KEY_SCAN_CARD_ITEM);
                getScanCardChildModel();
            }
            if (startIntent.hasExtra(KEY_CHANGE_CARD)) {
                checkChangeCard = startIntent.getStringExtra(KEY_CHANGE_CARD);
            }
        }
    }

    /**
     * Appends the card's child models to scanCardChildModels, the list the pager adapter is built
     * on; each call appends again, and it runs once, from handleIntent.
     */
    private List<ScanCardChildModel> getScanCardChildModel() {
        if (scanCardModel != null) {
            for (ScanCardChildModel sc : scanCardModel.getScanCardChildModels()) {
                scanCardChildModels.add(sc);
            }
        }
        return scanCardChildModels;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setUpViewPager, which pages the child models that this call fills in.
        handleIntent();
        killToolbar();
        setUpViewPager(scanCardChildModels);
        updateColorThemeView();
        tvSave.setVisibility(View.VISIBLE);

        // Without a base entry no rows are built and the presenter is not called.
        if (mBaseInfo == null) return;
        // Added before any row is built, so the Unknown label sits at index 0 of the picker, ahead
        // of the attribute names.
        listAttribute.add(getString(R.string.DetailView_Unknown));
        identifyContactPresenter.initData(mBaseInfo);
    }

    /**
     * On RESULT_OK for request code 111 this screen also finishes with RESULT_OK; when the
     * returned data has an "ID_CARD" extra, the value passed on is this screen's own card id from
     * scanCardModel, not the one in data. Other codes and results are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CODE_ACTIVITY_FOR_RESULT) {
            if (resultCode == Activity.RESULT_OK) {
                Intent intent = new Intent();
                if (data != null) {
                    if (data.hasExtra("ID_CARD")) {
                        intent.putExtra("ID_CARD", scanCardModel.getIdCard());
                    }
                }
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    }

    void updateColorThemeView() {
        toolbar.setBackgroundColor(getApplicationContext().getResources().getColor(ContactSettingThemes.getInstance().getPrimaryColorRes()));
    }

    /**
     * Leaves without saving and sets no result.
     */
    @OnClick({R2.id.iv_backSaveContacts})
    void onBackClicked() {
        finish();
    }

    /**
     * Builds one block per section that has items; inside it, a row is built for each item except
     * null ones, the status message field, and SELECT or IMG types. A section whose items are all
     * skipped still adds an empty block.
     */
    private void addViewForAddressItem(ContactItemSet contactItemSet) {
        LayoutInflater inflater = getLayoutInflater();
        for (ContactSection contactSection : contactItemSet.getListData()) {
            List<AddressItem> addressItemList = contactSection.listAddressItem;
            if (addressItemList.isEmpty()) continue;
            ViewGroup container = (ViewGroup) inflater.inflate(R.layout.item_identify_address, null);
            LinearLayout blockContainer = container.findViewById(R.id.block_container);
            container.findViewById(R.id.line_view).setVisibility(View.GONE);
            ((RelativeLayout) container.findViewById(R.id.rl_icon)).setVisibility(View.GONE);
            for (AddressItem addressItem : addressItemList) {
                if (addressItem == null || ContactField.statusMessage.getId().equals(addressItem.getId()))
                    continue;
                if (addressItem.getType().equals("SELECT") ||
                        addressItem.getType().equals("IMG")) continue;
                addViewForNormalItem(blockContainer, addressItem);
            }
            containerIdentify.addView(container);
        }
    }

    /**
     * Items with an id other than "unknown" become picker choices even when empty; only items with
     * text get a row and enter listAddressItem, and that add must come before the row is built
     * because validation looks the item up there.
     */
    private void addViewForNormalItem(ViewGroup blockContainer, AddressItem addressItem) {
        if (!addressItem.getId().equals(KEY_UNKNOWN)) {
            initDialogData(addressItem);
        }
        if (!StringUtil.isEmpty(addressItem.getTextValue())) {
            listAddressItem.add(addressItem);
            addViewForUnknownItem(blockContainer, addressItem);
        }
    }

    /**
     * Builds one row: the title (the Unknown label for "unknown" items, otherwise the display
     * name), the value with the cursor at its end, enabled only for editable items. The picker
     * icon passes the title as it reads at click time, so it reflects later attribute changes.
     */
    private void addViewForUnknownItem(ViewGroup blockContainer, AddressItem addressItem) {
        View view = LayoutInflater.from(this)
                .inflate(R.layout.item_identify_scan, null);
        TextView tvTitleScan = view.findViewById(R.id.tvTitleScan);
        ImageView idSelect = view.findViewById(R.id.ivSelectIdentify);
        idSelect.setColorFilter(getResources()
                .getColor(ContactSettingThemes.getInstance().getPrimaryColorRes()));
        String attributeName = addressItem.getDispName();
        tvTitleScan.setText(addressItem.getId().equals(KEY_UNKNOWN) ? getString(R.string.DetailView_Unknown) : attributeName);
        SecureEditText edtValueScan = view.findViewById(R.id.edtValueScan);
        ImageView imgWarning = view.findViewById(R.id.img_warning);
        String textField = !StringUtil.isEmpty(addressItem.getTextValue()) ? addressItem.getTextValue() : "";
        edtValueScan.setText(textField);
        edtValueScan.setSelection(textField.length());
        if (AddressBookState.getInstance().isGalaho()) {
            GalahoViewUtils.setViewEnableForGalaho(edtValueScan);
        }
        if (addressItem.getEditable()) {
            edtValueScan.setEnabled(true);
        } else {
            edtValueScan.setEnabled(false);
        }
        idSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddressPickerDialog(tvTitleScan.getText().toString(), addressItem.getDisplayNo());
            }
        });
        blockContainer.addView(view);
        // These entries must be in place before checkRequired and checkValidateForItem run below,
        // since validation reads the row's title and value views by display number.
        bussinessTextView.put(addressItem.getDisplayNo(), tvTitleScan);
        bussinessEditText.put(addressItem.getDisplayNo(), edtValueScan);
        bussinessImageView.put(addressItem.getDisplayNo(), imgWarning);
        checkRequired(edtValueScan, addressItem, imgWarning, tvTitleScan);
        FieldValidator fieldValidator = checkValidateForItem(addressItem);
        if (fieldValidator != null) {
            // Sets the initial warning. It also toggles Save, which is shown only when no
            // row shows a warning.
            checkWarning(fieldValidator, imgWarning, addressItem.getTextValue());
        }
    }

    /**
     * Wires live validation to a row's value, and a message popup to its warning icon.
     */
    private void checkRequired(EditText editText, AddressItem addressItem, ImageView imgWarning, TextView tvAttributeName) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Rebuilt on every keystroke, so it follows the attribute currently chosen for the
                // row; null means the title matches no item of the entry, and the warning is then
                // hidden.
                FieldValidator fieldValidator = checkValidateForItem(addressItem);
                if (fieldValidator != null) {
                    String text = s.toString();
                    // A required field left blank, or holding only spaces, shows the warning and
                    // returns before the value is written to the entry or Save is updated.
                    if (fieldValidator.isReq() && text.trim().isEmpty()) {
                        imgWarning.setVisibility(View.VISIBLE);
                        return;
                    } else {
                        // Writes the text to the first entry item whose display name equals the
                        // validator's title, that is, the row's current attribute.
                        for (int i = 0; i < mBaseInfo.getItems().size(); i++) {
                            if (mBaseInfo.getItems().get(i).getDispName().equals(fieldValidator.getTitle())) {
                                mBaseInfo.getItems().get(i).setTextValue(text);
                                break;
                            }
                        }
                    }
                    // Applies the full rule set, such as a mask or length limits, to the warning
                    // and to Save.
                    checkWarning(fieldValidator, imgWarning, text);
                    // An emptied optional field never shows the warning
                    if (s.length() != 0) return;
                }
                imgWarning.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // A tap recomputes the validator and shows its message in a popup for two seconds; rows
        // without a validator do nothing.
        imgWarning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FieldValidator fieldValidator = checkValidateForItem(addressItem);
                if (fieldValidator == null) return;
                ViewUtils.hideKeyboard(IdentifyContactActivity.this);
                showWarning(imgWarning, fieldValidator, editText);
            }
        });
    }

    /**
     * Finds the row with the item's display number, then the entry item whose display name equals
     * that row's current title, and builds a FieldValidator from its maxlength, minlength and mask
     * vars and its required flag. A validation of "none" or null gives a validator with no limits.
     * The row is dropped from requiredViewsList and re-added only if the new validator is
     * required, so moving a row to an optional attribute removes it. Returns the last match, or
     * null when the title matches no entry item.
     */
    private FieldValidator checkValidateForItem(AddressItem addressItem) {
        FieldValidator fieldValidator = null;
        for (int i = 0; i < listAddressItem.size(); i++) {
            if (addressItem.getDisplayNo().equals(listAddressItem.get(i).getDisplayNo())) {
                TextView tvAttributeName = bussinessTextView.get(addressItem.getDisplayNo());
                EditText editText = bussinessEditText.get(addressItem.getDisplayNo());
                requiredViewsList.remove(editText);
                for (int j = 0; j < mBaseInfo.getItems().size(); j++) {
                    if (mBaseInfo.getItems().get(j).getDispName().equals(tvAttributeName.getText().toString())) {
                        AddressItem item = mBaseInfo.getItems().get(j);
                        String regex = null, maxLength = null, minLength = null;
                        boolean isrequired = false;
                        if (item.getValidation() != null && !item.getValidation().equals("none")) {
                            for (AddressItem.ItemValidationVar var : item.getItemValidation().getVar()) {
                                if (var.getVarName().equals("maxlength"))
                                    maxLength = var.getVarValue();
                                if (var.getVarName().equals("minlength"))
                                    minLength = var.getVarValue();
                                if (item.getValidation().contains("required"))
                                    isrequired = true;
                                if (var.getVarName().equals("mask")) regex = var.getVarValue();
                            }
                        }
                        fieldValidator = new FieldValidator(regex, maxLength, minLength, isrequired, item.getDispName());
                        if (fieldValidator.isReq()) {
                            requiredViewsList.put(editText, fieldValidator);
                        }
                    }
                }
            }
        }
        return fieldValidator;
    }

    /**
     * An invalid field hides Save; a valid one shows it only when no row shows a warning.
     */
    private void checkWarning(FieldValidator fieldValidator, ImageView imageView, String text) {
        if (fieldValidator.isValid(text, this)) {
            imageView.setVisibility(View.GONE);
            showButtonSave();
        } else {
            imageView.setVisibility(View.VISIBLE);
            tvSave.setVisibility(View.GONE);
        }
    }

    public void onItemClick(int type) {
    }

    /**
     * Drops every item whose id is "unknown" in any letter case before the entry leaves the
     * screen; removing through the iterator avoids the ConcurrentModificationException that a list
     * remove inside the loop would raise.
     */
    private void saveAttribute() {
        Iterator<AddressItem> iterator = mBaseInfo.getItems().iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getId().equalsIgnoreCase(KEY_UNKNOWN)) iterator.remove();
        }
    }

    /**
     * The only caller passes the field built in handleIntent, so the list is not null here, and a
     * card without images gets an empty pager.
     */
    private void setUpViewPager(List<ScanCardChildModel> scanCardChildModelList) {
        if (scanCardChildModelList != null) {
            viewPagerAdapter = new ImageCardPagerAdapter(this, scanCardChildModelList);
            vpImageCard.setAdapter(viewPagerAdapter);
            // getCount() is one past the last index; ViewPager clamps it, so the pager opens on
            // the last image.
            vpImageCard.setCurrentItem(viewPagerAdapter.getCount());
            // Page dots appear only for two or more images.
            if (scanCardChildModelList.size() > 1) {
                tabDot.setupWithViewPager(vpImageCard, true);
            } else {
                tabDot.setVisibility(View.GONE);
            }
        }
    }

    private void initDialogData(AddressItem addressItem) {
        listAttribute.add(addressItem.getDispName());
    }

    /**
     * Moves attributeName onto the row with displayNo, and resets any other row titled
     * attributeName to the Unknown label with its warning hidden, so afterwards only the chosen
     * row carries that attribute. Example: row A reads Phone/"123" and row B reads Unknown/"456";
     * choosing Phone for B sets A to Unknown, writes "456" into the Phone item and titles B
     * "Phone".
     */
    private void changeAttribute(String attributeName, int displayNo) {
        for (int i = 0; i < listAddressItem.size(); i++) {
            TextView tvAttributeName = bussinessTextView.get(listAddressItem.get(i).getDisplayNo());
            ImageView warning = bussinessImageView.get(listAddressItem.get(i).getDisplayNo());
            if (tvAttributeName.getText().toString().equals(attributeName)) {
                tvAttributeName.setText(getString(R.string.DetailView_Unknown));
                warning.setVisibility(View.GONE);
            }
            if (listAddressItem.get(i).getDisplayNo().equals(displayNo)) {
                TextView textView = bussinessTextView.get(displayNo);
                EditText editText = bussinessEditText.get(listAddressItem.get(i).getDisplayNo());
                String value = editText.getText().toString();
                // Must run before the setText below, because updateValuesForAttribute reads the
                // row's old title to clear the value of the attribute the row is leaving.
                updateValuesForAttribute(textView, attributeName, value);
                textView.setText(attributeName);
                // Validated after the title changes, so the rules of the new attribute apply.
                FieldValidator fieldValidator = checkValidateForItem(listAddressItem.get(i));
                if (fieldValidator == null || fieldValidator.isValid(editText.getText().toString(), this)) {
                    warning.setVisibility(View.GONE);
                } else {
                    warning.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Writes value to the first item named dispName, then clears the first item named after the
     * row's old title, unless that title text is "unknown". Example: moving "456" from Fax to
     * Phone sets Phone to "456" and Fax to "".
     */
    private void updateValuesForAttribute(TextView textView, String dispName, String value) {
        for (int i = 0; i < mBaseInfo.getItems().size(); i++) {
            if (mBaseInfo.getItems().get(i).getDispName().equals(dispName)) {
                mBaseInfo.getItems().get(i).setTextValue(value);
                break;
            }
        }
        for (int i = 0; i < mBaseInfo.getItems().size(); i++) {
            if (!textView.getText().toString().equals(KEY_UNKNOWN) &&
                    mBaseInfo.getItems().get(i).getDispName().equals(textView.getText().toString())) {
                mBaseInfo.getItems().get(i).setTextValue("");
                break;
            }
        }
    }

    /**
     * Opens a single-choice dialog over listAttribute with the row's current title preselected;
     * picking an entry reassigns the row, refreshes Save and closes the dialog.
     */
    private void showAddressPickerDialog(String currentAttribute, int displayNo) {
        for (int i = 0; i < listAttribute.size(); i++) {
            if (currentAttribute.equals(listAttribute.get(i))) {
                currentPosition = i;
                break;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this,
                ContactSettingThemes.getInstance().getDialogDatePickerTheme());
        builder.setTitle(getString(R.string.title_choose_attribute));
        builder.setSingleChoiceItems(new SingleChoiceAdapter(this, listAttribute, getScaleLevel()),
                currentPosition, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        changeAttribute(listAttribute.get(which), displayNo);
                        showButtonSave();
                        dialog.dismiss();
                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        }
        // Sizes the dialog to the display size less a margin, using separate margins on tablets;
        // the size is set after show().
        Point point = CardImageUtils.displaySize(this);
        int width = 0;
        int height = 0;
        if (CardImageUtils.isTabletAddressBook(this)) {
            width = point.x - (int) getResources().getDimension(R.dimen.dimen_70);
            height = point.y - (int) getResources().getDimension(R.dimen.dimen_230);
        } else {
            width = point.x - (int) getResources().getDimension(R.dimen.dimen_50);
            height = point.y - (int) getResources().getDimension(R.dimen.dimen_200);
        }
        alertDialog.getWindow().setLayout(width, height);
    }

    /**
     * saveAttribute runs first on both paths, so the entry never leaves with "unknown" items. With
     * a change-card value the entry is returned as the result without the required-field check;
     * otherwise the edit screen opens only when checkRequiredFields passes, and this screen stays
     * open.
     */
    @OnClick({R2.id.tv_dialog_save})
    void onSaveClicked() {
        saveAttribute();
        if (checkChangeCard != null) {
            Intent intent = new Intent();
            intent.putExtra(KEY_ADDRESSHOLDER, mBaseInfo);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            if (checkRequiredFields()) {
                EditContactActivity.start(this, isAddNew, mProviderNo, mFolderId, mBaseInfo, scanCardModel);
            }
        }
    }

    /**
     * Fails when any registered required field is blank after trimming, and then shows a dialog.
     * The message comes from the first failing entry met in HashMap order, which is unspecified,
     * and stays empty if no validator rejects the text. findViewById on the key returns the edit
     * text itself, since a view matches its own id.
     */
    private boolean checkRequiredFields() {
        boolean isValid = true;
        String messageToast = "";
        for (Map.Entry<View, FieldValidator> entry : requiredViewsList.entrySet()) {
            SecureEditText edt = entry.getKey().findViewById(R.id.edtValueScan);
            if (edt == null) continue;
            if (StringUtil.isEmpty(edt.getText().toString().trim())) {
                isValid = false;
                if (StringUtil.isEmpty(messageToast)
                        && entry.getValue() instanceof FieldValidator
                        && !entry.getValue().isValid(edt.getText().toString().trim(), this))
                    messageToast = entry.getValue().getInvalidMessage();
            }
        }
        if (!isValid) {
            DialogUtil
                    .getDismissDialog(IdentifyContactActivity.this,
                            getString(R.string.StringValidator_Title),
                            messageToast,
                            ContactSettingThemes.getInstance().getDialogDatePickerTheme())
                    .show();
        }
        return isValid;
    }

    /**
     * With no rows this does nothing, leaving Save as onCreate set it; otherwise Save is shown
     * only when no row's warning is visible.
     */
    void showButtonSave() {
        if (!listAddressItem.isEmpty()) {
            for (int i = 0; i < listAddressItem.size(); i++) {
                ImageView warning =
                        bussinessImageView.get(listAddressItem.get(i).getDisplayNo());
                if (warning.getVisibility() == View.VISIBLE) {
                    tvSave.setVisibility(View.GONE);
                    return;
                }
            }
            tvSave.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getPrimaryColor() {
        return ContactSettingThemes.getInstance().getPrimaryColorRes();
    }

    /**
     * Calls enableToolbar after the base teardown; onCreate called killToolbar.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        enableToolbar();
    }

    /**
     * Shows text in a popup at the anchor's position in the window; the transparent background
     * together with outside-touchable lets a tap outside close it. Returns the popup so the caller
     * can dismiss it later.
     */
    private PopupWindow showPopupValidate(View anchorView, String text) {
        View view = LayoutInflater.from(this).inflate(R.layout.popup_validate_input, null);
        TextView tvBody = view.findViewById(R.id.tv_body_message);
        tvBody.setText(text);
        PopupWindow popup = new PopupWindow(this);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
        popup.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setContentView(view);
        int[] location = new int[2];
        anchorView.getLocationInWindow(location);
        popup.showAtLocation(anchorView, 0x33, location[0], location[1]);
        return popup;
    }

    /**
     * For a required field that fails validation, the message is the empty-required text with the
     * field title; for other failures it is the validator's own message, and it is empty when the
     * text is valid. The popup is kept in popupValid and dismissed after 2000 ms if it is still
     * showing.
     */
    private void showWarning(ImageView imgWarning, FieldValidator fieldValidator, EditText editText) {
        String message;
        if (!fieldValidator.isValid(editText.getText().toString(), this)) {
            if (fieldValidator.isReq()) {
                message = String.format(getString(R.string.EntityObjectForm_HasEmptyForRequired),
                        fieldValidator.getTitle());
            } else {
                message = fieldValidator.getInvalidMessage();
            }
        } else {
            message = "";
        }
        popupValid = showPopupValidate(imgWarning, message);
        imgWarning.postDelayed(new Runnable() {
            public void run() {
                if (popupValid.isShowing()) popupValid.dismiss();
            }
        }, 2000);
    }
}
