/*
 * Drives a RecyclerView timeline of thread messages, rendering each row either in the sender's own
 * layout or in the layout for other members, with the HTML body shown in a WebView. The list lives
 * in listData: the update methods change it and then send the matching notify calls, and
 * onBindViewHolder reads it by position, looking at the previous row to decide on the day header.
 * Outgoing messages start as temporary entries from createTempMessage, then are either replaced
 * through updateMessTempSuccess or flagged as failed through updateMessTempFail. listTemp keeps
 * their original details so a tap can resend them. Taps in the rows and in the page JavaScript go
 * to a ChatItemListener set through setInterface.
 */
package jp.selrerex.msteam.presentation.ui.chattimeline.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import jp.selrerex.android.renew.core.widget.avatar.CircleFallbackLabelImageView;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.businesschat.crypto.CryptoUtils;
import jp.selrerex.businesschat.utils.ApiUrls;
import jp.selrerex.businesschat.utils.DisplayUtils;
import jp.selrerex.businesschat.utils.SessionUtils;
import jp.selrerex.common.res.AppResources;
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

/**
 * Each row inflates one layout that holds both an own-message block and an other-member block.
 * Binding shows one block and hides the other, and each branch sets the visibility of its own
 * views because holders are recycled between own and other messages.
 */
public class ChatTimelineAdapter extends RecyclerView.Adapter<ChatTimelineAdapter.MessageViewHolder> {
    /**
     * Same value as RecyclerView.NO_POSITION. getLayoutPosition returns it when the holder is not
     * tied to a row, and the click handlers test against it before indexing listData.
     */
    private final int NO_POSITION = -1;
    /**
     * Every holder constructor passes both copy-and-paste values, with a flag from the
     * application, to SessionUtils.isDisableCopyAndPaste. The result decides whether long presses
     * on the WebViews are consumed.
     */
    private final boolean copyAndpasteDisableFlag;
    private final int copyAndpasteControl;
    /**
     * Maps a temporary message id from createTempMessage to the MSTMessageDetail it was built
     * from, so the failed-row tap handlers can pass both to reSendTemp on the listener. Entries
     * are added here but never removed by this class.
     */
    private HashMap<String,MSTMessageDetail> listTemp = new HashMap<>();
    /**
     * Backing list read by position in onBindViewHolder and in the holder callbacks. getListData
     * also hands it out, so changes made to it elsewhere need a matching notify call.
     */
    private List<MSTThreadMessage> listData = new ArrayList<>();
    /**
     * Used only to load other members' avatars through DisplayUtils.displayImage. setImageLoader
     * should be called before any row from another member is bound.
     */
    private AvatarImageLoader imageLoaderManage;
    private ChatItemListener iOnClickItemChat;
    /**
     * Screen width in pixels, set through setWidthScreen. addFile sizes card images to half of it,
     * so while it is still 0 those images are given zero width.
     */
    private int screenWith;
    /**
     * Read in every holder constructor and in the clipboard and file-icon code, so setApplication
     * must run before the first view holder is created.
     */
    private SelrerexApplication application;

    /**
     * Keeps the list returned by AttachmentUtils.sortData rather than the argument itself. The
     * copy-and-paste settings are fixed here for the life of the adapter.
     */
    public ChatTimelineAdapter(List<MSTThreadMessage> listData,boolean copyAndpasteDisableFlag,int copyAndpasteControl) {
        this.listData = AttachmentUtils.sortData(listData);
        this.copyAndpasteDisableFlag = copyAndpasteDisableFlag;
        this.copyAndpasteControl = copyAndpasteControl;
    }
    /**
     * Linear scan that returns the index of the first entry whose id equals the given id, or -1
     * when nothing matches or the list is empty. Every update method finds rows this way, so ids
     * are expected to be unique within the list.
     */
    public int  getPositionTemp(List<MSTThreadMessage>list, String id){
        for (int i=0;i<list.size();i++){
            if (list.get(i).getId().equals(id)){
                return i;
            }
        }
        return -1;
    }
    /**
     * Replaces the entry that has the same id, in place, and rebinds only that row. An unknown id
     * is ignored, so this method cannot add a message.
     */
    public void updateItem(MSTThreadMessage mess){
        int pos = getPositionTemp(listData,mess.getId());
        if (pos != -1) {
            listData.set(pos,mess);
            notifyItemChanged(pos);
        }
    }
    /**
     * Marks a temporary row as failed by setting its type to 9999. The bind code then shows the
     * send-failed label in the mention color, and taps on the row go to reSendTemp instead of
     * clickMore.
     */
    public void updateMessTempFail(ChatMessage chatMessageTemp){
        int positionMsgTemp = getPositionTemp(listData , chatMessageTemp.getId());
        if (positionMsgTemp != -1){
            listData.get(positionMsgTemp).setType(9999);
            notifyItemChanged(positionMsgTemp);
        }
    }
    /**
     * Swaps the temporary row for the server message at the same index and sorts the list again.
     * If the temporary id is no longer in the list, nothing changes and no notify is sent.
     */
    public void updateMessTempSuccess(MSTThreadMessage messReal, ChatMessage chatMessageTemp) {
        int positionMsgTemp = getPositionTemp(listData , chatMessageTemp.getId());
        if (positionMsgTemp != -1){
            listData.set(positionMsgTemp,messReal);
            AttachmentUtils.sortData(listData);
            // A full rebind is used because the replacement and sortData can change which row sits
            // at which index, and each day header depends on the row above it.
            notifyDataSetChanged();
        }
    }
    /**
     * Returns without a refresh when the list is null or empty. Otherwise PresenceManager updates
     * the messages and every row is rebound so the presence views show the new state.
     */
    public void updatePresence(){
        if (CollectionUtils.isEmpty(getListData())){
            return;
        }
        PresenceManager.getInstance()
                .updatePresenceForMSTMessageList(getListData());
        notifyDataSetChanged();
    }
    /**
     * AttachmentUtils.addNewMessage merges the local list into listData and reports each insertion
     * through the listener, which turns it into the matching RecyclerView notifications.
     */
    public void updateNewMessage(List<MSTThreadMessage> listLocal) {
        AttachmentUtils.addNewMessage(listData, listLocal, new AttachmentUtils.BatchInsertListener<MSTThreadMessage>() {

            @Override
            public void onItemInsert(int index,MSTThreadMessage item) {
                // The row after the inserted one is rebound as well, because whether it shows a
                // day header depends on the created date of the row above it. Example: inserting
                // at index 3 in a list that now holds 6 items notifies an insertion at 3 and a
                // change at 4.
                notifyItemInserted(index);
                if (index+1 < listData.size()) {
                    notifyItemChanged(index+1);
                }
            }

            @Override
            public void onItemBatchInsert(int start,int count) {
                notifyItemRangeInserted(start,count);
                // Same reasoning for a batch: after 2 rows are inserted at index 5, the row now at
                // index 7 is rebound if it exists, since the row above it has changed.
                if (start+count < listData.size()) {
                    notifyItemChanged(start+count);
                }
            }
        });
    }
    /**
     * Must be called before any view holder is created, because the holder constructor reads
     * application to decide the copy-and-paste behaviour.
     */
    public void setApplication(SelrerexApplication application){
        this.application = application;
    }

