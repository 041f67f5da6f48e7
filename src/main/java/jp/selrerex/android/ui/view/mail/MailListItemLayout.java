/*
 * A mail list row that caches its child views once inflation finishes and then offers setters that
 * push per-message text, colors, sizes and icon visibility into them. Most setters dereference the
 * cached fields, so onFinishInflate must have run first. The trash, read/unread and move icons are
 * found by tag inside an icon container, and touch listeners attached to them report the messageId
 * held by the row at touch time, so a reused row reports whichever id was set last. Status badges
 * and the spinning status icon are handled through the nested MailStatusView.
 */
package jp.selrerex.android.ui.view.mail;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.selrerex.android.res.AppResources.AnimRes;
import jp.selrerex.android.res.AppResources.DrawableRes;
import jp.selrerex.android.res.AppResources.IdRes;

public class MailListItemLayout extends RelativeLayout {
	/**
	 * Callback for touches on the row's action icons, given the touched view, the raw event and
	 * the row's current message id; its return value is what the platform touch listener returns,
	 * so true consumes the event.
	 */
	public interface MailItemTouchListener {
		public boolean onTouch(View v, MotionEvent e, String messageId);
	}

	/**
	 * Read when a touch arrives, not when a listener is attached, so it can be set before or after
	 * the listener setters.
	 */
	private String messageId = null;

	private MailStatusView statusView = null;
	private TextView subjectView = null;
	private TextView sentDateView = null;
	private TextView fromView = null;
	private TextView bodyView = null;
	private ImageView checkbox = null;
	private ViewGroup trashView = null;
	private ViewGroup readUnreadView = null;
	private ViewGroup moveView = null;
	private ImageView calender = null;
	private ImageView clip = null;
	private ImageView circle = null;

	public MailListItemLayout(Context context) {
		super(context);
	}

