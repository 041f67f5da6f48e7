/*
 * Shows or hides a scrollable header above a toggle button by sliding it vertically, then fixing
 * its final place with a top margin. endAnimation is the shared state: 0 means open and the
 * negative header height means closed. A slide is started by the button, openHeader or
 * closeHeader; onAnimationEnd then applies the margin, swaps the arrow icon and notifies the
 * HeaderStateListener. setHeaderView sizes the header from the container height and runs after the
 * next layout pass once resize is called.
 */
package jp.selrerex.android.ui.view.mail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import jp.selrerex.android.resources.AppResources;

/**
 * Container that holds the mail header and the button that shows or hides it.
 */
public class MailHeaderContainer extends LinearLayout {

    private ScrollView headerView;
    private ImageButton headerShowBtn;
    /**
     * Top margin the header ends at, so any value below zero means closed.
     */
    private int endAnimation = 0;
    /**
     * Height of the button's parent bar, cached by the first setHeaderView call that finds it
     * non-zero.
     */
    private int iconHeight = 0;
    private MailHeaderContainer.HeaderStateListener headerStateListener;
    /**
     * One-shot: after the first layout pass that follows resize, it sizes the header unless a
     * slide is running, then unregisters itself.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (!mAnimating) {
                MailHeaderContainer.this.setHeaderView();
            }
            removeOnGlobalLayoutListener(getViewTreeObserver(), this);
        }
    };

    public MailHeaderContainer(Context context) {
        super(context);
        this.init(context);
    }

    public MailHeaderContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    @SuppressWarnings("deprecation")
    private static void removeOnGlobalLayoutListener(ViewTreeObserver observer, ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener) {
        if (observer == null) {
            return;
        }

        observer.removeGlobalOnLayoutListener(onGlobalLayoutListener);
    }

    /**
     * True from animation start to end. While it is set, openHeader and closeHeader return early
     * and the layout listener skips resizing.
     */
    private boolean mAnimating = false;

