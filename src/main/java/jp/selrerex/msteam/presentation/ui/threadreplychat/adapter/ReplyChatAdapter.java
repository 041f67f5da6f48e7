/*
 * Displays a message thread in a RecyclerView: row 0 is the parent message held in mstMessage, and
 * each later row p shows listReplyMessages.get(p - 1), so every conversion between a reply index
 * and an adapter position is offset by one. Each row renders its body as base64-encoded HTML in a
 * MessageWebView. It marks a mention, importance or urgency, and builds attachment and reaction
 * views into LinearLayouts through addFile and addReaction. Clicks from native views, and calls
 * from the page's "AndroidFunction" JavaScript bridge, go out through the ChatItemListener given
 * to setInterface. Outgoing replies first appear as entries from createTempMessage with negative
 * ids. updateMessTempSuccess, updateMessTempFail and reSendTemp later find those entries by id and
 * replace them, mark them failed or remove them. setApplication must be called before the first
 * view holder is created, because both holder constructors read the application.
 */
package jp.selrerex.msteam.presentation.ui.threadreplychat.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.selrerex.android.renew.core.widget.avatar.CircleFallbackLabelImageView;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.businesschat.crypto.CryptoUtils;
import jp.selrerex.businesschat.utils.ApiUrls;
import jp.selrerex.businesschat.utils.DisplayUtils;
import jp.selrerex.businesschat.utils.SessionUtils;
import jp.selrerex.core.ui.R;
import jp.selrerex.msteam.data.AvatarImageLoader;
import jp.selrerex.msteam.data.presence.PresenceManager;
import jp.selrerex.msteam.presentation.ui.custom.messageview.HtmlTemplates;
import jp.selrerex.msteam.presentation.ui.custom.messageview.MessageWebView;
import jp.selrerex.msteam.presentation.ui.utils.AttachmentUtils;
import jp.selrerex.msteam.presentation.ui.utils.FileUtils;
import jp.selrerex.msteam.presentation.ui.utils.MessageFormatter;
import jp.selrerex.msteam.presentation.ui.utils.ResourceUtils;
import jp.selrerex.msteam.repository.CardElement;
import jp.selrerex.msteam.repository.ChatMessage;
import jp.selrerex.msteam.repository.MSTAttachmentRes;
import jp.selrerex.msteam.repository.MSTAttachmentResContent;
import jp.selrerex.msteam.repository.MSTMessageDetail;
import jp.selrerex.msteam.repository.MSTThreadMessage;
import jp.selrerex.msteam.repository.MessageReaction;

