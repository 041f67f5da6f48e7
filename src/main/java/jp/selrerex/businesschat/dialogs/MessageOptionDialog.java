/*
 * Builds the long-press menu for one chat message from a fixed layout whose container holds
 * alternating option rows and divider lines at known child positions. setMessageOption inflates
 * that layout and decides row by row what to show. It goes by the message type, whether the
 * message is the user's own, the copy-link flag, the copy-and-paste configuration read through the
 * owner BaseActivity, and the call feature flags. Every row tap is routed through one handler to a
 * MessageOptionListener callback, and the dialog then dismisses. The copy checks and text
 * colouring both look at the owner activity, so they only take effect when the constructor
 * receives an Activity.
 */
package jp.selrerex.businesschat.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.businesschat.BusinessChatManager;
import jp.selrerex.businesschat.animation.ViewAnimator;
import jp.selrerex.businesschat.extendables.BaseActivity;
import jp.selrerex.businesschat.models.Message;
import jp.selrerex.common.data.config.BusinessChatFeatures;
import jp.selrerex.common.data.config.CopyAndPasteConfig;
import jp.selrerex.resources.app.AppResources;

public class MessageOptionDialog extends Dialog {

    /**
     * One callback per row; onThread is fired by the reply row and onView by the photo, video,
     * location or file view row.
     */
    public interface MessageOptionListener {
        void onDelete();
        void onThread();
        void onCopy();
        void onSeenBy();
        void onOpen();
        void onCopyLink();
        void onView();
        void onCall();
        void onVideoCall();
    }

    /**
     * Child indices inside the linearHolder container: each even index is an option TextView and
     * the next odd index is its divider, so the layout's child order must match, e.g. copy at 0
     * with its line at 1, video call at 16 with its line at 17.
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

    private static final int VIEW_LINE_HEIGHT = 1;
    private static final int TEXTVIEW_HEIGHT = 50;

    public MessageOptionDialog(Context context) {
        super(context, AppResources.StyleRes.Theme_Dialog);
        try {
            // A context that is not an Activity leaves the owner activity null.
            setOwnerActivity((Activity) context);
        }catch (Exception e){
            dismiss();
        }
    }

    /**
     * Returns false for every type unless the owner is a BaseActivity. Worked case for type 1: no
     * application object gives true; isCopyAndPasteDisable true with copyAndPasteControl 0 gives
     * false; disabled with any other control value gives true. Types other than 1 give false on
     * every path.
     */
    private boolean needShowCopyTv(int msgType){
        if(getOwnerActivity() != null && getOwnerActivity() instanceof BaseActivity){
            // return true if can be copied (only type 1 messages can be copied)
            SelrerexApplication selrerexApplication = ((BaseActivity)getOwnerActivity()).getSelrerexApplication();
            if(selrerexApplication == null){
                return msgType == 1;
            }
            CopyAndPasteConfig copyAndPasteConfig = selrerexApplication.getCopyAndPasteConfig();
            if(copyAndPasteConfig.isCopyAndPasteDisable && copyAndPasteConfig.copyAndPasteControl == 0){
                return false;
            }
            return msgType == 1;
        }

        return false;
    }

    /**
     * Scales the container in from 0 to 1 once super.show() has attached it.
     */
    private void show(boolean animated, View rootView) {
        super.show();

        ViewAnimator.scaleShape(rootView, 0, 1, 300, null);
    }

