/*
 * Base activity that inflates a subclass layout, binds its views and can build a floating button
 * whose sub buttons either open as a menu or, when there is only one, act directly. onCreate
 * checks the layout id, sets the content, binds views and, when isUseDefaultMenu is true, passes
 * the default button list to setupFloatingButton. setupFloatingButton replaces any earlier menu
 * through clearFloatingButton and sets the two floating fields that the show, hide, focus and
 * orientation methods then read; while they are null those calls are skipped. Menu open and close
 * reach subclasses through onFabMenuStateChanged and the two abstract callbacks.
 */
package jp.selrerex.android.renew.core.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.renew.core.ResourceIds;
import jp.selrerex.android.renew.core.custom.floating_button.FloatingActionButton;
import jp.selrerex.android.renew.core.custom.floating_button.FloatingActionMenu;
import jp.selrerex.android.renew.core.custom.floating_button.SubActionButton;
import jp.selrerex.android.renew.core.focus.GalahoViewUtils;
import jp.selrerex.android.ui.LinkifyBaseActivity;
import jp.selrerex.common.util.AppState;

public abstract class ModernMenuBaseV2Activity extends LinkifyBaseActivity {

    /**
     * Set by setupFloatingButton and, unlike floatingActionMenu, left in place by
     * clearFloatingButton.
     */
    protected FloatingActionButton floatingActionButton;
    protected FloatingActionMenu floatingActionMenu;
    /**
     * Last orientation seen by onConfigurationChanged; it starts at 0, so the first change
     * compares against 0.
     */
    protected int oldOrientation;
    private Unbinder unbinder;

    /**
     * Must not be 0, or onCreate throws IllegalArgumentException.
     */
    protected abstract int getResourceLayout();

    public abstract int getPrimaryColor();

    protected abstract boolean isUseDefaultMenu();

    protected SubActionButton createHomeSubActionButton() {
        return new SubActionButton.Builder(this, view -> finish())
                .setButtonIcon(ResourceIds.Drawable2.ic_home)
                .build();
    }

    protected SubActionButton createModernMenuSubActionButton() {
        return new SubActionButton.Builder(this, view ->
                startActivity(new Intent(this, ServiceListMenuActivity.class)))
                .setButtonIcon(ResourceIds.Drawable2.ic_launcher_float_button)
                .build();
    }

    /**
     * The list always starts with the home button and adds the service list button only when the
     * user interface type is 1, so it holds one or two buttons; with one, setupFloatingButton
     * shows the home icon and finishes on tap instead of opening a menu.
     */
    public List<SubActionButton> createDefaultSubActionButtonList() {
        List<SubActionButton> buttonList = new ArrayList<>();
        buttonList.add(createHomeSubActionButton());
        if (isTypeIcon()) {
            buttonList.add(createModernMenuSubActionButton());
        }
        return buttonList;
    }

    public void onFabMenuStateChanged(boolean opened, boolean setVisibilityForOtherFabButtons) {
        // for override sub fab button
    }

