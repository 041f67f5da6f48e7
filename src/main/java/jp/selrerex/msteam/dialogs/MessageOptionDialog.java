/*
 * Shows a popup menu of actions for one chat message. Each action is a TextView followed by a
 * divider View at fixed child positions inside linearHolder. setMessageOption turns rows visible
 * or gone based on the message's type, deletion status, isMe flag, the given URL and the owner
 * activity's application settings. It then sends every action tap through one click listener to
 * the matching MessageOptionListener callback and dismisses the dialog. hideReply must be called
 * before setMessageOption to have any effect. The dialog appears, with a scale-in of the row
 * holder, only if at least one non-cancel row is visible.
 */
package jp.selrerex.msteam.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.helper.action.LinkActionHelper;
import jp.selrerex.android.ui.util.SchemeUrls;
import jp.selrerex.businesschat.animation.ViewAnimator;
import jp.selrerex.businesschat.utils.ApiUrls;
import jp.selrerex.common.data.config.CopyAndPasteConfig;
import jp.selrerex.core.resources.R;
import jp.selrerex.msteam.presentation.base.MSTBaseActivity;
import jp.selrerex.msteam.repository.ChatMessage;

public class MessageOptionDialog extends Dialog {
    /**
     * Child indexes into linearHolder. Each even index is an action TextView and the next odd
     * index is its divider, so the layout's child order must match these pairs or the TextView
     * casts in setMessageOption fail.
     */
    private static final int COPY_TEXTVIEW = 0;
    private static final int COPY_VIEW = 1;

    private static final int DELETE_TEXTVIEW = 2;
    private static final int DELETE_VIEW = 3;

    private static final int OPEN_TEXTVIEW = 4;
    private static final int OPEN_VIEW = 5;

    private static final int COPY_LINK_TEXTVIEW = 6;
    private static final int COPY_LINK_VIEW = 7;

    private static final int REPLY_TEXTVIEW = 8;
    private static final int REPLY_VIEW = 9;

    private static final int VIEW_TEXTVIEW = 10;
    private static final int VIEW_VIEW = 11;

    private static final int SEEN_BY_TEXTVIEW = 12;
    private static final int SEEN_BY_VIEW = 13;

    private static final int CALL_TEXTVIEW = 14;
    private static final int CALL_VIEW = 15;

    private static final int VIDEO_CALL_TEXTVIEW = 16;
    private static final int VIDEO_CALL_VIEW = 17;

    private static final int TEXTVIEW_HEIGHT = 50;
    private static final int VIEW_LINE_HEIGHT = 1;

    /**
     * Set by hideReply() and read only inside setMessageOption, so it must be set before that call
     * to hide the reply row.
     */
    private boolean hideReply;

    public MessageOptionDialog(Context context) {
        super(context, R.style.Theme_Dialog);
        // The owner activity is needed later to read application settings. A non-Activity context
        // fails the cast and the dialog is dismissed, which leaves getOwnerActivity() null so the
        // link and copy checks return false.
        try {
            setOwnerActivity((Activity) context);
        } catch (Exception e) {
            this.dismiss();
        }
    }

    /**
     * Returns true only for a non-empty URL when the owner is an MSTBaseActivity with an
     * application. The URL must match the custom scheme, be tel:, mailto: or a folder file with
     * the matching flag on, or pass LinkActionHelper's URL check. For example, "tel:123" qualifies
     * only when isTelLinkActionFlag() is true.
     */
    private boolean isEnableOpenLink(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        if (getOwnerActivity() == null || !(getOwnerActivity() instanceof MSTBaseActivity)) {
            return false;
        }

        SelrerexApplication application = ((MSTBaseActivity) getOwnerActivity()).getSelrerexApplication();
        if (application == null) {
            return false;
        }

        // && binds tighter than ||, so each prefix or folder test pairs only with its own flag.
        return SchemeUrls.isSchemeUrl(application.getCustomSchemeUrl(), url)
                ||
                url.startsWith("tel:") && application.isTelLinkActionFlag()
                ||
                url.startsWith("mailto:") && application.isMailLinkActionFlag()
                ||
                LinkActionHelper.isFolderFile(url) && application.isFolderFileLinkActionFlag()
                ||
                LinkActionHelper.isUrlLinkActionFlag(url, application);

    }

    /**
     * Copy is offered only for types 1, 9999 and 999. With no application the type alone decides.
     * Otherwise copy must also be enabled or copyAndPasteControl non-zero: type 1 with
     * isCopyAndPasteDisable true and control 0 gives false.
     */
    private boolean needShowCopyTv(int type) {
        if (getOwnerActivity() == null || !(getOwnerActivity() instanceof MSTBaseActivity)) {
            return false;
        }

        SelrerexApplication application = ((MSTBaseActivity) getOwnerActivity()).getSelrerexApplication();
        if (application == null) {
            return type == 1
                    || type == 9999
                    || type == 999;
        }

        CopyAndPasteConfig config = application.getCopyAndPasteConfig();

        return (!config.isCopyAndPasteDisable || config.copyAndPasteControl != 0) && (
                type == 1
                        || type == 9999
                        || type == 999);

    }

