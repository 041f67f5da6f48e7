/*
 * Text-only calendar cell that inflates its layout into itself, binds its single text view, and
 * reads or writes that view's text and color. setDayType stores the type and runs the base styling
 * hook, which this class does not override.
 */
package jp.selrerex.android.renew.presentation.widget.calendarsimpleview.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.selrerex.android.renew.AppResources;

public class LabelCellView extends BaseCellView {

    @BindView(AppResources.Id.text)
    TextView text;

    public LabelCellView(Context context) {
        super(context);
        init();
    }

    public LabelCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LabelCellView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        initView();
    }

    private void initView() {
        // Inflating must come before binding, because binding finds the text view among the
        // inflated children.
        inflate(getContext(), AppResources.Layout2.label_simple_cell_view, this);
        ButterKnife.bind(this);
    }

    public String getText() {
        return text.getText().toString();
    }

    public void setDayType(int dayType) {
        this.dayType = dayType;
        setTextBackgroundByDayType();
    }

    public void setText(String title) {
        text.setText(title);
    }

    public void setTextColor(int color) {
        text.setTextColor(color);
    }
}