    public void setupFloatingButton(boolean animate, boolean setVisibilityForOtherFabButtons,
                                    List<SubActionButton> fabActionList) {
        // The list must not be empty: get(0) throws IndexOutOfBoundsException first, and since
        // that happens before clearFloatingButton, the old menu is left untouched.
        boolean isSingleButton = fabActionList.size() == 1;
        SubActionButton singleActionButton = fabActionList.get(0);
        clearFloatingButton();

        final com.google.android.material.floatingactionbutton.FloatingActionButton fabMore = (com.google.android.material.floatingactionbutton.FloatingActionButton) LayoutInflater.from(this)
                .inflate(ResourceIds.Layout2.floating_button, null);
        fabMore.setScaleType(ImageView.ScaleType.CENTER);
        // A single button shows its own icon on the primary color; several show the more icon on
        // white.
        fabMore.setImageResource(isSingleButton ? singleActionButton.getImageId() : ResourceIds.Drawable2.ic_gray_fab_more);
        fabMore.setBackgroundTintList(getResources()
                .getColorStateList(isSingleButton ? getPrimaryColor() : ResourceIds.Color2.white_color));

        floatingActionButton = new FloatingActionButton.Builder(this, animate)
                .setContentView(fabMore)
                .setTheme(isSingleButton ? 1 : 0)
                .build();
        int dimen = getResources().getDimensionPixelSize(ResourceIds.Dimen.dimen_2);
        floatingActionButton.setPadding(dimen, dimen, dimen, dimen);

        FloatingActionMenu.Builder menuBuilder = new FloatingActionMenu.Builder(this);

        // A single button is never added to the menu, so the menu is built with no sub views and
        // the click is wired straight onto the floating button below.
        if (!isSingleButton) {
            for (SubActionButton subActionButton : fabActionList) {
                subActionButton.setTheme(getPrimaryColor());
                menuBuilder = menuBuilder.addSubActionView(subActionButton);
            }
        }

        floatingActionMenu = menuBuilder.attachTo(floatingActionButton).build();
        // Runs only when AppState reports isGalaho, after the menu is attached.
        if(AppState.getInstance().isGalaho()){
            GalahoViewUtils.setViewDisableForGalaho(fabMore);
            GalahoViewUtils.setViewInAppBarEnableForGalaho(floatingActionButton);
        }
        if (isSingleButton) {
            floatingActionButton.setOnClickListener(singleActionButton.getOnClickListener());
        } else {
            // The icon switches between the more and close images as the menu opens and closes;
            // the generic hook runs before the abstract one.
            floatingActionMenu.setStateChangeListener(new FloatingActionMenu.StateChangeListener() {
                @Override
                public void onMenuClosed(FloatingActionMenu floatingActionMenu) {
                    fabMore.setImageResource(ResourceIds.Drawable2.ic_gray_fab_more);
                    onFabMenuStateChanged(false, setVisibilityForOtherFabButtons);
                    onModernMenuClosed();
                }

                @Override
                public void onMenuOpened(FloatingActionMenu floatingActionMenu) {
                    fabMore.setImageResource(ResourceIds.Drawable2.ic_gray_fab_close);
                    onFabMenuStateChanged(true, setVisibilityForOtherFabButtons);
                    onModernMenuOpened();
                }
            });
        }
    }

    // user interface type 1 is the icon UI
    private boolean isTypeIcon() {
        return getSelrerexApplication().getUserInterfaceType() == 1;
    }

    /**
     * A null name with POP_BACK_STACK_INCLUSIVE pops every back stack entry, synchronously.
     */
    protected void popAllFragmentsFromBackStack() {
        if (getSupportFragmentManager() != null) {
            getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    protected void showModernMenu() {
        if (floatingActionMenu != null) {
            floatingActionMenu.showAllFloatingButton();
        }
    }

    public void requestFocusForModernMenu() {
        if (floatingActionButton != null) {
            floatingActionButton.requestFocus();
        }
    }

    protected void hideModernMenu() {
        if (floatingActionMenu != null) {
            floatingActionMenu.hideAllFloatingButton();
        }
    }

    /**
     * Removes the menu's views and drops the menu, so showModernMenu, hideModernMenu and the
     * orientation check do nothing until setupFloatingButton runs again.
     */
    public void clearFloatingButton() {
        if (floatingActionMenu != null)
            floatingActionMenu.removeAllViews();
        floatingActionMenu = null;
    }

    public abstract void onModernMenuOpened();

    public abstract void onModernMenuClosed();

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // On an orientation change, an open menu on a floating button that is not GONE is closed
        // without animation.
        if (oldOrientation != newConfig.orientation) {
            oldOrientation = newConfig.orientation;
            if (floatingActionMenu != null && floatingActionButton.getVisibility() != View.GONE) {
                floatingActionMenu.close(false);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked before setContentView so a missing layout fails at once with a clear message.
        if (getResourceLayout() == 0) {
            throw new IllegalArgumentException("please set layout resource id");
        }
        setContentView(getResourceLayout());
        // Binding needs the content view set first, or the bound views would not be found.
        unbinder = ButterKnife.bind(this);
        if (isUseDefaultMenu()) {
            // No animation and no visibility change for other fab buttons in the default menu.
            setupFloatingButton(false, false,
                    createDefaultSubActionButtonList());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        enableToolbar();
    }
}
