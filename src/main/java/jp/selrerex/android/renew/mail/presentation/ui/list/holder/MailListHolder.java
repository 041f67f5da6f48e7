/*
 * View holder for one row of the received mail list, exposing 17 bound views for the adapter to
 * fill: sender, topic, body, time, status icons, count, swipe layout and selection tick. When
 * built it scales every text view under the row to the current scale level, then binds the fields
 * with ButterKnife.
 */
package jp.selrerex.android.renew.mail.presentation.ui.list.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.selrerex.android.renew.core.custom.swipe_layout.SwipeLayout;
import jp.selrerex.android.renew.mail.R2;
import jp.selrerex.android.renew.mail.util.MenuTreeState;
import jp.selrerex.android.ui.util.TextScaler;

/**
 * 受信一覧Holder
 */
public class MailListHolder extends RecyclerView.ViewHolder {
    @BindView(R2.id.ll_item_mail)
    public LinearLayout lnContainer;

    /**
     * Row content sits in this swipe layout so the row can be swiped sideways.
     */
    @BindView(R2.id.swipe_container)
    public SwipeLayout swipeLayout;

    /**
     * Bound as a TextView, so the adapter sets text on it, not an image.
     */
    @BindView(R2.id.img_ava)
    public TextView imgAva;

    @BindView(R2.id.iv_ticked)
    public ImageView ivTicked;

    /**
     * A plain View with no specific type; the adapter can only change its visibility or
     * background.
     */
    @BindView(R2.id.view_snooze)
    public View viewSnooze;

    @BindView(R2.id.tv_sender)
    public TextView tvSender;

    @BindView(R2.id.tv_topic)
    public TextView tvTopic;

    @BindView(R2.id.tv_expansive_body)
    public TextView tvBody;

    @BindView(R2.id.tv_time)
    public TextView tvTime;

    @BindView(R2.id.img_attach)
    public ImageView imgAttach;

    @BindView(R2.id.img_calendar)
    public ImageView imgCalendar;

    @BindView(R2.id.tv_inbox_count)
    public TextView tvInboxCount;

    @BindView(R2.id.img_priority)
    public ImageView imgPriority;

    @BindView(R2.id.img_star_mark)
    public ImageView imgStar;

    @BindView(R2.id.img_read_mark)
    public ImageView imgReadMark;

    @BindView(R2.id.iv_mail_status_signed)
    public ImageView ivMailStatusSigned;

    @BindView(R2.id.iv_mail_status_secret)
    public ImageView ivMailStatusSecret;

    public MailListHolder(View itemView) {
        super(itemView);
        // The item root must be a ViewGroup or this cast throws; the scale level is read once
        // here, so a recycled holder keeps the size it was built with.
        TextScaler.setTextSizeForTextView((ViewGroup) itemView, MenuTreeState.getInstance().getScaleLevel());
        // Binding comes after scaling; neither step depends on the other, since scaling works
        // through the view tree and not through these fields.
        ButterKnife.bind(this, itemView);
    }
}
