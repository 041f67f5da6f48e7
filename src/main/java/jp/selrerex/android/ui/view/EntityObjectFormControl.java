/*
 * Renders an entity's form as Android views and writes edits made in modal screens back into the
 * form model objects. createTabs fills the tab container with one label per FormTab.
 * createFormView draws the chosen tab's sections, rows and cells into the form container, passing
 * each cell to an inflate method chosen by its control type. Edit buttons remember the clicked
 * control in mUpdateFormControl and start a modal activity with one of the request codes. The host
 * activity must then pass the result to onActivityResult, which casts that remembered control
 * according to the code and stores the value. Edit mode, entity id and listeners are read while
 * views are built, so they must be set before createFormView is called.
 */
package jp.selrerex.android.ui.view;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import jp.selrerex.android.data.state.EntityFormState;
import jp.selrerex.android.resource.AppResources;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.LookupControlModalActivity;
import jp.selrerex.android.ui.RadioModalActivity;
import jp.selrerex.android.ui.TextBoxModalActivity;
import jp.selrerex.android.ui.TimeBoxModalActivity;
import jp.selrerex.android.ui.util.RequestParam;
import jp.selrerex.android.ui.util.TextScaler;
import jp.selrerex.android.ui.util.VersionUtils;
import jp.selrerex.common.data.form.AttachmentControl;
import jp.selrerex.common.data.form.CheckboxControl;
import jp.selrerex.common.data.form.DateTimeControl;
import jp.selrerex.common.data.form.EntityRecord;
import jp.selrerex.common.data.form.FormControl;
import jp.selrerex.common.data.form.FormRow;
import jp.selrerex.common.data.form.FormSection;
import jp.selrerex.common.data.form.FormTab;
import jp.selrerex.common.data.form.InputAreaControl;
import jp.selrerex.common.data.form.InputControl;
import jp.selrerex.common.data.form.LookupControl;
import jp.selrerex.common.data.form.MemoControl;
import jp.selrerex.common.data.form.PickListControl;
import jp.selrerex.common.data.form.RadioButtonControl;
import jp.selrerex.common.util.StringUtil;

/**
 * Holds the container views, the current edit mode and the listeners. It also holds the control
 * that is waiting for a modal result, so one instance should serve one form screen for its whole
 * lifetime.
 */
public class EntityObjectFormControl {
    private static final String TAG = "EntityObjectFormControl";
    
    /** 複数行入力で画面に表示する最大文字数 */
    private static final int MAX_INPUT_AREA_LENGTH = 1000;
    
    /**
     * Chooses whether edit buttons appear. READ_ONLY hides them all. CREATE and UPDATE ask each
     * control through canCreate or canUpdate.
     */
    public enum    EditMode {READ_ONLY, CREATE, UPDATE};
    
    /**
     * Starts as READ_ONLY, so nothing can be edited until setEditMode is called.
     */
    private EditMode mEditMode = EditMode.READ_ONLY;
    
    // モーダル画面のリクエストコード
    private static final int RESULT_FOR_TEXT   = 11001;
    /**
     * onActivityResult matches these request codes to decide how to cast mUpdateFormControl.
     * RESULT_FOR_TEXT is also passed to MailDescriptionListener, so that listener's modal must
     * answer with the same code for the text branch to handle it.
     */
    private static final int RESULT_FOR_RADIO  = 11002;
    private static final int RESULT_FOR_PICK   = 11003;
    private static final int RESULT_FOR_TIME   = 11004;
    private static final int RESULT_FOR_LOOKUP = 11005;
    
    /**
     * Built from the activity's system service in the constructor and used for every tab and
     * control layout.
     */
    private LayoutInflater mInflater = null;
    /**
     * Parent of the tab labels. Child index i matches tab index i, and setTabBackground,
     * getTabWidth and getTabXPosition all depend on this.
     */
    private ViewGroup  mTabContainer = null;
    /**
     * Emptied and rebuilt on every createFormView call. Section labels, control views and a
     * closing PaddingView are added to it directly.
     */
    private ViewGroup  mFormContainer = null;
    private Context    mContext = null;
    /**
     * The same object as mContext. It is kept as a BaseActivity so startActivityForResult and
     * canCallPhone can be called on it.
     */
    private BaseActivity mActivity = null;
    private TabClickListener mTabListener = null;
    private MailDescriptionListener mMailDescriptionListnener = null;
    private String mEntityId = null;
    /**
     * Format string loaded in the constructor. It is applied with String.format, with the section
     * label as its single argument.
     */
    private String mSectionLabelFormat = null;  // セクション名の書式
    /**
     * Passed to VersionUtils.enableMemoControl to decide whether memo buttons respond to clicks.
     */
    private String mServerVersion = null;
    
    private PhoneCallListener mPhoneCallListener = null;
    private LongTextClickListener mLongTextListener = null;
    private AttachmentClickListener mAttachListener = null;
    private MemoControlListener mMemoControlListener = null;
    /**
     * Handed to TextScaler at the end of createFormView to size the views that were just added.
     */
    private TextScaler.FontSize mScaleLevel = null;
    
    // ポップアップを利用して更新した場合に使うコントロール
    private FormControl mUpdateFormControl = null;
    /**
     * Set while an input cell is rendered if the entity is "email" and the control id is
     * "subject". Whether the cell is editable makes no difference.
     */
    private InputControl mSubjectControl = null;
    /**
     * Set only when the edit button of the email "description" area is clicked while mTemplate is
     * true.
     */
    private InputAreaControl mBodyControl = null;
    
    // メールのテンプレートか否か
    private boolean mTemplate = false;
    
    /**
     * Only forwarded to the lookup modal as the "ProviderNo" extra.
     */
    private int mProviderNo = 0;
    
    /**
     * Forwarded to the lookup modal as "AvailableFormNewCount". Its getter and setter let the host
     * read and change it.
     */
    private int mAvailableFormNewCount = 0;
    