    /**
     * Shows the dialog, then scales the given view from 0 to full size over 300 ms, passing null
     * as the last argument.
     */
    private void show(boolean withAnim, View lnView) {
        super.show();
        final float from = 0f;
        final float to = 1f;
        int duration = 300;

        ViewAnimator.scaleShape(lnView, from, to, duration, null);
    }

    /**
     * Only sets the flag; the reply row is hidden the next time setMessageOption builds the rows.
     */
    public void hideReply() {
        hideReply = true;
    }

    /**
     * Replaces the content view, so each call rebuilds every row from the layout and shows the
     * result. message must be non-null, and url decides the open-link and copy-link rows.
     */
    public void setMessageOption(final ChatMessage message, final MessageOptionListener listener, final String url) {

        setContentView(R.layout.mst_dialog_message_option);
        TextView cancelBtn = ((TextView) findViewById(R.id.cancelBtn));
        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MessageOptionDialog.this.dismiss();
            }
        });

        LinearLayout ln = (LinearLayout) findViewById(R.id.linearHolder);
        final TextView viewMessage = (TextView) ln.getChildAt(VIEW_TEXTVIEW);
        View viewMessageLine = ln.getChildAt(VIEW_VIEW);

        final TextView viewMessageCall = (TextView) ln.getChildAt(CALL_TEXTVIEW);
        View viewMessageCallLine = ln.getChildAt(CALL_VIEW);

        final TextView viewMessageVideoCall = (TextView) ln.getChildAt(VIDEO_CALL_TEXTVIEW);
        View viewMessageVideoCallLine = ln.getChildAt(VIDEO_CALL_VIEW);

        final TextView openLink = (TextView) ln.getChildAt(OPEN_TEXTVIEW);
        View openLinkLine = ln.getChildAt(OPEN_VIEW);

        // At most one branch applies. Types 2, 3 and 4 show the View row labelled photo, video or
        // location. Type 6 shows it labelled file only when isViewOpen(). Type 10 shows the call
        // and video-call rows instead.
        if (message.type == 2) {
            viewMessage.setVisibility(View.VISIBLE);
            viewMessageLine.setVisibility(View.VISIBLE);
            viewMessage.setText(getContext().getString(R.string.view_photo));
        } else if (message.type == 3) {
            viewMessage.setVisibility(View.VISIBLE);
            viewMessageLine.setVisibility(View.VISIBLE);
            viewMessage.setText(getContext().getString(R.string.view_video));
        } else if (message.type == 4) {
            viewMessage.setVisibility(View.VISIBLE);
            viewMessageLine.setVisibility(View.VISIBLE);
            viewMessage.setText(getContext().getString(R.string.view_location));
        } else if (message.getType() == 6 && message.isViewOpen()) {
            viewMessage.setVisibility(View.VISIBLE);
            viewMessageLine.setVisibility(View.VISIBLE);
            viewMessage.setText(getContext().getString(R.string.view_file));
        } else if (message.type == 10) {
            viewMessageCall.setVisibility(View.VISIBLE);
            viewMessageCallLine.setVisibility(View.VISIBLE);
            viewMessageCall.setText(getContext().getString(R.string.pop_up_call_button));
            viewMessageVideoCall.setVisibility(View.VISIBLE);
            viewMessageVideoCallLine.setVisibility(View.VISIBLE);
            viewMessageVideoCall.setText(getContext().getString(R.string.pop_up_video_call_button));
        }

        final TextView copyTv = (TextView) ln.getChildAt(COPY_TEXTVIEW);
        View copyLine = ln.getChildAt(COPY_VIEW);

        // Copy appears only when isDeleted differs from the DELETED status and the type passes
        // needShowCopyTv.
        if (message.isDeleted != ApiUrls.MessageStatus.DELETED.getStatus()) {
            if (needShowCopyTv(message.getType())) {
                copyTv.setVisibility(View.VISIBLE);
                copyLine.setVisibility(View.VISIBLE);
            }
        }

        final TextView copyLinkTv = (TextView) ln.getChildAt(COPY_LINK_TEXTVIEW);
        View copyLinkLine = ln.getChildAt(COPY_LINK_VIEW);

        final TextView deleteTv = (TextView) ln.getChildAt(DELETE_TEXTVIEW);
        View deleteLine = ln.getChildAt(DELETE_VIEW);
        // Delete is offered only when isMe is true, and types 9999 and 999 hide it again below.
        if (message.isMe) {
            deleteTv.setVisibility(View.VISIBLE);
            deleteLine.setVisibility(View.VISIBLE);

        }

        if (isEnableOpenLink(url)) {
            openLink.setVisibility(View.VISIBLE);
            openLinkLine.setVisibility(View.VISIBLE);
        }

        // When a URL is present, copy-link replaces plain copy for copyable types. This check does
        // not read isDeleted, so copy-link can appear for a message whose plain copy was withheld.
        if (needShowCopyTv(message.getType())) {
            if (!TextUtils.isEmpty(url)) {
                copyLinkTv.setVisibility(View.VISIBLE);
                copyLinkLine.setVisibility(View.VISIBLE);
                copyTv.setVisibility(View.GONE);
                copyLine.setVisibility(View.GONE);
            }
        }

        final TextView replyTv = (TextView) ln.getChildAt(REPLY_TEXTVIEW);
        View replyLine = ln.getChildAt(REPLY_VIEW);

        final TextView seenByTv = (TextView) ln.getChildAt(SEEN_BY_TEXTVIEW);
        View seenByLine = ln.getChildAt(SEEN_BY_VIEW);

        // Applied after all other rows are set, so it overrides the layout's reply visibility.
        if (hideReply) {
            replyTv.setVisibility(View.GONE);
            replyLine.setVisibility(View.GONE);
        }

        // Call messages (type 10) get neither reply nor seen-by.
        if (message.type == 10) {
            replyTv.setVisibility(View.GONE);
            replyLine.setVisibility(View.GONE);
            seenByTv.setVisibility(View.GONE);
            seenByLine.setVisibility(View.GONE);
        }

        // Types 9999 and 999 lose reply, seen-by and delete, but copy can remain because
        // needShowCopyTv accepts these types.
        if (message.type == 9999 || message.type == 999) {
            replyTv.setVisibility(View.GONE);
            replyLine.setVisibility(View.GONE);
            seenByTv.setVisibility(View.GONE);
            seenByLine.setVisibility(View.GONE);
            deleteTv.setVisibility(View.GONE);
            deleteLine.setVisibility(View.GONE);
        }

        // One listener serves all action rows and matches by view identity. Every branch,
        // including the call rows that have no callback, ends by dismissing the dialog.
        View.OnClickListener clickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (v == deleteTv) {
                    listener.onDelete();
                } else if (v == replyTv) {
                    listener.onThread();
                } else if (v == copyTv) {
                    listener.onCopy();
                } else if (v == viewMessage) {
                    listener.onView();
                } else if (v == seenByTv) {
                    listener.onSeenBy();
                } else if (v == viewMessageCall) {
                    // Call buttons only close the dialog.
                } else if (v == viewMessageVideoCall) {
                    // Call buttons only close the dialog.
                } else if (v == openLink) {
                    listener.onOpen();
                } else if (v == copyLinkTv) {
                    listener.onCopyLink();
                }
                MessageOptionDialog.this.dismiss();
            }
        };
        deleteTv.setOnClickListener(clickListener);
        replyTv.setOnClickListener(clickListener);
        copyTv.setOnClickListener(clickListener);
        viewMessage.setOnClickListener(clickListener);
        seenByTv.setOnClickListener(clickListener);
        viewMessageCall.setOnClickListener(clickListener);
        viewMessageVideoCall.setOnClickListener(clickListener);
        openLink.setOnClickListener(clickListener);
        copyLinkTv.setOnClickListener(clickListener);

        // Only these six rows get the activity's default text colour; delete, open link and copy
        // link keep their layout colour.
        if (getOwnerActivity() instanceof MSTBaseActivity) {
            ((MSTBaseActivity) getOwnerActivity()).setDefaultTextColorToViewIfSet(replyTv);
            ((MSTBaseActivity) getOwnerActivity()).setDefaultTextColorToViewIfSet(copyTv);
            ((MSTBaseActivity) getOwnerActivity()).setDefaultTextColorToViewIfSet(viewMessage);
            ((MSTBaseActivity) getOwnerActivity()).setDefaultTextColorToViewIfSet(seenByTv);
            ((MSTBaseActivity) getOwnerActivity()).setDefaultTextColorToViewIfSet(viewMessageCall);
            ((MSTBaseActivity) getOwnerActivity()).setDefaultTextColorToViewIfSet(viewMessageVideoCall);
        }

        // A tap on the parent view outside the rows closes the menu.
        findViewById(R.id.parent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MessageOptionDialog.this.dismiss();
            }
        });

        // Counts visible TextView children whose text is not the cancel string, and the instanceof
        // check skips the divider Views. If only Delete is visible the count is 1 and the dialog
        // shows. With a count of 0 the method returns without showing anything.
        int visibleTvNumber = 0;
        for (int i = 0; i < ln.getChildCount(); i++) {
            View child = ln.getChildAt(i);
            if (child instanceof TextView) {
                if (child.getVisibility() == View.VISIBLE &&
                        !(((TextView) child).getText().toString().equals(ln.getContext().getString(R.string.cancel)))
                ) {
                    visibleTvNumber++;
                }
            }
        }
        if (visibleTvNumber >= 1) {
            show(true, ln);
        }
    }

    /**
     * Callbacks for the action rows, each invoked just before the dialog dismisses. The call and
     * video-call rows have no callback.
     */
    public interface MessageOptionListener {
        void onDelete();

        void onThread();

        void onCopy();

        void onView();

        void onSeenBy();

        void onOpen();

        void onCopyLink();
    }

}
