/*
 * Fills a MailListHolder's 17 view fields by id from a row view and nulls them all again in
 * unbind. Every lookup is required, so the row layout must hold all 17 ids with views of the
 * expected types. The target reference marks whether bindings are live, and unbind may be called
 * only once per binding.
 */
package jp.selrerex.android.renew.mail.presentation.ui.list.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.core.custom.swipe_layout.SwipeLayout;
import jp.selrerex.android.renew.mail.R;

public class MailListHolder_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, then null for good.
     */
    private MailListHolder target;

    /**
     * Each findRequiredViewAsType throws if its id is missing or the view is not of the given
     * class, naming the field in the message.
     */
    public MailListHolder_ViewBinding(MailListHolder target, View source) {
        this.target = target;

        target.lnContainer = Utils.findRequiredViewAsType(source, R.id.ll_item_mail, "field 'lnContainer'", LinearLayout.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeLayout'", SwipeLayout.class);
        // imgAva is typed TextView here, matching the holder's field, so the row layout must use a
        // text view for this id.
        target.imgAva = Utils.findRequiredViewAsType(source, R.id.img_ava, "field 'imgAva'", TextView.class);
        target.ivTicked = Utils.findRequiredViewAsType(source, R.id.iv_ticked, "field 'ivTicked'", ImageView.class);
        // No type check is needed because viewSnooze is declared as a plain View.
        target.viewSnooze = Utils.findRequiredView(source, R.id.view_snooze, "field 'viewSnooze'");
        target.tvSender = Utils.findRequiredViewAsType(source, R.id.tv_sender, "field 'tvSender'", TextView.class);
        target.tvTopic = Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'tvTopic'", TextView.class);
        target.tvBody = Utils.findRequiredViewAsType(source, R.id.tv_expansive_body, "field 'tvBody'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.imgAttach = Utils.findRequiredViewAsType(source, R.id.img_attach, "field 'imgAttach'", ImageView.class);
        target.imgCalendar = Utils.findRequiredViewAsType(source, R.id.img_calendar, "field 'imgCalendar'", ImageView.class);
        target.tvInboxCount = Utils.findRequiredViewAsType(source, R.id.tv_inbox_count, "field 'tvInboxCount'", TextView.class);
        target.imgPriority = Utils.findRequiredViewAsType(source, R.id.img_priority, "field 'imgPriority'", ImageView.class);
        target.imgStar = Utils.findRequiredViewAsType(source, R.id.img_star_mark, "field 'imgStar'", ImageView.class);
        target.imgReadMark = Utils.findRequiredViewAsType(source, R.id.img_read_mark, "field 'imgReadMark'", ImageView.class);
        target.ivMailStatusSigned = Utils.findRequiredViewAsType(source, R.id.iv_mail_status_signed, "field 'ivMailStatusSigned'", ImageView.class);
        // The signed and secret status icons are separate views, so the adapter can show either
        // one, both or neither.
        target.ivMailStatusSecret = Utils.findRequiredViewAsType(source, R.id.iv_mail_status_secret, "field 'ivMailStatusSecret'", ImageView.class);
    }

    @Override
    public void unbind() {
        MailListHolder target = this.target;
        // A second call throws instead of repeating the cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before its fields, so the instance counts as unbound even if a
        // later step fails.
        this.target = null;

        // Only the holder's fields are cleared; no listeners were set here, so there is nothing
        // else to remove.
        target.lnContainer = null;
        target.swipeLayout = null;
        target.imgAva = null;
        target.ivTicked = null;
        target.viewSnooze = null;
        target.tvSender = null;
        target.tvTopic = null;
        target.tvBody = null;
        target.tvTime = null;
        target.imgAttach = null;
        target.imgCalendar = null;
        target.tvInboxCount = null;
        target.imgPriority = null;
        target.imgStar = null;
        target.imgReadMark = null;
        target.ivMailStatusSigned = null;
        target.ivMailStatusSecret = null;
    }
}