    public void setMessageOption(final Message message, final MessageOptionListener listener, boolean isShowCopyLink) {
        // Must run before the lookups below; the getChildAt casts rely on this layout's exact
        // child order.
        setContentView(AppResources.Layout2.dialog_message_option);

        // Cancel only dismisses and reaches no listener callback.
        TextView cancelBtn = (TextView) findViewById(AppResources.Id.cancelBtn);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        LinearLayout rootView = (LinearLayout) findViewById(AppResources.Id.linearHolder);

        final TextView viewTv = (TextView) rootView.getChildAt(VIEW_TEXTVIEW);
        View viewLine = rootView.getChildAt(VIEW_VIEW);

        final TextView callTv = (TextView) rootView.getChildAt(CALL_TEXTVIEW);
        View callLine = rootView.getChildAt(CALL_VIEW);

        final TextView videoCallTv = (TextView) rootView.getChildAt(VIDEO_CALL_TEXTVIEW);
        View videoCallLine = rootView.getChildAt(VIDEO_CALL_VIEW);

        final TextView openTv = (TextView) rootView.getChildAt(OPEN_TEXTVIEW);
        View openLine = rootView.getChildAt(OPEN_VIEW);

        // At most one branch runs: types 2, 3 and 4 show the view row labelled photo, video or
        // location; type 6 shows it only when isViewOpen() is true; type 10 sets up the call rows
        // instead. Any other type leaves these rows as the layout declares them.
        if (message.type == 2) {
            viewTv.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
            viewTv.setText(getContext().getString(AppResources.StringRes.view_photo));
        } else if (message.type == 3) {
            viewTv.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
            viewTv.setText(getContext().getString(AppResources.StringRes.view_video));
        } else if (message.type == 4) {
            viewTv.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
            viewTv.setText(getContext().getString(AppResources.StringRes.view_location));
        } else if (message.getType() == 6 && message.isViewOpen()) {
            viewTv.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
            viewTv.setText(getContext().getString(AppResources.StringRes.view_file));
        } else if (message.type == 10) {
            BusinessChatFeatures businessChatFeatures = BusinessChatManager.INSTANCE.getBusinessChatConfig();
            // A null config leaves both call rows visible; only a present config with the matching
            // disable flag hides a row, so each call row is decided on its own.
            if(businessChatFeatures != null && businessChatFeatures.isPhoneCallDisable()){
                callTv.setVisibility(View.GONE);
                callLine.setVisibility(View.GONE);
            } else {
                callTv.setVisibility(View.VISIBLE);
                callLine.setVisibility(View.VISIBLE);

                callTv.setText(getContext().getString(AppResources.StringRes.pop_up_call_button));
            }
            if(businessChatFeatures != null && businessChatFeatures.isVideoCallDisable()){
                videoCallTv.setVisibility(View.GONE);
                videoCallLine.setVisibility(View.GONE);
            } else {
                videoCallTv.setVisibility(View.VISIBLE);
                videoCallLine.setVisibility(View.VISIBLE);
                videoCallTv.setText(getContext().getString(AppResources.StringRes.pop_up_video_call_button));
            }
        }

        final TextView copyTv = (TextView) rootView.getChildAt(COPY_TEXTVIEW);
        View copyLine = rootView.getChildAt(COPY_VIEW);
        // The row is only switched on here; when the check fails it keeps its layout visibility.
        if(needShowCopyTv(message.getType())){
            copyTv.setVisibility(View.VISIBLE);
            copyLine.setVisibility(View.VISIBLE);
        }

        final TextView copyLinkTv = (TextView) rootView.getChildAt(COPY_LINK_TEXTVIEW);
        View copyLinkLine = rootView.getChildAt(COPY_LINK_VIEW);

        final TextView deleteTv = (TextView) rootView.getChildAt(DELETE_TEXTVIEW);
        View deleteLine = rootView.getChildAt(DELETE_VIEW);

        // Delete is offered only for the user's own messages.
        if (message.isMe) {
            deleteTv.setVisibility(View.VISIBLE);
            deleteLine.setVisibility(View.VISIBLE);
        }

        // Open depends only on the caller's flag, while copy link also needs the copy permission:
        // with the flag set and copying allowed, a type 1 message shows both rows and a type 2
        // message shows only open.
        if (isShowCopyLink) {
            openTv.setVisibility(View.VISIBLE);
            openLine.setVisibility(View.VISIBLE);

            if(needShowCopyTv(message.getType())) {
                copyLinkTv.setVisibility(View.VISIBLE);
                copyLinkLine.setVisibility(View.VISIBLE);
            }
        }

        final TextView replyTv = (TextView) rootView.getChildAt(REPLY_TEXTVIEW);
        View replyLine = rootView.getChildAt(REPLY_VIEW);

        final TextView seenByTv = (TextView) rootView.getChildAt(SEEN_BY_TEXTVIEW);
        View seenByLine = rootView.getChildAt(SEEN_BY_VIEW);

        // hide reply and seen by for type 10 messages
        if (message.type == 10){
            // This runs after the type 10 call rows were set up, so a call message ends with call
            // options but neither reply nor seen-by.
            replyTv.setVisibility(View.GONE);
            replyLine.setVisibility(View.GONE);
            seenByTv.setVisibility(View.GONE);
            seenByLine.setVisibility(View.GONE);
        }

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows are matched by reference to the views looked up above; every tap ends with
                // dismiss() after the callback returns.
                if (v == deleteTv) {
                    listener.onDelete();
                } else if (v == replyTv) {
                    listener.onThread();
                } else if (v == copyTv) {
                    listener.onCopy();
                } else if (v == viewTv) {
                    listener.onView();
                } else if (v == seenByTv) {
                    listener.onSeenBy();
                } else if (v == callTv) {
                    listener.onCall();
                } else if (v == videoCallTv) {
                    listener.onVideoCall();
                } else if (v == openTv) {
                    listener.onOpen();
                } else if (v == copyLinkTv) {
                    listener.onCopyLink();
                }

                dismiss();
            }
        };

        deleteTv.setOnClickListener(onClickListener);
        replyTv.setOnClickListener(onClickListener);
        copyTv.setOnClickListener(onClickListener);
        viewTv.setOnClickListener(onClickListener);
        seenByTv.setOnClickListener(onClickListener);
        callTv.setOnClickListener(onClickListener);
        videoCallTv.setOnClickListener(onClickListener);
        openTv.setOnClickListener(onClickListener);
        copyLinkTv.setOnClickListener(onClickListener);

        // Only the reply, copy, view, seen-by, call and video-call rows get the activity's default
        // text colour; delete, open and copy link keep the layout's colours. instanceof is false
        // for a null owner, so this block is skipped without an Activity.
        if(getOwnerActivity() instanceof BaseActivity) {
            ((BaseActivity)getOwnerActivity()).setDefaultTextColorToViewIfSet(replyTv);
            ((BaseActivity)getOwnerActivity()).setDefaultTextColorToViewIfSet(copyTv);
            ((BaseActivity)getOwnerActivity()).setDefaultTextColorToViewIfSet(viewTv);
            ((BaseActivity)getOwnerActivity()).setDefaultTextColorToViewIfSet(seenByTv);
            ((BaseActivity)getOwnerActivity()).setDefaultTextColorToViewIfSet(callTv);
            ((BaseActivity)getOwnerActivity()).setDefaultTextColorToViewIfSet(videoCallTv);
        }
        // Tapping the outer parent view closes the menu as cancel does, without a callback.
        findViewById(AppResources.Id.parent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Shown last, so the scale-in starts only after every row's visibility, text and handler
        // is set.
        show(true, rootView);
    }
}
