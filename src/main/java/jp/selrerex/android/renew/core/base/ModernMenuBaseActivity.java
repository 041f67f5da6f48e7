package jp.selrerex.android.renew.core.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.ResourceIds;
import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;
import jp.selrerex.android.renew.core.base.util.DialogUtil;
import jp.selrerex.android.renew.core.custom.floating_button.FloatingActionButton;
import jp.selrerex.android.renew.core.custom.floating_button.FloatingActionMenu;
import jp.selrerex.android.renew.core.custom.floating_button.SubActionButton;

/**
 * base activity class that sets up a floating button with sub action buttons
 *
 * @see #setupFloatingButton(boolean, boolean, List)
 */
public abstract class ModernMenuBaseActivity<V extends PresenterContracts.OAuthErrorView, P extends PresenterContracts.PresenterView<V>>
        extends BaseActivity<V, P> {

    protected FloatingActionButton floatingActionButton;
    protected FloatingActionMenu floatingActionMenu;
    protected int oldOrientation;
    
    @Inject
    protected DumpToIgnoreCompiledError dumpToIgnoreCompiledError;

    public abstract int getPrimaryColor();

    /**
     * create the sub action button that finishes this activity
     *
     * @return the floating button
     */
    protected SubActionButton createHomeSubActionButton() {
        SubActionButton actionButton = new SubActionButton.Builder(this, view -> finish())
                .setButtonIcon(ResourceIds.Drawable2.ic_home)
                .build();
        return actionButton;
    }

    /**
     * create the sub action button that opens {@link ServiceListMenuActivity}
     *
     * @return the floating button
     */
    protected SubActionButton createModernMenuSubActionButton() {
        SubActionButton actionButton = new SubActionButton.Builder(this,
                view -> startActivity(new Intent(this, ServiceListMenuActivity.class)))
                .setButtonIcon(ResourceIds.Drawable2.ic_launcher_float_button)
                .build();
        return actionButton;
    }

    /**
     * create a sub action button by type.
     *
     * @return the list sub action button that will be added to the floating button
     */
    public List<SubActionButton> createDefaultSubActionButtonList() {
        // Home always comes first, and the service list button is added only for interface type 1,
        // so the list holds one or two buttons. With one button, the floating button finishes the
        // activity directly.
        List<SubActionButton> buttonList = new ArrayList<>();

        SubActionButton homeSubActionButton = createHomeSubActionButton();
        buttonList.add(homeSubActionButton);

        if (isTypeIcon()) {
            SubActionButton modernMenuSubActionButton = createModernMenuSubActionButton();
            buttonList.add(modernMenuSubActionButton);
        }

        return buttonList;
    }

    /**
     * called when the fab state change
     *
     * @param opened                          fab menu opened or not
     * @param setVisibilityForOtherFabButtons should set visibility of the other fab buttons or not
     */
    public void onFabMenuStateChanged(boolean opened, boolean setVisibilityForOtherFabButtons) {
    }

    /**
     * set up data for the floating button
     * <p>
     * if there is a single button, the floating button takes its icon and click listener
     * <p>
     * otherwise the floating button opens a menu that holds all the sub action buttons
     *
     * @param animate                         option passed to the floating button builder
     * @param setVisibilityForOtherFabButtons should set visibility of the other fab buttons or not
     * @param fabActionList                   the list of the sub action button
     */
    public void setupFloatingButton(boolean animate, boolean setVisibilityForOtherFabButtons, List<SubActionButton> fabActionList) {
        // The list must not be empty: get(0) throws IndexOutOfBoundsException before the old menu
        // is cleared.
        boolean isSingleButton = fabActionList.size() == 1;
        SubActionButton singleActionButton = fabActionList.get(0);
        // The previous menu is cleared before a new button and menu replace the fields.
        clearFloatingButton();

        // This view is inflated without a parent and becomes the content of the floating button. A
        // single button shows its own icon on the primary color; several buttons show the "more"
        // icon on white.
        final com.google.android.material.floatingactionbutton.FloatingActionButton fabMore = (com.google.android.material.floatingactionbutton.FloatingActionButton) LayoutInflater.from(this)
                .inflate(ResourceIds.Layout2.floating_button, null);
        fabMore.setScaleType(ImageView.ScaleType.CENTER);
        fabMore.setImageResource(isSingleButton ? singleActionButton.getImageId() : ResourceIds.Drawable2.ic_gray_fab_more);
        fabMore.setBackgroundTintList(getResources().getColorStateList(isSingleButton ? getPrimaryColor() : ResourceIds.Color2.white_color));

        floatingActionButton = new FloatingActionButton.Builder(this, animate)
                .setContentView(fabMore)
                .setTheme(isSingleButton ? 1 : 0)
                .build();
        int dimen = getResources().getDimensionPixelSize(ResourceIds.Dimen.dimen_2);
        floatingActionButton.setPadding(dimen, dimen, dimen, dimen);
        FloatingActionMenu.Builder menuBuilder = new FloatingActionMenu.Builder(this);

        // Sub buttons are themed and added only in menu mode. A single button supplies just its
        // icon and click listener, and the menu built below stays empty.
        if (!isSingleButton) {
            for (SubActionButton subActionButton : fabActionList) {
                subActionButton.setTheme(getPrimaryColor());
                menuBuilder = menuBuilder.addSubActionView(subActionButton);
            }
        }

        floatingActionMenu = menuBuilder.attachTo(floatingActionButton).build();
        if (isSingleButton) {
            // In single mode no state listener is set, so onFabMenuStateChanged is never called.
            floatingActionButton.setOnClickListener(singleActionButton.getOnClickListener());
        } else {
            floatingActionMenu.setStateChangeListener(new FloatingActionMenu.StateChangeListener() {
                @Override
                public void onMenuClosed(FloatingActionMenu floatingActionMenu) {
                    // The icon switches between "more" when closed and "close" when open. Each
                    // change is passed on with the flag given at setup.
                    fabMore.setImageResource(ResourceIds.Drawable2.ic_gray_fab_more);
                    onFabMenuStateChanged(false, setVisibilityForOtherFabButtons);
                }

                @Override
                public void onMenuOpened(FloatingActionMenu floatingActionMenu) {
                    fabMore.setImageResource(ResourceIds.Drawable2.ic_gray_fab_close);
                    onFabMenuStateChanged(true, setVisibilityForOtherFabButtons);
                }
            });
        }
    }

    // user interface type 1 is the icon UI
    private boolean isTypeIcon() {
        return getSelrerexApplication().getUserInterfaceType() == 1;
    }

    /**
     * popup all fragments from the back stack
     */
    protected void popAllFragmentsFromBackStack() {
        if (getSupportFragmentManager() != null) {
            // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, and the pop finishes
            // before this returns.
            getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /**
     * clear all present attached sub button from the floating button
     */
    protected void clearFloatingButton() {
        // When no menu was built this does nothing to it; the field ends up null either way.
        if (floatingActionMenu != null)
            floatingActionMenu.removeAllViews();
        floatingActionMenu = null;
    }

    @Override
    protected void showAlertInternal(String alertTitle, String alertMessage, jp.selrerex.android.ui.BaseActivity.AlertAction alertAction) {
        DialogUtil.showAlertDialog(this, alertTitle, alertMessage, (dialog, which) -> {
            // The dialog is dismissed and onDismissAlertDialog runs before the alert action. A
            // null action only closes the dialog.
            dialog.dismiss();
            onDismissAlertDialog();
            if (alertAction != null) {
                alertAction.perform();
            }
        }, getDialogTheme());
    }

    /**
     * theme of the alert dialogs shown by this activity
     *
     * @return dialog theme resource id
     */
    public abstract int getDialogTheme();

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // oldOrientation starts at 0, ORIENTATION_UNDEFINED, so the first known orientation counts
        // as a change. An open menu is closed without animation; in this class floatingActionMenu
        // is set only together with floatingActionButton.
        if (oldOrientation != newConfig.orientation) {
            oldOrientation = newConfig.orientation;
            if (floatingActionMenu != null && floatingActionButton.getVisibility() != View.GONE) {
                floatingActionMenu.close(false);
            }
        }
    }
}
