/*
 * The right-hand classification view built from one ScheduleEditItem. Construction inflates
 * right_classify_layout, binds three child views and then calls fillData, which uses the item's
 * type string to choose between a text line and a tag view. fillData is public and can be called
 * again to show another item.
 */
package jp.selrerex.android.renew.presentation.widget.scheduleedititemview;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.selrerex.android.renew.AppResources;
import jp.selrerex.android.renew.R2;
import jp.selrerex.android.renew.core.widget.tagview.TagView;
import jp.selrerex.common.data.schedule2.ScheduleEditItem;

/**
 * 分類タグ表示(右).
 */
public class CalendarDetailClassifyRightView extends LinearLayout {
    //type : text
    private static final String EVENT_CLASSIFY_TYPE_TEXT = "text";

    //type : radio
    private static final String EVENT_CLASSIFY_TYPE_RADIO = "radio";

    //type : checkbox
    private static final String EVENT_CLASSIFY_TYPE_CHECKBOX = "checkbox";

    @BindView(R2.id.tv_display_name)
    TextView tvDisplayName;
    @BindView(R2.id.tv_text_node)
    TextView tvTextNode;
    @BindView(R2.id.tag_classify)
    TagView tagClassify;

    public CalendarDetailClassifyRightView(Context context, ScheduleEditItem scheduleEditItem) {
        super(context);
        init(scheduleEditItem);
    }

    private void init(ScheduleEditItem scheduleEditItem) {
        inflate(getContext(), AppResources.Layout2.right_classify_layout, this);
        // Binding has to come after inflation, because the views exist only once the layout is
        // attached. Calling fillData earlier would reach null fields.
        ButterKnife.bind(this);

        //show data
        fillData(scheduleEditItem);
    }

    /**
     * A null type throws NullPointerException from the string switch, and unknown types change
     * nothing. Radio and text set the texts and show the text node.
     */
    public void fillData(ScheduleEditItem scheduleEditItem) {
        // Type matching is exact and case-sensitive, so "Radio" matches no case and changes
        // nothing.
        switch (scheduleEditItem.getType()) {
            case EVENT_CLASSIFY_TYPE_RADIO:
            case EVENT_CLASSIFY_TYPE_TEXT:
                //text
                tvTextNode.setText(scheduleEditItem.getTextNode());
                tvDisplayName.setText(scheduleEditItem.getDisplayName());
                tagClassify.setVisibility(GONE);
                tvTextNode.setVisibility(VISIBLE);
                break;
            // Checkbox items only swap visibility and leave both texts unchanged, so calling
            // fillData again keeps the display name from an earlier item.
            case EVENT_CLASSIFY_TYPE_CHECKBOX:
                tagClassify.setVisibility(VISIBLE);
                tvTextNode.setVisibility(GONE);
                break;
        }
    }
}