    /**
     * コンストラクタ
     * @param activity アクティビティ
     * @param tabContainer タブを設置するコンテナ
     * @param formContainer フォームを設置するコンテナ
     * @param version サーバーバージョン
     * @param scaleLevel フォントスケールの設定値
     */
    public EntityObjectFormControl(BaseActivity activity, ViewGroup tabContainer,
            ViewGroup formContainer, String version, TextScaler.FontSize scaleLevel) {
        mTabContainer  = tabContainer;
        mFormContainer = formContainer;
        mActivity      = activity;
        mContext       = activity;
        // The inflater has to exist before any inflate method runs, because every control and tab
        // layout is built through it.
        mInflater      = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mScaleLevel    = scaleLevel;    
        // The format is read once here rather than for each section inside createFormView.
        mSectionLabelFormat = mContext.getString(AppResources.StringRes.EntityObjectForm_SectionLabel);
        // Both email references start empty. They are filled only while rendering or clicking, or
        // by onRestoreInstanceState.
        mSubjectControl = null;
        mBodyControl = null;
        
        mServerVersion = version;
    }
    
    /**
     * 現在の編集状態から指定したコントロールが変更可能かチェックする
     * @param ctrl チェックするコントロール
     * @return 変更可能ならtrue、そうでなければfalse
     */
    private boolean canEditable(FormControl ctrl) {
        // Stays false in READ_ONLY. The other modes hand the decision to the control's own create
        // or update permission.
        boolean result = false;
        
        switch (mEditMode) {
        case READ_ONLY:
            break;
            
        case CREATE:
            result = ctrl.canCreate();
            break;
       
        case UPDATE:
            // This is the last case, so no break is needed. No mode other than the three listed
            // ever sets result.
            result = ctrl.canUpdate();
        }
        
        return result;
    }
    
