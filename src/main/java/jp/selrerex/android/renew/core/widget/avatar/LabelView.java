package jp.selrerex.android.renew.core.widget.avatar;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/** An avatar without an image: the label (an initial) centred on the background colour. */
public class LabelView extends AppCompatTextView {

    public LabelView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
    }

    public void setContent(String content) {
        setText(content);
    }
}
