/*
 * Shows a centered, non-cancelable password prompt with a read field and an optional write field.
 * onCreate sizes the window from the visible display area, wider layouts getting three fifths of
 * it. OK closes the dialog and passes both field texts to the listener; cancel only closes it.
 */
package jp.selrerex.android.renew.core.custom.password;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import jp.selrerex.android.renew.core.ResourceIds;
import jp.selrerex.android.renew.core.base.util.AppResources;

public class PasswordDialog extends Dialog {

    /**
     * Invoked on OK without a null check, so the caller must supply a listener.
     */
    private PasswordSubmitListener onButtonClick;
    private boolean isReadWritePassword;

    public PasswordDialog(Context context, int themeResId, PasswordSubmitListener onButtonClick, boolean isReadWritePassword) {
        super(context, themeResId);
        this.onButtonClick = onButtonClick;
        this.isReadWritePassword = isReadWritePassword;
    }

    /**
     * Detects a tablet by whether the inflated layout holds a marker view, so it only works after
     * setContentView.
     */
    private boolean isTablet(){
        return findViewById(ResourceIds.Id.isTabletView)!=null;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.Layout2.dialog_password_zip);

        Rect rectangle= new Rect();
        Window window= getWindow();
        // Fills rectangle with the visible part of the screen, whose width sizes the tablet
        // dialog.
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(getWindow().getAttributes());
        // Integer math multiplies before dividing, e.g. a 1000 px wide frame gives 3000 / 5 = 600
        // px.
        lp.width = isTablet()? rectangle.width() * 3/5 : WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER_VERTICAL;
        // Touching outside does not close the dialog, so only OK or cancel ends it.
        setCanceledOnTouchOutside(false);
        getWindow().setAttributes(lp);

        final EditText edPassword = (EditText) findViewById(ResourceIds.Id.ed_password);
        final EditText edPasswordForWrite = (EditText) findViewById(ResourceIds.Id.ed_password_for_write);
        // Only read-write mode makes the second field visible and relabels the first as the
        // reading password.
        if (isReadWritePassword){
        	edPasswordForWrite.setVisibility(View.VISIBLE);
        	edPassword.setHint(AppResources.getString(ResourceIds.StringIds.Password_Reading_label));
        }
        findViewById(ResourceIds.Id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the listener runs, so the listener sees a dismissed
                // dialog.
                dismiss();
                // The write field's text is passed even when this code never made that field
                // visible.
                onButtonClick.submitPassword(edPassword.getText().toString(),edPasswordForWrite.getText().toString());
            }
        });
        findViewById(ResourceIds.Id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * pwOpen is the first field's text, and pwEdit is the second, write-password field's text.
     */
    public interface PasswordSubmitListener {
        void submitPassword(String pwOpen, String pwEdit);
    }
}
