/*
 * Shows one member in the strip as an avatar circle and a user name, from an inflated item layout.
 * fillData makes both views visible, sets the name, colours the circle border and background, and
 * adds a long-press that shows the name in a toast. hiddenView hides both views again.
 */
package jp.selrerex.android.renew.presentation.widget.memberview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.hdodenhof.circleimageview.CircleImageView;

import jp.selrerex.android.renew.AppResources;
import jp.selrerex.android.renew.core.base.util.ViewFocusHelper;
import jp.selrerex.android.renew.presentation.utils.AppSession;
import jp.selrerex.android.renew.presentation.utils.ThemeHelper;
import jp.selrerex.common.data.schedule2.Attendee;

public class MemberViewCell extends FrameLayout {

    @BindView(AppResources.Id.iv_avatar)
    CircleImageView tvAvatar;
    @BindView(AppResources.Id.tv_group_name)
    TextView tvGroupName;

    public MemberViewCell(Context context) {
        super(context);
        init();
    }

    public MemberViewCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MemberViewCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        initView();
    }

    private void initView() {
        inflate(getContext(), AppResources.Layout2.view_groupview_item, this);
        ButterKnife.bind(this);
    }

    public void fillData(int position, final Attendee scheduleGroup) {
        // A null attendee leaves the cell as inflated, with no name, colour or long-press.
        if (scheduleGroup == null) {
            return;
        }

        tvGroupName.setVisibility(View.VISIBLE);
        tvAvatar.setVisibility(View.VISIBLE);
        tvGroupName.setText(scheduleGroup.getUserName());
        //Set Color cho avatar
        int drawableColor;

        // The owner takes the theme's primary colour; any other member takes the member_colour
        // entry at the cell's column index, so column 2 uses the third colour in that array.
        if (scheduleGroup.ismOwner()) {
            drawableColor = jp.selrerex.android.renew.core.base.util.AppResources.getColor(ThemeHelper.getInstance().getPrimaryColorRes());
        } else {
            drawableColor = jp.selrerex.android.renew.core.base.util.AppResources.getIntArray(AppResources.ArrayRes.member_colour)[position];
        }

        tvAvatar.setBorderColor(drawableColor);
        tvAvatar.setCircleBackgroundColor(drawableColor);

        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Toast.makeText(getContext(), scheduleGroup.getUserName(), Toast.LENGTH_SHORT).show();
                // Returning true consumes the long-press, so no further long-click handling runs.
                return true;
            }
        });

        if (AppSession.getInstance().isGalaho()) {
            ViewFocusHelper.setViewInAppBarEnableForGalaho(this);
        }
    }

    /**
     * GONE removes both views from layout, while the cell itself keeps the size its parent gave
     * it.
     */
    public void hiddenView() {
        tvGroupName.setVisibility(View.GONE);
        tvAvatar.setVisibility(View.GONE);
    }
}
