/*
 * A token input field for mail addresses, built on TokenCompleteTextView with AddressToken items.
 * Typed completion text becomes a token through AddressToken.createAddressToken. getViewForObject
 * validates each address, stores the resulting MailStatus on the token and builds a chip coloured
 * by that status. Tapping a chip calls showPopup, which reads that stored status to show the
 * address, a name or warning line, and a remove button that deletes the token's span.
 */
package jp.selrerex.android.renew.mail.presentation.custom.token_edittext;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.autofill.AutofillValue;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import jp.selrerex.android.renew.mail.MailResources;
import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.address.AddressToken;
import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.address.AddressToken.MailStatus;
import jp.selrerex.android.renew.mail.util.MailUtils;
import jp.selrerex.android.renew.mail.util.RecipientList.RecipientType;
import jp.selrerex.common.util.StringUtil;

public class EmailTokenTextView extends TokenCompleteTextView<AddressToken> {
    /**
     * This is only stored and returned here; nothing in this class reads it.
     */
    private RecipientType mailSendingType;

    public EmailTokenTextView(Context context) {
        super(context);
    }

    public EmailTokenTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmailTokenTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void autofill(AutofillValue value) {
        // Autofill is ignored unless the field has focus and the value carries text. The filled
        // text is passed as both constructor arguments of the new token.
        if (!isFocused() || value == null || value.getTextValue() == null) {
            return;
        }
        addObjectSync(new AddressToken(value.getTextValue().toString(),
            value.getTextValue().toString()));
    }

    @Override
    protected AddressToken defaultObject(String completionText) {
        return AddressToken.createAddressToken(completionText);
    }

    public void dismissDropdownIfShowing() {
        if (isPopupShowing()) {
            dismissDropDown();
        }
    }

    public RecipientType getMailSendingType() {
        return mailSendingType;
    }

    @Override
    protected View getViewForObject(AddressToken addressToken) {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(
            Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout view = (LinearLayout) layoutInflater.inflate(
            MailResources.Layout2.item_email_token,
            (ViewGroup) getParent(), false);

        TokenTextView tokenTextView = view.findViewById(MailResources.Id.tv_token_name);
        FrameLayout frAvatarContainer = view.findViewById(MailResources.Id.frAvatarContainer);

        String address = addressToken.getAddress();
        String name = addressToken.getName();
        // Validation runs every time a chip view is built, and its result is saved on the token.
        // showPopup later reads it through getMailStatus, so the popup reflects the status from
        // the last chip build.
        MailStatus mailStatus = MailUtils.isValidMailAddress(address,getContext());
        addressToken.setMailStatus(mailStatus);

        Drawable background = view.getBackground();
        // Only a GradientDrawable background is recoloured; any other background type keeps the
        // colour from the layout.
        if (background instanceof GradientDrawable) {
            GradientDrawable shape = (GradientDrawable) background;

            shape.setColor(getContext().getResources().getColor(
                mailStatus.getColor()));
        }
        // Only a valid address gets an avatar. For other statuses the avatar text is hidden, but
        // its frame stays visible.
        if (mailStatus == MailStatus.VALID_MAIL) {
            MailUtils.setupAvatarForFrame(frAvatarContainer, address, name, getContext());
        } else {
            View tvAvatar =
                frAvatarContainer.findViewById(MailResources.Id.tv_avatar);
            tvAvatar.setVisibility(View.GONE);
        }
        // The chip shows the name when it is non-empty and falls back to the address otherwise.
        tokenTextView.setText(!StringUtil.isEmpty(name) ? name : address);
        return view;
    }

    public void setMailSendingType(RecipientType mailSendingType) {
        this.mailSendingType = mailSendingType;
    }

    @Override
    protected void showPopup(final float x, final float y, final TokenCompleteTextView<AddressToken>.TokenSpan span) {
        AddressToken token = span.getToken();
        // A span without a token shows no popup.
        if (token == null) {
            return;
        }
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(
            Context.LAYOUT_INFLATER_SERVICE);
        // The view is inflated without a parent because the PopupWindow created below hosts it.
        final View popupView = layoutInflater.inflate(
            MailResources.Layout2.item_mail_address_popup, null);

        TextView tvMailAddress = popupView.findViewById(
            MailResources.Id.tv_popup_user_name);
        TextView tvUserName = popupView.findViewById(
            MailResources.Id.tv_popup_address_name);
        LinearLayout lnContainer = popupView.findViewById(MailResources.Id.lnContainer);
        FrameLayout frAvatarContainer = popupView.findViewById(MailResources.Id.frAvatarContainer);

        final String name = token.getName();
        final String address = token.getAddress();
        MailStatus status = token.getMailStatus();
        // The container is primary blue for a valid address and uses the status colour otherwise.
        lnContainer.setBackgroundColor(getResources().getColor(
            status == MailStatus.VALID_MAIL ?
                MailResources.Color2.primary_blue : status.getColor()));

        if (status == MailStatus.VALID_MAIL) {
            frAvatarContainer.setVisibility(View.VISIBLE);
            MailUtils.setupAvatarForFrame(frAvatarContainer, address,name,getContext());
        } else {
            frAvatarContainer.setVisibility(View.GONE);
        }
        // For a non-valid status the upper line shows the warning message for LOST_DOMAIN_MAIL and
        // the error message for any other status. For a valid address it shows the name only when
        // that name is non-empty and differs from the address; otherwise the line is hidden.
        if(status!=MailStatus.VALID_MAIL){
            tvMailAddress.setVisibility(View.VISIBLE);
            tvMailAddress.setText(getResources().getString(status == MailStatus.LOST_DOMAIN_MAIL ?
                MailResources.MailStringResources.mail_address_warning_message :
                MailResources.MailStringResources.mail_address_error_message));

        }else if (!StringUtil.isEmpty(name) && !address.equals(name)) {
            tvMailAddress.setVisibility(View.VISIBLE);
            tvMailAddress.setText(name);
        } else {
            tvMailAddress.setVisibility(View.GONE);
        }
        tvUserName.setText(address);

        // Outside-touchable and focusable let a touch outside close the popup. The transparent
        // background drawable is required for outside-touch dismissal on older platform versions.
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Elevation is only available from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            popupWindow.setElevation(5.0f);
        }
        final int[] aboveLocation = new int[2];
        final int[] spanLocation = new int[2];
        // If either location lookup throws NullPointerException, the popup is never shown.
        try {
            getLocationOnScreen(aboveLocation);
            span.view.getLocationOnScreen(spanLocation);
        } catch (NullPointerException e) {
            return;
        }

        View ivRemoveToken = popupView.findViewById(MailResources.Id.iv_remove_token);
        ivRemoveToken.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no text the click does nothing and the popup stays open. Otherwise the
                // token's span is removed and the popup is closed.
                Editable editable = getText();
                if (editable == null) {
                    return;
                }
                removeSpan(editable, span);
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        // The popup's top-left corner sits at this field's left edge on screen and at the field's
        // top plus the tapped y. For example, a field top of 400 and y of 60 gives 460.
        popupWindow.showAtLocation(this, Gravity.TOP | Gravity.LEFT,
            aboveLocation[0], aboveLocation[1] + (int) y);
    }
}
