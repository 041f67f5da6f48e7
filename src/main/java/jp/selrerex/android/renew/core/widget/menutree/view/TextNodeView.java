/*
 * Simplest node adapter: it shows any value as a plain TextView of String.valueOf(value), so a
 * null value reads "null", and its toggle does nothing because the row has no arrow to change.
 */
package jp.selrerex.android.renew.core.widget.menutree.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import jp.selrerex.android.renew.core.widget.menutree.model.MenuTree;

public class TextNodeView extends MenuTree.NodeAdapter<Object> {
    public TextNodeView(Context context) {
        super(context);
    }

    @Override
    public View createNodeView(MenuTree node, Object value) {
        TextView tv = new TextView(context);
        tv.setText(String.valueOf(value));
        return tv;
    }

    @Override
    public void toggle(boolean active) {

    }
}