    /**
     * 添付ファイルコントロールのインフレート
     * @param parent
     * @param cell
     * @return インフレートした ViewGroup
     */
    private ViewGroup inflateAttachemntCtrl(ViewGroup parent, final FormRow.FormCell cell) {        
        
        // The cell is trusted to hold an AttachmentControl, because createFormView calls this
        // method only for ATTACHMENTCTRL cells.
        final AttachmentControl attachCtrl  = (AttachmentControl)cell.getFormControl();
        ViewGroup attachment = (ViewGroup)mInflater.inflate(AppResources.LayoutRes.attachment_view, parent, false);

        TextView noAttachedLabel = (TextView)attachment.findViewById(AppResources.IdRes.AttachmentView_NoAttachLabel);
        Button goAttachListBtn = (Button)attachment.findViewById(AppResources.IdRes.AttachmentView_GoAttachListBtn);
        
        // With at least one attachment, the "none" label is hidden and the list button is shown.
        // With a count of zero or less, the opposite happens.
        if (attachCtrl.getNum() > 0) {
            noAttachedLabel.setVisibility(View.GONE);
            goAttachListBtn.setVisibility(View.VISIBLE);
            // The button is shown even when no listener is set; in that case clicking it does
            // nothing.
            if (null != mAttachListener) {
                goAttachListBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mAttachListener.onClick();
                    }
                });
            }
        } else {
            noAttachedLabel.setVisibility(View.VISIBLE);
            goAttachListBtn.setVisibility(View.GONE);
        }
        
        
        return attachment;
    }
    
    /**
     * チェックボックスコントロールのインフレート
     * @param parent
     * @param cell
     * @return
     */
    private ViewGroup inflateCheckboxCtrl(ViewGroup parent, FormRow.FormCell cell) {
        final CheckboxControl cbCtrl  = (CheckboxControl)cell.getFormControl();
        // The checkbox layout is inflated without attaching it to the parent; createFormView adds
        // it later.
        ViewGroup board = (ViewGroup)mInflater.inflate(AppResources.LayoutRes.checkbox_onoff, parent, false);
        
        String title = cell.getLabel();
        
        // ラベルは描画しない
        TextView titleView = (TextView)board.findViewById(AppResources.IdRes.CBOnOff_Title);    
        // The cell label is written as the checkbox's own text below instead of in a separate
        // title view.
        titleView.setVisibility(View.GONE);
        
        CheckBox cb = (CheckBox)board.findViewById(AppResources.IdRes.CBOnOff_cb);
        // Turning off saved state stops Android from restoring a stale checked value into this box
        // when the activity is recreated. The model value set on the next line then always wins.
        cb.setSaveEnabled(false);
        cb.setChecked(cbCtrl.isChecked());
        
        if (!StringUtil.isEmpty(title)) {
            cb.setText(title);
        }
        
        // When editable, every toggle is written straight into the CheckboxControl, with no modal
        // and no request code. Otherwise the box is shown but does not respond to touches.
        if (canEditable(cbCtrl)) {
            cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {            
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    cbCtrl.setChecked(isChecked);             
                }
            });
        } else {
            cb.setClickable(false);
        }
            
        return board;
    }
    
    /**
     * 日付&時刻コントロールのインフレート
     * @param parent
     * @param cell
     * @return
     */
    private ViewGroup inflateDateTimeCtrl(ViewGroup parent, FormRow.FormCell cell) {
        final DateTimeControl dtCtrl = (DateTimeControl)cell.getFormControl();
        ViewGroup box = (ViewGroup)mInflater.inflate(AppResources.LayoutRes.datetime_view, parent, false);
        final String title = cell.getLabel(); 
        
        // タイトルの設定
        TextView titleView = (TextView)box.findViewById(AppResources.IdRes.DateTimeView_Title);
        if (StringUtil.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }
                
        // 日時の設定
        final Calendar cal = dtCtrl.getDateTime();
        String date = null, time = null;
        // A null Calendar leaves date and time as null, so both labels show no text. Calendar
        // months count from zero, hence the +1: a MONTH value of 0 is passed to the format as 1,
        // meaning January.
        if (null != cal) {
            date = String.format(mContext.getString(AppResources.StringRes.EntityObjectForm_DateFormat), 
                                                    cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1,
                                                    cal.get(Calendar.DATE));
            time = String.format(mContext.getString(AppResources.StringRes.EntityObjectForm_TimeFormat), 
                                                    cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));
        }
        
        TextView dateView = (TextView)box.findViewById(AppResources.IdRes.DateTimeView_DateLabel);
        TextView timeView = (TextView)box.findViewById(AppResources.IdRes.DateTimeView_TimeLabel);
        dateView.setText(date);
        timeView.setText(time);
        
        // 編集ボタンの設定
        ImageButton editBtn = (ImageButton)box.findViewById(AppResources.IdRes.DateTimeView_EditBtn);
        if (!canEditable(dtCtrl)) {
            editBtn.setVisibility(View.GONE);
        } else {
            editBtn.setVisibility(View.VISIBLE);
            editBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records the target before the modal starts, so onActivityResult with
                    // RESULT_FOR_TIME knows which DateTimeControl receives "ResultCal".
                    mUpdateFormControl = dtCtrl;
                    
                    // モーダル用のダイアログを起動
                    Intent txtIntent = new Intent(mContext, TimeBoxModalActivity.class);
                    txtIntent.putExtra("TitleLabel", title);
                    txtIntent.putExtra("InitValue", cal);
                    mActivity.startActivityForResult(txtIntent, RESULT_FOR_TIME);
                }
            });
        }
        
        return box;
    }
    
    /**
     * 複数行入力コントロールのインフレート
     * @param parent
     * @param cell
     * @return
     */
    private ViewGroup inflateInputAreaCtrl(ViewGroup parent, final FormRow.FormCell cell) {
        
        // Uses the same inputtext_view layout as single-line inputs. The call button in that
        // layout is reused here as the full-text button.
        final InputAreaControl areaCtrl = (InputAreaControl)cell.getFormControl();
        ViewGroup areaBox = (ViewGroup)mInflater.inflate(AppResources.LayoutRes.inputtext_view, parent, false);
        final String title = cell.getLabel();
        
        // タイトルの設定
        TextView titleView = (TextView)areaBox.findViewById(AppResources.IdRes.InputTextView_Title);
        if (StringUtil.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }
        
        // 表示テキストの設定
        String strJa = areaCtrl.getValue();
        boolean isLong = false;
        // 文字列が１０００文字を超える場合は切り詰め、全文表示ボタンを表示する
        if (null != strJa && strJa.length() > MAX_INPUT_AREA_LENGTH) {
            strJa = strJa.substring(0, MAX_INPUT_AREA_LENGTH);
            isLong = true;
        }            
        
        TextView ctntView = (TextView)areaBox.findViewById(AppResources.IdRes.InputTextView_Content);
        ctntView.setText(strJa);
        
        // 電話ボタンの設定
        Button phoneBtn = (Button)areaBox.findViewById(AppResources.IdRes.InputTextView_CallBtn);
        
        // 文字数がMAXを超える場合、全文表示のボタンを表示
        if (isLong && null != mLongTextListener) {
            phoneBtn.setText(AppResources.StringRes.EntityObjectForm_LongTextView);
            phoneBtn.setVisibility(View.VISIBLE);
            phoneBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLongTextListener.onClick(cell.getLabel(), areaCtrl.getValue());
                }
            });
        } else {
            phoneBtn.setVisibility(View.GONE);
        }
        
        // 編集ボタンの設定
        ImageButton editBtn = (ImageButton)areaBox.findViewById(AppResources.IdRes.InputTextView_EditBtn);
        if (!canEditable(areaCtrl)) {
            editBtn.setVisibility(View.GONE);
        } else {
            editBtn.setVisibility(View.VISIBLE);
            editBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    // isTemplate stays false unless the form was marked as a template while lookup
                    // cells were rendered, and this area is the email "description" field.
                    boolean isTemplate = false;
                    if (mTemplate) {
                        // テンプレートのメール本文の場合のみ本文コントロールを保持する
                        if ("email".equals(mEntityId)
                            && "description".equals(areaCtrl.getId())) {
                            mBodyControl = areaCtrl;
                            isTemplate = true;
                        }
                    }
                    
                    // Without a mail description listener, clicking edit does nothing, and
                    // mUpdateFormControl is left unchanged.
                    if (null != mMailDescriptionListnener) {
                        mUpdateFormControl = areaCtrl;
                        mMailDescriptionListnener.onClick(title, areaCtrl, RESULT_FOR_TEXT, isTemplate);
                    }
                }
            });
        }
        
        return areaBox;
    }
    
    /**
     * 一行入力コントロールのインフレート
     * @param parent
     * @param cell
     * @return
     */
    private ViewGroup inflateInputCtrl(ViewGroup parent, FormRow.FormCell cell) {
        final InputControl inputCtrl = (InputControl)cell.getFormControl();
        ViewGroup inputBox = (ViewGroup)mInflater.inflate(AppResources.LayoutRes.inputtext_view, parent, false);
        final String title = cell.getLabel();
        
        // タイトルの設定
        TextView titleView = (TextView)inputBox.findViewById(AppResources.IdRes.InputTextView_Title);
        if (StringUtil.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }
        
        // 表示テキストの設定
        TextView ctntView = (TextView)inputBox.findViewById(AppResources.IdRes.InputTextView_Content);
        // The stored value is shown in full; unlike the multi-line area, it is not shortened.
        ctntView.setText(inputCtrl.getValue());
        
        // 電話ボタンの設定
        Button phoneBtn = (Button)inputBox.findViewById(AppResources.IdRes.InputTextView_CallBtn);
        // The call button is shown only if a phone listener is set, the value is not empty, the
        // restriction equals "tel" ignoring case, and the activity reports that it can make calls.
        // If any one of these checks fails, the button is hidden.
        if (null == mPhoneCallListener
                || StringUtil.isEmpty(inputCtrl.getValue())
                || !"tel".equalsIgnoreCase(inputCtrl.getRestriction())
                || !mActivity.canCallPhone()) {
            phoneBtn.setVisibility(View.GONE);
        } else {     
            phoneBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the value at click time, so any change saved through the text modal
                    // before the click is the number passed.
                    mPhoneCallListener.makePhoneCall(inputCtrl.getValue());
                }
            });
            phoneBtn.setVisibility(View.VISIBLE);
        }
        
        // 編集ボタンの設定
        ImageButton editBtn = (ImageButton)inputBox.findViewById(AppResources.IdRes.InputTextView_EditBtn);
        if (!canEditable(inputCtrl)) {
            editBtn.setVisibility(View.GONE);
        } else {
            editBtn.setVisibility(View.VISIBLE);
            editBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // onActivityResult's RESULT_FOR_TEXT branch later casts this remembered
                    // control to InputControl and stores the "Result-String" extra in it.
                    mUpdateFormControl = inputCtrl;
                    // モーダル用のダイアログを起動
                    Intent txtIntent = new Intent(mContext, TextBoxModalActivity.class);
                    txtIntent.putExtra("TitleLabel", title);
                    txtIntent.putExtra("InitialValue", inputCtrl.getValue());
                    txtIntent.putExtra("PropertyType",
                                RequestParam.about);
                    mActivity.startActivityForResult(txtIntent, RESULT_FOR_TEXT);
                }
            });
        }
        
        // メールの「件名」だった場合、フィールドを保持しておく
        if ("email".equals(mEntityId) && "subject".equals(inputCtrl.getId())) {
            mSubjectControl = inputCtrl;
        }
        
        return inputBox;
    }
   
    /**
     * ルックアップコントロールのインフレート
     * @param parent
     * @param cell
     * @return
     */
    private ViewGroup inflateLookupCtrl(ViewGroup parent, FormRow.FormCell cell) {
        final LookupControl lookupCtrl = (LookupControl)cell.getFormControl();
        // Lookups reuse the picklist layout, so they look the same as pick lists and radio
        // buttons.
        ViewGroup pickListBox = (ViewGroup)mInflater.inflate(AppResources.LayoutRes.picklist_view, parent, false);
        String title = cell.getLabel();
        
        // タイトルの設定
        TextView titleView = (TextView)pickListBox.findViewById(AppResources.IdRes.PickListView_Title);
        if (StringUtil.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }
        
        String id = lookupCtrl.getId();
        // 「to」「cc」「bcc」の場合、partyIdを取得して宛先を表示する
        boolean hasParty = false;
        // Only the email recipient fields "to", "cc" and "bcc" can switch the form into template
        // mode below.
        if ("to".equals(id) || "cc".equals(id)
                || "bcc".equals(id)) {
            hasParty = true;
        }
        
        // 表示テキストの設定
        String text = "";
        // Array lookups show their party names joined by "; ". For example, parties "A" and "B"
        // produce "A; B". Other lookups show the single name from getName.
        if ("DynamicEntityArrayProperty".equals(lookupCtrl.getPropType())) {
            int partyNum = lookupCtrl.getPartyIdNum();
            // 宛先コントロールに宛先が設定されていればテンプレートとして扱う
            if (hasParty && partyNum > 0) {
                mTemplate = true;
            }
            
            List<LookupControl.PartyIdItem> partyNameList = lookupCtrl.getPartyIdItemList();
            if (null != partyNameList) {
                StringBuilder bldr = new StringBuilder();
                // The loop runs up to getPartyIdNum, not up to the list size, so these two values
                // have to agree.
                for (int i = 0; i < partyNum; i++) {
                    if (i != 0) {
                        bldr.append("; ");
                    }
                    bldr.append(partyNameList.get(i).getName());
                }
                text = bldr.toString();
            }
                        
        } else {
            text = lookupCtrl.getName();
        }
        
        TextView textView = (TextView)pickListBox.findViewById(AppResources.IdRes.PickListView_Content);
        textView.setText(text);
        
        // 編集ボタンの設定
        ImageButton editBtn = (ImageButton)pickListBox.findViewById(AppResources.IdRes.PickListView_EditBtn);
        if (!canEditable(lookupCtrl)) {
            editBtn.setVisibility(View.GONE);
        } else {            
            editBtn.setVisibility(View.VISIBLE);
            editBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The whole LookupControl is sent to the modal as an extra. The result comes
                    // back as a list of EntityRecord and is applied to this remembered control.
                    mUpdateFormControl = lookupCtrl;
                    // Activityを呼び出す
                    Intent intent = new Intent(mContext, LookupControlModalActivity.class);
                    intent.putExtra("LookupControl", lookupCtrl);
                    intent.putExtra("EntityId", mEntityId);
                    intent.putExtra("ProviderNo", mProviderNo);
                    intent.putExtra("AvailableFormNewCount", mAvailableFormNewCount);
                    mActivity.startActivityForResult(intent, RESULT_FOR_LOOKUP);
                }
            });
        }
        
        return pickListBox;
    }
    
    /**
     * メモコントロールのインフレート
     * @param parent
     * @param cell
     * @return
     */
    private ViewGroup inflateMemoCtrl(ViewGroup parent, FormRow.FormCell cell) {
        ViewGroup memoCtrlBox = null;
        // The memo layout has no title or value view; it only holds a button.
        final MemoControl memoControl = (MemoControl)cell.getFormControl();
        memoCtrlBox = (ViewGroup)mInflater.inflate(
                AppResources.LayoutRes.memoctrl_view, parent, false);        

        Button  memoButton = (Button)memoCtrlBox.findViewById(AppResources.IdRes.MemoCtrl_Button);
                
        // On servers that do not support memos, the button gets the "not supported" text and no
        // click listener, so tapping it does nothing.
        boolean supportedVersion = VersionUtils.enableMemoControl(mServerVersion);
        if (supportedVersion) {
            memoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read when the button is clicked, so it can be set after the
                    // form is built and still take effect.
                    if (null != mMemoControlListener) {
                        mMemoControlListener.onClick(memoControl);
                    }
                }
            });          
        } else {
            memoButton.setText(mContext.getString(AppResources.StringRes.EntityObjectForm_MemoButton_NotSuuport));
        }         
        return memoCtrlBox;
    }
    
    /**
     * ピックリストコントロールのインフレート
     * @param parent
     * @param cell
     * @return
     */
    private ViewGroup inflatePickListCtrl(ViewGroup parent, FormRow.FormCell cell) {    
        final PickListControl pickListCtrl = (PickListControl)cell.getFormControl();
        ViewGroup pickListBox = (ViewGroup)mInflater.inflate(AppResources.LayoutRes.picklist_view, parent, false);
        final String title = cell.getLabel();
        
        // タイトルの設定
        TextView titleView = (TextView)pickListBox.findViewById(AppResources.IdRes.PickListView_Title);
        if (StringUtil.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }
    
        // 表示テキストの設定
        String value = pickListCtrl.getValue();
        String text = "";
        // An empty value leaves the displayed text blank. Otherwise the label of the item whose id
        // equals the value is shown.
        if (!StringUtil.isEmpty(value)) {
            List<PickListControl.PickListItem> itemList= pickListCtrl.getItemList();
            for (PickListControl.PickListItem item : itemList) {
                if (value.equals(item.getId())) {
                    text = item.getLabel();
                    break;
                }
            }
            
            // 設定した値がSelectItem に無い場合、１番目の値をTextField に反映する       
            if (StringUtil.isEmpty(text)) {
                text = itemList.get(0).getLabel();
            }
        }
        
        TextView textView = (TextView)pickListBox.findViewById(AppResources.IdRes.PickListView_Content);
        textView.setText(text);
        
        // 編集ボタンの設定
        ImageButton editBtn = (ImageButton)pickListBox.findViewById(AppResources.IdRes.PickListView_EditBtn);
        // The displayed label is kept so that the matching choice is pre-checked in the modal.
        // Items are matched by label, not by id.
        final String finLabel = text;
        if (!canEditable(pickListCtrl)) {
            editBtn.setVisibility(View.GONE);
        } else {
            editBtn.setVisibility(View.VISIBLE);
            editBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mUpdateFormControl = pickListCtrl;
                    // Rebuilds the choice list on every click from the control's current items,
                    // checking any item whose label equals the displayed text.
                    ArrayList<ChoiceItem> itemList = new ArrayList<ChoiceItem>(pickListCtrl.getItemList().size());
                    for (PickListControl.PickListItem item : pickListCtrl.getItemList()) {
                        boolean isChecked = finLabel.equals(item.getLabel()) ? true : false;
                        itemList.add(new ChoiceItem(item.getLabel(), item.getId(), isChecked));
                    }
                    
                    //　選択ダイアログの作成
                    Intent intent = new Intent(mContext, RadioModalActivity.class);
                    intent.putExtra("Title", title);
                    intent.putExtra("SelectItemList", itemList);
                    mActivity.startActivityForResult(intent, RESULT_FOR_PICK);
                }
            });
        }
        
        return pickListBox;
    }
    
    /**
     * ラジオボタンコントロールのインフレート
     * @param parent
     * @param cell
     * @return
     */
    private ViewGroup inflateRadioButtonCtrl(ViewGroup parent, FormRow.FormCell cell) {
        final RadioButtonControl radioCtrl = (RadioButtonControl)cell.getFormControl();
        ViewGroup pickListBox = (ViewGroup)mInflater.inflate(AppResources.LayoutRes.picklist_view, parent, false);
        final String title = cell.getLabel();
        
        // タイトルの設定
        TextView titleView = (TextView)pickListBox.findViewById(AppResources.IdRes.PickListView_Title);
        if (StringUtil.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }
        
        // Shows the stored display name. onActivityResult updates it together with the value when
        // a choice is made.
        String name = radioCtrl.getName();
        TextView textView = (TextView)pickListBox.findViewById(AppResources.IdRes.PickListView_Content);
        textView.setText(name);
        
        // 編集ボタンの設定
        ImageButton editBtn = (ImageButton)pickListBox.findViewById(AppResources.IdRes.PickListView_EditBtn);
        if (!canEditable(radioCtrl)) {
            editBtn.setVisibility(View.GONE);
        } else {
            editBtn.setVisibility(View.VISIBLE);
            editBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mUpdateFormControl = radioCtrl;
                    // モーダル用のダイアログを起動
                    ArrayList<ChoiceItem> itemList = new ArrayList<ChoiceItem>(radioCtrl.getButtonList().size());
                    // For CrmBooleanProperty, the value "False" checks the option with id "0", and
                    // "True" checks the option with id "1". For other types, the value is a
                    // position: "2" checks the third option. Here i counts the options, not their
                    // ids.
                    boolean isBoolean = "CrmBooleanProperty".equals(radioCtrl.getPropType());
                    int i = 0;
                    for (RadioButtonControl.RadioButtonOption item : radioCtrl.getButtonList()) {
                        boolean isChecked = false;
                        String value = radioCtrl.getValue();
                        if (isBoolean) {
                            if (("False".equals(value)
                                        && item.getId().equals(Integer.toString(0)))
                                || ("True".equals(value) 
                                        && item.getId().equals(Integer.toString(1)))) {
                                isChecked = true;
                            }
                        } else {
                            if(value.equals(Integer.toString(i))) {
                                isChecked = true;
                            }
                        }
                        
                        itemList.add(new ChoiceItem(item.getLabel(), item.getId(), isChecked));
                        ++i;
                    }
                
                    Intent intent = new Intent(mContext,  RadioModalActivity.class);
                    intent.putExtra("Title", title);
                    intent.putExtra("SelectItemList", itemList);
                    // The result comes back with RESULT_FOR_RADIO, and onActivityResult converts
                    // the chosen id back into the value format described above.
                    mActivity.startActivityForResult(intent, RESULT_FOR_RADIO);
                }
            });
        }
        
        return pickListBox;
    }
    
    /**
     * 選択されたタブ以外は灰色の背景にする
     * @param selectedIndex
     */
    private void setTabBackground(int selectedIndex) {
        // Without a tab container, the background cannot be set, so the error is logged and
        // nothing is changed.
        if (null == mTabContainer) {
            Log.e(TAG, "tab container is null at setTabBackground");
            return;
        }
        
        // Relies on the container's children being in tab order: the child at selectedIndex gets
        // the open background, and every other child gets the closed one.
        int max = mTabContainer.getChildCount();
        for (int i = 0; i < max; i++) {
            int id = AppResources.DrawableRes.crm_tab_close;
            if (selectedIndex == i) {
                id = AppResources.DrawableRes.crm_tab_open;
            } else {
                id = AppResources.DrawableRes.crm_tab_close;
            }
            
            mTabContainer.getChildAt(i).setBackgroundResource(id);
        }
    }
    
    /**
     * 指定されたエンティティ（部品）ごとにタブを作成する
     * @param tabList　FormTabのリスト
     */
    public void createTabs(List<FormTab> tabList) {
        if (null == tabList) {
            Log.e(TAG, "Tabs are null in createTabs");
            return;
        }
        
        // Removes the old labels first, so calling this again replaces the tabs instead of adding
        // more.
        mTabContainer.removeAllViews();
        
        int max = tabList.size();
        for (int i = 0; i < max; i++) {
            FormTab tab = tabList.get(i);
            TextView tabLabel = (TextView)mInflater.inflate(AppResources.LayoutRes.crmentity_tabitem,
                                                            mTabContainer, false);
            tabLabel.setText(tab.getLabel());
            
            if (null != mTabListener ) {
                // The loop index is copied into a final local so each label's click reports its
                // own tab position.
                final int index = i;
                tabLabel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mTabListener.onTabClick(index);
                    }
                });
            }
            
            mTabContainer.addView(tabLabel);
        }
    }
    
    /**
     * 指定したエンティティ（部品） ごとのフォームを作成する
     * @param tabList
     * @param tabIndex
     */
    public void createFormView(List<FormTab> tabList, int tabIndex) {
        // A null list or an index outside 0 to size-1 is logged with the list size, or -1 for a
        // null list, and nothing is drawn.
        if (null == tabList || tabIndex < 0 || tabList.size() <= tabIndex) {
            int size = -1;
            if (null != tabList) {
                size = tabList.size();
            }
            Log.e(TAG, String.format("tabs are null or illegal index[%d] tabSize[%d]", tabIndex, size));
            return;
        }
        
        // 対象のタブをカラーに設定
        setTabBackground(tabIndex);
        
        // フォームを作成
        mFormContainer.removeAllViews();        
        FormTab tab = tabList.get(tabIndex);
        List<FormSection> sectionList = tab.getSectionList();
        // A tab with no section list leaves the form container empty, without the closing padding
        // and without text scaling.
        if (null == sectionList) {
            Log.w(TAG, "Section tag list is null");
            return;
        }
        Iterator<FormSection> iter = sectionList.iterator();
        ViewGroup formCtrlBox = null;
        while (iter.hasNext()) {
            FormSection section = iter.next();
            // Every control is added directly to the form container. Sections add only an optional
            // label, not a nested group.
            ViewGroup container = mFormContainer;
            String text = section.getLabel();
            if (!StringUtil.isEmpty(text)) {
                TextView tv = new TextView(mContext);
                // Marks the section label with the Scalable string tag. Its text size is adjusted
                // by setScalableViewSize at the end.
                tv.setTag(mContext.getString(AppResources.StringRes.Scalable));
                tv.setText(String.format(mSectionLabelFormat, text));
                mFormContainer.addView(tv);
            }
            
            Iterator<FormRow> rowIter = section.getRowList().iterator();
            while (rowIter.hasNext()) {
                FormRow row = rowIter.next();
                // セルリストの作成
                Iterator<FormRow.FormCell> elemIter = row.getCellList().iterator();
                while (elemIter.hasNext()) {
                    FormRow.FormCell cell = elemIter.next();
                    // Cells without a control are skipped, which leaves a gap in the layout.
                    if(cell.getFormControl() == null) {
                        continue;
                    }

                    // Picks the inflater for the control type. Types without a case are logged and
                    // set formCtrlBox to null, so nothing from an earlier cell is added again.
                    switch (cell.getFormControl().getType()) {
                    case INPUTCTRL:       //!< 一行入力コントロール
                        formCtrlBox = inflateInputCtrl(container, cell);
                        break;

                    case INPUTAREACTRL:     //!< 複数行入力
                        formCtrlBox = inflateInputAreaCtrl(container, cell);
                        break;

                    case CHECKBOXCTRL:     //!< チェックボックス
                        formCtrlBox = inflateCheckboxCtrl(container, cell);
                        break;

                    case DATETIMECTRL:     //!< 日付＆時刻
                        formCtrlBox = inflateDateTimeCtrl(container, cell);
                        break;

                    case LOOKUPCTRL:       //!< ルックアップ
                        formCtrlBox = inflateLookupCtrl(container, cell);
                        break;

                    case PICKLISTCTRL:     //!< プルダウン
                        formCtrlBox = inflatePickListCtrl(container, cell);
                        break;

                    case RADIOBUTTONCTRL:  //!<ラジオボタン
                        formCtrlBox = inflateRadioButtonCtrl(container, cell);
                        break;

                    case ATTACHMENTCTRL:    //!< 添付ファイルコントロール
                        Log.w(TAG, "invoke attachment ctrl");
                        formCtrlBox = inflateAttachemntCtrl(container, cell);
                        break;
                        
                    case MEMOCTRL : // メモコントロール
                        Log.w(TAG, "invoke memo ctrl");
                        formCtrlBox = inflateMemoCtrl(container, cell);
                        break;
                    default:
                        Log.i(TAG, String.format(" cannot invoke ctrl type[%s] id[%s]",
                                                 cell.getFormControl().getTypeString(),
                                                 cell.getFormControl().getId()));
                        formCtrlBox = null;
                        break;
                    }
                    if (null != formCtrlBox) {
                        Log.v(TAG, String.format("controltype [%s]", cell.getFormControl().getTypeString()));
                        // Clears the background the inflated layout may carry, so every control
                        // sits directly on the container.
                        formCtrlBox.setBackgroundDrawable(null);
                        container.addView(formCtrlBox);
                    }
                }
            }
        }
        
        // Added after all sections, so it always comes last in the form container.
        PaddingView padding = new PaddingView(mContext);
        mFormContainer.addView(padding);
        
        // サイズの調整
        TextScaler.setScalableViewSize(mFormContainer, mScaleLevel);
    }
    
    /**
     * 指定したタブの幅を求める
     * @param tabIndex
     * @return　選択タブの幅　
     */
    public int getTabWidth(int tabIndex) {
        // Returns 0 when there is no container or the index is out of range. Widths are also 0
        // until Android has measured and laid out the tabs.
        if (null == mTabContainer) {
            Log.e(TAG, "tab container is null at setTabBackground");
            return 0;
        }
        
        if (tabIndex < 0 || mTabContainer.getChildCount() <= tabIndex) {
            int tabCount = mTabContainer.getChildCount();
            String msg = String.format("Illegal tab index[%d] tabSize[%d]", tabIndex, tabCount);
            Log.e(TAG, msg);
            return 0;
        }

        View view = mTabContainer.getChildAt(tabIndex);
        int width = view.getWidth();
        
        return width;
    }
    
    /**
     * 指定したタブのX座標を求める
     * @param tabIndex
     * @return　指定タブのX座標
     */
    public int getTabXPosition(int tabIndex) {
        // Returns -1 for a missing container or an out-of-range index, which callers can tell
        // apart from a valid position of 0.
        if (null == mTabContainer) {
            Log.e(TAG, "tab container is null at setTabBackground");
            return -1;
        }
        
        if (tabIndex < 0 || mTabContainer.getChildCount() <= tabIndex) {
            int tabCount = mTabContainer.getChildCount();
            String msg = String.format("Illegal tab index[%d] tabSize[%d]", tabIndex, tabCount);
            Log.e(TAG, msg);
            return -1;
        }
        
        // Adds up the widths of the tabs before the given one. For example, with widths 120, 80
        // and 100, index 2 gives 200, and index 0 always gives 0.
        int left = 0;
        for (int i = 0; i < tabIndex; i++) {
            View view = mTabContainer.getChildAt(i);
            left += view.getWidth();
        }
        
        return left;
    }
    
    /**
     * モーダル画面の結果を更新対象のコントロールに反映する
     * @param requestCode
     * @param data
     */
    public void onActivityResult(int requestCode, Intent data) {
        // インプットボックスの場合
        if (requestCode == RESULT_FOR_TEXT) {
            // 入力値を反映

            String value = data.getStringExtra("Result-String");
            ((InputControl)mUpdateFormControl).setValue(value);
           
        } else if (requestCode == RESULT_FOR_RADIO) {
            // Each modal branch trusts that mUpdateFormControl still holds the control set by the
            // matching edit click. The text branch above stores "Result-String" through
            // InputControl.setValue, which also covers multi-line areas.
            ChoiceItem item = (ChoiceItem)data.getSerializableExtra("ResultValue");
            
            RadioButtonControl button = (RadioButtonControl)mUpdateFormControl;
            
            String value; // 選択されたItem の値をValueタグに入れる
            // Boolean radios store "True" when the chosen id is "1", and "False" for any other id.
            if ("CrmBooleanProperty".equals(button.getPropType())) {
                value = item.getValue().equals("1") ?
                        "True" : "False";
            } else {
                // 選択された項目の位置をValueに設定する
                int length = button.getButtonList().size();
                value = Integer.toString(0);
                // Other radios store the chosen option's position. For example, if the id matches
                // the option at index 2, the value is "2". If no option id matches, the value
                // stays at "0".
                for (int i = 0;  i < length; i++) {
                    RadioButtonControl.RadioButtonOption optionList = button.getButtonList().get(i);
                    if (item.getValue().equals(optionList.getId())) {
                        value = Integer.toString(i);
                        break;                    
                    }
                }
            }
            
            button.setValue(value);
            // The display name is updated together with the value, so the next render shows the
            // new choice.
            button.setName(item.getName());
            
        } else if (requestCode == RESULT_FOR_PICK) {
            ChoiceItem item = (ChoiceItem)data.getSerializableExtra("ResultValue");

            PickListControl pickCtrl = (PickListControl)mUpdateFormControl;
            // Only the id is stored. The label is looked up from the item list the next time the
            // form is drawn.
            pickCtrl.setValue(item.getValue());
            
        } else if (requestCode == RESULT_FOR_TIME) {
            DateTimeControl time = (DateTimeControl)mUpdateFormControl;
            Calendar newCal = (Calendar)data.getSerializableExtra("ResultCal");
            
            // A missing "ResultCal" is logged and leaves the previous date and time unchanged.
            if (null != newCal) {
                time.setDateTime(newCal);
            } else {
                Log.w(TAG, "udpate date & time is null");
            }
                
        } else if (requestCode == RESULT_FOR_LOOKUP) {
            LookupControl lookupCtrl = (LookupControl)mUpdateFormControl;
            ArrayList<EntityRecord> entityList = (ArrayList<EntityRecord>)data.getSerializableExtra("ResultLookup");
            // Whether the lookup is an array decides between keeping only the first returned
            // record and rebuilding the whole party list.
            boolean array = "DynamicEntityArrayProperty".equals(lookupCtrl.getPropType());
            
            Log.v(TAG, String.format(" result size [%d] array[%s]",
                            entityList.size(), Boolean.toString(array)));
            if (!array) {
                // 一つだけの場合に情報を設定する
                String name = "";
                String value = "";
                // A single lookup takes the first record's name, entity id as value type, and
                // object id as value. An empty result clears the value type, name and value.
                if (entityList.size() > 0) {
                    EntityRecord record = entityList.get(0);
                    Log.v(TAG, String.format(" result name : [%s]", record.getPrimaryField()));
                    name = record.getPrimaryField();
                    lookupCtrl.setValueType(record.getEntityId());
                    value = record.getObjectId();
                } else {
                    lookupCtrl.setValueType("");
                }
                
                lookupCtrl.setName(name);
                lookupCtrl.setValue(value);
                
            } else {
                // 宛先リストを作り直す
                int count = entityList.size();
                // The party list is cleared and rebuilt from every returned record in order. The
                // count is then stored so the render loop draws exactly these entries.
                lookupCtrl.resetParyIdItemList();
                for(int i = 0; i < count; i++){
                    EntityRecord record = entityList.get(i);
                    
                    LookupControl.PartyIdItem item = new LookupControl.PartyIdItem(
                            record.getPrimaryField(), record.getEntityId(), record.getObjectId());
                    lookupCtrl.addPatyIdItem(item);
                }
                
                // コントロールに取得した情報を設定
                lookupCtrl.setPartyIdNum(count);
            }
        }
    }
    
    /**
     * Activityを回復する際に状態を戻す
     * @param state
     */
    public void onRestoreInstanceState(EntityFormState state) {
        // Restores the pending target control and the email references, so a modal result that
        // arrives after the activity is recreated still reaches its control.
        mUpdateFormControl = state.getUpdateFormControl();
        mSubjectControl = state.getSubjectControl();
        mBodyControl    = state.getBodyControl();
    }
    
    /**
     * Activityの状態を保持させる
     * @param state
     */
    public void onSaveInstanceState(EntityFormState state) {
        // Saves the same three references that onRestoreInstanceState reads back. Edit mode,
        // listeners and the template flag are not saved here.
        state.setUpdateFormControl(mUpdateFormControl);
        state.setSubjectControl(mSubjectControl);
        state.setBodyControl(mBodyControl);
    }
    
    /**
     * イベントリスナーのセット： タブ
     * @param l
     */
    public void setOnTabClickListener(TabClickListener l) {
        // Labels only get a click handler if a listener is set when createTabs runs, so this
        // setter must be called before createTabs.
        mTabListener = l;
    }
    
    /**
     * 編集対象のエンティティタイプを設定
     * @param entityId
     */
    public void setEntityId(String entityId) {
        // Read during rendering and on edit clicks to detect email subject and description fields,
        // and also sent to the lookup modal.
        mEntityId = entityId;
    }
    
    /**
     * 編集モードを設定する.
     * @param mode 設定する編集モード
     */
    public void setEditMode(EditMode mode) {
        // Editability is decided while views are built, so createFormView must be called again
        // after changing the mode for the change to show.
        mEditMode = mode;
    }
    
    /**
     * Null until an email subject cell has been rendered or restored.
     */
    public InputControl getSubjectControl() {
        return mSubjectControl;
    }
    
    /**
     * Null until a template email description edit has been clicked or restored.
     */
    public InputAreaControl getBodyControl() {
        return mBodyControl;
    }
    
    /**
     * Receives the position of the clicked tab in the list that was given to createTabs.
     */
    public interface TabClickListener {
        /**
         * タブクリック時のコールバック
         * @param tabIndex クリックされたタブ番号
         */
        void onTabClick(int tabIndex);
    }
    
    /**
     * イベントリスナーのセット：　メールディスクリプション
     * @param listener
     */
    public void setOnAddMailEdescriptionClickListener(MailDescriptionListener listener) {
        // Without this listener, edit buttons on multi-line areas are shown but do nothing when
        // clicked.
        mMailDescriptionListnener = listener;
    }
    
    /**
     * 長文表示ボタン
     * @param listener
     */
    public void setOnClickLongTextViewListener(LongTextClickListener listener) {
        // The full-text button is shown only for shortened text while this listener is set.
        mLongTextListener = listener;
    }
    
    /**
     * イベントリスナーセット：電話ボタンクリック
     * @param listener
     */
    public void setOnMakePhoneCallListener(PhoneCallListener listener) {
        // The phone button is shown only while this listener is set, among the other conditions in
        // inflateInputCtrl.
        mPhoneCallListener = listener;
    }
    
    /**
     * イベントリスナーセット：メモコントロールクリック
     * @param listener
     */
    public void setOnMemoControlActionListener(MemoControlListener listener) {
        // Checked at click time, so the listener can be set or replaced after the form is built.
        mMemoControlListener = listener;
    }
    
    /**
     * 添付ファイル
     * @param listener
     */
    public void setOnAttachmentClickListener(AttachmentClickListener listener) {
        // Captured when the attachment cell is inflated, so this must be set before
        // createFormView.
        mAttachListener = listener;
    }
    
    
    /**
     * Receives the area's title, its control, the request code to use for the result, and whether
     * the edit is to a template body.
     */
    public interface MailDescriptionListener {        
        /**
         * 項目クリック時ののコールバック
         * @param name
         * @param inputCtrl
         * @param resultCode
         * @param template
         */
        void onClick(String name, InputControl inputCtrl, int resultCode, boolean template);
       
    }
    
    /**
     * Receives the cell label and the full value, even when the on-screen text was shortened.
     */
    public interface LongTextClickListener {
        void onClick(String name, String value);        
    }
    
    /**
     * Called with the control's current value when the phone button is pressed.
     */
    public interface PhoneCallListener {
        /**
         * 電話ボタンを押した際の処理
         * @param value 　ボタンに付属させたい電話番号
         */
        void makePhoneCall(String value);
        
    }
    
    /**
     * Receives the memo control of the pressed button, only when the server version supports
     * memos.
     */
    public interface MemoControlListener {
        void onClick(MemoControl memoControl);
    }
    
    /**
     * Called with no arguments when the attachment list button is pressed.
     */
    public interface AttachmentClickListener {
        void onClick();
    }
    
    public int getAvailableFormNewCount() {
        return mAvailableFormNewCount;
    }
    
    public void setAvailableFormNewCount(int count) {
        // The new count reaches the lookup modal when the next lookup edit button is clicked,
        // because the extra is read at click time.
        mAvailableFormNewCount = count;
    }
    
    public void setProviderNo(int providerNo) {
        // Also read at click time, so it applies to every lookup modal started afterwards.
        mProviderNo = providerNo;
    }
    
}
