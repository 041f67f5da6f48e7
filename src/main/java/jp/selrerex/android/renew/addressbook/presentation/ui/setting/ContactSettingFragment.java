/*
 * Settings screen that lets the user pick the contact color theme. onViewReady adjusts the host
 * ListContactActivity's toolbar and menu, paints the choose_color swatch with the saved primary
 * color and makes it open the picker; when AddressBookState reports isGalaho, the whole theme row
 * opens it too. A picked color goes through ContactSettingThemes: its index is saved first, then
 * the activity theme, view colors, status bar and swatch are updated from that saved index. The
 * injected presenter is handed to the base fragment from initPresenter.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import javax.inject.Inject;

import jp.selrerex.android.renew.addressbook.AppResources;
import jp.selrerex.android.renew.addressbook.presentation.actions.AddressBookState;
import jp.selrerex.android.renew.addressbook.presentation.ui.BaseContactFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.ListContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.setting.di.ContactSettingContract;
import jp.selrerex.android.renew.addressbook.presentation.ui.setting.di.ContactSettingPresenter;
import jp.selrerex.android.renew.addressbook.presentation.ui.setting.di.ContactSettingView;
import jp.selrerex.android.renew.core.focus.GalahoViewUtils;
import jp.selrerex.android.renew.core.widget.colorpicker.ColorPickerDialog;
import jp.selrerex.android.renew.core.widget.colorpicker.ColorPickerSwatch;
import jp.selrerex.android.renew.core.widget.colorpicker.StatusBarColorUtils;

/**
 * This fragment shows setting screen
 */

public class ContactSettingFragment
        extends BaseContactFragment<ContactSettingView,
        ContactSettingContract.ContactSettingPresenterContract> implements ContactSettingView {

    @SuppressWarnings("unused")
    public static final String TAG = ContactSettingFragment.class.getName();

    /**
     * Set by ContactSettingFragmentMembersInjector, which writes this package-private field
     * directly; it stays null until injection runs.
     */
    @Inject
    ContactSettingPresenter contactSettingPresenter;
    /**
     * Looked up in onViewReady and repainted by the color listener, so the listener relies on
     * onViewReady having run first.
     */
    private View chooseColor;

    public static ContactSettingFragment newInstance() {
        return new ContactSettingFragment();
    }

    /**
     * Opens the color dialog over the four primary colors, preselecting the one at the saved
     * index; a saved index of 1 preselects theme_blue_primary.
     */
    private void onClickChooseTheme() {
        final int[] array = ContactSettingThemes.primaryColors;
        final int SELECTED_POSITION = ContactSettingThemes.getInstance().getPositionSave();
        ColorPickerDialog dialog = new ColorPickerDialog();
        // The preselected value passed is the color resource itself, not its index.
        dialog.initialize(AppResources.ResString.title_dialog_choose_theme, array, array[SELECTED_POSITION], array.length, array.length);
        dialog.show(getChildFragmentManager(), "");

        dialog.setOnColorSelectedListener(
                new ColorPickerSwatch.OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(final int resourceColor) {
                        // Saving must come first, because getAppTheme and getPrimaryDarkColorRes
                        // below read the stored index; picking theme_red_primary stores 3, so they
                        // return ContactTheme_Red and theme_red_primary_dark.
                        ContactSettingThemes.getInstance().saveThemeByResColor(resourceColor);
                        // The host must be ListContactActivity; any other host makes this cast
                        // throw ClassCastException.
                        ListContactActivity activity = (ListContactActivity) getActivity();
                        int themeIntId = ContactSettingThemes.getInstance().getAppTheme();
                        activity.setTheme(themeIntId);
                        activity.updateColorThemeForView(resourceColor);
                        StatusBarColorUtils.changeStatusBarColor(activity, ContactSettingThemes.getInstance().getPrimaryDarkColorRes());
                        chooseColor.setBackgroundResource(resourceColor);
                    }
                });
    }

    /**
     * Acts only when AddressBookState reports isGalaho, enabling the theme row through
     * GalahoViewUtils and making it open the same picker; getView must be non-null, which holds
     * when called from onViewReady.
     */
    private void setViewForGalaho() {
        if (AddressBookState.getInstance().isGalaho()) {
            final RelativeLayout viewChooseTheme =
                    (RelativeLayout) getView().findViewById(AppResources.Id.view_choose_theme);
            GalahoViewUtils.setViewEnableForGalaho(viewChooseTheme);
            viewChooseTheme.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            onClickChooseTheme();
                        }
                    });
        }
    }

    @Override
    protected int getMenuResource() {
        return AppResources.Menu.calendar_settings;
    }

    @Override
    protected int getResourceLayout() {
        return AppResources.Layout2.fragment_contact_setting;
    }

    @Override
    public void hideLoading() {}

    /**
     * Returns the injected field, so it is null if the base fragment asks before member injection.
     */
    @Override
    protected ContactSettingContract.ContactSettingPresenterContract initPresenter() {
        return contactSettingPresenter;
    }

    public void onChangeThemeSuccess(final String msg) {}

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onViewReady(final Bundle savedInstanceState) {
        ListContactActivity activity = (ListContactActivity) getActivity();
        activity.setToolbarLayout(false, false, true);
        activity.setVisibilityItemMenu(false);
        activity.setVisibilitySearchContainer(false);
        chooseColor = getView().findViewById(AppResources.Id.choose_color);
        chooseColor.setBackgroundResource(ContactSettingThemes.getInstance().getPrimaryColorRes());
        chooseColor.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        onClickChooseTheme();
                    }
                });
        setViewForGalaho();
    }

    @Override
    public void showError(final String tag, final String message, final boolean isDialogMessage) {}

    @Override
    public void showLoading() {}
}