	public MailListItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MailListItemLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * On ACTION_UP performClick runs first so any click handling on the view still fires, then
	 * every event, the up included, is forwarded. A null view is ignored, which happens when the
	 * icon container had no child with the matching tag.
	 */
	private void setOnTouchListener(View view, final MailItemTouchListener listener) {
		if(view == null) return;

		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_UP) {
					v.performClick();
				}
				return listener.onTouch(v, event, messageId);
			}
		});
	}

	/**
	 * GONE rather than INVISIBLE, so a hidden icon gives up its space in the layout.
	 */
	private void setVisibility(View view, boolean visible) {
		if(view == null) return;
		view.setVisibility(visible ? VISIBLE : GONE);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		// The view with this id must be a MailStatusView, or the cast throws.
		this.statusView = (MailStatusView)findViewById(IdRes.MailItem_Status);
		this.subjectView = (TextView)findViewById(IdRes.MailItem_Subject);
		this.sentDateView = (TextView)findViewById(IdRes.MailItem_Date);
		this.fromView = (TextView)findViewById(IdRes.MailItem_From);
		this.bodyView = (TextView)findViewById(IdRes.MailItem_Body);
		this.checkbox = (ImageView)findViewById(IdRes.MailItem_CheckBox);
		this.calender = (ImageView)findViewById(IdRes.MailItem_Calender);
		this.clip = (ImageView)findViewById(IdRes.MailItem_Clip);
		this.circle = (ImageView)findViewById(IdRes.MailItem_CheckCircle);

		// Each child must be a ViewGroup with a non-null tag, or the cast or equals call throws;
		// tags other than the three are skipped, and if a tag repeats the last matching child is
		// kept.
		ViewGroup iconContainer = (ViewGroup)findViewById(IdRes.list_display_icon_container);
		for(int i = 0; i < iconContainer.getChildCount(); i++) {
			ViewGroup view = (ViewGroup)iconContainer.getChildAt(i);
			if(view.getTag().equals("trash")) {
				this.trashView = view;
				continue;
			}
			if(view.getTag().equals("readunread")) {
				this.readUnreadView = view;
				continue;
			}
			if(view.getTag().equals("move")) {
				this.moveView = view;
				continue;
			}
		}
	}

	public void setBody(String body) {
		this.bodyView.setText(body);
	}

	/**
	 * INVISIBLE rather than GONE, so the body keeps its space and the row height stays the same.
	 */
	public void setBodyVisivility(boolean visible) {
		this.bodyView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * Imitates bold with a shadow of radius 1 offset by one pixel right and down; false sets
	 * radius 0, which removes the shadow. All four shadows take the subject's color as it is at
	 * call time.
	 */
	public void setBold(boolean bold) {
		subjectView.setShadowLayer(bold ? 1 : 0, bold ? 1 : 0, bold ? 1 : 0, subjectView.getCurrentTextColor());
		sentDateView.setShadowLayer(bold ? 1 : 0, bold ? 1 : 0, bold ? 1 : 0, subjectView.getCurrentTextColor());
		fromView.setShadowLayer(bold ? 1 : 0, bold ? 1 : 0, bold ? 1 : 0, subjectView.getCurrentTextColor());
		bodyView.setShadowLayer(bold ? 1 : 0, bold ? 1 : 0, bold ? 1 : 0, subjectView.getCurrentTextColor());
	}

	public void setCalendarVisivility(boolean visible) {
		setVisibility(this.calender, visible);
	}

	public void setCheck(boolean check) {
		this.checkbox.setImageResource(check ? DrawableRes.btn_checkbox_on
				: DrawableRes.btn_checkbox_off);
	}

	public void setCheckVisivility(boolean visible) {
		setVisibility(this.checkbox, visible);
	}

	public void setCircleVisivility(boolean visible) {
		setVisibility(this.circle, visible);
	}

	public void setClipVisivility(boolean visible) {
		setVisibility(this.clip, visible);
	}

	public void setDegitalSigned(boolean visible) {
		statusView.setDegitalSigned(visible);
	}

	/**
	 * Read and unread rows differ only in the body color, gray when unread.
	 */
	public void setFontColor(boolean readed) {
		if(readed) {
			fromView.setTextColor(Color.BLACK);
			sentDateView.setTextColor(Color.BLACK);
			subjectView.setTextColor(Color.BLACK);
			bodyView.setTextColor(Color.BLACK);
			return;
		}
		fromView.setTextColor(Color.BLACK);
		sentDateView.setTextColor(Color.BLACK);
		subjectView.setTextColor(Color.BLACK);
		bodyView.setTextColor(Color.GRAY);
	}

	public void setFrom(String from) {
		this.fromView.setText(from);
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public void setMoveListener(MailItemTouchListener listener) {
		setOnTouchListener(this.moveView, listener);
	}

	public void setMoveVisivility(boolean visible) {
		setVisibility(this.moveView, visible);
	}

	public void setReadunreadVisivility(boolean visible) {
		setVisibility(this.readUnreadView, visible);
	}

	public void setSecretMail(boolean visible) {
		statusView.setSecretMail(visible);
	}

	public void setSentDate(String value) {
		this.sentDateView.setText(value);
	}

	public void setStatusImage(int resId) {
		this.statusView.setImageResource(resId);
	}

	/**
	 * The listener goes on the inner status image, not on the whole status view.
	 */
	public void setStatusListener(MailItemTouchListener listener) {
		setOnTouchListener(this.statusView.getStatusImage(), listener);
	}

	public void setStatusVisivility(boolean visible) {
		setVisibility(this.statusView, visible);
	}

	public void setSubject(String subject) {
		this.subjectView.setText(subject);
	}

	/**
	 * Multiplies each current pixel size: sender by 1, date by 0.7, subject and body by 0.8.
	 * Because it starts from the current size, every call shrinks again, e.g. a 20px date becomes
	 * 14px, then 9.8px.
	 */
	public void setTextSize() {
		fromView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fromView.getTextSize() * 1);
		sentDateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sentDateView.getTextSize() * 0.7f);
		subjectView.setTextSize(TypedValue.COMPLEX_UNIT_PX, subjectView.getTextSize() * 0.8f);
		bodyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, bodyView.getTextSize() * 0.8f);
	}

	public void setTrashListener(MailItemTouchListener listener) {
		setOnTouchListener(this.trashView, listener);
	}

	public void setTrashVisivility(boolean visible) {
		setVisibility(this.trashView, visible);
	}

	/**
	 * true spins the status image a full turn about its center every 1000 ms, repeating forever at
	 * constant speed; false clears the animation.
	 */
	public void startAnimation(boolean start) {
		if(start) {
			RotateAnimation animation = new RotateAnimation(0.0f, 360.0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f);
			animation.setDuration(1000);
			animation.setRepeatCount(Animation.INFINITE);
			animation.setInterpolator(new LinearInterpolator());
			this.statusView.getStatusImage().startAnimation(animation);
			return;
		}
		this.statusView.getStatusImage().clearAnimation();
	}

	/**
	 * Shows the circle, plays the mailbulk_select animation on it, and the listener hides the
	 * circle when the animation ends, so it is visible only while the animation plays.
	 */
	public void startBulkAnimation() {
		setCircleVisivility(true);
		Animation animation = AnimationUtils.loadAnimation(getContext(), AnimRes.mailbulk_select);
		this.circle.startAnimation(animation);

		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
				setCircleVisivility(false);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {
			}
		});
	}

}
