/*
 * A compound view that inflates the mail_state layout into itself at construction and caches its
 * status image and its signed and secret badges. Callers swap the status image and toggle the two
 * badges, and getStatusImage exposes the image so the row can attach touch listeners and
 * animations to it.
 */
package jp.selrerex.android.ui.view.mail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import jp.selrerex.android.res.AppResources.IdRes;
import jp.selrerex.android.res.AppResources.LayoutRes;

public class MailStatusView extends RelativeLayout {
	private ImageView statusImage = null;
	private ImageView signed = null;
	private ImageView secret = null;

	public MailStatusView(Context context) {
		super(context);
		init(context);
	}

	public MailStatusView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		View.inflate(context, LayoutRes.mail_state, this);

		this.statusImage = (ImageView)findViewById(IdRes.Mail_Status_Image);
		this.signed = (ImageView)findViewById(IdRes.Mail_Status_Signed);
		this.secret = (ImageView)findViewById(IdRes.Mail_Status_Secret);
	}

	/**
	 * GONE so a hidden badge takes no space; unlike the row's helper there is no null check, so
	 * both badge ids must exist in the inflated layout.
	 */
	private void setVisibility(View view, boolean visible) {
		view.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public View getStatusImage() {
		return statusImage;
	}

	public void setDegitalSigned(boolean visible) {
		setVisibility(this.signed, visible);
	}

	public void setImageResource(int resId) {
		this.statusImage.setImageResource(resId);
	}

	public void setSecretMail(boolean visible) {
		setVisibility(this.secret, visible);
	}
}
