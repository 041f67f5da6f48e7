/*
 * Keeps this scroll view's vertical position in step with other views through the shared
 * CalendarGroupWeekScrollState singleton. Each constructor registers the view with it, every
 * scroll change is reported to it, and onUpdate applies a position pushed back from it.
 */
package jp.selrerex.android.renew.presentation.widget.calendargroupweek.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import jp.selrerex.android.renew.presentation.widget.calendargroupweek.CalendarGroupWeekScrollState;

public class SynchronizerScrollView extends ScrollView implements CalendarGroupWeekScrollState.Synchronizable{
    public SynchronizerScrollView(Context context) {
        super(context);
        init();
    }

    public SynchronizerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SynchronizerScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 初期化
     */
   private void init(){
        // Called from all three constructors, so every instance is registered however it is
        // created.
        CalendarGroupWeekScrollState.getInstance().registerSynchronizable(this);
    }

    /**
     * スクロールの変更を保持
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldL, int oldT) {
        super.onScrollChanged(l, t, oldL, oldT);
        // Reports getScrollY() rather than t; the two match after the super call.
        CalendarGroupWeekScrollState.getInstance().update(this, getScrollY());
    }

    /**
     * スクロールのタイミングの同期
     *
     * @param scrollY　スクロールの位置
     */
    @Override
    public void onUpdate(int scrollY) {
        // setScrollY fires onScrollChanged only when the value differs, so applying an unchanged
        // position reports nothing further.
        setScrollY(scrollY);
    }
}