public class ReplyChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type for the single parent row at position 0; every other position gets CHILD_TYPE, as
     * decided in getItemViewType.
     */
    private static final int PARENT_TYPE = 1;
    private static final int CHILD_TYPE = 2;
    /**
     * Returned by getPositionTemp when no id matches. It has the same value, -1, as
     * RecyclerView.NO_POSITION, which getLayoutPosition returns for a holder that is not currently
     * laid out, so the holders compare against it too.
     */
    private static final int NO_POSITION = -1;

    /**
     * Replies in display order; adapter position p shows index p - 1. initData stores the caller's
     * list object itself, so changes made here through the update methods are visible to the
     * caller, and the other way round.
     */
    private List<MSTThreadMessage> listReplyMessages = new ArrayList<>();
    /**
     * Receives every user action from the rows. Each call site checks it for null first, so
     * without a listener the rows still bind and clicks are simply ignored.
     */
    private ChatItemListener iOnClickItemChat;
    /**
     * Read in both view holder constructors through isGalaho, by the getSelection bridge methods
     * and by the file icon lookup in addFile. It must therefore be set before the RecyclerView
     * creates its first holder.
     */
    private SelrerexApplication application;
    /**
     * Width given by setWidthScreen; addFile subtracts the dimen_40 dimension from it to size
     * attachment images. It stays 0 until it is set.
     */
    private int screenWith;
    /**
     * Parent message shown in row 0. While it is null, getItemCount returns 0 and no row is bound
     * at all.
     */
    private ChatMessage mstMessage;
    private AvatarImageLoader imageLoaderManage;
    private String providerNo;

    /**
     * Maps each temporary reply id to the detail it was built from. A tap on a failed reply looks
     * its detail up here so that the listener's reSendTemp can send it again. Entries are added
     * only in createTempMessage.
     */
    private HashMap<String, MSTMessageDetail> listTemp = new HashMap<>();
    /**
     * Source of temporary ids. It is only ever decremented, so successive temporary replies get
     * "-1", "-2", "-3" and so on, and their ids do not repeat within one adapter.
     */
    private int startTemp = 0;
    /**
     * Whether row 0 shows the "show previous" bar; it is read again on every bind of the parent
     * row.
     */
    private boolean canShowPreviousReply;

    /**
     * Both copy-and-paste settings are passed, together with the application's isGalaho value, to
     * SessionUtils.isDisableCopyAndPaste in each holder constructor. They are fixed at
     * construction, so changing them needs a new adapter.
     */
    private final boolean copyAndpasteDisableFlag;
    private final int copyAndpasteControl;

    public ReplyChatAdapter(boolean copyAndpasteDisableFlag, int copyAndpasteControl) {
        this.copyAndpasteDisableFlag = copyAndpasteDisableFlag;
        this.copyAndpasteControl = copyAndpasteControl;
    }

    public interface ChatItemListener {
        void clickMore(ChatMessage mstMessage);

        void clickFile(MSTAttachmentRes mstAttachmentRes);

        void playAudio(MSTAttachmentRes mstAttachmentRes);

        void reSendTemp(MSTThreadMessage mstMessage, MSTMessageDetail messageDetail);

        void clickMention(final String mention);

        void openLink(ChatMessage mstMessage, String link);

        void openCodeSnippet(MSTAttachmentRes mstAttachmentRes);

        void openMap(double[] geometry);

        void openUsersReaction(List<MessageReaction> reactionRes);

        void onClickShowPrevious();
    }

    /**
     * Stores the single listener for all rows; holders read the field at event time, so a listener
     * set after binding still receives clicks.
     */
    public void setInterface(ChatItemListener iOnClickItemChat) {
        this.iOnClickItemChat = iOnClickItemChat;
    }

    public void setApplication(SelrerexApplication application) {
        this.application = application;
    }

    /**
     * Only new attachment views use this width; rows already built keep their image sizes until
     * they are bound again.
     */
    public void setWidthScreen(int widthScreen) {
        this.screenWith = widthScreen;
    }

    /**
     * Replaces the parent message, the reply list and the provider number in one step and redraws
     * every row. providerNo is passed to PresenceManager for the presence dot of each avatar.
     */
    public void initData(List<MSTThreadMessage> listReplyMessages, ChatMessage mstMessage, final String providerNo) {
        this.listReplyMessages = listReplyMessages;
        this.mstMessage = mstMessage;
        this.providerNo = providerNo;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only PARENT_TYPE gets the parent layout; any other view type falls through to the reply
        // layout.
        if (viewType == PARENT_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_parent_layout, parent, false);
            return new ParentViewHolder(view);
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mst_item_chat_reply, parent, false);
        return new ReplyViewHolder(view);

    }

    @Override
    public int getItemViewType(int position) {
        // The parent message is always the first row, even when there are no replies.
        return position == 0 ? PARENT_TYPE : CHILD_TYPE;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        // Height limit in pixels at which a body counts as long and the show more/less label
        // appears. It is read on each bind and captured by the layout listeners below.
        final int maxHeight = (int) holder.itemView.getContext().getResources().getDimension(R.dimen.max_height_web_view);
        if (position == 0) {
            final ParentViewHolder parentViewHolder = (ParentViewHolder) holder;

            // Set before the deleted check, so the bar is correct even for a deleted parent.
            if (isCanShowPreviousReply()) {
                parentViewHolder.llShowPrevious.setVisibility(View.VISIBLE);
            } else {
                parentViewHolder.llShowPrevious.setVisibility(View.GONE);
            }

            // A deleted parent shows only the deleted placeholder. Returning here leaves the row's
            // other views with whatever a previous bind set on them.
            if (mstMessage.getIsDeleted() == ApiUrls.MessageStatus.DELETED.getStatus()) {
                parentViewHolder.layoutDeleted.setVisibility(View.VISIBLE);
                parentViewHolder.layoutMessage.setVisibility(View.GONE);
                return;
            }

            if (!mstMessage.isEditedMessage()) {
                parentViewHolder.imgEdit.setVisibility(View.GONE);
            } else {
                parentViewHolder.imgEdit.setVisibility(View.VISIBLE);
            }
            parentViewHolder.layoutDeleted.setVisibility(View.GONE);
            parentViewHolder.layoutMessage.setVisibility(View.VISIBLE);
            // The expansion flag lives on the message, so it survives recycling; requestLayout
            // makes the web view measure again with the new state.
            parentViewHolder.wvMessage.setExpanded(mstMessage.isExpanded());
            parentViewHolder.wvMessage.requestLayout();
            DisplayUtils.displayImage(parentViewHolder.imgUser, imageLoaderManage, mstMessage.getUser().getAvatar());
            // The tag joins the class's simple name and the sender's user id; for example, user 42
            // gives "ReplyChatAdapter42". It is set before displayPresence is called.
            parentViewHolder.ivPresence.setTag(getClass().getSimpleName() + mstMessage.getUser().getId());
            PresenceManager.getInstance().displayPresence(parentViewHolder.ivPresence, providerNo, String.valueOf(mstMessage.getUser().getId()));
            parentViewHolder.tvName.setText(mstMessage.getName());
            parentViewHolder.tvDate.setText(AttachmentUtils.convertTimeCreated(mstMessage.getCreated()));

            // The text passes through three stages: convertTagAt gets the mention list,
            // convertTagAttachmentSnippetCode gets the attachment list and a context, and
            // HtmlTemplates.getStyle wraps the result into the page that is loaded.
            String cssColor = HtmlTemplates.getStyle(MessageFormatter.convertTagAttachmentSnippetCode(
                    MessageFormatter.convertTagAt(mstMessage.getTextSpanned(), mstMessage.getMentionRes()), mstMessage.getAttachmentRes()
                    , parentViewHolder.wvMessage.getContext()));

            // Loading the page as base64 keeps characters such as '#' and '%' in the HTML from
            // being read as URL syntax by loadData. getBytes uses the platform default charset,
            // which is UTF-8 on Android and matches the charset declared in the MIME type.
            String encodeStr = Base64.encodeToString(cssColor.getBytes(), Base64.DEFAULT);
            parentViewHolder.wvMessage.loadData(encodeStr, "text/html; charset=utf-8", "base64");

            // A new listener is created on each bind and stored on the holder. Listeners left on a
            // recycled holder from earlier binds no longer match the stored one, so they remove
            // themselves on their next callback. Only the latest bind's message then decides the
            // label.
            parentViewHolder.contentLayoutListener =
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            if (parentViewHolder.contentLayoutListener != this) {
                                parentViewHolder.layoutContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                return;
                            }
                            // Example: with maxHeight at 300 px, content measuring 320 px shows
                            // the label, reading Show less when expanded and Show more otherwise;
                            // content at 250 px hides it.
                            if (parentViewHolder.layoutContent.getHeight() >= maxHeight) {
                                if (mstMessage.isExpanded()) {
                                    parentViewHolder.tvShowMore.setText(ResourceUtils.getString(parentViewHolder.tvShowMore.getContext(), R.string.show_less));
                                } else {
                                    parentViewHolder.tvShowMore.setText(ResourceUtils.getString(parentViewHolder.tvShowMore.getContext(), R.string.show_more));
                                }

                                parentViewHolder.tvShowMore.setVisibility(View.VISIBLE);
                            } else {
                                parentViewHolder.tvShowMore.setVisibility(View.GONE);
                            }
                        }
                    };
            parentViewHolder.layoutContent.getViewTreeObserver().addOnGlobalLayoutListener(parentViewHolder.contentLayoutListener);

            boolean isMention = AttachmentUtils.checkHaveUser(mstMessage.getMentionRes());
            // The highlighted mention background is used when a user is mentioned or the message
            // is important or urgent. Otherwise another sender's message gets plain white, and the
            // signed-in user's own message gets the chat_message drawable.
            if (isMention || mstMessage.isImportance() || mstMessage.isUrgent()) {
                parentViewHolder.layoutMessage.setBackground(ContextCompat.getDrawable(parentViewHolder.layoutMessage.getContext(), R.drawable.chat_mention));
            } else {
                if (!mstMessage.getUserId().equals(SessionUtils.getUserId())) {
                    parentViewHolder.layoutMessage.setBackgroundColor(Color.WHITE);
                } else
                    parentViewHolder.layoutMessage.setBackground(ContextCompat.getDrawable(parentViewHolder.layoutMessage.getContext(), R.drawable.chat_message));

            }

            // The icon is made visible and both badges hidden before the chain below, because a
            // recycled holder may still show the previous message's marker.
            parentViewHolder.imgMention.setVisibility(View.VISIBLE);
            parentViewHolder.tvImportance.setVisibility(View.GONE);
            parentViewHolder.tvUrgent.setVisibility(View.GONE);

            // Only one marker is shown, chosen in this order: user mention, importance, urgency,
            // channel mention, team mention. With none of these the icon is hidden. The importance
            // and urgency cases also show their text badge.
            if (isMention) {
                parentViewHolder.imgMention.setImageDrawable(ContextCompat.getDrawable(parentViewHolder.layoutMessage.getContext(), R.drawable.mention_user));
            } else {
                if (mstMessage.isImportance()) {
                    parentViewHolder.imgMention.setImageDrawable(ContextCompat.getDrawable(parentViewHolder.layoutMessage.getContext(), R.drawable.ic_importance_timeline));
                    parentViewHolder.tvImportance.setVisibility(View.VISIBLE);
                } else {
                    if (mstMessage.isUrgent()) {
                        parentViewHolder.imgMention.setImageDrawable(ContextCompat.getDrawable(parentViewHolder.layoutMessage.getContext(), R.drawable.ic_urgent));
                        parentViewHolder.tvUrgent.setVisibility(View.VISIBLE);
                    } else {
                        if (AttachmentUtils.checkHaveOtherType(mstMessage.getMentionRes(), "channel")) {
                            parentViewHolder.imgMention.setImageDrawable(ContextCompat.getDrawable(parentViewHolder.layoutMessage.getContext(), R.drawable.mention_channel));
                        } else {
                            if (AttachmentUtils.checkHaveOtherType(mstMessage.getMentionRes(), "team")) {
                                parentViewHolder.imgMention.setImageDrawable(ContextCompat.getDrawable(parentViewHolder.layoutMessage.getContext(), R.drawable.ic_mention_team_thread_mode));
                            } else {
                                parentViewHolder.imgMention.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }

            // addFile clears the container first, so binding again does not duplicate attachment
            // views.
            if (mstMessage.getAttachmentRes() != null && !mstMessage.getAttachmentRes().isEmpty()) {
                parentViewHolder.layoutFiles.setVisibility(View.VISIBLE);
                addFile(parentViewHolder.layoutFiles, mstMessage.getAttachmentRes());
            } else {
                parentViewHolder.layoutFiles.setVisibility(View.GONE);
            }

            addReaction(parentViewHolder.layoutReaction, mstMessage.getReactionRes());
            // The lambda reads the reactions from mstMessage at click time, so it sees reactions
            // changed after binding. It does nothing when the list is null or empty.
            parentViewHolder.layoutReaction.setOnClickListener(v -> {
                if (iOnClickItemChat != null && mstMessage.getReactionRes() != null && !mstMessage.getReactionRes().isEmpty()) {
                    iOnClickItemChat.openUsersReaction(mstMessage.getReactionRes());
                }
            });

            // An empty or null subject hides the field, so a recycled row does not keep an older
            // subject.
            if (TextUtils.isEmpty(mstMessage.getSubject())) {
                parentViewHolder.tvSubject.setVisibility(View.GONE);
            } else {
                parentViewHolder.tvSubject.setVisibility(View.VISIBLE);
                parentViewHolder.tvSubject.setText(mstMessage.getSubject());
            }

        } else {
            // Reply rows follow the same steps as the parent row, but with the reply layouts,
            // drawables and expansion flag.
            final ReplyViewHolder childViewHolder = (ReplyViewHolder) holder;
            // Adapter position 1 is reply index 0, position 2 is index 1, and so on.
            final MSTThreadMessage messageReply = listReplyMessages.get(position - 1);
            // A deleted reply shows only its placeholder and skips the rest of the bind, like the
            // parent row.
            if (messageReply.getIsDeleted() == ApiUrls.MessageStatus.DELETED.getStatus()) {
                childViewHolder.layoutDeletedChild.setVisibility(View.VISIBLE);
                childViewHolder.layoutMessageReply.setVisibility(View.GONE);
                return;
            }

            childViewHolder.layoutDeletedChild.setVisibility(View.GONE);
            childViewHolder.layoutMessageReply.setVisibility(View.VISIBLE);

            // Replies keep their expansion state in isExpandedParent, which tvShowMoreChild
            // toggles.
            childViewHolder.myWebViewReply.setExpanded(messageReply.isExpandedParent());
            childViewHolder.myWebViewReply.requestLayout();
            // 999: temporary message still sending, 9999: sending failed
            if (messageReply.type == 999 || messageReply.type == 9999) {

                // A pending reply shows a status text instead of its date: grey "sending" while in
                // flight, and "send failed" in the mention colour after a failure. It never shows
                // the edited marker.
                if (messageReply.getType() == 999) {
                    childViewHolder.tvDateReply.setText(ResourceUtils.getString(childViewHolder.tvDateReply.getContext(), R.string.sending));
                } else {
                    childViewHolder.tvDateReply.setText(ResourceUtils.getString(childViewHolder.tvDateReply.getContext(), R.string.send_failed));
                }

                if (messageReply.getType() == 999) {
                    childViewHolder.tvDateReply.setTextColor(childViewHolder.tvDateReply.getContext().getResources()
                            .getColor(R.color.chat_date_color));
                } else {
                    childViewHolder.tvDateReply.setTextColor(childViewHolder.tvDateReply.getContext().getResources()
                            .getColor(R.color.chat_color_mention));
                }
                childViewHolder.imgEditChild.setVisibility(View.GONE);
            } else {
                // Sent replies show their creation time in the normal date colour, and the edited
                // marker only when the reply was edited.
                childViewHolder.tvDateReply.setText(AttachmentUtils.convertTimeCreated(messageReply.getCreated()));
                childViewHolder.tvDateReply.setTextColor(childViewHolder.tvDateReply.getContext().getResources()
                        .getColor(R.color.chat_date_color));
                if (messageReply.isEditedMessage()) {
                    childViewHolder.imgEditChild.setVisibility(View.VISIBLE);
                } else {
                    childViewHolder.imgEditChild.setVisibility(View.GONE);
                }
            }

            String cssColor = HtmlTemplates.getStyle(MessageFormatter.convertTagAttachmentSnippetCode(
                    MessageFormatter.convertTagAt(messageReply.getTextSpanned(), messageReply.getMentionRes()), messageReply.getAttachmentRes()
                    , childViewHolder.myWebViewReply.getContext()));

            String encodeStr = Base64.encodeToString(cssColor.getBytes(), Base64.DEFAULT);
            childViewHolder.myWebViewReply.loadData(encodeStr, "text/html; charset=utf-8", "base64");
            // The same listener replacement scheme as the parent row, so each recycled reply row
            // has one active listener that reads the latest bound reply.
            childViewHolder.contentChildLayoutListener =
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            if (childViewHolder.contentChildLayoutListener != this) {
                                childViewHolder.layoutContentChild.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                return;
                            }
                            if (childViewHolder.layoutContentChild.getHeight() >= maxHeight) {
                                if (messageReply.isExpandedParent()) {
                                    childViewHolder.tvShowMoreChild.setText(ResourceUtils.getString(childViewHolder.tvShowMoreChild.getContext(), R.string.show_less));
                                } else {
                                    childViewHolder.tvShowMoreChild.setText(ResourceUtils.getString(childViewHolder.tvShowMoreChild.getContext(), R.string.show_more));
                                }

                                childViewHolder.tvShowMoreChild.setVisibility(View.VISIBLE);
                            } else {
                                childViewHolder.tvShowMoreChild.setVisibility(View.GONE);
                            }
                        }
                    };
            childViewHolder.layoutContentChild.getViewTreeObserver().addOnGlobalLayoutListener(childViewHolder.contentChildLayoutListener);

            DisplayUtils.displayImage(childViewHolder.imgUserReply, imageLoaderManage, messageReply.getUser().getAvatar());
            childViewHolder.ivPresenceReply.setTag(getClass().getSimpleName() + mstMessage.getUser().getId());
            PresenceManager.getInstance().displayPresence(childViewHolder.ivPresenceReply, providerNo, String.valueOf(messageReply.getUser().getId()));
            childViewHolder.tvNameReply.setText(messageReply.getName());

            // Reply highlighting follows the parent's rules, with reply drawables. Replies from
            // other senders get the chat_bgr_reply colour instead of white.
            boolean isMention = AttachmentUtils.checkHaveUser(messageReply.getMentionRes());
            if (isMention || messageReply.isImportance() || messageReply.isUrgent()) {
                childViewHolder.layoutMessageReply.setBackground(ContextCompat.getDrawable(childViewHolder.layoutMessageReply.getContext(), R.drawable.chat_reply_my_mention));
            } else {
                if (!messageReply.getUserId().equals(SessionUtils.getUserId())) {
                    childViewHolder.layoutMessageReply.setBackgroundColor(ContextCompat.getColor(childViewHolder.layoutMessageReply.getContext(), R.color.chat_bgr_reply));
                } else
                    childViewHolder.layoutMessageReply.setBackground(ContextCompat.getDrawable(childViewHolder.layoutMessageReply.getContext(), R.drawable.chat_reply_my_message));

            }

            // The marker icon and badges are reset and then chosen by the same priority as the
            // parent row, so a recycled row does not keep an older marker.
            childViewHolder.imgMentionReply.setVisibility(View.VISIBLE);
            childViewHolder.tvImportanceChild.setVisibility(View.GONE);
            childViewHolder.tvUrgentChild.setVisibility(View.GONE);

            if (isMention) {
                childViewHolder.imgMentionReply.setImageDrawable(ContextCompat.getDrawable(childViewHolder.layoutMessageReply.getContext(), R.drawable.mention_user));
            } else {
                if (messageReply.isImportance()) {
                    childViewHolder.imgMentionReply.setImageDrawable(ContextCompat.getDrawable(childViewHolder.layoutMessageReply.getContext(), R.drawable.ic_importance_timeline));
                    childViewHolder.tvImportanceChild.setVisibility(View.VISIBLE);
                } else {
                    if (messageReply.isUrgent()) {
                        childViewHolder.imgMentionReply.setImageDrawable(ContextCompat.getDrawable(childViewHolder.layoutMessageReply.getContext(), R.drawable.ic_urgent));
                        childViewHolder.tvUrgentChild.setVisibility(View.VISIBLE);
                    } else {
                        if (AttachmentUtils.checkHaveOtherType(messageReply.getMentionRes(), "channel")) {
                            childViewHolder.imgMentionReply.setImageDrawable(ContextCompat.getDrawable(childViewHolder.layoutMessageReply.getContext(), R.drawable.mention_channel));
                        } else {
                            if (AttachmentUtils.checkHaveOtherType(messageReply.getMentionRes(), "team")) {
                                childViewHolder.imgMentionReply.setImageDrawable(ContextCompat.getDrawable(childViewHolder.layoutMessageReply.getContext(), R.drawable.ic_mention_team_thread_mode));
                            } else {
                                childViewHolder.imgMentionReply.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }

            // An empty attachment list hides the container, but its old child views are only
            // cleared on the next addFile call.
            if (messageReply.getAttachmentRes() != null && !messageReply.getAttachmentRes().isEmpty()) {
                childViewHolder.layoutFilesChild.setVisibility(View.VISIBLE);
                addFile(childViewHolder.layoutFilesChild, messageReply.getAttachmentRes());
            } else {
                childViewHolder.layoutFilesChild.setVisibility(View.GONE);
            }

            // The click lambda captures this bind's reply; it opens the reaction users only when
            // that reply has reactions.
            addReaction(childViewHolder.layoutReactionsChild, messageReply.getReactionRes());
            childViewHolder.layoutReactionsChild.setOnClickListener(v -> {
                if (iOnClickItemChat != null && messageReply.getReactionRes() != null && !messageReply.getReactionRes().isEmpty()) {
                    iOnClickItemChat.openUsersReaction(messageReply.getReactionRes());
                }
            });
        }
    }

    /**
     * Returns the live list, not a copy. Changes made through it skip the notify calls this
     * adapter makes in its own update methods.
     */
    public List<MSTThreadMessage> getListReplyMessages() {
        return listReplyMessages;
    }

    /**
     * Holds the parent row's views. Its listeners read mstMessage from the adapter when an event
     * occurs, not a message bound to the holder.
     */
    class ParentViewHolder extends RecyclerView.ViewHolder {
        private CircleFallbackLabelImageView imgUser;
        private ImageView ivPresence;
        private TextView tvName, tvDate;
        private ImageView imgMention, imgMore;
        private MessageWebView wvMessage;
        private LinearLayout layoutMessage;
        private LinearLayout llShowPrevious;
        private TextView tvShowPrevious;
        private LinearLayout layoutDeleted;
        private LinearLayout layoutFiles;
        private ImageView imgEdit;
        private LinearLayout layoutReaction;
        private TextView tvImportance;
        private TextView tvUrgent;
        private TextView tvSubject, tvShowMore;
        private LinearLayout layoutContent;
        /**
         * The latest layout listener registered for this holder; older listeners compare
         * themselves against it to decide whether to detach.
         */
        private ViewTreeObserver.OnGlobalLayoutListener contentLayoutListener;

        ParentViewHolder(View itemView) {
            super(itemView);
            imgUser = itemView.findViewById(R.id.img_user);
            ivPresence = itemView.findViewById(R.id.iv_presence);
            tvName = itemView.findViewById(R.id.tv_name);
            tvDate = itemView.findViewById(R.id.tv_date);
            imgMention = itemView.findViewById(R.id.img_mention);
            imgMore = itemView.findViewById(R.id.img_more);
            wvMessage = itemView.findViewById(R.id.wv_message);
            layoutMessage = itemView.findViewById(R.id.layout_message);
            llShowPrevious = itemView.findViewById(R.id.ll_show_previous);
            tvShowPrevious = itemView.findViewById(R.id.tv_show_previous);
            layoutDeleted = itemView.findViewById(R.id.layout_deleted);
            layoutFiles = itemView.findViewById(R.id.layout_files);
            imgEdit = itemView.findViewById(R.id.img_edit);
            layoutReaction = itemView.findViewById(R.id.layout_reactions);
            tvImportance = itemView.findViewById(R.id.tv_important);
            tvUrgent = itemView.findViewById(R.id.tv_urgent);
            tvSubject = itemView.findViewById(R.id.tv_subject);
            // Page script reaches this object under the name "AndroidFunction". WebView calls
            // these methods on its own background thread, not the main thread, so the listener
            // calls made from here run off the UI thread.
            wvMessage.addJavascriptInterface(new Object() {
                @JavascriptInterface
                public void clickLinkWebView(String url) {
                    if (iOnClickItemChat != null) {
                        iOnClickItemChat.openLink(mstMessage, url);
                    }
                }

                @JavascriptInterface
                public void getSelection(String myHtml) {
                    // Passes the HTML selected in the page to application.setClipData.
                    application.setClipData(myHtml);
                }

                @JavascriptInterface
                public void clickMention(String id) {
                    if (iOnClickItemChat != null) {
                        iOnClickItemChat.clickMention(id);
                    }
                }

                // Looks the snippet up by id among the parent's attachments. It is opened only
                // when the attachment exists and has non-empty snippet content.
                @JavascriptInterface
                public void clickSnippetCode(String id) {
                    if (getLayoutPosition() != NO_POSITION) {
                        if (iOnClickItemChat != null) {
                            MSTAttachmentRes mstAttachmentRes = AttachmentUtils.findAttachment(mstMessage.getAttachmentRes(), id);
                            if (mstAttachmentRes != null && mstAttachmentRes.getContent() != null
                                    && !TextUtils.isEmpty(mstAttachmentRes.getContent().getCodeSnippetContent())) {
                                iOnClickItemChat.openCodeSnippet(mstAttachmentRes);
                            }
                        }
                    }
                }
            }, "AndroidFunction");
            layoutContent = itemView.findViewById(R.id.layout_content);
            tvShowMore = itemView.findViewById(R.id.tv_show_less_more);

            // The overflow button always acts on the parent message, and only while the holder is
            // laid out.
            imgMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getLayoutPosition() != NO_POSITION) {
                        if (iOnClickItemChat != null) {
                            iOnClickItemChat.clickMore(mstMessage);
                        }
                    }
                }
            });
            // Only the parent row has this bar; the listener decides how earlier replies are
            // loaded.
            tvShowPrevious.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getLayoutPosition() != NO_POSITION) {
                        if (iOnClickItemChat != null) {
                            iOnClickItemChat.onClickShowPrevious();
                        }
                    }
                }
            });

            // Flips the parent's expansion flag and rebinds row 0. The bind sets the web view's
            // new state and registers a fresh layout listener that updates the label text.
            tvShowMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getLayoutPosition() != NO_POSITION) {
                        mstMessage.setExpanded(!mstMessage.isExpanded());
                        notifyItemChanged(0);
                    }
                }
            });

            // Computed once per holder. A long-click listener that returns true consumes the long
            // press, so the WebView's own text selection does not start; when the helper returns
            // false, the long press passes through.
            boolean disableCopyAndPaste = SessionUtils.isDisableCopyAndPaste(copyAndpasteDisableFlag, copyAndpasteControl, application.isGalaho());
            wvMessage.setLongClickable(disableCopyAndPaste);
            wvMessage.setOnLongClickListener(v -> disableCopyAndPaste);
        }
    }

    /**
     * Holds a reply row's views. Event handlers find their reply as
     * listReplyMessages.get(getLayoutPosition() - 1) when the event occurs, so they act on the
     * reply shown at that moment.
     */
    class ReplyViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivPresenceReply;
        private TextView tvNameReply, tvDateReply;
        private ImageView imgMoreReply;
        private CircleFallbackLabelImageView imgUserReply;
        private ImageView imgMentionReply;
        private LinearLayout layoutMessageReply;
        private LinearLayout layoutReplyChild;
        private LinearLayout layoutDeletedChild;
        private LinearLayout layoutFilesChild;
        private LinearLayout layoutContentChild;
        private ViewTreeObserver.OnGlobalLayoutListener contentChildLayoutListener;
        private TextView tvShowMoreChild;
        private MessageWebView myWebViewReply;
        private ImageView imgEditChild;
        private LinearLayout layoutReactionsChild;
        private TextView tvImportanceChild;
        private TextView tvUrgentChild;

        ReplyViewHolder(View itemView) {
            super(itemView);
            myWebViewReply = itemView.findViewById(R.id.wv_message_reply);
            ivPresenceReply = itemView.findViewById(R.id.iv_presence_reply);
            tvNameReply = itemView.findViewById(R.id.tv_name_reply);
            tvDateReply = itemView.findViewById(R.id.tv_date_reply);
            imgMoreReply = itemView.findViewById(R.id.img_more_reply);
            imgUserReply = itemView.findViewById(R.id.img_user_reply);
            imgMentionReply = itemView.findViewById(R.id.img_mention_reply);
            layoutReplyChild = itemView.findViewById(R.id.layout_reply_child);
            layoutDeletedChild = itemView.findViewById(R.id.layout_deleted_reply);
            layoutFilesChild = itemView.findViewById(R.id.layout_files_child);
            layoutContentChild = itemView.findViewById(R.id.layout_content_child);
            tvShowMoreChild = itemView.findViewById(R.id.tv_show_less_more_child);
            imgEditChild = itemView.findViewById(R.id.img_edit_reply);
            layoutReactionsChild = itemView.findViewById(R.id.layout_reactions_child);
            tvImportanceChild = itemView.findViewById(R.id.tv_important_reply);
            tvUrgentChild = itemView.findViewById(R.id.tv_urgent_reply);
            // Same bridge as the parent row, but each method resolves the reply from the holder's
            // current layout position.
            myWebViewReply.addJavascriptInterface(new Object() {
                @JavascriptInterface
                public void clickLinkWebView(String url) {
                    // The position check comes first: NO_POSITION minus one would be index -2 and
                    // throw.
                    if (getLayoutPosition() != NO_POSITION && iOnClickItemChat != null) {
                        iOnClickItemChat.openLink(listReplyMessages.get(getLayoutPosition() - 1), url);
                    }
                }

                @JavascriptInterface
                public void getSelection(String myHtml) {
                    application.setClipData(myHtml);
                }

                @JavascriptInterface
                public void clickMention(String id) {
                    if (iOnClickItemChat != null) {
                        iOnClickItemChat.clickMention(id);
                    }
                }

                @JavascriptInterface
                public void clickSnippetCode(String id) {
                    if (getLayoutPosition() != NO_POSITION) {
                        if (iOnClickItemChat != null) {
                            MSTAttachmentRes mstAttachmentRes = AttachmentUtils.findAttachment(listReplyMessages.get(getLayoutPosition() - 1).getAttachmentRes(), id);
                            if (mstAttachmentRes != null && mstAttachmentRes.getContent() != null
                                    && !TextUtils.isEmpty(mstAttachmentRes.getContent().getCodeSnippetContent())) {
                                iOnClickItemChat.openCodeSnippet(mstAttachmentRes);
                            }
                        }
                    }
                }
            }, "AndroidFunction");
            layoutMessageReply = itemView.findViewById(R.id.layout_message_reply);

            // Gives the web view the reply background colour before any content loads.
            myWebViewReply.setBackgroundColor(myWebViewReply.getContext().getResources().getColor(R.color.chat_bgr_reply));
            // The nested reply container is always hidden in this thread view.
            layoutReplyChild.setVisibility(View.GONE);
            imgMoreReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getLayoutPosition() != NO_POSITION) {
                        if (iOnClickItemChat != null) {
                            iOnClickItemChat.clickMore(listReplyMessages.get(getLayoutPosition() - 1));
                        }
                    }
                }
            });

            // Tapping a row only matters for a reply that failed to send (type 9999). The listener
            // then receives the reply together with the detail stored under its temporary id in
            // listTemp; taps on any other row are ignored.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getLayoutPosition() != NO_POSITION) {
                        if (iOnClickItemChat != null) {
                            if (listReplyMessages.get(getLayoutPosition() - 1).getType() == 9999) {
                                iOnClickItemChat.reSendTemp(listReplyMessages.get(getLayoutPosition() - 1),
                                        listTemp.get(listReplyMessages.get(getLayoutPosition() - 1).getId()));
                            }
                        }
                    }
                }
            });

            // Flips this reply's expansion flag and rebinds only its row, which updates the web
            // view and the label.
            tvShowMoreChild.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getLayoutPosition() != NO_POSITION) {
                        listReplyMessages.get(getLayoutPosition() - 1).setExpandedParent(!listReplyMessages.get(getLayoutPosition() - 1).isExpandedParent());
                        notifyItemChanged(getLayoutPosition());
                    }
                }
            });

            boolean disableCopyAndPaste = SessionUtils.isDisableCopyAndPaste(copyAndpasteDisableFlag, copyAndpasteControl, application.isGalaho());
            myWebViewReply.setLongClickable(disableCopyAndPaste);
            myWebViewReply.setOnLongClickListener(v -> disableCopyAndPaste);
        }
    }

    /**
     * Rebuilds the container with one view per attachment, in list order. Location cards, audio
     * clips and plain files each get their own layout and click action.
     */
    private void addFile(LinearLayout linearLayout, final List<MSTAttachmentRes> mstAttachmentResList) {
        linearLayout.removeAllViews();
        for (int i = 0; i < mstAttachmentResList.size(); i++) {
            final MSTAttachmentRes mstAttachmentRes = mstAttachmentResList.get(i);
            // Attachments with a null type get no view at all.
            if (mstAttachmentRes.getType() != null) {
                // Code snippets get no view here; they are opened from the message page through
                // clickSnippetCode instead.
                if (mstAttachmentRes.getType().equals("application/vnd.microsoft.card.codesnippet")) continue;

                final MSTAttachmentResContent mstAttachmentResContent = mstAttachmentRes.getContent();
                LayoutInflater vi = (LayoutInflater) linearLayout.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                LinearLayout view = null;
                // Example: if dimen_40 resolves to 100 px on a 1080-wide screen, attachment images
                // are 980 px wide.
                int widthImage = (int) (screenWith - linearLayout.getContext().getResources().getDimension(R.dimen.dimen_40));
                RequestOptions requestOptions = new RequestOptions().centerCrop();
                if (mstAttachmentRes.getType().equals("application/vnd.microsoft.card.adaptive")) {
                    // Inflated with a null parent, so layout attributes on the root of the XML are
                    // ignored; addView at the end gives the view the container's default
                    // parameters.
                    view = (LinearLayout) vi.inflate(R.layout.layout_location_chat, null);
                    final ImageView imgLocation = view.findViewById(R.id.img_location);
                    TextView tvShortName = view.findViewById(R.id.tv_short_name);
                    TextView tvFullName = view.findViewById(R.id.tv_full_name);


                    if (mstAttachmentResContent != null) {
                        List<CardElement> cardElementList = mstAttachmentResContent.getBodyObject();
                        // A card with no body elements returns from addFile itself, not just from
                        // this attachment. Any attachments after it in the list then get no view,
                        // and this card's view is not added either.
                        if (cardElementList == null || cardElementList.isEmpty())
                            return;
                        CardElement textCardElement = null;
                        CardElement imageCardElement = null;
                        // Type names are compared in lower case. When a body has several images or
                        // text blocks, the last one of each kind is used.
                        for (CardElement cardElement : cardElementList) {
                            if (cardElement.getType().toLowerCase().equals("image")) {
                                imageCardElement = cardElement;
                            } else if (cardElement.getType().toLowerCase().equals("textblock")) {
                                textCardElement = cardElement;
                            }
                        }
                        if (imageCardElement != null) {
                            String url = mstAttachmentResContent.getUrlDecode(imageCardElement.getUrl());
                            if (!TextUtils.isEmpty(url)) {

                                String scaleImage[] = mstAttachmentResContent.getScalePhoto(url);
                                if (scaleImage != null) {
                                    // The two scale entries are parsed as integers, and height =
                                    // width * [1] / [0]. With widthImage 980 and {"400", "300"},
                                    // the height is 980 * 300 / 400 = 735. The multiplication
                                    // happens before the integer division, and a 0 in entry [0]
                                    // throws ArithmeticException.
                                    int height = widthImage * Integer.valueOf(scaleImage[1]) / Integer.valueOf(scaleImage[0]);
                                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(widthImage, height);
                                    imgLocation.setLayoutParams(layoutParams);
                                }
                                // Glide loads the image with centre cropping. Without scale data,
                                // the view keeps its size from the layout file.
                                com.bumptech.glide.Glide.with(imgLocation.getContext()).load(url).apply(requestOptions).into(imgLocation);
                            }
                        }
                        // A text block fills the full-name field and hides the short name; without
                        // one, both fields keep their layout defaults.
                        if (textCardElement != null) {
                            tvFullName.setText(textCardElement.getText());
                            tvShortName.setVisibility(View.GONE);
                        }
                        // Copied to a final local so the anonymous click listener can capture it.
                        final CardElement finalImageCardElement = imageCardElement;
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (finalImageCardElement != null) {
                                    // The map position is derived from the image's select action
                                    // URL at click time. The map opens only when that yields
                                    // coordinates and a listener is set.
                                    double[] geometry = mstAttachmentResContent.getLocationMap(finalImageCardElement.getSelectAction().getUrl());
                                    if (iOnClickItemChat != null && geometry != null) {
                                        iOnClickItemChat.openMap(geometry);
                                    }
                                }
                            }
                        });
                    }

                } else if (mstAttachmentRes.getType().equals("application/vnd.microsoft.card.hero")) {
                    // Hero cards reuse the location layout, showing the card title as the full
                    // name and the subtitle as the short name.
                    view = (LinearLayout) vi.inflate(R.layout.layout_location_chat, null);
                    ImageView imgLocation = view.findViewById(R.id.img_location);
                    TextView tvShortName = view.findViewById(R.id.tv_short_name);
                    TextView tvFullName = view.findViewById(R.id.tv_full_name);

                    if (mstAttachmentResContent != null) {
                        tvFullName.setText(mstAttachmentResContent.getTitle());
                        tvShortName.setText(mstAttachmentResContent.getSubTitle());

                        if (!TextUtils.isEmpty(mstAttachmentResContent.getUrlPlace())) {
                            String scaleImage[] = mstAttachmentResContent.getScalePhotoPlace();
                            if (scaleImage != null) {
                                int height = widthImage * Integer.valueOf(scaleImage[1]) / Integer.valueOf(scaleImage[0]);
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(widthImage, height);
                                imgLocation.setLayoutParams(layoutParams);

                            } else {
                                // Without scale data the height is widthImage * 0.5625; for
                                // example, 980 px gives 551.25, truncated to 551 px.
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(widthImage, (int) (widthImage * 0.5625));
                                imgLocation.setLayoutParams(layoutParams);
                            }
                            com.bumptech.glide.Glide.with(imgLocation.getContext()).load(mstAttachmentResContent.getUrlPlace()).apply(requestOptions).into(imgLocation);
                        }
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The place coordinates are read at click time; a null result or
                                // missing listener makes the tap do nothing.
                                double geometry[] = mstAttachmentResContent.getLocationPlace();
                                if (iOnClickItemChat != null && geometry != null) {
                                    iOnClickItemChat.openMap(geometry);
                                }
                            }
                        });
                    }
                } else {
                    // Audio clips show their duration and a play button that hands the whole
                    // attachment to the listener.
                    if (mstAttachmentRes.getType().equals("application/vnd.microsoft.card.audio")) {
                        view = (LinearLayout) vi.inflate(R.layout.layout_audio_chat, null);

                        TextView tvDuration = view.findViewById(R.id.tv_duration);
                        Button btnPlay = view.findViewById(R.id.btn_play);

                        tvDuration.setText(mstAttachmentResContent.getDurationAudio());
                        btnPlay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (iOnClickItemChat != null) {
                                    iOnClickItemChat.playAudio(mstAttachmentRes);
                                }
                            }
                        });
                    } else {
                        // Any other type is shown as a generic file, with an icon chosen by
                        // FileUtils from the file name.
                        view = (LinearLayout) vi.inflate(R.layout.layout_file, null);
                        ImageView imgFile = view.findViewById(R.id.img_file);
                        TextView nameFile = view.findViewById(R.id.tv_name_file);

                        imgFile.setImageResource(FileUtils.geResourceId(mstAttachmentRes.getName(), application));

                        nameFile.setText(mstAttachmentRes.getName());
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (iOnClickItemChat != null) {
                                    iOnClickItemChat.clickFile(mstAttachmentRes);
                                }
                            }
                        });
                    }
                }
                // Every attachment that reaches this point is appended, including a location card
                // whose content was null, which keeps its layout defaults.
                linearLayout.addView(view);
            }
        }
    }

    /**
     * Hides the container when there are no reactions. Otherwise it clears it and adds one
     * count-and-icon view per reaction, in list order.
     */
    private void addReaction(LinearLayout linearLayout, List<MessageReaction> messageReactions) {
        if (messageReactions == null || messageReactions.isEmpty()) {
            linearLayout.setVisibility(View.GONE);
            return;
        }

        linearLayout.removeAllViews();
        linearLayout.setVisibility(View.VISIBLE);
        for (MessageReaction messageReaction : messageReactions) {
            LayoutInflater vi = (LayoutInflater) linearLayout.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            LinearLayout view = (LinearLayout) vi.inflate(R.layout.layout_reactions, null);
            ImageView imgReaction = view.findViewById(R.id.img_reaction);
            TextView tvCountReaction = view.findViewById(R.id.tv_count_reaction);
            tvCountReaction.setText(messageReaction.getCount());
            // The icon is replaced only when the lookup returns a resource other than -1;
            // otherwise the image from the layout file stays.
            if (AttachmentUtils.getReactionIcon(messageReaction.getReactionType()) != -1) {
                imgReaction.setImageResource(AttachmentUtils.getReactionIcon(messageReaction.getReactionType()));
            }
            linearLayout.addView(view);
        }
    }

    @Override
    public int getItemCount() {
        // With no parent message there is nothing to show, not even the replies.
        if (mstMessage == null)
            return 0;
        // One extra row for the parent message; for example, 3 replies give 4 rows.
        int listSize = listReplyMessages.size() + 1;
        return listSize;
    }

    /**
     * Merges new replies into the live list through AttachmentUtils.addNewMessage and turns its
     * callbacks into adapter notifications. A batch insert redraws everything; a single insert at
     * list index i is reported at adapter position i + 1.
     */
    public void updateNewMessage(List<MSTThreadMessage> messageList) {
        AttachmentUtils.addNewMessage(listReplyMessages, messageList, new AttachmentUtils.BatchInsertListener<MSTThreadMessage>() {
            @Override
            public void onItemBatchInsert(int firstIndex, int listSize) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemInsert(int index, MSTThreadMessage data) {
                notifyItemInserted(index + 1);
                // The row after the inserted one is refreshed as well. Example: inserting at index
                // 2 into a list that now has 5 items notifies an insert at position 3 and a change
                // at position 4. When the new reply is last (index 4 of 5), no following row
                // exists, so nothing else is refreshed.
                if (index + 1 < listReplyMessages.size()) {
                    notifyItemChanged(index + 2);
                }
            }
        });
    }

    /**
     * True only when a parent message is set and its deleted status is exactly 1.
     */
    public boolean isDeleted() {
        return mstMessage != null && mstMessage.getIsDeleted() == 1;
    }

    /**
     * Marks the parent with status 1 and rebinds row 0; without a parent message it does nothing.
     */
    public void setDeleteStatus() {
        if (mstMessage != null) {
            mstMessage.setIsDeleted(1);
            notifyItemChanged(0);
        }
    }

    public void setImageLoader(AvatarImageLoader imageLoaderManage) {
        this.imageLoaderManage = imageLoaderManage;
    }

    /**
     * Linear search for the first reply whose id equals the given id. It returns its list index,
     * not its adapter position, or NO_POSITION when none matches.
     */
    private int getPositionTemp(List<MSTThreadMessage> list, String id) {
        final int size = list.size();
        for (int i = 0; i < size; i++) {
            if (list.get(i).getId().equals(id)) {
                return i;
            }
        }
        return NO_POSITION;
    }

    /**
     * Builds a placeholder reply for a message being sent; only type 1 builds one, and any other
     * type returns null. The result is not inserted into listReplyMessages here, so the caller
     * must add it itself.
     */
    public MSTThreadMessage createTempMessage(MSTMessageDetail messageDetail, int type) {
        MSTThreadMessage mstMessage = null;
        switch (type) {
            case 1:
                mstMessage = new MSTThreadMessage();
                try {
                    // If encryption throws, the stack trace is printed and the text stays unset,
                    // but the placeholder is still created.
                    mstMessage.setText(CryptoUtils.encryptJN(messageDetail.getMessShow()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mstMessage.type = 999;
                mstMessage.isMe = true;
                mstMessage.setFirstName(SessionUtils.getUser().firstname);
                mstMessage.setLastName(SessionUtils.getUser().lastname);
                mstMessage.setUser(SessionUtils.getUser());
                mstMessage.setUserId(SessionUtils.getUserId());
                mstMessage.setImportance(messageDetail.getImportance());
                mstMessage.setSubject(messageDetail.getSubject());
                // Creation time in whole seconds since the epoch; for example, 1234567890123 ms
                // becomes "1234567890".
                mstMessage.created = String.valueOf((int) (System.currentTimeMillis() / 1000));
                mstMessage.setAttachmentIds(messageDetail.getAttachmentIds());
                // Temporary messages get negative ids until the real message replaces them
                mstMessage.id = String.valueOf(--startTemp);

                // Stores the detail under the new id so a later failed-send tap can send it again.
                listTemp.put(mstMessage.id, messageDetail);
                break;
        }
        return mstMessage;
    }

    /**
     * Replaces the reply whose id matches the new message and refreshes two rows at positions
     * derived from its list index; nothing changes when no id matches.
     */
    public void updateItem(MSTThreadMessage newMessage) {
        int pos = getPositionTemp(listReplyMessages, newMessage.getId());
        if (pos != NO_POSITION) {
            listReplyMessages.set(pos, newMessage);
            notifyItemChanged(pos);
            if (pos < listReplyMessages.size()) {
                notifyItemChanged(pos + 1);
            }
        }
    }

    /**
     * Finds the placeholder by the id on mstMessage and replaces it with mstMessageInit. Only that
     * row, at adapter position pos + 1, is refreshed.
     */
    public void updateMessTempSuccess(MSTThreadMessage mstMessageInit, ChatMessage mstMessage) {
        int pos = getPositionTemp(listReplyMessages, mstMessage.getId());
        if (pos != NO_POSITION) {
            listReplyMessages.set(pos, mstMessageInit);
            notifyItemChanged(pos + 1);
        }
    }

    /**
     * Setting type 9999 makes the rebound row show the failure text, and the row then resends when
     * tapped.
     */
    public void updateMessTempFail(ChatMessage mstMessage) {
        int pos = getPositionTemp(listReplyMessages, mstMessage.getId());
        if (pos != NO_POSITION) {
            listReplyMessages.get(pos).setType(9999);
            notifyItemChanged(pos + 1);
        }
    }

    /**
     * Removes the placeholder from the list before it is sent again; the row at adapter position
     * pos + 1 is animated away.
     */
    public void reSendTemp(MSTThreadMessage mstMessage) {
        int pos = getPositionTemp(listReplyMessages, mstMessage.getId());
        if (pos != NO_POSITION) {
            listReplyMessages.remove(pos);
            notifyItemRemoved(pos + 1);
        }
    }

    public boolean isCanShowPreviousReply() {
        return canShowPreviousReply;
    }

    /**
     * Row 0 is refreshed at once only when there are replies; otherwise the new flag takes effect
     * on the next bind of the parent row.
     */
    public void setCanShowPreviousReply(boolean canShowPreviousReply) {
        this.canShowPreviousReply = canShowPreviousReply;
        if (!CollectionUtils.isEmpty(listReplyMessages)) {
            notifyItemChanged(0);
        }
    }
}
