/*
 * Runs an app settings screen that loads stored preferences and application flags into check
 * boxes, radio groups and buttons, keeps each edit in a working field, and writes everything back
 * when the done button is pressed. internal_onCreate reads the stored values, decides which
 * controls are visible, and attaches listeners that update the working fields. onResume refreshes
 * the APK update rows. isNeedUpdate compares the working fields with the stored preferences.
 * saveSetting writes them and finishes with a result code. A hidden control means its feature is
 * off, and the is* checks ignore any control that is not visible.
 */
package jp.selrerex.android.ui.setting;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jp.selrerex.app.res.AppResources;
import jp.selrerex.android.data.state.ServiceAccountUtil;
import jp.selrerex.android.data.state.ServiceFilters;
import jp.selrerex.android.ui.AppSettingActivity;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.PincodeActivity;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.licenses.LicensesViewActivity;
import jp.selrerex.android.ui.permission.PermissionHelper;
import jp.selrerex.android.ui.util.BusinessChatDefaultUtil;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.common.data.preference.PropertyItem;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.data.updateapk.ApkInfo;
import jp.selrerex.common.data.updateapk.ApkUpdateHelper;
import jp.selrerex.common.util.PreferenceStore;

/**
 * Fields and methods not declared here, such as mAppPrefs, mApplication, mDoneBtn, getServiceList
 * and getAccountList, come from the parent settings activity.
 */
public class AppSetting2Activity extends AppSettingActivity {

    /**
     * Result codes that saveSetting passes to finish(resultCode) when the UI type and tile are
     * unchanged: 200001 if isNeedUpdate found any other difference, 200002 if nothing differed.
     */
    public static final int AppSetting2ActivityModifiedResult = 200001;
    public static final int AppSetting2ActivityNotModifResult = 200002;
    public static final int AppSetting2ActivityCanceledResult = 200003;

    private CheckBox mAddressListExpandAutoOpenCheckBox;
    /**
     * Working copy of the address list auto-open flag, compared with the stored value in
     * isAddressListExpand.
     */
    private boolean mAddressListExpandAutoOpen;

    private RadioGroup mUIGroup;
    /**
     * 0 is the tree UI and 1 is the desktop UI, matching the radio mapping in the UI group
     * listener; any other value leaves both radio buttons unchecked.
     */
    private int userInterfaceType;

    /**
     * Selected wallpaper tile, 1 to 3, equal to the tag of the highlighted tile button.
     */
    private int mTileIndex;

    private CheckBox mTimeZoneOnOffCheckBox;
    private RadioGroup mTimeZoneRadioGroup;
    /**
     * Time zone type: 0 hides the feature, 1 shows the box unticked, 2 means mail and schedule, 3
     * mail only and 4 schedule only. Old is the value at load and New is the edit; isNeedUpdate
     * compares the two.
     */
    private int mTimeZoneTypeOld;
    private int mTimeZoneTypeNew;

    private CheckBox mPincodeAppliLogkCheckBox;
    private CheckBox mPincodeSimpleLoginCheckBox;
    private CheckBox mPincodeTouchidCheckBox;
    private Button mChangePincodeBtn;
    /**
     * PIN length from PincodeSize; 0 means no PIN is set, and every PIN control then stays hidden
     * and no PIN values are loaded, so the three PIN fields below keep their default 0 and
     * saveSetting writes 0 for them.
     */
    private int mPincodeLen;
    /**
     * Encoding of the three PIN fields: app lock uses 1 or 2 for unticked or ticked, and simple
     * login and touch ID use 2 or 3; any other stored value hides that box.
     */
    private int mPincodeAppliLock;
    private int mPincodeSimpleLogin;
    private int mPincodeTouchid;
    private int mPincodeLogoutMax;

    private CheckBox mCucmCallSound;
    private boolean mCucmCallSoundOnOff;
    private CheckBox mShowCallConfirmDialog;
    private boolean mShowCallConfirmOnOff;
    /**
     * First visible APK update button. When the screen is opened with CallForUpdateApk it receives
     * focus once after the scroll, then the field is cleared.
     */
    private Button mSelectedButton;
    private boolean mApkUpdateDisable;
    private CheckBox mApkUpdateDisableCheckBox;

    private RadioGroup mCalendarAppRadioGroup;
    private int calendarAppType;
    private RadioGroup mAddressAppRadioGroup;
    private int addressAppType;
    private RadioGroup mMailAppRadioGroup;
    private int mailAppType;
    private RadioGroup businessChatDefaultRadioGroup;
    /**
     * True only when the business chat default radio group was built; it gates both the change
     * check and the save of the default provider.
     */
    private boolean showBCDefaultRadioGroup;
    /**
     * Provider numbers of the business chat accounts, also used as the radio button ids. Current
     * follows the selection and Old is the value at load.
     */
    private int businessChatDefaultProviderNoCurrent;
    private int businessChatDefaultProviderNoOld;

    private CheckBox mUnuseAcceleratorCheckBox;
    /**
     * Stored value at load. The box has no listener, so its checked state is the edit and is read
     * directly in isNeedUpdate and saveSetting.
     */
    private boolean mUnuseAccelerator;

    private CheckBox mBlockUnknownCallersCheckBox;
    /**
     * Stored value at load. It is read only when the block option is shown, so it stays false
     * otherwise.
     */
    private boolean mBlockUnknownCallers;

    /**
     * Reads the stored TileIndex (default 1) on each call, so isModifiedUISettings compares the
     * working tile against what is persisted, not against a constant.
     */
    private int getDefaultTileIndex() {
        return mAppPrefs.getInt("TileIndex", 1);
    }

