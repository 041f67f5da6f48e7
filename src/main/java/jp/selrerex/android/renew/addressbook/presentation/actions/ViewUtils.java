/*
 * Static helpers that turn theme attributes into pixel sizes and resource ids, pick a themed icon
 * for a contact row type, and show or hide the soft keyboard. Each method takes its Context or
 * Activity as an argument and keeps no state. Where a lookup cannot be resolved, the helpers
 * return 0 instead of throwing.
 */
package jp.selrerex.android.renew.addressbook.presentation.actions;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import jp.selrerex.android.renew.addressbook.AppResources;
import jp.selrerex.android.renew.addressbook.presentation.model.ContactItemSet;

public final class ViewUtils {
    /**
     * Returns 0 when the current theme does not define the attribute. Otherwise the dimension is
     * converted to whole pixels using the display density.
     */
    public static int getDimensionFromAttribute(Context context, int attrDimenId) {
        int rv = 0;
        TypedValue typedValue = new TypedValue();
        if (context.getTheme().resolveAttribute(attrDimenId, typedValue, true)) {
            rv = TypedValue.complexToDimensionPixelSize(typedValue.data,
                    context.getResources().getDisplayMetrics());
        }
        return rv;
    }

    /**
     * Resolves the icon resource for the given contact view type from the given style.
     * Returns 0 when the type has no icon.
     */
    public static int getImgResDelegateFromContactViewType(Context context, int attrTypeId,
                                                           ContactItemSet.ContactViewType contactViewType, boolean isGalahoCard) {

        int attrResId = 0;
        // Maps each row type to an icon attribute. Location and Bizhat share the same icon.
        // BusinessCard gets an icon only when isGalahoCard is true. Any type not listed keeps 0,
        // which skips the style lookup below and makes the method return 0.
        switch (contactViewType) {
            case Name:
                attrResId = AppResources.AddressBookIcons.iconAccount;
                break;
            case Group:
                attrResId = AppResources.AddressBookIcons.iconGroup;
                break;
            case Phone:
                attrResId = AppResources.AddressBookIcons.iconPhone;
                break;
            case Mail:
                attrResId = AppResources.AddressBookIcons.iconMail;
                break;
            case Company:
                attrResId = AppResources.AddressBookIcons.iconBusiness;
                break;
            case Location:
            case Bizhat:
                attrResId = AppResources.AddressBookIcons.iconLocation;
                break;
            case About:
                attrResId = AppResources.AddressBookIcons.iconMessage;
                break;
            case BusinessCard:
                if (isGalahoCard) {
                    attrResId = AppResources.AddressBookIcons.iconCard;
                }
                break;
        }

        int resId = 0;
        if (attrResId != 0) {
            // Reads the single attribute from the style given by attrTypeId. getResourceId falls
            // back to 0 when that style does not set the attribute. The TypedArray is recycled
            // right after reading, so it must not be used after that line.
            TypedArray a = context.getTheme().obtainStyledAttributes(attrTypeId, new int[]{attrResId});
            resId = a.getResourceId(0, 0);
            a.recycle();
        }

        return resId;
    }


    public static int getResIdFromAttribute(final Activity activity, final int attr) {
        // An attribute id of 0 cannot be resolved, so it returns 0 right away.
        if (attr == 0)
            return 0;
        final TypedValue typedvalueattr = new TypedValue();
        // The result of resolveAttribute is ignored. For an unresolved attribute, the fresh
        // TypedValue keeps its default resourceId, and that default is what gets returned.
        activity.getTheme().resolveAttribute(attr, typedvalueattr, true);
        return typedvalueattr.resourceId;
    }

    public static void hideKeyboard(Activity activity) {
        // Check if no view has focus:
        View view = activity.getCurrentFocus();
        // Hiding needs a window token, so nothing happens when no view in the activity has focus.
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    public static void hideKeyboardWhenStart(Activity activity){
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    public static void setBackgroundLayout(Context context, View view, int resId) {
        final int sdk = Build.VERSION.SDK_INT;
        final Drawable drawable = ContextCompat.getDrawable(context, resId);
        // setBackground exists only from Jelly Bean on, so older devices use setBackgroundDrawable
        // with the same drawable.
        if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackgroundDrawable(drawable);
        } else {
            view.setBackground(drawable);
        }
    }

    public static void showKeyboard(Context context, EditText editText) {
        // The EditText takes focus before showSoftInput is called, because the input method
        // attaches to the focused view.
        editText.requestFocus();
        editText.setCursorVisible(true);
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