    /**
     * Expected in pixels. Only addFile reads it, and it halves the value to get the card image
     * width.
     */
    public void setWidthScreen(int widthScreen) {
        this.screenWith = widthScreen;
    }


    /**
     * Every row uses the same layout, so viewType is ignored and the own/other choice is made at
     * bind time.
     */
    @NonNull
    @Override
    public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(AppResources.Layout2.mst_item_chat_time_line, parent, false);
        return new MessageViewHolder(v);
    }


    /**
     * Fills one row in this order: the day header, then either the own-message branch or the
     * other-member branch. Each branch returns early for a deleted message after showing only the
     * deleted placeholder, and otherwise loads the HTML body, icons, replies, attachments,
     * reactions and subject.
     */
    @Override
    public void onBindViewHolder(@NonNull MessageViewHolder holder, int position) {
        int layPos =  position;
        MSTThreadMessage item = listData.get(position);
        // Height threshold in pixels, taken from the max_height_web_view dimension. The layout
        // listeners compare the WebView container against it to decide whether the show-more
        // toggle is needed.
        int heightMax = (int) holder.webView.getContext().getResources().getDimension(AppResources.Dimen.max_height_web_view);
        String color;
        // Own messages get a light blue page background and others get white. The value, trailing
        // semicolon included, is passed to HtmlTemplates.getStyle together with the position.
        if (item.getUserId().equals(SessionUtils.getUserId())){
            color = "#DBF2FF;";
        }else {
            color = "#ffffff;";
        }
        // The body HTML is built from the inside out. replaceContentMess unwraps links inside
        // itemtype and itemid attributes, convertTagAt rewrites mention tags using the mention
        // list, and convertTagAttachmentSnippetCode inserts the code-snippet attachments. getStyle
        // then applies the color and the position.
        String body = HtmlTemplates.getStyle(MessageFormatter.convertTagAttachmentSnippetCode(MessageFormatter.convertTagAt(replaceContentMess(item.getTextSpanned()), item.getMentionRes()),item.getAttachmentRes(),holder.layoutTimeDay.getContext()),color,layPos);
        // The child count includes the message itself, so one child means no replies. Example:
        // getNumberOfChild() of 4 gives 3 replies.
        int totalRepyl = item.getNumberOfChild() - 1;
        boolean isMentionMe = AttachmentUtils.checkHaveUser(item.getMentionRes());
        boolean isMe = item.getUserId().equals(SessionUtils.getUserId());
        //set time day for item
        if (layPos == 0 || !AttachmentUtils.isSameDay(listData.get(layPos-1).getCreated(), item.getCreated())){
            // Position 0 always shows a day header. Later rows show it only when their created
            // date falls on a different day from the row above, which is why inserts also rebind
            // the row that follows.
            holder.layoutTimeDay.setVisibility(View.VISIBLE);
            holder.tvTimeDay.setText(AttachmentUtils.getDayChatTimeLine(item.getCreated()));
        }else {
            holder.layoutTimeDay.setVisibility(View.GONE);
        }
        if (isMe){
            holder.layoutChat.setVisibility(View.VISIBLE);
            holder.layoutChatOther.setVisibility(View.GONE);
            // The other block's subject view is hidden here; the own block uses tvSubject instead.
            holder.tvSubjectOther.setVisibility(View.GONE);
            //setText Total replay message.
            setTotalCountReply(holder.tvTotalReply,totalRepyl);
            // A deleted own message hides the body, files, time, icons and reactions, and shows
            // only the placeholder on the plain own background. The return skips the rest of the
            // branch, including the subject and the reaction click wiring.
            if (item.getIsDeleted() == ApiUrls.MessageStatus.DELETED.getStatus()) {
                holder.webView.setVisibility(View.GONE);
                holder.tvShowLessMore.setVisibility(View.GONE);
                holder.layoutFiles.setVisibility(View.GONE);
                holder.layoutDeleted.setVisibility(View.VISIBLE);
                holder.imgEdit.setVisibility(View.GONE);
                holder.tvTime.setVisibility(View.GONE);
                //hide all icon mention.
                holder.imgMention.setVisibility(View.GONE);
                holder.layoutReactions.setVisibility(View.GONE);
                //hide icon level important.
                holder.tvImportance.setVisibility(View.GONE);
                holder.layoutContent.setBackground(ContextCompat.getDrawable(holder.layoutContentOther.getContext(), AppResources.DrawableRes.chat_mention_time_line_me));
                return;
            }
            // Reset because a recycled holder may last have shown a deleted message.
            holder.layoutDeleted.setVisibility(View.GONE);
            holder.tvTime.setVisibility(View.VISIBLE);

            // Type 999 is the pending state set by createTempMessage and 9999 is the failed state
            // set by updateMessTempFail. Both replace the timestamp with a status text, grey while
            // sending and in the mention color once failed, and both hide the edit icon.
            if (item.getType() == 999 || item.getType() ==9999){
                holder.imgEdit.setVisibility(View.GONE);
                holder.webView.setVisibility(View.VISIBLE);
                // The reply-count block further down runs afterwards for every non-deleted own
                // message, and it sets the final visibility of tvTotalReply.
                holder.tvTotalReply.setVisibility(View.GONE);
                holder.tvTime.setText((item.getType() == 999)?ResourceUtils.getString(holder.tvTime.getContext(),AppResources.StringRes.sending):ResourceUtils.getString(holder.tvTime.getContext(),AppResources.StringRes.send_failed));
                holder.tvTime.setTextColor((item.getType() == 999) ? holder.tvTime.getContext().getResources().getColor(AppResources.ColorRes.chat_date_color) : holder.tvTime.getContext().getResources().getColor(AppResources.ColorRes.chat_color_mention));

            }
            else{
                holder.webView.setVisibility(View.VISIBLE);
                holder.layoutDeleted.setVisibility(View.GONE);
                // For a sent message this VISIBLE is followed by the last line of the block, which
                // shows the edit icon only when the message has been edited. The creation time is
                // shown in grey.
                holder.imgEdit.setVisibility(View.VISIBLE);
                //set thời gian gửi tin nhắn.
                holder.tvTime.setText(AttachmentUtils.convertTimeChatTimeLine(item.getCreated()));
                holder.tvTime.setTextColor(holder.tvTime.getContext().getResources().getColor(AppResources.ColorRes.chat_date_color));
                holder.imgEdit.setVisibility(item.isEditedMessage() ? View.VISIBLE : View.GONE);
            }
            // The expanded flag, toggled by tvShowLessMore, goes to MessageWebView before the new
            // page loads. requestLayout asks for a fresh measurement, since a recycled view may
            // still hold a different height.
            holder.webView.setExpanded(item.isExpandedParent());
            holder.webView.requestLayout();
            // The styled body is wrapped by getStyle once more and base64 encoded. Loading it with
            // the base64 encoding stops loadData from reading characters such as '#' and '%' in
            // the HTML as URL syntax.
            String base64 = Base64.encodeToString(HtmlTemplates.getStyle(body).getBytes(), Base64.DEFAULT);
            holder.webView.loadData(base64, "text/html; charset=utf-8", "base64");
            // Each bind creates a new listener and stores it in the holder. A listener left over
            // from an earlier bind sees that it is no longer current and unregisters itself on its
            // next callback. The current one stays registered and updates the toggle on every
            // later layout pass.
            holder.layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (holder.layoutListener != this) {
                        holder.layoutWebView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        return;
                    }
                    // Once the rendered container reaches heightMax the toggle appears, labelled
                    // show less when the row is expanded and show more when it is collapsed.
                    // Shorter content hides the toggle.
                    if (holder.layoutWebView.getHeight()>=heightMax){
                        holder.tvShowLessMore.setText(item.isExpandedParent()? ResourceUtils.getString(holder.tvShowLessMore.getContext(),AppResources.StringRes.show_less) : ResourceUtils.getString(holder.tvShowLessMore.getContext(),AppResources.StringRes.show_more));
                        holder.tvShowLessMore.setVisibility(View.VISIBLE);
                    }
                    else {
                        holder.tvShowLessMore.setVisibility(View.GONE);
                    }
                }
            };
            holder.layoutWebView.getViewTreeObserver().addOnGlobalLayoutListener(holder.layoutListener);
            //Mention me.
            holder.imgMention.setVisibility(View.VISIBLE);
            holder.tvImportance.setVisibility(View.GONE);

            // Only one icon is shown, chosen in this order: mention of the current user,
            // importance, urgent, channel mention, team mention. Importance and urgent also show a
            // text label. Example: an urgent message that also mentions the current user shows the
            // mention icon and no urgent label.
            if (isMentionMe) {
                holder.imgMention.setImageDrawable(ContextCompat.getDrawable(holder.imgMention.getContext(),AppResources.DrawableRes.ic_mention_me_timeline_mode));

            } else if (item.isImportance()) {
                holder.imgMention.setImageDrawable(ContextCompat.getDrawable(holder.imgMention.getContext(),AppResources.DrawableRes.ic_importance_timeline));
                holder.tvImportance.setVisibility(View.VISIBLE);
                holder.tvImportance.setText(ResourceUtils.getString(holder.tvImportance.getContext(),AppResources.StringRes.important));
            } else if (item.isUrgent()) {
                holder.imgMention.setImageDrawable(ContextCompat.getDrawable(holder.imgMention.getContext(),AppResources.DrawableRes.ic_urgent));
                holder.tvImportance.setVisibility(View.VISIBLE);
                holder.tvImportance.setText(ResourceUtils.getString(holder.tvImportance.getContext(),AppResources.StringRes.urgent));
            } else if (AttachmentUtils.checkHaveOtherType(item.getMentionRes(), "channel")) {
                holder.imgMention.setImageDrawable(ContextCompat.getDrawable(holder.imgMention.getContext(),AppResources.DrawableRes.ic_mention_channel_timeline_mode));

            } else if (AttachmentUtils.checkHaveOtherType(item.getMentionRes(), "team")) {
                holder.imgMention.setImageDrawable(ContextCompat.getDrawable(holder.imgMention.getContext(),AppResources.DrawableRes.ic_mention_team_timeline_mode));

            } else {
                holder.imgMention.setVisibility(View.GONE);
            }

            // The highlighted bubble is used when the message mentions the current user or is
            // important or urgent. Channel and team mentions keep the plain background.
            if (!isMentionMe && !item.isImportance() && !item.isUrgent()) {
                holder.layoutContent.setBackground(ContextCompat.getDrawable(holder.layoutContentOther.getContext(),AppResources.DrawableRes.chat_mention_time_line_me));

            } else {
                holder.layoutContent.setBackground(ContextCompat.getDrawable(holder.layoutContentOther.getContext(),AppResources.DrawableRes.chat_mention_time_line_me_important));

            }
            //setText Total replay message.
            if (totalRepyl <= 0) {
                // Same rules as setTotalCountReply. A count of 0 or less keeps the space but makes
                // it INVISIBLE, 1 gives the singular reply text in lowercase, 2 to 9 give the
                // number followed by replies, and 10 or more replace the number with the
                // more_ten_replies text.
                holder.tvTotalReply.setVisibility(View.INVISIBLE);
            } else if (totalRepyl == 1) {
                holder.tvTotalReply.setVisibility(View.VISIBLE);
                holder.tvTotalReply.setText(totalRepyl + " " + ResourceUtils.getString(holder.tvTotalReply.getContext(),AppResources.StringRes.reply).toLowerCase());
            } else {
                holder.tvTotalReply.setVisibility(View.VISIBLE);
                holder.tvTotalReply.setText((totalRepyl >= 10 ? ResourceUtils.getString(holder.tvTotalReply.getContext(),AppResources.StringRes.more_ten_replies) : totalRepyl) + " " + ResourceUtils.getString(holder.tvTotalReply.getContext(),AppResources.StringRes.replies));
            }

            //Add view file.
            if (item.getAttachmentRes() != null && !item.getAttachmentRes().isEmpty()) {
                holder.layoutFiles.setVisibility(View.VISIBLE);
                // addFile clears the container before adding to it, so rebinding does not
                // duplicate attachment views.
                addFile(holder.layoutFiles, item.getAttachmentRes());
            } else {
                holder.layoutFiles.setVisibility(View.GONE);

            }
            //reactions.
            addReaction(holder.layoutReactions, item.getReactionRes());
            // The click listener is set on every bind and captures this item. It opens the list of
            // reacting users only when the item has at least one reaction.
            holder.layoutReactions.setOnClickListener(v -> {
                if (iOnClickItemChat != null && item.getReactionRes() != null && !item.getReactionRes().isEmpty()) {
                    iOnClickItemChat.openUsersReaction(item.getReactionRes());
                }
            });
            //show subject message.
            if (TextUtils.isEmpty(item.getSubject())){
                // A null or empty subject hides the view, since TextUtils.isEmpty treats both the
                // same way.
                holder.tvSubject.setVisibility(View.GONE);
            }else {
                holder.tvSubject.setVisibility(View.VISIBLE);
                holder.tvSubject.setText(item.getSubject());
            }
        } else {
            // Other-member branch. The own subject view is hidden here so that a recycled holder
            // does not show it.
            holder.tvSubject.setVisibility(View.GONE);
            holder.layoutChat.setVisibility(View.GONE);
            holder.layoutChatOther.setVisibility(View.VISIBLE);
            //setText Total replay message.
            setTotalCountReply(holder.tvTotalReplyOther,totalRepyl);

            // Avatar and presence are filled in before the deleted check, so a deleted message
            // still shows who sent it.
            if (item.getUser() != null) {
                DisplayUtils.displayImage(holder.imgUserOther, imageLoaderManage, item.getUser().getAvatar());
                // The tag pairs the presence view with this user, under a key prefixed by the
                // adapter class name, before displayPresence fills the view for that user id.
                holder.ivPresence.setTag(this.getClass().getSimpleName()+item.getUser().getId());
                PresenceManager.getInstance().displayPresence(holder.ivPresence, "", String.valueOf(item.getUser().getId()));
            }
            // A deleted message from another member shows the white bubble. It hides the name,
            // body, files, time, icons and reactions, and returns before the subject and listeners
            // are set.
            if (item.getIsDeleted() == ApiUrls.MessageStatus.DELETED.getStatus()) {
                holder.layoutContentOther.setBackground(ContextCompat.getDrawable(holder.layoutContentOther.getContext(),AppResources.DrawableRes.chat_mention_time_line_white));
                holder.tvNameOther.setVisibility(View.GONE);
                holder.webViewOther.setVisibility(View.GONE);
                holder.tvShowLessMoreOther.setVisibility(View.GONE);
                holder.layoutFilesOther.setVisibility(View.GONE);
                holder.layoutDeletedOther.setVisibility(View.VISIBLE);
                holder.imgEditOther.setVisibility(View.GONE);
                holder.tvTimeOther.setVisibility(View.GONE);
                holder.imgMentionOther.setVisibility(View.GONE);
                holder.layoutReactionsOther.setVisibility(View.GONE);
                holder.tvImportanceOther.setVisibility(View.GONE);
                return;
            }
            holder.layoutDeletedOther.setVisibility(View.GONE);
            holder.tvTimeOther.setVisibility(View.VISIBLE);
            holder.webViewOther.setVisibility(View.VISIBLE);
            holder.tvNameOther.setVisibility(View.VISIBLE);
            //Add value for views.
            holder.tvNameOther.setText((item.getName()));
            holder.tvTimeOther.setTextColor(holder.tvTimeOther.getContext().getResources().getColor(AppResources.ColorRes.chat_date_color));
            holder.tvTimeOther.setText(AttachmentUtils.convertTimeChatTimeLine(item.getCreated()));
            holder.imgEditOther.setVisibility(item.isEditedMessage() ? View.VISIBLE : View.GONE);
            // Same load sequence as the own branch: the expansion flag, a fresh measurement, then
            // the base64 page load.
            holder.webViewOther.setExpanded(item.isExpandedParent());
            holder.webViewOther.requestLayout();
            String base64 = Base64.encodeToString(HtmlTemplates.getStyle(body).getBytes(), Base64.DEFAULT);
            holder.webViewOther.loadData(base64, "text/html; charset=utf-8", "base64");
            // Mirrors the own-branch listener but works on the other-member container and toggle,
            // and uses holder.layoutListenerOther to detect old registrations.
            holder.layoutListenerOther = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (holder.layoutListenerOther != this) {
                        holder.layoutWebViewOther.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        return;
                    }
                    if (holder.layoutWebViewOther.getHeight()>=heightMax){
                        holder.tvShowLessMoreOther.setText(item.isExpandedParent()?ResourceUtils.getString(holder.tvShowLessMoreOther.getContext(),AppResources.StringRes.show_less) : ResourceUtils.getString(holder.tvShowLessMoreOther.getContext(),AppResources.StringRes.show_more));
                        holder.tvShowLessMoreOther.setVisibility(View.VISIBLE);
                    }
                    else {
                        holder.tvShowLessMoreOther.setVisibility(View.GONE);
                    }
                }
            };
            holder.layoutWebViewOther.getViewTreeObserver().addOnGlobalLayoutListener(holder.layoutListenerOther);
            //Mention me.
            holder.imgMentionOther.setVisibility(View.VISIBLE);
            holder.tvImportanceOther.setVisibility(View.GONE);
            // Same icon priority as the own branch, applied to the other-member views.
            if (isMentionMe) {
                holder.imgMentionOther.setImageDrawable(ContextCompat.getDrawable(holder.imgMentionOther.getContext(),AppResources.DrawableRes.ic_mention_me_timeline_mode));

            } else if (item.isImportance()) {
                holder.imgMentionOther.setImageDrawable(ContextCompat.getDrawable(holder.imgMentionOther.getContext(),AppResources.DrawableRes.ic_importance_timeline));

                holder.tvImportanceOther.setVisibility(View.VISIBLE);
                holder.tvImportanceOther.setText(ResourceUtils.getString(holder.tvImportanceOther.getContext(),AppResources.StringRes.important));
            }else if (item.isUrgent()) {
                holder.imgMentionOther.setImageDrawable(ContextCompat.getDrawable(holder.imgMention.getContext(),AppResources.DrawableRes.ic_urgent));
                holder.tvImportanceOther.setVisibility(View.VISIBLE);
                holder.tvImportanceOther.setText(ResourceUtils.getString(holder.tvImportanceOther.getContext(),AppResources.StringRes.urgent));

            } else if (AttachmentUtils.checkHaveOtherType(item.getMentionRes(), "channel")) {
                holder.imgMentionOther.setImageDrawable(ContextCompat.getDrawable(holder.imgMentionOther.getContext(),AppResources.DrawableRes.ic_mention_channel_timeline_mode));


            } else if (AttachmentUtils.checkHaveOtherType(item.getMentionRes(), "team")) {
                holder.imgMentionOther.setImageDrawable(ContextCompat.getDrawable(holder.imgMentionOther.getContext(),AppResources.DrawableRes.ic_mention_team_timeline_mode));


            } else {
                holder.imgMentionOther.setVisibility(View.GONE);
            }

            //Add view file.
            if (item.getAttachmentRes() != null && !item.getAttachmentRes().isEmpty()) {
                holder.layoutFilesOther.setVisibility(View.VISIBLE);
                addFile(holder.layoutFilesOther, item.getAttachmentRes());
            } else {
                holder.layoutFilesOther.setVisibility(View.GONE);

            }
            //reactions.
            addReaction(holder.layoutReactionsOther, item.getReactionRes());
            holder.layoutReactionsOther.setOnClickListener(v -> {
                if (iOnClickItemChat != null && item.getReactionRes() != null && !item.getReactionRes().isEmpty()) {
                    iOnClickItemChat.openUsersReaction(item.getReactionRes());
                }
            });
            // Highlighted bubbles from other members use chat_mention_time_line instead of the
            // white bubble, under the same condition as in the own branch.
            if (!isMentionMe && !item.isImportance() && !item.isUrgent()) {
                holder.layoutContentOther.setBackground(ContextCompat.getDrawable(holder.layoutContentOther.getContext(),AppResources.DrawableRes.chat_mention_time_line_white));

            } else {
                holder.layoutContentOther.setBackground(ContextCompat.getDrawable(holder.layoutContentOther.getContext(),AppResources.DrawableRes.chat_mention_time_line));

            }
            if (TextUtils.isEmpty(item.getSubject())) {
                holder.tvSubjectOther.setVisibility(View.GONE);
            } else {
                holder.tvSubjectOther.setVisibility(View.VISIBLE);
                holder.tvSubjectOther.setText(item.getSubject());
            }
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 rows when the list is null.
        return listData != null ? listData.size() : 0;
    }

    /**
     * Holds both halves of the row layout, each view looked up once. The constructor also wires
     * the JavaScript bridges, the expand toggles, the bubble taps and the long-press handling.
     * Each of these finds its row through getLayoutPosition at the moment of the event.
     */
    class MessageViewHolder extends RecyclerView.ViewHolder {
        //Value for mine chat.
        private LinearLayout layoutTimeDay;
        private TextView tvTimeDay;
        private TextView tvTime;
        private ImageView imgEdit;
        private ImageView imgMention;
        private MessageWebView webView;
        private TextView tvTotalReply;
        private TextView tvShowLessMore;
        private LinearLayout layoutFiles;
        private LinearLayout layoutDeleted;
        private FrameLayout layoutChat;
        private LinearLayout layoutContent;
        private LinearLayout layoutWebView;
        private LinearLayout layoutReactions;
        private TextView tvSubject;
        private TextView tvImportance;
        //Value for chat other member.
        private CircleFallbackLabelImageView imgUserOther;
        private TextView tvNameOther;
        private TextView tvTimeOther;
        private ImageView imgEditOther;
        private ImageView imgMentionOther;
        private MessageWebView webViewOther;
        private TextView tvTotalReplyOther;
        private TextView tvShowLessMoreOther;
        private LinearLayout layoutFilesOther;
        private LinearLayout layoutDeletedOther;
        private ConstraintLayout layoutChatOther;
        private LinearLayout layoutContentOther;
        private LinearLayout layoutWebViewOther;
        private LinearLayout layoutReactionsOther;
        private TextView tvImportanceOther;
        private TextView tvSubjectOther;
        private ImageView ivPresence;
        /**
         * The most recent layout listeners registered by onBindViewHolder. The listeners compare
         * themselves to these by identity so that old ones can remove themselves.
         */
        private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
        private ViewTreeObserver.OnGlobalLayoutListener layoutListenerOther;
        MessageViewHolder(@NonNull View itemView) {
            super(itemView);
            //Value for mine chat.
            layoutTimeDay = itemView.findViewById(AppResources.Id.layout_time_day);
            tvTimeDay =  itemView.findViewById(AppResources.Id.tv_time_day);
            tvTime =  itemView.findViewById(AppResources.Id.tv_time);
            imgEdit =  itemView.findViewById(AppResources.Id.img_edit);
            imgMention =  itemView.findViewById(AppResources.Id.img_mention);
            webView =  itemView.findViewById(AppResources.Id.wv_content);
            tvTotalReply =  itemView.findViewById(AppResources.Id.tv_reply);
            tvShowLessMore =  itemView.findViewById(AppResources.Id.tv_show_less_more);
            layoutFiles =  itemView.findViewById(AppResources.Id.layout_files);
            layoutDeleted =  itemView.findViewById(AppResources.Id.layout_deleted);
            layoutChat =  itemView.findViewById(AppResources.Id.layout_chat);
            layoutContent =  itemView.findViewById(AppResources.Id.layout_content);
            layoutWebView =  itemView.findViewById(AppResources.Id.layout_web_view);
            layoutReactions =  itemView.findViewById(AppResources.Id.layout_reactions);
            tvSubject =  itemView.findViewById(AppResources.Id.tv_subject);
            tvImportance =  itemView.findViewById(AppResources.Id.tv_important);
            //Value for chat other member.
            imgUserOther =  itemView.findViewById(AppResources.Id.img_user_other);
            tvNameOther =  itemView.findViewById(AppResources.Id.tv_name_other);
            tvTimeOther =  itemView.findViewById(AppResources.Id.tv_time_other);
            imgEditOther =  itemView.findViewById(AppResources.Id.img_edit_other);
            imgMentionOther =  itemView.findViewById(AppResources.Id.img_mention_other);
            webViewOther =  itemView.findViewById(AppResources.Id.wv_content_other);
            tvTotalReplyOther =  itemView.findViewById(AppResources.Id.tv_reply_other);
            tvShowLessMoreOther =  itemView.findViewById(AppResources.Id.tv_show_less_more_other);
            layoutFilesOther =  itemView.findViewById(AppResources.Id.layout_files_other);
            layoutDeletedOther =  itemView.findViewById(AppResources.Id.layout_deleted_other);
            layoutChatOther =  itemView.findViewById(AppResources.Id.layout_chat_other);
            layoutContentOther =  itemView.findViewById(AppResources.Id.layout_content_other);
            layoutWebViewOther =  itemView.findViewById(AppResources.Id.layout_web_view_other);
            layoutReactionsOther =  itemView.findViewById(AppResources.Id.layout_reactions_other);
            tvImportanceOther =  itemView.findViewById(AppResources.Id.tv_important_other);
            tvSubjectOther =  itemView.findViewById(AppResources.Id.tv_subject_other);
            ivPresence = itemView.findViewById(AppResources.Id.iv_presence);
            // Registers an object under the name AndroidFunction so that page JavaScript can call
            // its methods. Only the methods marked with JavascriptInterface can be reached from
            // the page.
            webView.addJavascriptInterface(new Object()
            {
                // Page JavaScript passes the selected text here, and it is put on the clipboard
                // through the application object.
                @JavascriptInterface
                public void getSelection(String copy)
                {
                    //copy the text selected in the web view to the clipboard
                    application.setClipData(copy);
                }

                // Body tap from the page. A failed temporary row is offered for resending along
                // with its saved detail from listTemp, and any other row goes to clickMore.
                // Nothing happens when the holder has no position or no listener is set.
                @JavascriptInterface
                public void clickBodyWebView(final String mess){
                    if(getLayoutPosition() != NO_POSITION) {
                        if (iOnClickItemChat != null){
                            if (listData.get(getLayoutPosition()).getType() == 9999){
                                iOnClickItemChat.reSendTemp( listData.get(getLayoutPosition()),listTemp.get(listData.get(getLayoutPosition()).getId()));
                                return;
                            }
                            iOnClickItemChat.clickMore( listData.get(getLayoutPosition()));
                        }
                    }
                }
                // Passes the tapped link to the listener together with the row's message.
                @JavascriptInterface
                public void clickLinkWebView(String link) {
                    if (iOnClickItemChat != null){
                        iOnClickItemChat.openLink( listData.get(getLayoutPosition()),link);
                    }
                }

                // The mention link text from the page is passed on unchanged.
                @JavascriptInterface
                public void clickMention(String linkMention) {
                    if (iOnClickItemChat !=null){
                        iOnClickItemChat.clickMention(linkMention);
                    }
                }

                // Looks up the attachment with the snippet id from the page among the row's
                // attachments. It opens the attachment only when it has non-empty snippet content,
                // so unknown ids are ignored.
                @JavascriptInterface
                public void clickSnippetCode(String idCodeSnippet) {
                    if(getLayoutPosition() != NO_POSITION && iOnClickItemChat != null) {
                        MSTAttachmentRes attachmentRes = AttachmentUtils.findAttachment(listData.get(getLayoutPosition()).getAttachmentRes(),idCodeSnippet);
                        if (attachmentRes != null && attachmentRes.getContent() != null && !TextUtils.isEmpty(attachmentRes.getContent().getCodeSnippetContent())) {
                            iOnClickItemChat.openCodeSnippet(attachmentRes);
                        }
                    }
                }
            }, "AndroidFunction");

            // Same bridge for the other-member WebView. Both WebViews expose the same name, each
            // to its own page.
            webViewOther.addJavascriptInterface(new Object()
            {
                @JavascriptInterface
                public void getSelection(String copy)
                {
                    //copy the text selected in the web view to the clipboard
                    application.setClipData(copy);
                }

                @JavascriptInterface
                public void clickBodyWebView(final String mess){
                    if(getLayoutPosition() != NO_POSITION) {
                        if (iOnClickItemChat != null){
                            if (listData.get(getLayoutPosition()).getType() == 9999){
                                iOnClickItemChat.reSendTemp( listData.get(getLayoutPosition()),listTemp.get(listData.get(getLayoutPosition()).getId()));
                                return;
                            }
                            iOnClickItemChat.clickMore( listData.get(getLayoutPosition()));
                        }
                    }
                }
                @JavascriptInterface
                public void clickLinkWebView(String link) {
                    if (iOnClickItemChat != null){
                        iOnClickItemChat.openLink( listData.get(getLayoutPosition()),link);
                    }
                }

                @JavascriptInterface
                public void clickMention(String linkMention) {
                    if (iOnClickItemChat !=null){
                        iOnClickItemChat.clickMention(linkMention);
                    }
                }

                @JavascriptInterface
                public void clickSnippetCode(String idCodeSnippet) {
                    if (getLayoutPosition() != NO_POSITION && iOnClickItemChat != null) {
                        MSTAttachmentRes attachmentRes = AttachmentUtils.findAttachment(listData.get(getLayoutPosition()).getAttachmentRes(), idCodeSnippet);
                        if (attachmentRes != null && attachmentRes.getContent() != null && !TextUtils.isEmpty(attachmentRes.getContent().getCodeSnippetContent())) {
                            iOnClickItemChat.openCodeSnippet( attachmentRes);
                        }
                    }
                }
            }, "AndroidFunction");
            // The other-member WebView is given the chat_bgr_reply color as its view background.
            // It is set once here because it does not change from row to row.
            webViewOther.setBackgroundColor(webView.getContext().getResources().getColor(AppResources.ColorRes.chat_bgr_reply));

            // Flips the row's expanded flag and rebinds the row. The rebind reloads the page with
            // the new flag, and the layout listener relabels the toggle.
            tvShowLessMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(getLayoutPosition() != NO_POSITION) {
                        listData.get(getLayoutPosition()).setExpandedParent(!listData.get(getLayoutPosition()).isExpandedParent());
                        notifyItemChanged(getLayoutPosition());
                    }
                }
            });
            tvShowLessMoreOther.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(getLayoutPosition() != NO_POSITION) {
                            listData.get(getLayoutPosition()).setExpandedParent(!listData.get(getLayoutPosition()).isExpandedParent());
                        notifyItemChanged(getLayoutPosition());
                    }
                }
            });
            // A tap on the bubble outside the WebView follows the same rule as clickBodyWebView:
            // resend for a failed row, clickMore otherwise.
            layoutContentOther.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(getLayoutPosition() != NO_POSITION) {
                        if(iOnClickItemChat != null) {
                            if (listData.get(getLayoutPosition()).getType() == 9999){
                                iOnClickItemChat.reSendTemp( listData.get(getLayoutPosition()),listTemp.get(listData.get(getLayoutPosition()).getId()));
                                return;
                            }
                            iOnClickItemChat.clickMore(listData.get(getLayoutPosition()));
                        }
                    }
                }
            });
            layoutContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(getLayoutPosition() != NO_POSITION) {
                        if(iOnClickItemChat != null) {
                            if (listData.get(getLayoutPosition()).getType() == 9999){
                                iOnClickItemChat.reSendTemp( listData.get(getLayoutPosition()),listTemp.get(listData.get(getLayoutPosition()).getId()));
                                return;
                            }
                            iOnClickItemChat.clickMore(listData.get(getLayoutPosition()));
                        }
                    }
                }
            });
            //set copy and pasted web view.
            final boolean disableCopyAndPaste = SessionUtils.isDisableCopyAndPaste(copyAndpasteDisableFlag,copyAndpasteControl,application.isGalaho());
            // Returning true from the long-click listener consumes the press, so the WebView does
            // not start its own text selection when copy and paste is disabled. Returning false
            // lets the default selection go ahead.
            webView.setLongClickable(disableCopyAndPaste);
            webView.setOnLongClickListener(view -> disableCopyAndPaste);
            webViewOther.setLongClickable(disableCopyAndPaste);
            webViewOther.setOnLongClickListener(view -> disableCopyAndPaste);
        }
    }
    /**
     * Rebuilds the attachment container from scratch, adding one view per attachment according to
     * its content type. Adaptive and hero cards become location previews, audio cards get a play
     * button, and anything else becomes a named file row. Views are inflated with a null parent,
     * so the root's layout attributes from XML are not applied.
     */
    private void addFile(LinearLayout linearLayout , List<MSTAttachmentRes> listView){
        linearLayout.removeAllViews();
        for (int i = 0 ; i<listView.size(); i++) {
            final MSTAttachmentRes item = listView.get(i);
            // Attachments without a type, and code-snippet cards, are skipped here. Snippets are
            // reached through the message HTML and the clickSnippetCode bridge instead.
            if (item.getType()==null||item.getType().equals("application/vnd.microsoft.card.codesnippet")){
                continue;
            }

            final MSTAttachmentResContent oContent = item.getContent();
            LinearLayout myView;
            CardElement image = null;

            LayoutInflater inflater = (LayoutInflater) linearLayout.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Card images take half the screen width. Example: a screenWith of 1080 gives a
            // widthImg of 540.
            int widthImg = screenWith/2;
            RequestOptions options = new RequestOptions()
                    .centerCrop();

            if (item.getType().equals("application/vnd.microsoft.card.adaptive")) {
                //calculate image width , Height
                myView = (LinearLayout) inflater.inflate(AppResources.Layout2.layout_location_chat, null);
                ImageView imgLocation = myView.findViewById(AppResources.Id.img_location);
                TextView tvShort = myView.findViewById(AppResources.Id.tv_short_name);
                TextView tvAddress = myView.findViewById(AppResources.Id.tv_full_name);

                if(oContent != null) {
                    final List<CardElement> listElements = oContent.getBodyObject();
                    // An adaptive card with no body elements returns from addFile entirely, so
                    // attachments listed after it are not added for this row.
                    if (listElements == null || listElements.isEmpty()) {
                        return;
                    }
                    CardElement text = null;
                    // Keeps the last element of each kind, so the last image and the last
                    // textblock win. Types are compared without regard to case through
                    // toLowerCase.
                    for (CardElement _item : listElements) {
                        if (_item.getType().toLowerCase().equals("image")) {
                            image = _item;
                        } else if (_item.getType().toLowerCase().equals("textblock")) {
                            text = _item;
                        }
                    }
                    if (image != null) {
                        // The image URL is decoded first. When the result is empty, no size is set
                        // and no image is loaded.
                        final String sizeString = oContent.getUrlDecode(image.getUrl());
                            if (!TextUtils.isEmpty(sizeString)){
                                String[] wAndH = oContent.getScalePhoto(sizeString);
                                if (wAndH!=null){
                                    // The height keeps the source aspect ratio at the fixed width,
                                    // and integer division drops any fraction. Example: a size
                                    // pair of 800 by 600 with a widthImg of 540 gives 600 * 540 /
                                    // 800 = 405. Without a size pair the image keeps its XML
                                    // layout parameters.
                                    int wHeight = Integer.valueOf(wAndH[1]) * widthImg / (Integer.valueOf(wAndH[0]));
                                    imgLocation.setLayoutParams(new LinearLayout.LayoutParams(widthImg, wHeight));
                                }
                                Glide.with(imgLocation.getContext()).load(sizeString).apply(options).into(imgLocation);
                            }
                    }
                    // A textblock fills the full-name line and hides the short name. Without one,
                    // both keep their layout defaults.
                    if (text != null) {
                        tvAddress.setText(text.getText());
                        tvShort.setVisibility(View.GONE);
                    }
                    final CardElement finalImage = image;
                    // Tapping the card reads coordinates from the image's select-action URL and
                    // opens the map only when coordinates come back. A card without an image does
                    // nothing on tap.
                    myView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (finalImage != null) {
                                double[] coordinates = oContent.getLocationMap(finalImage.getSelectAction().getUrl());
                                if (iOnClickItemChat !=null && coordinates !=null){
                                    iOnClickItemChat.openMap(coordinates);
                                }
                            }
                        }
                    });
                }
            }
            else if (item.getType().equals("application/vnd.microsoft.card.hero")) {
                // Hero cards reuse the location layout, with the title as the full name and the
                // subtitle as the short name.
                myView = (LinearLayout) inflater.inflate(AppResources.Layout2.layout_location_chat, null);
                ImageView imgLocation = myView.findViewById(AppResources.Id.img_location);
                TextView tvShort = myView.findViewById(AppResources.Id.tv_short_name);
                TextView tvAddress = myView.findViewById(AppResources.Id.tv_full_name);
                if(oContent != null) {
                    tvAddress.setText(oContent.getTitle());
                    tvShort.setText(oContent.getSubTitle());

                    // The place image is sized and loaded only when a place URL exists.
                    if (!TextUtils.isEmpty(oContent.getUrlPlace())) {
                        String[] wAndH = oContent.getScalePhotoPlace();
                        if (wAndH != null) {
                            // Same aspect-ratio formula as for the adaptive card. Example: 1200 by
                            // 900 at a widthImg of 540 gives 405.
                            int height = Integer.valueOf(wAndH[1]) * widthImg / (Integer.valueOf(wAndH[0]));
                            imgLocation.setLayoutParams(new LinearLayout.LayoutParams(widthImg, height));
                        } else {
                            // Without a size pair the height is widthImg times 0.5625, a 16:9
                            // frame. Example: 540 gives 303.75, and the int cast makes it 303.
                            imgLocation.setLayoutParams(new LinearLayout.LayoutParams(widthImg, (int) (widthImg * 0.5625)));
                        }
                        Glide.with(imgLocation.getContext()).load(oContent.getUrlPlace()).apply(options).into(imgLocation);

                    }
                    myView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            double[] xy = oContent.getLocationPlace();
                            if (iOnClickItemChat !=null && xy!=null){
                                iOnClickItemChat.openMap(xy);
                            }
                        }
                    });
                }
            }

            else if (item.getType().equals("application/vnd.microsoft.card.audio")) {

                // Audio cards show the duration text from the content and pass the attachment to
                // playAudio when the button is pressed.
                myView = (LinearLayout) inflater.inflate(AppResources.Layout2.layout_audio_chat, null);
                TextView tvDuration = myView.findViewById(AppResources.Id.tv_duration);
                Button btnPlayAudio = myView.findViewById(AppResources.Id.btn_play);
                tvDuration.setText(oContent.getDurationAudio());
                btnPlayAudio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (iOnClickItemChat !=null){
                            iOnClickItemChat.playAudio( item);
                        }
                    }
                });

            }
            else {
                // Every other type is shown as a file row. Its icon is chosen from the file name,
                // and a tap goes to clickFile.
                myView = (LinearLayout) inflater.inflate(AppResources.Layout2.layout_files_chat_time_line, null);
                ImageView imgFile = myView.findViewById(AppResources.Id.img_file);
                TextView tvNameFile = myView.findViewById(AppResources.Id.tv_name_file);
                imgFile.setImageResource(FileUtils.geResourceId(item.getName(),application));
                tvNameFile.setText(item.getName());
                myView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (iOnClickItemChat != null){
                            iOnClickItemChat.clickFile(item);
                        }
                    }
                });
            }
            // add the item view to the linearlayout
            linearLayout.addView(myView);
        }

    }

    /**
     * With reactions present, clears the container and adds one view per reaction showing its
     * count and icon. With a null or empty list it only hides the container, and the old children
     * stay until the next non-empty bind clears them.
     */
    private void addReaction( LinearLayout linearLayoutContent ,  List<MessageReaction> listReactions){
        if(listReactions != null && !listReactions.isEmpty() ){
            linearLayoutContent.removeAllViews();
            linearLayoutContent.setVisibility(View.VISIBLE);
            LinearLayout myView;
            for (MessageReaction _item : listReactions) {
                LayoutInflater inflater = (LayoutInflater) linearLayoutContent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                myView = (LinearLayout) inflater.inflate(AppResources.Layout2.layout_reactions, null);
                ImageView imgReaction = myView.findViewById(AppResources.Id.img_reaction);
                TextView tvCount = myView.findViewById(AppResources.Id.tv_count_reaction);
                tvCount.setText(_item.getCount());
                // An icon id of -1 means there is no known icon for the type, so the inflated
                // layout's default image is kept.
                if (AttachmentUtils.getReactionIcon(_item.getReactionType()) != -1) {
                    imgReaction.setImageResource(AttachmentUtils.getReactionIcon(_item.getReactionType()));
                }

                linearLayoutContent.addView(myView);
            }
        }
        else{
            linearLayoutContent.setVisibility(View.GONE);
        }
    }

    /**
     * Formats the reply count for the given view. Example: 1 gives "1 reply" in lowercase, 4 gives
     * "4 replies", and 12 gives the more_ten_replies text followed by the replies text. A count of
     * 0 or less keeps the space but makes the view INVISIBLE.
     */
    private void setTotalCountReply(TextView textView , int total) {
        if (total<=0) {
            textView.setVisibility(View.INVISIBLE);
        } else if (total==1) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(total + " " + ResourceUtils.getString(textView.getContext(),AppResources.StringRes.reply).toLowerCase());
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText((total>=10? ResourceUtils.getString(textView.getContext(),AppResources.StringRes.more_ten_replies) : total) + " " + ResourceUtils.getString(textView.getContext(),AppResources.StringRes.replies));
        }
    }

    /**
     * Unwraps an anchor placed inside an itemtype or itemid attribute value, keeping only the
     * anchor text. Example: itemtype="<a href="x">abc</a>" becomes itemtype="abc". Other anchors
     * are left as they are.
     */
    private String replaceContentMess(String oldContent) {
        // The pattern is compiled on every call. Group 1 keeps the attribute name and group 2 the
        // anchor text, which cannot contain '<'.
        final Pattern re = Pattern.compile("(itemtype|itemid)=\"<a[^>]*>([^<]*)</a>\"");
        return re.matcher(oldContent).replaceAll("$1=\"$2\"");
    }
    /**
     * Callbacks for every row action. The adapter checks the listener for null before each call,
     * so it may be left unset. Some methods take ChatMessage and receive MSTThreadMessage rows.
     */
    public interface ChatItemListener{
        void clickMention(String json);
        void clickFile(MSTAttachmentRes fileSelected);
        void playAudio(MSTAttachmentRes audioMessages);
        void openCodeSnippet(MSTAttachmentRes item);
        void openLink(ChatMessage item, String link);
        void openMap(double[] coordinates);
        void openUsersReaction(List<MessageReaction> item);
        void clickMore(ChatMessage item);
        /**
         * Receives the failed temporary row and the detail saved for it in listTemp. The detail is
         * null if the row's id was never registered there.
         */
        void reSendTemp( MSTThreadMessage item,MSTMessageDetail msg);
    }
    public void setInterface(ChatItemListener iOnClickItemChat) {
        this.iOnClickItemChat = iOnClickItemChat;
    }
    public void setImageLoader(AvatarImageLoader imageLoaderManage) {
        this.imageLoaderManage = imageLoaderManage;
    }
    /**
     * @return the listData
     */
    public List<MSTThreadMessage> getListData() {
        // Returns the live list, not a copy, so changing it elsewhere needs a matching notify
        // call.
        return listData;
    }
    /**
     * Builds a pending outgoing row from the detail when id is 1, and returns null for any other
     * id. The caller inserts the result; this method only registers it in listTemp.
     */
    public MSTThreadMessage createTempMessage(MSTMessageDetail msg, int id){
        MSTThreadMessage chatMessageTemp = new MSTThreadMessage();

        switch (id){
            case 1:
                try {
                    // The shown text is encrypted with CryptoUtils.encryptJN. If that throws, the
                    // stack trace is printed and the text stays unset, while the rest of the
                    // message is still built.
                    chatMessageTemp.setText(CryptoUtils.encryptJN(msg.getMessShow()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Type 999 marks the row as sending in onBindViewHolder.
                chatMessageTemp.type = 999;
                chatMessageTemp.isMe = true;
                chatMessageTemp.setFirstName(SessionUtils.getUser().firstname);
                chatMessageTemp.setLastName(SessionUtils.getUser().lastname);
                chatMessageTemp.setUser(SessionUtils.getUser());
                chatMessageTemp.setUserId(SessionUtils.getUserId());
                // The created value is the current time in milliseconds, stored as a string.
                chatMessageTemp.created = String.valueOf(System.currentTimeMillis());
                chatMessageTemp.setImportance(msg.getImportance());
                chatMessageTemp.setSubject(msg.getSubject());
                chatMessageTemp.setAttachmentIds(msg.getAttachmentIds());
                try {
                    // The temporary id is the last row's id plus 10, so it parses as a number
                    // above the newest id. Example: a last id of 1500 gives 1510. An empty list or
                    // a non-numeric id throws, and the id falls back to 10.
                    long mesReal = Long.valueOf(listData.get(listData.size() -1).id )+10;
                    chatMessageTemp.id = String.valueOf(mesReal);
                } catch (Exception e) {
                    chatMessageTemp.id = "10";
                }
                // Stored under the temporary id so the resend path can later get back the original
                // detail.
                listTemp.put(chatMessageTemp.id,msg);
                return chatMessageTemp;
            default: return null;
        }
    }
    /**
     * Removes the temporary row with the given id. An unknown id is ignored, and the row's
     * listTemp entry is kept.
     */
    public void reSendTemp(MSTThreadMessage tempMessage) {
        int posTemp = getPositionTemp(listData,tempMessage.getId());
        if (posTemp!=-1) {
            listData.remove(posTemp);
            notifyItemRemoved(posTemp);
        }
    }
}