    @Override
    protected void internal_onCreate() {
        super.internal_onCreate();

        SelrerexApplication mApp = getSelrerexApplication();
        // 画面生成.
        if (mApp.isMcfgwMode()) {
            // In MCFGW mode the UI type label and both UI radio buttons are hidden; the radio
            // group itself is still configured below.
            TextView uilabe = (TextView)findViewById(AppResources.IdResources.AppSetting_UILabel);
            RadioButton usetreeui = (RadioButton)findViewById(AppResources.IdResources.AppSetting_UseTreeUI);
            RadioButton usedeskui = (RadioButton)findViewById(AppResources.IdResources.AppSetting_UseDesktopUI);
            uilabe.setVisibility(View.GONE);
            usetreeui.setVisibility(View.GONE);
            usedeskui.setVisibility(View.GONE);
        }

        /*画面イベント設定.*/
        mUIGroup = (RadioGroup)findViewById(AppResources.IdResources.AppliSetting_UIGroup);
        // The starting UI type comes from the application, while isModifiedUISettings compares
        // against the "UserInterface" preference, so a mismatch between the two counts as a
        // change.
        userInterfaceType = getSelrerexApplication().getUserInterfaceType();
        mTileIndex = mAppPrefs.getInt("TileIndex", 1);

        mTimeZoneOnOffCheckBox = (CheckBox)findViewById(AppResources.IdResources.CBOnOff_timeZone);
        mTimeZoneRadioGroup = (RadioGroup)findViewById(AppResources.IdResources.AppliSetting_MailTimeZoneGroup);

        mTimeZoneTypeNew = mAppPrefs.getInt("TimeZoneType", 0);
        // Snapshot of the loaded type; only the listeners below change mTimeZoneTypeNew.
        mTimeZoneTypeOld = mTimeZoneTypeNew;

        if (mTimeZoneTypeNew != 0) {
            mTimeZoneOnOffCheckBox.setVisibility(View.VISIBLE);
            mTimeZoneRadioGroup.setVisibility(View.GONE);
            // Types 1 and 2 both select mail-and-schedule. Ticking the box from state 1 therefore
            // shows that option, which matches the 2 the click listener sets.
            int checkId = AppResources.IdResources.AppSetting_MailandScheduleTimeZone;
            if (mTimeZoneTypeNew == 1 || mTimeZoneTypeNew == 2) {
                checkId = AppResources.IdResources.AppSetting_MailandScheduleTimeZone;
            } else if (mTimeZoneTypeNew == 3) {
                checkId = AppResources.IdResources.AppSetting_MailTimeZone;
            } else if (mTimeZoneTypeNew == 4) {
                checkId = AppResources.IdResources.AppSetting_ScheduleTimeZone;
            }
            mTimeZoneRadioGroup.check(checkId);
            // Only types 2 to 4 show the box ticked and the choice group open; type 1 shows the
            // box alone.
            if (mTimeZoneTypeNew >= 2) {
                mTimeZoneOnOffCheckBox.setChecked(true);
                mTimeZoneRadioGroup.setVisibility(View.VISIBLE);
            }
            // Maps the radio id to 2, 3 or 4. An unmatched id leaves mTimeZoneTypeNew as it was.
            mTimeZoneRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
                if (checkId == AppResources.IdResources.AppSetting_MailandScheduleTimeZone) {
                        mTimeZoneTypeNew = 2;
                    } else if (checkId == AppResources.IdResources.AppSetting_MailTimeZone) {
                        mTimeZoneTypeNew = 3;
                    } else if (checkId == AppResources.IdResources.AppSetting_ScheduleTimeZone) {
                        mTimeZoneTypeNew = 4;
                    }
                }
            });
            // Ticking sets 2 whatever radio button is shown, and unticking sets 1, so the on/off
            // state overrides the earlier radio choice.
            mTimeZoneOnOffCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckBox checkBox = (CheckBox) v;
                    if (checkBox.isChecked()) {
                        mTimeZoneRadioGroup.setVisibility(View.VISIBLE);
                        mTimeZoneTypeNew = 2;
                    } else {
                        mTimeZoneRadioGroup.setVisibility(View.GONE);
                        mTimeZoneTypeNew = 1;
                    }
                }
            });
        } else {
            // With type 0 no listener is installed, so mTimeZoneTypeNew stays 0 and saveSetting
            // writes 0 back.
            mTimeZoneOnOffCheckBox.setVisibility(View.GONE);
            mTimeZoneRadioGroup.setVisibility(View.GONE);
        }

        // The auto-open box is shown only when an Address.do service exists and the default locale
        // string is exactly "ja" or "ja_JP". For example, ja_JP with Address.do shows the box,
        // while en_US hides it even with that service present.
        boolean visibleAddressList = false;

        for (ServiceItem item : getServiceList()) {
            if (!item.getUri().equals("Address.do")) {
                continue;
            }
            if (Locale.getDefault().toString().equals(Locale.JAPANESE.toString())
                    || Locale.getDefault().toString().equals(Locale.JAPAN.toString())) {
                visibleAddressList = true;
                break;
            }
        }

        mAddressListExpandAutoOpenCheckBox = (CheckBox)findViewById(AppResources.IdResources.CBOnOff_addressListExpand);
        // Loaded even when the box is hidden, so saveSetting writes the stored value (default
        // true) back unchanged.
        mAddressListExpandAutoOpen = mAppPrefs.getBoolean("Addresslist_expand_autoOpen", true);

        if (visibleAddressList) {
            mAddressListExpandAutoOpenCheckBox.setVisibility(View.VISIBLE);
            mAddressListExpandAutoOpenCheckBox.setChecked(mAddressListExpandAutoOpen);
            mAddressListExpandAutoOpenCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckBox checkBox = (CheckBox) v;
                    mAddressListExpandAutoOpen = checkBox.isChecked();
                }
            });
        } else {
            mAddressListExpandAutoOpenCheckBox.setVisibility(View.GONE);
        }

        mPincodeAppliLogkCheckBox = (CheckBox)findViewById(AppResources.IdResources.CBOnOff_pincodeAppliLock);
        mPincodeSimpleLoginCheckBox = (CheckBox)findViewById(AppResources.IdResources.CBOnOff_pincodeSimpleLogin);
        mPincodeTouchidCheckBox = (CheckBox)findViewById(AppResources.IdResources.CBOnOff_pincodeTouchid);

        mChangePincodeBtn = (Button)findViewById(AppResources.IdResources.AppSetting_ChangePincodeBtn);

        // All PIN controls start hidden, and each is shown below only when its stored value is in
        // its valid range.
        mPincodeAppliLogkCheckBox.setVisibility(View.GONE);
        mPincodeSimpleLoginCheckBox.setVisibility(View.GONE);
        mPincodeTouchidCheckBox.setVisibility(View.GONE);
        mChangePincodeBtn.setVisibility(View.GONE);

        mPincodeLen = mAppPrefs.getInt("PincodeSize", 0);
        // A PIN length of 0 skips the whole block; initCallPinCodeButton relies on mPincodeLen, so
        // it must run after this.
        if (mPincodeLen != 0) {
            mPincodeAppliLock = mAppPrefs.getInt("PincodeAppliLock", 0);
            // App lock is shown only for stored values 1 and 2; for example, 2 shows it ticked and
            // unticking stores 1.
            if (mPincodeAppliLock == 1 || mPincodeAppliLock == 2) {
                mPincodeAppliLogkCheckBox.setVisibility(View.VISIBLE);
                if(mPincodeAppliLock == 2) {
                    mPincodeAppliLogkCheckBox.setChecked(true);
                }
                mPincodeAppliLogkCheckBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CheckBox checkBox = (CheckBox) v;
                        if (checkBox.isChecked()) {
                            mPincodeAppliLock = 2;
                        } else {
                            mPincodeAppliLock = 1;
                        }
                    }
                });
            } else {
                mPincodeAppliLogkCheckBox.setVisibility(View.GONE);
            }
            mPincodeSimpleLogin = mAppPrefs.getInt("PincodeSimpleLogin", 0);
            // Simple login uses 2 for unticked and 3 for ticked; any other stored value hides it,
            // and the value is kept as loaded.
            if (mPincodeSimpleLogin == 2 || mPincodeSimpleLogin == 3) {
                mPincodeSimpleLoginCheckBox.setVisibility(View.VISIBLE);
                if(mPincodeSimpleLogin == 3) {
                    mPincodeSimpleLoginCheckBox.setChecked(true);
                }
                mPincodeSimpleLoginCheckBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CheckBox checkBox = (CheckBox) v;
                        if (checkBox.isChecked()) {
                            mPincodeSimpleLogin = 3;
                        } else {
                            mPincodeSimpleLogin = 2;
                        }
                    }
                });
            } else {
                mPincodeSimpleLoginCheckBox.setVisibility(View.GONE);
            }

            mPincodeTouchid = mAppPrefs.getInt("PincodeTouchID", 0);
            // On a shared terminal the touch ID box is hidden even when its stored value is 2 or
            // 3.
            if (!getSelrerexApplication().isSharedTerminal()
                    && (mPincodeTouchid == 2 || mPincodeTouchid == 3)) {
                mPincodeTouchidCheckBox.setVisibility(View.VISIBLE);
                if(mPincodeTouchid == 3) {
                    mPincodeTouchidCheckBox.setChecked(true);
                }
                mPincodeTouchidCheckBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CheckBox checkBox = (CheckBox) v;
                        if (checkBox.isChecked()) {
                            mPincodeTouchid = 3;
                        } else {
                            mPincodeTouchid = 2;
                        }
                    }
                });
            } else {
                mPincodeTouchidCheckBox.setVisibility(View.GONE);
            }

            // The change PIN button appears whenever a PIN exists, independent of which option
            // boxes are visible.
            mChangePincodeBtn.setVisibility(View.VISIBLE);
            mChangePincodeBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    doChangePincode();
                }
            });
        }

        // Stays -1 for a UI type other than 0 or 1, and check(-1) then leaves the group with no
        // selection.
        int checkId = -1;
        if(userInterfaceType == 0) {
            checkId = AppResources.IdResources.AppSetting_UseTreeUI;
        } else if(userInterfaceType == 1) {
            checkId = AppResources.IdResources.AppSetting_UseDesktopUI;
        }

        // Any UserInterfaceSetting other than 1 hides the group. When the selector is disabled, no
        // listener is attached and nothing is checked, but visibility still comes from the
        // application.
        int UserInterfaceSetting = mAppPrefs.getInt("UserInterfaceSetting", 1);
        if(UserInterfaceSetting == 1) {
            if(!mApplication.isDisableUserInterfaceSelector()) {
                // Attached before check(checkId) so that the initial check runs it, setting the
                // wallpaper visibility and reassigning the same UI type.
                mUIGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
                        int userInterface = -1;
                        if(checkId == AppResources.IdResources.AppSetting_UseTreeUI) {
                            userInterface = 0;
                        } else if(checkId == AppResources.IdResources.AppSetting_UseDesktopUI) {
                            userInterface = 1;
                        } else {
                            return;
                        }
                        // The tile picker is shown only for the desktop UI (type 1).
                        setWallpaperVisibility(userInterface == 1);
                        userInterfaceType = userInterface;
                    }
                });
                mUIGroup.check(checkId);
            }
            mUIGroup.setVisibility(mApplication.getUserInterfaceSelectorVisibility());
        } else {
            mUIGroup.setVisibility(View.GONE);
        }

        // 背景画像選択用Button設定.
        final ImageButton button1 = (ImageButton)findViewById(AppResources.IdResources.AppSetting_Tile1);
        final ImageButton button2 = (ImageButton)findViewById(AppResources.IdResources.AppSetting_Tile2);
        final ImageButton button3 = (ImageButton)findViewById(AppResources.IdResources.AppSetting_Tile3);

        // Shared by all three tiles: it clears every highlight, marks the tapped tile red and
        // takes the tile number from its tag.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 一旦全ボタンの背景を透明にし、
                button1.setBackgroundColor(Color.TRANSPARENT);
                button2.setBackgroundColor(Color.TRANSPARENT);
                button3.setBackgroundColor(Color.TRANSPARENT);
                // クリックボタンの背景を赤に設定.
                ((ImageButton)v).setBackgroundColor(Color.RED);
                // ID(=Tag)を設定.
                mTileIndex = (int)v.getTag();
            }
        };

        // 背景ボタンイベント設定.
        button1.setOnClickListener(onClickListener);
        button2.setOnClickListener(onClickListener);
        button3.setOnClickListener(onClickListener);
        // 各ボタンの識別IDを設定.
        button1.setTag(1);
        button2.setTag(2);
        button3.setTag(3);

        // Syncs the tile picker with the starting UI type for the cases where the group listener
        // never ran, such as a disabled selector or a setting other than 1.
        setWallpaperVisibility(userInterfaceType == 1);
        // A stored index outside 1 to 3 leaves no tile highlighted, while mTileIndex keeps that
        // value until a tile is tapped.
        switch(mTileIndex) {
            case 1:
                button1.setBackgroundColor(Color.RED);
                break;

            case 2:
                button2.setBackgroundColor(Color.RED);
                break;

            case 3:
                button3.setBackgroundColor(Color.RED);
                break;
        }

        mDoneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveSetting();
            }
        });

        setCucmNotificationSound();
        setupShowCallConfirmCheckBox();

        // Runs before the scroll runnable is queued so that mSelectedButton is already set;
        // onResume calls it again later.
        setUpdateBtn();
        if(getIntent().getBooleanExtra("CallForUpdateApk", false)) {
            final ScrollView scrollView = (ScrollView)findViewById(AppResources.IdResources.AppSetting_ScrollView);
            // Posted so the scroll runs after layout, when the full height is known. The focus is
            // given once, then the reference is dropped.
            scrollView.post(new Runnable() {
                public void run() {
                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    if(mSelectedButton != null) {
                        mSelectedButton.requestFocus();
                        mSelectedButton = null;
                    }
                }
            });
        }

        // カレンダー新旧選択切替.
        int calType = getSelrerexApplication().getCalendarUIDefault();
        // The stored calendar type falls back to the application default; 1 selects the old
        // calendar and any other value selects the new one.
        int calInitialValue = mAppPrefs.getInt("CALENDAR_APP_TYPE", calType);
        int selCalendarId;
        switch(calInitialValue) {
            case 0:
                selCalendarId = AppResources.IdResources.AppSetting_UseCalendarNew;
                break;
            case 1:
                selCalendarId = AppResources.IdResources.AppSetting_UseCalendarOld;
                break;
            default:
                selCalendarId = AppResources.IdResources.AppSetting_UseCalendarNew;
                break;
        }
        mCalendarAppRadioGroup = (RadioGroup)findViewById(AppResources.IdResources.AppSetting_CalendarApp_Type);
        mCalendarAppRadioGroup.setVisibility(
                getSelrerexApplication().calendarUISelectable() ? View.VISIBLE : View.GONE);
        // check() runs before the listener is attached, so the initial selection does not
        // overwrite calendarAppType.
        mCalendarAppRadioGroup.check(selCalendarId);
        // Keeps the raw stored value. For example, a stored 5 shows "new" but stays 5 until the
        // user picks, so isChangeCalendarAppType stays false.
        calendarAppType = mAppPrefs.getInt("CALENDAR_APP_TYPE", calType);
        mCalendarAppRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
                int calAppType = 0;
                if(checkId == AppResources.IdResources.AppSetting_UseCalendarOld) {
                    calAppType = 1;
                } else if(checkId != AppResources.IdResources.AppSetting_UseCalendarNew) {
                    return;
                }
                calendarAppType = calAppType;
            }
        });

        // アクセラレータ未使用、アドレス帳 切替.
        mUnuseAcceleratorCheckBox = (CheckBox)findViewById(AppResources.IdResources.AppSetting_CBUnuseAccelerator);
        // Only the box state is updated by the user; mUnuseAccelerator remains the loaded value
        // for comparison.
        mUnuseAccelerator = mAppPrefs.getBoolean("UnuseAccelerator",false);
        mUnuseAcceleratorCheckBox.setChecked(mUnuseAccelerator);

        int addType = getSelrerexApplication().getAddressUIDefault();
        // Same scheme as the calendar: 1 selects the old address UI and anything else the new one,
        // with the raw stored value kept in addressAppType.
        int addInitialValue = mAppPrefs.getInt("ADDRESS_APP_TYPE", addType);
        int selAddressId;
        switch(addInitialValue) {
            case 0:
                selAddressId = AppResources.IdResources.AppSetting_UseAddressNew;
                break;
            case 1:
                selAddressId = AppResources.IdResources.AppSetting_UseAddressOld;
                break;
            default:
                selAddressId = AppResources.IdResources.AppSetting_UseAddressNew;
                break;
        }
        mAddressAppRadioGroup = (RadioGroup)findViewById(AppResources.IdResources.AppSetting_AddressApp_Type);
        mAddressAppRadioGroup.setVisibility(
                getSelrerexApplication().addressUISelectable() ? View.VISIBLE : View.GONE);
        mAddressAppRadioGroup.check(selAddressId);
        addressAppType = mAppPrefs.getInt("ADDRESS_APP_TYPE", addType);
        mAddressAppRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
                int addAppType = 0;
                if(checkId == AppResources.IdResources.AppSetting_UseAddressOld) {
                    addAppType = 1;
                } else if(checkId != AppResources.IdResources.AppSetting_UseAddressNew) {
                    return;
                }
                addressAppType = addAppType;
            }
        });

        // メール新旧選択切替.
        int mailType = getSelrerexApplication().getMailUIDefault();
        // Same loading scheme for mail, but the listener below treats any id other than the new
        // option as old (1).
        int mailInitialValue = mAppPrefs.getInt("MAIL_APP_TYPE", mailType);
        int selMailId;
        switch(mailInitialValue) {
            case 0:
                selMailId = AppResources.IdResources.AppSetting_UseMailNew;
                break;
            case 1:
                selMailId = AppResources.IdResources.AppSetting_UseMailOld;
                break;
            default:
                selMailId = AppResources.IdResources.AppSetting_UseMailNew;
                break;
        }
        mMailAppRadioGroup = (RadioGroup)findViewById(AppResources.IdResources.AppSetting_MailApp_Type);
        mMailAppRadioGroup.setVisibility(
                getSelrerexApplication().mailUISelectable() ? View.VISIBLE : View.GONE);
        mMailAppRadioGroup.check(selMailId);
        mailAppType = mAppPrefs.getInt("MAIL_APP_TYPE", mailType);
        mMailAppRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
                int mailAppType = 1;
                if(checkId == AppResources.IdResources.AppSetting_UseMailNew) {
                    mailAppType = 0;
                }
                // Qualified with the class name because the local variable shadows the field.
                AppSetting2Activity.this.mailAppType = mailAppType;
            }
        });

        // [ビジネスチャットのデフォルト設定]切替.
        businessChatDefaultRadioGroup = (RadioGroup)findViewById(AppResources.IdResources.AppSetting_BusinessChat_Default_Service);
        List<ServiceAccount> serviceList = ((getSelrerexApplication().getBCServiceAccunt()));
        // The default-service group appears only when business chat is available and there is more
        // than one account. With a single account the group stays hidden, showBCDefaultRadioGroup
        // is false and nothing is saved for it.
        boolean isShowDefaultBusinessChatChangeButton = ((getSelrerexApplication().getSpikaManager().isAvailableBusinessChat() &&
                (serviceList != null && 1 < serviceList.size())));
        businessChatDefaultRadioGroup.setVisibility(isShowDefaultBusinessChatChangeButton ? View.VISIBLE : View.GONE);
        if (isShowDefaultBusinessChatChangeButton) {
            showDefaultBusinessChatSetting(serviceList);
        }
        showBCDefaultRadioGroup = isShowDefaultBusinessChatChangeButton;

        // When the block option is hidden, mBlockUnknownCallers keeps its false default, but
        // saveSetting still writes the hidden box's checked state.
        mBlockUnknownCallersCheckBox = findViewById(AppResources.IdResources.AppSetting_CBBlockUnknownCallers);
        if(isCallBlockUIVisible()) {
            mBlockUnknownCallers = mAppPrefs.getBoolean("BlockUnknownCaller", false);
            mBlockUnknownCallersCheckBox.setChecked(mBlockUnknownCallers);

        } else {
            mBlockUnknownCallersCheckBox.setVisibility(View.GONE);
        }

        Button btn = (Button)findViewById(AppResources.IdResources.AppSetting_ShowLicensesBtn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLicenses();
            }
        });

        // Called last because it reads mPincodeLen, which is set earlier in this method.
        initCallPinCodeButton();
    }

    private void showLicenses() {
        Intent intent = new Intent(this, LicensesViewActivity.class);
        startActivity(intent);
    }

    private void setupShowCallConfirmCheckBox() {
        mShowCallConfirmDialog = (CheckBox) findViewById(AppResources.IdResources.CBOnOff_ShowCallDialogConfirm);
        // This flag lives in PreferenceStore rather than mAppPrefs, defaults to true, is written
        // at the start of every save, and is not part of isNeedUpdate.
        mShowCallConfirmOnOff = PreferenceStore.getInstance().get("SHAREDPREF_KEY_IS_SHOW_CALL_CONFIRM_DIALOG", Boolean.class, true);
        mShowCallConfirmDialog.setChecked(mShowCallConfirmOnOff);

        mShowCallConfirmDialog.setOnClickListener(v -> {
            CheckBox checkBox = (CheckBox) v;
            mShowCallConfirmOnOff = checkBox.isChecked();
        });

    }

    private void setCucmNotificationSound() {
        // Set when any UC service account has a ring_tone_pattern property. A null account list
        // leaves it false, and the sound box is hidden.
        boolean isSoundConfigured = false;
        List<ServiceAccount> serviceAccounts = mApplication.getUCServiceAccunt();
        if(serviceAccounts != null) {
            for(ServiceAccount serviceAccount : serviceAccounts) {
                PropertyItem prop = ServiceAccountUtil.getPropertyItem(mApplication.getUCServiceAccunt(), serviceAccount.getProviderNo(), "ring_tone_pattern");
                if(prop != null) {
                    isSoundConfigured = true;

                }
            }
        }

        mCucmCallSound = (CheckBox)findViewById(AppResources.IdResources.CBOnOff_CucmCallSound);
        // Loaded even when the box is hidden; isCucmCallUpdate then ignores it and saveSetting
        // writes it back unchanged.
        mCucmCallSoundOnOff = mAppPrefs.getBoolean("CucmCallSound", true);

        if(isSoundConfigured) {
            mCucmCallSound.setVisibility(View.VISIBLE);
            mCucmCallSound.setChecked(mCucmCallSoundOnOff);
            mCucmCallSound.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckBox checkBox = (CheckBox)v;
                    mCucmCallSoundOnOff = checkBox.isChecked();
                }
            });

        } else {
            mCucmCallSound.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getContentViewId() {
        return AppResources.LayoutResources.icontop_appsetting;
    }

    /**
     * Looks the views up on every call and shows or hides the label, the tile group and the three
     * tiles together.
     */
    private void setWallpaperVisibility(boolean visible) {
        TextView label = (TextView)findViewById(AppResources.IdResources.AppSetting_UILabel2);
        ImageButton button1 = (ImageButton)findViewById(AppResources.IdResources.AppSetting_Tile1);
        ImageButton button2 = (ImageButton)findViewById(AppResources.IdResources.AppSetting_Tile2);
        ImageButton button3 = (ImageButton)findViewById(AppResources.IdResources.AppSetting_Tile3);
        LinearLayout group = (LinearLayout)findViewById(AppResources.IdResources.AppliSetting_UIImageGroup);

        int visibility = visible ? View.VISIBLE : View.GONE;
        group.setVisibility(visibility);
        label.setVisibility(visibility);
        button1.setVisibility(visibility);
        button2.setVisibility(visibility);
        button3.setVisibility(visibility);
    }

    private void doChangePincode() {
        Intent intent = new Intent(this, PincodeActivity.class);
        // Mode 2 opens PincodeActivity to change the existing PIN; the call PIN flow below uses
        // mode 13.
        intent.putExtra("PINCODE_MODE", 2);
        startActivity(intent);
    }

    /**
     * Returns true only when every permission in REQUIRED_CALL_PERMISSIONS passes checkPermission,
     * stopping at the first one that fails. On Android O and later ANSWER_PHONE_CALLS is added to
     * the list first.
     */
    boolean callPermissionsExist() {
        SelrerexApplication app = getSelrerexApplication();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            REQUIRED_CALL_PERMISSIONS.add(Manifest.permission.ANSWER_PHONE_CALLS);
        }
        boolean allPermissionsExist = true;
        for (String permission : REQUIRED_CALL_PERMISSIONS) {
            boolean permissionIsGranted = checkPermission(permission, app);
            if(!permissionIsGranted) {
                allPermissionsExist = false;
                break;
            }
        }
        return allPermissionsExist;
    }

    /**
     * A mutable ArrayList, so callPermissionsExist can append to it.
     */
    private List<String> REQUIRED_CALL_PERMISSIONS = new ArrayList<String>(Arrays.asList(
            Manifest.permission.READ_CALL_LOG,
            Manifest.permission.READ_CONTACTS));

    /**
     * Below Android M runtime permissions are granted at install, so the check returns true. From
     * M onward the permission must be both declared in the manifest and granted; if it is not
     * declared, the result is false.
     */
    boolean checkPermission(String permission, SelrerexApplication app) {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

            return true;
        }

        boolean permissionGranted = false;
        boolean permissionInManifest = PermissionHelper.manifestContainsPermission(permission, this);
        if (permissionInManifest) {
            boolean permissionIsGranted = app.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
            permissionGranted = permissionInManifest && permissionIsGranted;
        }
        return permissionGranted;
    }

    /**
     * Short-circuit order means the permission checks run only when call blocking is enabled and
     * the UC service flag is set.
     */
    boolean isCallBlockUIVisible() {
        return getSelrerexApplication().isCallBlockEnabled() &&
                mApplication.isUcServiceEnableFlg() &&
                callPermissionsExist();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the install and update state so the rows reflect packages changed while the
        // screen was in the background.
        setUpdateBtn();
    }

    /**
     * For each of the three APK ids, shows its row only when APK info exists, the package is
     * installed and it is not yet updated. For example, if main is current and the PDF service is
     * outdated, only the PDF row shows and its button becomes mSelectedButton.
     */
    private void setUpdateBtn() {
        boolean updateNeeded = false;
        // ボタン配列.
        final String apkIds[] = { "main", "pdfrenderingservice", "httpproxyservice"};
        Map<String, Integer> btnId = new HashMap<String, Integer>();
        btnId.put("main", AppResources.IdResources.AppSetting_ApkUpdateSelrerex);
        btnId.put("pdfrenderingservice", AppResources.IdResources.AppSetting_ApkUpdatePdf);
        btnId.put("httpproxyservice", AppResources.IdResources.AppSetting_ApkUpdateHttpProxy);
        final Map<String, Integer> mBtnId = Collections.unmodifiableMap(btnId);
        Map<String, Integer> iconId = new HashMap<String, Integer>();
        iconId.put("main", AppResources.DrawableIds.icon);
        iconId.put("pdfrenderingservice", AppResources.DrawableIds.icon_pdfviewer);
        iconId.put("httpproxyservice", AppResources.DrawableIds.icon_httpproxy);
        final Map<String, Integer> mIconId = Collections.unmodifiableMap(iconId);

        int idx = 0;
        while(idx < apkIds.length) {
            final String apkId = apkIds[idx];
            // Each id must have an entry in mBtnId, because the looked-up group is used in every
            // branch below.
            ViewGroup group = (ViewGroup)findViewById(mBtnId.get(apkId));
            ApkInfo apkInfo = ApkUpdateHelper.getApkInfoById(this, apkId);
            if (apkInfo != null) {
                boolean installed = ApkUpdateHelper.isInstalled(this, apkId);
                boolean updated = ApkUpdateHelper.isUpdated(this, apkInfo);
                if(apkInfo != null && installed && !updated) {
                    ImageView image = (ImageView) group.findViewById(AppResources.IdResources.ApkUpdate_Image);
                    image.setImageResource(mIconId.get(apkId));
                    // Captured so the anonymous listener can pass the activity instead of itself.
                    AppSetting2Activity tActivity = this;
                    Button button = (Button) group.findViewById(AppResources.IdResources.ApkUpdate_Btn);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ApkUpdateHelper.updateWithConfirm((TimerBaseActivity) tActivity, apkId);
                        }
                    });
                    // Only the first outdated APK's button is kept for focusing.
                    if(!updateNeeded) {
                        mSelectedButton = button;
                        updateNeeded = true;
                    }
                    group.setVisibility(View.VISIBLE);
                } else {
                    group.setVisibility(View.GONE);
                }
            } else {
                group.setVisibility(View.GONE);
            }
            idx++;
        }

        mApkUpdateDisableCheckBox = (CheckBox)findViewById(AppResources.IdResources.AppSetting_ApkUpdate_ChkBox);
        // Re-read from preferences on each call, including onResume, so an unsaved tick of this
        // box returns to the stored value when the screen resumes.
        mApkUpdateDisable = mAppPrefs.getBoolean("ApkUpdateDisable", false);
        // The disable-update box is shown only while at least one update row is visible.
        if(updateNeeded) {
            mApkUpdateDisableCheckBox.setVisibility(View.VISIBLE);
            mApkUpdateDisableCheckBox.setChecked(mApkUpdateDisable);
            mApkUpdateDisableCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckBox checkBox = (CheckBox)v;
                    mApkUpdateDisable = checkBox.isChecked();
                }
            });
        } else {
            mApkUpdateDisableCheckBox.setVisibility(View.GONE);
        }
    }

    /**
     * These checks count a change only when the box is visible and its working value differs from
     * the stored one; a hidden box never counts.
     */
    private boolean isTouchid() {
        return mPincodeTouchidCheckBox != null &&
                mPincodeTouchidCheckBox.getVisibility() == View.VISIBLE &&
                mPincodeTouchid != mAppPrefs.getInt("PincodeTouchID", 0);
    }

    private boolean isSimpleLogin() {
        return mPincodeSimpleLoginCheckBox != null &&
                mPincodeSimpleLoginCheckBox.getVisibility() == View.VISIBLE &&
                mPincodeSimpleLogin != mAppPrefs.getInt("PincodeSimpleLogin", 0);
    }

    private boolean isPincodeAppliLock() {
        return mPincodeAppliLogkCheckBox != null &&
                mPincodeAppliLogkCheckBox.getVisibility() == View.VISIBLE &&
                mPincodeAppliLock != mAppPrefs.getInt("PincodeAppliLock", 0);
    }

    /**
     * True when the UI type differs from the stored "UserInterface" (default from the application)
     * or the tile differs from the stored TileIndex. For example, with stored tile 1, tapping tile
     * 3 makes it true. saveSetting uses this to choose its branch.
     */
    private boolean isModifiedUISettings() {
        boolean ret = false;
        int oldType = mAppPrefs.getInt("UserInterface", getSelrerexApplication().getDefaultUserInterfaceType());
        if(oldType != userInterfaceType) {
            ret = true;
        }
        if(mTileIndex != getDefaultTileIndex()) {
            ret = true;
        }
        return ret;
    }

    private boolean isAddressListExpand() {
        return mAddressListExpandAutoOpenCheckBox != null &&
                mAddressListExpandAutoOpenCheckBox.getVisibility() == View.VISIBLE &&
                mAddressListExpandAutoOpen != mAppPrefs.getBoolean("Addresslist_expand_autoOpen", true);
    }

    private boolean isApkUpdate() {
        return mApkUpdateDisableCheckBox != null &&
                mApkUpdateDisableCheckBox.getVisibility() == View.VISIBLE &&
                mApkUpdateDisable != mAppPrefs.getBoolean("ApkUpdateDisable", false);
    }

    private boolean isCucmCallUpdate() {
        return mCucmCallSound != null &&
                mCucmCallSound.getVisibility() == View.VISIBLE &&
                mCucmCallSoundOnOff != mAppPrefs.getBoolean("CucmCallSound", true);
    }

    private boolean isChangeCalendarAppType(){
        return calendarAppType != mAppPrefs.getInt(
                "CALENDAR_APP_TYPE", getSelrerexApplication().getCalendarUIDefault());
    }

    private boolean isChangeAddressAppType(){
        return addressAppType != mAppPrefs.getInt(
                "ADDRESS_APP_TYPE", getSelrerexApplication().getAddressUIDefault());
    }

    private boolean isChangeMailAppType(){
        return mailAppType != mAppPrefs.getInt(
                "MAIL_APP_TYPE", getSelrerexApplication().getMailUIDefault());
    }

    private boolean isChangeBCDefaultService() {
        // Without the group, differing provider numbers are ignored.
        return (showBCDefaultRadioGroup &&
                businessChatDefaultProviderNoCurrent != businessChatDefaultProviderNoOld);
    }

    @Override
    protected boolean isNeedUpdate() {
        // Each check runs only while no difference has been found. The order changes which checks
        // execute but not the result.
        boolean isNeedUpdate = super.isNeedUpdate();
        if(!isNeedUpdate){
            isNeedUpdate = isModifiedUISettings();
        }
        if(!isNeedUpdate){
            isNeedUpdate = isPincodeAppliLock();
        }
        if(!isNeedUpdate){
            isNeedUpdate = isSimpleLogin();
        }
        if(!isNeedUpdate) {
            isNeedUpdate = isTouchid();
        }
        if(!isNeedUpdate) {
            isNeedUpdate = isAddressListExpand();
        }
        if(!isNeedUpdate) {
            // The time zone is compared with the snapshot taken at load, not re-read from
            // preferences.
            isNeedUpdate = (mTimeZoneTypeNew != mTimeZoneTypeOld);
        }
        if(!isNeedUpdate) {
            isNeedUpdate = isApkUpdate();
        }
        if(!isNeedUpdate) {
            isNeedUpdate = isCucmCallUpdate();
        }
        if(!isNeedUpdate) {
            isNeedUpdate = isChangeCalendarAppType();
        }
        if(!isNeedUpdate) {
            isNeedUpdate = isChangeAddressAppType();
        }
        if(!isNeedUpdate) {
            isNeedUpdate = isChangeMailAppType();
        }
        if(!isNeedUpdate) {
            // For these two boxes, the loaded value is compared with the box's current state.
            isNeedUpdate = mUnuseAccelerator != mUnuseAcceleratorCheckBox.isChecked();
        }
        if(!isNeedUpdate) {
            isNeedUpdate = mBlockUnknownCallers != mBlockUnknownCallersCheckBox.isChecked();
        }
        if(!isNeedUpdate) {
            isNeedUpdate = isChangeBCDefaultService();
        }
        return isNeedUpdate;
    }

    @Override
    protected void saveSetting() {
        long pid = PerfTimer.start();
        // Written in both branches, before the branch choice.
        PreferenceStore.getInstance().put("SHAREDPREF_KEY_IS_SHOW_CALL_CONFIRM_DIALOG", mShowCallConfirmOnOff);

        // If the UI type or tile changed, this branch also stores UserInterface and finishes with
        // RESULT_OK. Otherwise the else branch skips UserInterface and returns one of this class's
        // result codes.
        if(isModifiedUISettings()) {
            PerfTimer.debug( "isModifiedUISettings=true");
            SharedPreferences.Editor editor = mAppPrefs.edit();
            super.saveSetting();
            editor.putInt("UserInterface", userInterfaceType);
            editor.putInt("TileIndex", mTileIndex);
            editor.putInt("TimeZoneType", mTimeZoneTypeNew);
            editor.putInt("PincodeAppliLock", mPincodeAppliLock);
            editor.putInt("PincodeSimpleLogin", mPincodeSimpleLogin);
            editor.putInt("PincodeTouchID", mPincodeTouchid);
            editor.putBoolean("Addresslist_expand_autoOpen", mAddressListExpandAutoOpen);
            editor.putBoolean("ApkUpdateDisable", mApkUpdateDisable);
            editor.putBoolean("CucmCallSound", mCucmCallSoundOnOff);
            editor.putInt("CALENDAR_APP_TYPE", calendarAppType);
            editor.putInt("ADDRESS_APP_TYPE", addressAppType);
            editor.putInt("MAIL_APP_TYPE", mailAppType);
            editor.putBoolean("UnuseAccelerator",mUnuseAcceleratorCheckBox.isChecked());
            editor.putBoolean("BlockUnknownCaller", mBlockUnknownCallersCheckBox.isChecked());
            // The default provider is saved through BusinessChatDefaultUtil rather than this
            // editor.
            if (showBCDefaultRadioGroup) {
                // [ビジネスチャットのデフォルト設定]が設定されている場合のみ値保存.
                BusinessChatDefaultUtil.setBusinessChatDefault(
                        getSelrerexApplication(), String.valueOf(businessChatDefaultProviderNoCurrent));
            }
            // commit writes synchronously, so the values are stored before the activity finishes.
            editor.commit();
            /*正常終了.*/
            setResult(RESULT_OK);
            finish();
        } else {
            // Computed before the editor commits, because after the write every is* comparison
            // would match the stored values and report no change.
            boolean isNeedUpdate = isNeedUpdate();
            PerfTimer.debug( "isModifiedUISettings=false");
            super.saveSetting();
            // 200001 when isNeedUpdate found a difference, otherwise 200002.
            int resultCode = isNeedUpdate ? AppSetting2ActivityModifiedResult : AppSetting2ActivityNotModifResult;
            SharedPreferences.Editor editor = mAppPrefs.edit();
            super.saveSetting();
            editor.putInt("TileIndex", mTileIndex);
            editor.putInt("TimeZoneType", mTimeZoneTypeNew);
            editor.putInt("PincodeAppliLock", mPincodeAppliLock);
            editor.putInt("PincodeSimpleLogin", mPincodeSimpleLogin);
            editor.putInt("PincodeTouchID", mPincodeTouchid);
            editor.putBoolean("Addresslist_expand_autoOpen", mAddressListExpandAutoOpen);
            editor.putBoolean("ApkUpdateDisable", mApkUpdateDisable);
            editor.putBoolean("CucmCallSound", mCucmCallSoundOnOff);
            editor.putInt("CALENDAR_APP_TYPE", calendarAppType);
            editor.putInt("MAIL_APP_TYPE", mailAppType);
            editor.putInt("ADDRESS_APP_TYPE", addressAppType);
            editor.putBoolean("UnuseAccelerator", mUnuseAcceleratorCheckBox.isChecked());
            editor.putBoolean("BlockUnknownCaller", mBlockUnknownCallersCheckBox.isChecked());
            if (showBCDefaultRadioGroup) {
                // [ビジネスチャットのデフォルト設定]が設定されている場合のみ値保存.
                BusinessChatDefaultUtil.setBusinessChatDefault(
                        getSelrerexApplication(), String.valueOf(businessChatDefaultProviderNoCurrent));
            }
            editor.commit();
            /*正常終了.*/
            finish(resultCode);

        }

        PerfTimer.end(pid);
    }

    /**
     * Shown only when call-anywhere mode is disabled, no app PIN is set and at least one business
     * chat service that is not a group chat exists.
     */
    private void initCallPinCodeButton() {
        Button callPinCodeButton = (Button)findViewById(AppResources.IdResources.AppSetting_CallChangePincodeBtn);
        if(((SelrerexApplication) getApplication()).getSpikaManager().isCallAnywhereModeDisable()
                && mPincodeLen == 0
                && haveServiceBusinessChat()) {
            callPinCodeButton.setVisibility(View.VISIBLE);
            callPinCodeButton.setOnClickListener((v) -> {
                doChangeCallPinCode();
            });
        } else {
            callPinCodeButton.setVisibility(View.GONE);
        }

    }

    private void doChangeCallPinCode() {
        Intent intent = new Intent(this, PincodeActivity.class);
        // Mode 13 opens PincodeActivity for the call PIN instead of the app PIN.
        intent.putExtra("PINCODE_MODE", 13);
        startActivity(intent);
    }

    private boolean haveServiceBusinessChat() {
        // Starts from the BusinessChat.do services; null or empty means no business chat service.
        List<ServiceItem> serviceItems = ServiceFilters.getServiceItems(getServiceList(), "BusinessChat.do");
        if(serviceItems == null || serviceItems.isEmpty()) {
            return false;

        } else {
            List<ServiceAccount> serviceAccounts = getAccountList();
            // An explicit iterator is used so items can be removed during the loop without a
            // ConcurrentModificationException.
            Iterator<ServiceItem> i = serviceItems.iterator();
            while (i.hasNext()) {
                ServiceItem serviceItem = i.next();
                final int providerId = serviceItem.getProviderNo();
                final PropertyItem isGroupChat = ServiceAccountUtil.getPropertyItem(serviceAccounts, providerId, "isGroupChat");
                // A service counts as group chat when its account's isGroupChat property exists
                // and is checked; these services are dropped, and the result is true if any
                // remain.
                if (isGroupChat != null && isGroupChat.isChecked()) {
                    i.remove();
                }
            }
            return !serviceItems.isEmpty();
        }
    }

    private void showDefaultBusinessChatSetting(List<ServiceAccount> accountList) {
        // [ビジネスチャットのデフォルト設定] 以前の設定値を取得.
        String bcProviderNo = BusinessChatDefaultUtil.getBusinessChatDefault(getSelrerexApplication());
        try {
            businessChatDefaultProviderNoCurrent = Integer.parseInt(bcProviderNo);
        } catch (Exception e) {
            // デフォルト値の置き換え 今存在しているPermNoの1番目のアカウントにする.
            businessChatDefaultProviderNoCurrent = accountList.get(0).getProviderNo();
        }
        // Old is snapshotted before the missing-provider fallback below. For example, a stored "7"
        // with accounts 3 and 5 gives Old 7 and Current 3, so isChangeBCDefaultService reports a
        // change.
        businessChatDefaultProviderNoOld = businessChatDefaultProviderNoCurrent;

        // 選択可能性のRadioButtonを動的に生成.
        boolean isCheckedDefaultProviderNo = false;
        RadioButton radioButton;
        for(ServiceAccount account: accountList) {
            radioButton = new RadioButton(this);
            // The provider number becomes the view id, so the checkId passed to the listener is a
            // provider number.
            radioButton.setId(account.getProviderNo());
            if(businessChatDefaultProviderNoCurrent == account.getProviderNo()) {
                isCheckedDefaultProviderNo = true;
            }
            radioButton.setText(account.getName());
            businessChatDefaultRadioGroup.addView(radioButton);
        }

        // RadioButton選択時の処理.
        businessChatDefaultRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
                // 選択された元の個所もしくは、選択されたチェック個所を確保.
                businessChatDefaultProviderNoCurrent = checkId;
                businessChatDefaultRadioGroup.check(businessChatDefaultProviderNoCurrent);
            }
        });

        // RadioButtonにはチェック入っているものが存在しない場合、1番目のPermNoを選択状態にする.
        if(!isCheckedDefaultProviderNo) {
            businessChatDefaultProviderNoCurrent = accountList.get(0).getProviderNo();
        }
        businessChatDefaultRadioGroup.check(businessChatDefaultProviderNoCurrent);
    }

}