    Animation.AnimationListener mAnimationListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
            mAnimating = true;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // With fillAfter off the translation is dropped at the end. The same offset is
            // re-applied as a real top margin so the header stays where the slide left it; width
            // -1 is MATCH_PARENT and the height is kept.
            MailHeaderContainer.this.headerView.clearAnimation();
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1,
                    MailHeaderContainer.this.headerView.getHeight());
            layoutParams.setMargins(0, MailHeaderContainer.this.endAnimation, 0, 0);
            MailHeaderContainer.this.headerView.setLayoutParams(layoutParams);
            if (MailHeaderContainer.this.endAnimation >= 0) {
                MailHeaderContainer.this.headerShowBtn.setImageResource(AppResources.DrawableRes.header_arrow_up);
                if (MailHeaderContainer.this.headerStateListener != null) {
                    MailHeaderContainer.this.headerStateListener.open();
                }
            } else {
                MailHeaderContainer.this.headerView.setVisibility(View.GONE);
                MailHeaderContainer.this.headerShowBtn.setImageResource(AppResources.DrawableRes.header_arrow_down);
                if (MailHeaderContainer.this.headerStateListener != null) {
                    MailHeaderContainer.this.headerStateListener.close();
                }
            }

            // Re-enables the toggle button that was disabled when the slide began.
            MailHeaderContainer.this.headerShowBtn.setClickable(true);
            mAnimating = false;
        }
    };

    /**
     * toY is the slide distance: minus the header height to close, plus it to open. The button's
     * parent gets the same translation so it moves with the header, and the button turns 180
     * degrees about its centre over the same 200 ms.
     */
    private void animationHeader(int toY) {
        TranslateAnimation anim = new TranslateAnimation(0, 0, 0, toY);
        anim.setDuration(200);
        anim.setFillAfter(false);
        anim.setAnimationListener(mAnimationListener);
        this.headerView.startAnimation(anim);
        ((ViewGroup) this.headerShowBtn.getParent()).startAnimation(anim);
        // Made visible after the slide starts so a header that was GONE while closed shows during
        // the opening slide.
        this.headerView.setVisibility(View.VISIBLE);
        RotateAnimation rotateAnimation = new RotateAnimation(0.0F, 180.0F,
                (float) (this.headerShowBtn.getWidth() / 2),
                (float) (this.headerShowBtn.getHeight() / 2));
        rotateAnimation.setDuration(200);
        this.headerShowBtn.startAnimation(rotateAnimation);
    }

    private void init(Context context) {
        // The inflated layout must supply both ids with these view types for the lookups below to
        // work.
        inflate(context, AppResources.LayoutRes.mail_header, this);
        this.headerView = findViewById(AppResources.IdRes.MailDetail_Header);
        this.headerShowBtn = findViewById(AppResources.IdRes.MailDetail_ShowBtn);
        this.headerShowBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!MailHeaderContainer.this.isOpened()) {
                    MailHeaderContainer.this.openHeader();
                } else {
                    MailHeaderContainer.this.closeHeader();
                }
            }
        });
    }

    /**
     * Ignored while animating or when already closed. For example, a 400 px header sets
     * endAnimation to -400 and slides up 400 px, and the button stays unclickable until
     * onAnimationEnd.
     */
    public void closeHeader() {
        if (mAnimating) return;
        if (this.endAnimation < 0) return;
        this.endAnimation = -this.headerView.getHeight();
        this.animationHeader(this.endAnimation);
        this.headerShowBtn.setClickable(false);
    }

    public void destroy() {
        // Removes the layout listener in case resize registered it and no layout pass has run
        // since.
        removeOnGlobalLayoutListener(getViewTreeObserver(), mGlobalLayoutListener);
    }

    public boolean isOpened() {
        return this.endAnimation >= 0;
    }

    public void resize() {
        // Defers sizing until the next global layout, when the view heights are known.
        getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
    }

    public void setHeaderStateListener(MailHeaderContainer.HeaderStateListener listener) {
        this.headerStateListener = listener;
    }

    /**
     * The header height is the container height minus the button bar, capped at the scroll
     * content's height. For example, a container of 800 with a bar of 100 and content of 400 gives
     * 400; with content of 900 it gives 700. A null listener counts as open.
     */
    public void setHeaderView() {
        int headerHeight = this.getHeight();
        ViewGroup parent = (ViewGroup) this.headerShowBtn.getParent();
        if (this.iconHeight == 0) {
            this.iconHeight = parent.getHeight();
        }

        headerHeight = headerHeight - this.iconHeight;
        // The header ScrollView must have a child here, whose height is the full content height.
        if (this.headerView.getChildAt(0).getHeight() < headerHeight) {
            headerHeight = this.headerView.getChildAt(0).getHeight();
        }

        // Resets the scroll so the resized header shows its content from the top.
        this.headerView.scrollTo(0, 0);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, headerHeight);
        // When closed, the margin is minus the new height so the header sits fully above its place
        // and is hidden.
        if (this.headerStateListener != null && !this.headerStateListener.isOpen()) {
            this.headerShowBtn.setImageResource(AppResources.DrawableRes.header_arrow_down);
            this.endAnimation = -headerHeight;
            this.headerView.setVisibility(View.GONE);
        } else {
            this.headerShowBtn.setImageResource(AppResources.DrawableRes.header_arrow_up);
            this.endAnimation = 0;
            this.headerView.setVisibility(View.VISIBLE);
        }

        layoutParams.setMargins(0, this.endAnimation, 0, 0);
        this.headerView.setLayoutParams(layoutParams);
    }

    public void openHeader() {
        if (mAnimating) return;
        // Ignored while animating or when already open. endAnimation is set to 0 before the slide
        // so onAnimationEnd applies a zero margin.
        if (this.endAnimation >= 0) return;
        this.endAnimation = 0;
        this.animationHeader(this.headerView.getHeight());
        this.headerShowBtn.setClickable(false);
    }

    /**
     * Lets the owner supply the open state that setHeaderView reads and be told of open or close
     * after each slide ends.
     */
    public interface HeaderStateListener {
        boolean isOpen();

        void open();

        void close();
    }
}
