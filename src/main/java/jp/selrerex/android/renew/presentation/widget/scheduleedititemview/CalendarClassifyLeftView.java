/*
 * The left-hand classification view: its only constructor inflates left_classify_layout with this
 * LinearLayout as the root, so the layout becomes its child.
 */
package jp.selrerex.android.renew.presentation.widget.scheduleedititemview;

import android.content.Context;
import android.widget.LinearLayout;

import jp.selrerex.android.renew.AppResources;

/**
 * 分類タグ表示view(左) .
 */
public class CalendarClassifyLeftView extends LinearLayout {
    public CalendarClassifyLeftView(Context context) {
        super(context);
        init();
    }

    private void init(){
        inflate(getContext(), AppResources.Layout2.left_classify_layout, this);
    }
}
