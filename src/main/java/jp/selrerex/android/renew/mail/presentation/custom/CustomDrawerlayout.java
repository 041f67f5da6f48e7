/*
 * A DrawerLayout that adds no behaviour: its three constructors pass their arguments to the
 * matching DrawerLayout constructors, so it can be built in code or inflated from XML.
 */
package jp.selrerex.android.renew.mail.presentation.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * The mail screen's drawer layout.
 */
public class CustomDrawerlayout extends DrawerLayout {

    public CustomDrawerlayout(Context context) {
        super(context);
    }

    public CustomDrawerlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomDrawerlayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
