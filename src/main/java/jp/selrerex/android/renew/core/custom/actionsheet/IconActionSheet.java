/*
 * A single-choice action sheet that is always built through the icon-list constructor, so rows
 * show an icon beside each label; onCreate only calls the parent.
 */
package jp.selrerex.android.renew.core.custom.actionsheet;

import android.content.Context;
import android.os.Bundle;

import java.util.List;

public class IconActionSheet extends SingleActionSheetDialog {

    public IconActionSheet(Context context, List<String> listOption, int themeResId, boolean isShowIcon, SingleActionSheetDialog.OptionClickListener listener, List<Integer> listIcon) {
        super(context, listOption, themeResId, isShowIcon, listener, listIcon);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


}
