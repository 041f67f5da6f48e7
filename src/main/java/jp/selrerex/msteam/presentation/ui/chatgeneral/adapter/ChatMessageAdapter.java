/*
 * Feeds a RecyclerView with thread messages. Each row shows a root message rendered as HTML in a
 * web view and, when there is one, a preview of its latest reply, with attachments, reactions and
 * mention or importance markers. Rows are bound from the shared listData list, which the public
 * update methods change in place before making the matching notify call. Locally sent messages
 * move through temporary states: createTempMessage builds a type 999 row and records its send
 * details in listTemp, updateMessTempFail turns it into type 9999, and updateMessTempSuccess or
 * reSendTemp replace or drop it. User actions reach the ChatItemListener from click listeners and
 * from a JavaScript bridge exposed to each web view.
 */
package jp.selrerex.msteam.presentation.ui.chatgeneral.adapter;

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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.HashMap;
import java.util.List;

import jp.selrerex.android.renew.core.widget.avatar.CircleFallbackLabelImageView;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.businesschat.crypto.CryptoUtils;
import jp.selrerex.businesschat.utils.ApiUrls.MessageStatus;
import jp.selrerex.businesschat.utils.DisplayUtils;
import jp.selrerex.businesschat.utils.SessionUtils;
import jp.selrerex.core.resources.R;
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

public class ChatMessageAdapter extends RecyclerView.Adapter<ChatMessageAdapter.MessageViewHolder> {
    /**
     * Returned by getPositionTemp when no row has the id. It is also compared with the result of
     * AttachmentUtils.getReactionIcon, where it means no icon.
     */
    private final int NO_POSITION = -1;
    /**
     * Backing rows, held by reference: the update methods and AttachmentUtils.addNewMessage change
     * the caller's list directly, and getListData hands the same list back.
     */
    private List<MSTThreadMessage> listData;
    private SelrerexApplication application;
    private AvatarImageLoader imageLoaderManage;
    /**
     * Maps a temporary message id to the detail it was built from, so a failed row (type 9999) can
     * be resent with its original content. Entries are added in createTempMessage.
     */
    private HashMap<String, MSTMessageDetail> listTemp = new HashMap<>();
    /**
     * Receives all row actions. Every call site checks it for null, so while it is unset, taps do
     * nothing.
     */
    private ChatItemListener iOnClickItemChat;
    /**
     * Screen width in pixels; addFile subtracts a margin from it to size attachment images. It
     * stays 0 until setWidthScreen runs.
     */
    private int screenWith;
    /**
     * Passed, together with the application's isGalaho value, to
     * SessionUtils.isDisableCopyAndPaste once per view holder to decide whether long presses on
     * the web views are consumed.
     */
    private final boolean copyAndpasteDisableFlag;
    private final int copyAndpasteControl;
    /**
     * Callbacks for row interactions. The adapter only forwards the clicked message, attachment,
     * link, mention string or coordinates and leaves the resulting action to the implementer.
     */
    public interface ChatItemListener {
        void reSendTemp(MSTThreadMessage chatMessage, MSTMessageDetail messageDetail);
        void clickReply(ChatMessage chatMessage);
        void clickMore(ChatMessage chatMessage);
        void clickMoreReply(ChatMessage chatMessage, ChatMessage chatMessageChild);
        void openLink(ChatMessage chatMessage, String link);
        void openCodeSnippet(MSTAttachmentRes attachmentRes);
        void playAudio(MSTAttachmentRes attachmentRes);
        void openMap(double[] val);
        void openUsersReaction(List<MessageReaction> listData);
        void clickMention(String s);
        void clickFile(MSTAttachmentRes attachmentRes);
    }

    /**
     * Stores the list by reference. The application, image loader, listener and screen width come
     * later through setters.
     */
    public ChatMessageAdapter(List<MSTThreadMessage> listData, boolean copyAndpasteDisableFlag, int copyAndpasteControl) {
        this.listData = listData;
        this.copyAndpasteDisableFlag = copyAndpasteDisableFlag;
        this.copyAndpasteControl = copyAndpasteControl;
    }

    // Message type 999 marks a temporary message being sent, 9999 one whose sending failed.
    public MSTThreadMessage createTempMessage(MSTMessageDetail messageDetail, int messageType) {
        // Only message type 1 produces a temporary row; any other type returns null and records
        // nothing. The returned message is not added to listData, so the caller inserts it.
        if (messageType == 1) {
            MSTThreadMessage message = new MSTThreadMessage();
            try {
                // The shown text is stored encrypted with CryptoUtils.encryptJN. If encryption
                // throws, the stack trace is printed and the message is still built, but without
                // text.
                message.setText(CryptoUtils.encryptJN(messageDetail.getMessShow()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            message.type = 999;
            message.isMe = true;
            message.setFirstName(SessionUtils.getUser().firstname);
            message.setLastName(SessionUtils.getUser().lastname);
            message.setUser(SessionUtils.getUser());
            message.setUserId(SessionUtils.getUserId());
            message.setImportance(messageDetail.getImportance());
            message.setSubject(messageDetail.getSubject());
            // Creation time in whole seconds since the epoch, stored as a string.
            message.created = String.valueOf((int) (System.currentTimeMillis() / 1000));
            message.setAttachmentIds(messageDetail.getAttachmentIds());
            try {
                // The id is the last row's id plus 10, so it follows the existing numeric ids: a
                // last id of "120" gives "130". An empty list (get(-1)) or a non-numeric id
                // throws, and the catch falls back to "10".
                message.id = String.valueOf(Long.valueOf(listData.get(listData.size() - 1).id) + 10);
            }
            catch (Exception e) {
                message.id = String.valueOf(10);
            }
            // Registering the detail here lets the row click handler pass it back through
            // reSendTemp once the row is marked failed.
            listTemp.put(message.id, messageDetail);
            return message;
        }
        return null;
    }

    /**
     * Replaces the row whose id matches the new message's id and rebinds it and the following
     * position. Nothing happens when no row matches.
     */
    public void updateItem(MSTThreadMessage newMEssage) {
        int pos = getPositionTemp(listData, newMEssage.getId());
        if (pos != NO_POSITION) {
            listData.set(pos, newMEssage);
            notifyItemChanged(pos);
            if (pos < listData.size()) {
                notifyItemChanged(pos + 1);
            }
        }
    }

    /**
     * AttachmentUtils.addNewMessage inserts the new messages into listData and reports each single
     * or batched insertion, so the notify calls here mirror inserts already applied to the list.
     */
    public void updateNewMessage(List<MSTThreadMessage> list) {
        AttachmentUtils.addNewMessage(listData, list, new AttachmentUtils.BatchInsertListener<MSTThreadMessage>() {
            @Override
            public void onItemInsert(int position, MSTThreadMessage itemAdd) {
                notifyItemInserted(position);
                // After a single insert, the existing row just below the new one is rebound too.
                // The bound check skips this when the insert landed at the end of the list.
                if (position + 1 < listData.size()) {
                    notifyItemChanged(position + 1);
                }
            }

            @Override
            public void onItemBatchInsert(int position, int count) {
                notifyItemRangeInserted(position, count);
                // Same idea for a batch: with position 3 and count 2 the new rows sit at 3 and 4,
                // so row 5 is rebound if the list has more than 5 rows.
                if (position + count < listData.size() ) {
                    notifyItemChanged(position + count);
                }
            }
        });
    }


    /**
     * Loader that DisplayUtils.displayImage uses for both root and reply avatars.
     */
    public void setImageLoader(AvatarImageLoader imageLoaderManage) {
        this.imageLoaderManage = imageLoaderManage;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return listData != null ? listData.size() : 0;
    }

    /**
     * Returns the live list, not a copy, so any change the caller makes must be followed by a
     * notify call.
     */
    public List<MSTThreadMessage> getListData() {
        return listData;
    }

    /**
     * Must be set before onCreateViewHolder, because the view holder constructor calls
     * application.isGalaho(). File icons and the JavaScript selection callback also read it.
     */
    public void setApplication(SelrerexApplication application) {
        this.application = application;
    }

    public void setInterface(ChatItemListener iOnClickItemChat) {
        this.iOnClickItemChat = iOnClickItemChat;
    }

    public void setWidthScreen(int screenWith) {
        this.screenWith = screenWith;
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mst_item_chat, parent, false);
        return new MessageViewHolder(view);
    }

    /**
     * Marks a temporary row as failed (type 9999). Its date line then shows the send-failed text,
     * and tapping the row triggers resending.
     */
    public void updateMessTempFail(ChatMessage oldMess) {
        int pos = getPositionTemp(listData, oldMess.getId());
        if (pos != NO_POSITION) {
            listData.get(pos).setType(9999);
            notifyItemChanged(pos);
        }
    }

    /**
     * Only removes the row; building and inserting a new temporary message is left to the caller.
     */
    public void reSendTemp(MSTThreadMessage oldMess) {
        int pos = getPositionTemp(listData, oldMess.getId());
        if (pos != NO_POSITION) {
            listData.remove(pos);
            notifyItemRemoved(pos);
        }
    }

    /**
     * Swaps the temporary row, found by the old id, for newMess at the same position, so the row
     * keeps its place in the list.
     */
    public void updateMessTempSuccess(MSTThreadMessage newMess, ChatMessage oldMess) {
        int pos = getPositionTemp(listData, oldMess.getId());
        if (pos != NO_POSITION) {
            listData.set(pos, newMess);
            notifyItemChanged(pos);
        }
    }

    /**
     * Linear scan by id that returns the first match or NO_POSITION. Every update method relies on
     * it, so its cost grows with the list length.
     */
    private int getPositionTemp(List<MSTThreadMessage> list, String messageID) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId().equals(messageID)) {
                return i;
            }
        }
        return NO_POSITION;
    }

    /**
     * Rebuilds the attachment views from scratch on each bind, because a recycled holder still has
     * views added for an earlier message. Each attachment type gets its own inflated layout:
     * adaptive and hero cards become location previews, audio cards a play button, and anything
     * else a file row.
     */
    private void addFile(LinearLayout rootView, final List<MSTAttachmentRes> files) {
        rootView.removeAllViews();
        for (int j = 0; j < files.size(); j++) {
            final MSTAttachmentRes passAttachmentRes = files.get(j);
            // Attachments without a type are skipped, and so are code-snippet cards, which are
            // reached through the message HTML and the clickSnippetCode bridge method instead.
            if (passAttachmentRes.getType() == null || passAttachmentRes.getType().equals("application/vnd.microsoft.card.codesnippet"))
                continue;

            final MSTAttachmentResContent passContent = passAttachmentRes.getContent();
            LayoutInflater inflater = (LayoutInflater) rootView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            LinearLayout itemFile;
            // Image width is the screen width minus the dimen_40 margin: with a 1080 px screen and
            // a 40 px margin it is 1040 px.
            int wImg = (int) (screenWith - rootView.getContext().getResources().getDimension(R.dimen.dimen_40));
            RequestOptions RECENT_REQUEST = new RequestOptions().centerCrop();

            if (passAttachmentRes.getType().equals("application/vnd.microsoft.card.adaptive")) {
                // This local shadows the adapter's listData field inside this branch and holds the
                // card's body elements.
                List<CardElement> listData;
                itemFile = (LinearLayout) inflater.inflate(R.layout.layout_location_chat, null);
                ImageView imgLocation = itemFile.findViewById(R.id.img_location);
                TextView tvShortName = itemFile.findViewById(R.id.tv_short_name);
                TextView tvFullName = itemFile.findViewById(R.id.tv_full_name);

                if (passContent != null) {
                    listData = passContent.getBodyObject();
                    if (listData == null || listData.isEmpty()) {
                        return;
                    }
                    CardElement locationImage = null;
                    CardElement locationText = null;
                    // Element types are compared case-insensitively. If a card holds several
                    // images or text blocks, the last of each wins, because later matches
                    // overwrite earlier ones.
                    for (CardElement cardElement : listData) {
                        if (cardElement.getType().toLowerCase().equals("image")) {
                            locationImage = cardElement;
                        } else if (cardElement.getType().toLowerCase().equals("textblock")) {
                            locationText = cardElement;
                        }
                    }
                    if (locationImage != null) {
                        // The image URL is decoded first. getScalePhoto then yields a width and
                        // height pair that is used only for its ratio.
                        String urlImg = passContent.getUrlDecode(locationImage.getUrl());
                        if (!TextUtils.isEmpty(urlImg)) {
                            String[] scaleImages = passContent.getScalePhoto(urlImg);
                            if (scaleImages != null) {
                                // Height keeps the image's aspect ratio at the computed width: a 4
                                // by 3 ratio at 1040 px wide gives 1040 * 3 / 4 = 780 px. Integer
                                // division truncates the result.
                                int hImg = wImg * Integer.valueOf(scaleImages[1]) / Integer.valueOf(scaleImages[0]);
                                imgLocation.setLayoutParams(new LinearLayout.LayoutParams(wImg, hImg));
                            }
                            Glide.with(imgLocation.getContext())
                                    .load(urlImg)
                                    .apply(RECENT_REQUEST)
                                    .into(imgLocation);
                        }
                    }
                    // When a text block is present, its text fills the full-name line and the
                    // short-name line is hidden.
                    if (locationText != null) {
                        tvFullName.setText(locationText.getText());
                        tvShortName.setVisibility(View.GONE);
                    }

                    // Copied to a final local so the click listener can capture it.
                    final CardElement finalLocationImage = locationImage;
                    itemFile.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (finalLocationImage != null) {
                                // The map target comes from the image's select-action URL, parsed
                                // into coordinates. A null result means nothing is opened.
                                double[] url = passContent.getLocationMap(finalLocationImage.getSelectAction().getUrl());
                                if (iOnClickItemChat != null && url != null) {
                                    iOnClickItemChat.openMap(url);
                                }
                            }
                        }
                    });
                }

            } else if (passAttachmentRes.getType().equals("application/vnd.microsoft.card.hero")) {
                itemFile = (LinearLayout) inflater.inflate(R.layout.layout_location_chat, null);
                ImageView imgLocation = itemFile.findViewById(R.id.img_location);
                TextView tvShortName = itemFile.findViewById(R.id.tv_short_name);
                TextView tvFullName = itemFile.findViewById(R.id.tv_full_name);
                if (passContent != null) {
                    tvFullName.setText(passContent.getTitle());
                    tvShortName.setText(passContent.getSubTitle());
                    // Hero cards carry their own place image. When no size ratio is available, the
                    // image falls back to 16:9, so at 1040 px wide it becomes (int)(9f / 16f *
                    // 1040) = 585 px tall.
                    if (!TextUtils.isEmpty(passContent.getUrlPlace())) {
                        String[] scaleImages = passContent.getScalePhotoPlace();
                        if (scaleImages != null) {
                            int hImg = wImg * Integer.valueOf(scaleImages[1]) / Integer.valueOf(scaleImages[0]);
                            imgLocation.setLayoutParams(new LinearLayout.LayoutParams(wImg, hImg));
                        }
                        else {
                            imgLocation.setLayoutParams(new LinearLayout.LayoutParams(wImg, (int) (9f /16f* wImg)));
                        }
                        Glide.with(imgLocation.getContext())
                                .load(passContent.getUrlPlace())
                                .apply(RECENT_REQUEST)
                                .into(imgLocation);
                    }

                    itemFile.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Coordinates are read from the card content on each tap rather than
                            // taken from a URL.
                            double[] url = passContent.getLocationPlace();
                            if (iOnClickItemChat != null && url != null) {
                                iOnClickItemChat.openMap(url);
                            }
                        }
                    });
                }


            }
            else if (passAttachmentRes.getType().equals("application/vnd.microsoft.card.audio")) {
                itemFile = (LinearLayout) inflater.inflate(R.layout.layout_audio_chat, null);
                TextView tvDuration = itemFile.findViewById(R.id.tv_duration);
                Button btnPlay = itemFile.findViewById(R.id.btn_play);

                // The duration text comes from the card content; playback is handed to the
                // listener along with the whole attachment.
                tvDuration.setText(passContent.getDurationAudio());
                btnPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (iOnClickItemChat != null) {
                            iOnClickItemChat.playAudio(passAttachmentRes);
                        }
                    }
                });
            }
            else {
                itemFile = (LinearLayout) inflater.inflate(R.layout.layout_file, null);
                ImageView imgFile = itemFile.findViewById(R.id.img_file);
                TextView tvNameFile = itemFile.findViewById(R.id.tv_name_file);
                // FileUtils chooses the icon resource from the file name.
                imgFile.setImageResource(FileUtils.geResourceId(passAttachmentRes.getName(), application));
                tvNameFile.setText(passAttachmentRes.getName());
                itemFile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (iOnClickItemChat != null)
                        iOnClickItemChat.clickFile(passAttachmentRes);
                    }
                });
            }
            // Because it was inflated with a null parent, the row gets the container's default
            // layout params when added.
            rootView.addView(itemFile);
        }
    }

    /**
     * Hides the reaction strip when there are no reactions. Otherwise it clears the strip and adds
     * one icon and count per reaction; the icon keeps its layout default when AttachmentUtils has
     * none for the type.
     */
    private void addReaction(LinearLayout rootView, List<MessageReaction> reactions) {
        if (reactions == null || reactions.isEmpty()) {
            rootView.setVisibility(View.GONE);
        }
        else {
            rootView.removeAllViews();
            rootView.setVisibility(View.VISIBLE);
            for (MessageReaction reaction : reactions) {
                LinearLayout itemReaction;
                LayoutInflater inflater = (LayoutInflater) rootView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                itemReaction = (LinearLayout) inflater.inflate(R.layout.layout_reactions, null);
                ImageView imgReaction = itemReaction.findViewById(R.id.img_reaction);
                TextView tvCount = itemReaction.findViewById(R.id.tv_count_reaction);
                tvCount.setText(reaction.getCount());
                // A result equal to NO_POSITION (-1) is treated as no icon for this reaction type.
                if (AttachmentUtils.getReactionIcon(reaction.getReactionType()) != NO_POSITION) {
                    imgReaction.setImageResource(AttachmentUtils.getReactionIcon(reaction.getReactionType()));
                }
                rootView.addView(itemReaction);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final MessageViewHolder holder, int position) {
        final MSTThreadMessage message = listData.get(position);
        // Threshold in pixels that decides whether the show-more toggle appears, for both the
        // message and its reply preview.
        final int maxHeight = (int) (holder.myWebView.getContext().getResources().getDimension(R.dimen.max_height_web_view));

        // A deleted message keeps its header and reply area. Its body, info line, files and
        // reactions are hidden and the deleted placeholder is shown.
        if (message.getIsDeleted() == MessageStatus.DELETED.getStatus()) {
            holder.myWebView.setVisibility(View.GONE);
            holder.layoutInfo.setVisibility(View.GONE);
            holder.layoutDelete.setVisibility(View.VISIBLE);
            holder.layoutFiles.setVisibility(View.GONE);
            holder.layoutReactions.setVisibility(View.GONE);
        }
        else {
            holder.myWebView.setVisibility(View.VISIBLE);
            // The expanded state lives on the message rather than the holder, so it survives
            // recycling. requestLayout makes the web view remeasure with the new height limit.
            holder.myWebView.setExpanded(message.isExpandedParent());
            holder.myWebView.requestLayout();
            holder.layoutInfo.setVisibility(View.VISIBLE);
            holder.layoutDelete.setVisibility(View.GONE);

            if (TextUtils.isEmpty(message.getSubject()))
                holder.tvSubject.setVisibility(View.GONE);
            else {
                holder.tvSubject.setVisibility(View.VISIBLE);
                holder.tvSubject.setText(message.getSubject());
            }
            // The body HTML is built in two passes: mention tags are converted using the mention
            // list, then code-snippet attachment tags are converted using the attachments.
            String content = MessageFormatter.convertTagAttachmentSnippetCode(MessageFormatter.convertTagAt(message.getTextSpanned(), message.getMentionRes()), message.getAttachmentRes(), holder.myWebView.getContext());
            // Temporary rows show a status instead of a date. Type 999 shows the sending text in
            // the date color, type 9999 shows the send-failed text in the mention color, and the
            // edited marker is hidden for both.
            if (message.getType() == 999 || message.getType() == 9999) {
                holder.tvDate.setText(message.getType() == 999 ? ResourceUtils.getString(holder.tvDate.getContext(), R.string.sending) : ResourceUtils.getString(holder.tvDate.getContext(), R.string.send_failed));
                holder.tvDate.setTextColor(message.getType() == 999 ? holder.tvDate.getContext().getResources().getColor(R.color.chat_date_color) : holder.tvDate.getContext().getResources().getColor(R.color.chat_color_mention));
                holder.imgEdit.setVisibility(View.GONE);
            } else {
                // Normal rows show the formatted creation time, and the edited marker only for
                // edited messages.
                holder.tvDate.setText(AttachmentUtils.convertTimeCreated(message.getCreated()));
                holder.tvDate.setTextColor(holder.tvDate.getContext().getResources().getColor(R.color.chat_date_color));
                holder.imgEdit.setVisibility(message.isEditedMessage() ? View.VISIBLE : View.GONE);
            }
            // The styled HTML is loaded as base64 so that characters such as '#' and '%' in the
            // content are not read as URL syntax in the data URL.
            holder.myWebView.loadData(Base64.encodeToString(HtmlTemplates.getStyle(content).getBytes(), Base64.DEFAULT), "text/html; charset=utf-8", "base64");
            if (message.getAttachmentRes() == null || message.getAttachmentRes().isEmpty()) {
                holder.layoutFiles.setVisibility(View.GONE);
            } else {
                holder.layoutFiles.setVisibility(View.VISIBLE);
                addFile(holder.layoutFiles, message.getAttachmentRes());
            }
            addReaction(holder.layoutReactions, message.getReactionRes());
            // The listener is set even when there are no reactions; the null and empty checks at
            // click time keep it from firing then.
            holder.layoutReactions.setOnClickListener(view -> {
                if (iOnClickItemChat != null && message.getReactionRes() != null && !message.getReactionRes().isEmpty()) {
                    iOnClickItemChat.openUsersReaction(message.getReactionRes());
                }
            });

            // After layout, checks whether the body reached maxHeight and so needs the show-more
            // or show-less toggle, with the text matching the current expanded state.
            holder.contentLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Each bind registers a new listener. An older listener from a previous bind
                    // sees that it is no longer the holder's current one and unregisters itself on
                    // its next call, so only the newest one updates the toggle.
                    if (holder.contentLayoutListener != this) {
                        holder.layoutContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        return;
                    }
                    if (holder.layoutContent.getHeight() >= maxHeight) {
                        holder.tvShowLessMore.setText(message.isExpandedParent() ? ResourceUtils.getString(holder.tvShowLessMore.getContext(), R.string.show_less)
                                : ResourceUtils.getString(holder.tvShowLessMore.getContext(), R.string.show_more));
                        holder.tvShowLessMore.setVisibility(View.VISIBLE);
                    }
                    else {
                        holder.tvShowLessMore.setVisibility(View.GONE);
                    }
                }
            };
            // The listener is not removed after running, so it re-checks on every later layout
            // pass of this row.
            holder.layoutContent.getViewTreeObserver().addOnGlobalLayoutListener(holder.contentLayoutListener);
        }
        // Avatar and presence are updated only when the message has a user.
        if (message.getUser() != null) {
            DisplayUtils.displayImage(holder.imgUser, imageLoaderManage, message.getUser().getAvatar());

            // The tag is reset on every bind to the adapter's simple class name plus the user id,
            // so the recycled presence view is labelled with the user it now shows.
            holder.ivPresence.setTag(this.getClass().getSimpleName() + message.getUser().getId());
            PresenceManager.getInstance().displayPresence(holder.ivPresence, "", String.valueOf(message.getUser().getId()));
        }
        holder.tvName.setText(message.getName());
        ChatMessage childLastest = message.getChildMessageLatest();

        // Background priority: a mention, importance or urgency gets the mention drawable.
        // Otherwise, messages from other users, or with a deleted status other than EXITS, get
        // plain white. Only the signed-in user's existing messages get the own-message drawable.
        if (AttachmentUtils.checkHaveUser(message.getMentionRes()) || message.isImportance() || message.isUrgent()) {
            holder.layoutMessage.setBackground(ContextCompat.getDrawable(holder.layoutMessage.getContext(), R.drawable.chat_mention));
        } else if (message.getUserId() == null || !message.getUserId().equals(SessionUtils.getUserId())
                || message.getIsDeleted() != MessageStatus.EXITS.getStatus()) {
            holder.layoutMessage.setBackgroundColor(Color.WHITE);
        } else {
            holder.layoutMessage.setBackground(ContextCompat.getDrawable(holder.layoutMessage.getContext(), R.drawable.chat_message));
        }
        // Marker state is reset first. Then at most one icon is chosen, in priority order: user
        // mention, importance, urgency, channel mention, team mention. With none of these the icon
        // is hidden.
        holder.imgMention.setVisibility(View.VISIBLE);
        holder.tvImportance.setVisibility(View.GONE);
        holder.tvUrgent.setVisibility(View.GONE);

        if (AttachmentUtils.checkHaveUser(message.getMentionRes())) {
            holder.imgMention.setImageDrawable(ContextCompat.getDrawable(holder.layoutMessage.getContext(), R.drawable.mention_user));
        } else if (message.isImportance()) {
            holder.imgMention.setImageDrawable(ContextCompat.getDrawable(holder.layoutMessage.getContext(), R.drawable.ic_importance_timeline));
            holder.tvImportance.setVisibility(View.VISIBLE);
        } else if (message.isUrgent()) {
            holder.imgMention.setImageDrawable(ContextCompat.getDrawable(holder.layoutMessage.getContext(), R.drawable.ic_urgent));
            holder.tvUrgent.setVisibility(View.VISIBLE);
        } else if (AttachmentUtils.checkHaveOtherType(message.getMentionRes(), "channel")) {
            holder.imgMention.setImageDrawable(ContextCompat.getDrawable(holder.layoutMessage.getContext(), R.drawable.mention_channel));
        } else if (AttachmentUtils.checkHaveOtherType(message.getMentionRes(), "team")) {
            holder.imgMention.setImageDrawable(ContextCompat.getDrawable(holder.layoutMessage.getContext(), R.drawable.ic_mention_team_thread_mode));
        } else {
            holder.imgMention.setVisibility(View.GONE);
        }

        // getNumberOfChild is reduced by one, and the label shows that value minus one again. For
        // 5 it becomes 4, shown as "3 replies". For 3 it becomes 2, shown as "1 reply". For 2 or
        // less the label is hidden, and above a reduced value of 10 the more_ten_replies text
        // replaces the number.
        int totalReplyChild = message.getNumberOfChild() - 1;
        if (totalReplyChild <= 1) {
            holder.tvTotalReply.setVisibility(View.GONE);
        } else {
            holder.tvTotalReply.setVisibility(View.VISIBLE);
            String lastText = ResourceUtils.getString(holder.tvTotalReply.getContext(), totalReplyChild > 2 ? R.string.replies : R.string.reply).toLowerCase();
            String textReply = (totalReplyChild > 10 ? ResourceUtils.getString(holder.tvTotalReply.getContext(), R.string.more_ten_replies) : (totalReplyChild - 1)) + " " + lastText;
            holder.tvTotalReply.setText(textReply);
        }

        // Temporary rows have no reply area at all. For other rows, the reply entry shows alone
        // when there is no latest reply, and the reply preview replaces it when there is one.
        if (message.getType() == 999 || message.getType() == 9999) {
            holder.layoutChatReply.setVisibility(View.GONE);
            holder.layoutReplyParent.setVisibility(View.GONE);
        } else {
            if (childLastest == null) {
                holder.layoutChatReply.setVisibility(View.GONE);
                holder.layoutReplyParent.setVisibility(View.VISIBLE);
            } else {
                holder.layoutChatReply.setVisibility(View.VISIBLE);
                holder.layoutReplyParent.setVisibility(View.GONE);
                // A deleted latest reply shows the deleted placeholder in place of its content.
                if (childLastest.getIsDeleted() == MessageStatus.DELETED.getStatus()) {
                    holder.layoutDeletedReply.setVisibility(View.VISIBLE);
                    holder.layoutMessageReply.setVisibility(View.GONE);
                } else {
                    holder.imgEditChild.setVisibility(childLastest.isEditedMessage() ? View.VISIBLE : View.GONE);
                    holder.layoutDeletedReply.setVisibility(View.GONE);
                    holder.layoutMessageReply.setVisibility(View.VISIBLE);

                    // The reply has its own expanded flag, toggled by tvShowLessMoreChild
                    // independently of the parent's.
                    holder.myWebViewReply.setExpanded(childLastest.isExpanded());
                    holder.myWebViewReply.requestLayout();
                    // Same HTML pipeline as the root message, loaded into the reply web view.
                    String content = MessageFormatter.convertTagAttachmentSnippetCode(MessageFormatter.convertTagAt(childLastest.getTextSpanned(), childLastest.getMentionRes()), childLastest.getAttachmentRes(), holder.myWebViewReply.getContext());
                    holder.myWebViewReply.loadData(Base64.encodeToString(HtmlTemplates.getStyle(content).getBytes(), Base64.DEFAULT), "text/html; charset=utf-8", "base64");
                    // The latest reply must carry a user here, because its avatar, id and presence
                    // are read without a null check.
                    DisplayUtils.displayImage(holder.imgUserReply, imageLoaderManage, childLastest.getUser().getAvatar());

                    holder.ivPresenceReply.setTag(this.getClass().getSimpleName() + childLastest.getUser().getId());
                    PresenceManager.getInstance().displayPresence(holder.ivPresenceReply, "", String.valueOf(childLastest.getUser().getId()));

                    holder.tvNameReply.setText(childLastest.getName());
                    holder.tvDateReply.setText(AttachmentUtils.convertTimeCreated(childLastest.getCreated()));

                    // The reply background follows the same three-way choice as the root, using
                    // reply-specific drawables and the reply background color for other users'
                    // replies.
                    if (AttachmentUtils.checkHaveUser(childLastest.getMentionRes()) || childLastest.isImportance() || message.isUrgent()) {
                        holder.layoutMessageReply.setBackground(ContextCompat.getDrawable(holder.layoutMessageReply.getContext(), R.drawable.chat_reply_my_mention));
                    } else if (childLastest.getUserId() == null || !childLastest.getUserId().equals(SessionUtils.getUserId())) {
                        holder.layoutMessageReply.setBackgroundColor(ContextCompat.getColor(holder.layoutMessageReply.getContext(), R.color.chat_bgr_reply));
                    } else {
                        holder.layoutMessageReply.setBackground(ContextCompat.getDrawable(holder.layoutMessageReply.getContext(), R.drawable.chat_reply_my_message));
                    }
                    holder.imgMentionReply.setVisibility(View.VISIBLE);
                    holder.tvImportanceChild.setVisibility(View.GONE);
                    holder.tvUrgentChild.setVisibility(View.GONE);

                    // The reply's marker icon follows the root's priority order, with its labels
                    // reset beforehand.
                    if (AttachmentUtils.checkHaveUser(childLastest.getMentionRes())) {
                        holder.imgMentionReply.setImageDrawable(ContextCompat.getDrawable(holder.layoutMessage.getContext(), R.drawable.mention_user));
                    } else if (childLastest.isImportance()) {
                        holder.tvImportanceChild.setVisibility(View.VISIBLE);
                        holder.imgMentionReply.setImageDrawable(ContextCompat.getDrawable(holder.layoutMessage.getContext(), R.drawable.ic_importance_timeline));
                    } else if (message.isUrgent()) {
                        holder.tvUrgentChild.setVisibility(View.VISIBLE);
                        holder.imgMentionReply.setImageDrawable(ContextCompat.getDrawable(holder.layoutMessage.getContext(), R.drawable.ic_urgent));
                    } else if (AttachmentUtils.checkHaveOtherType(childLastest.getMentionRes(), "channel")) {
                        holder.imgMentionReply.setImageDrawable(ContextCompat.getDrawable(holder.layoutMessage.getContext(), R.drawable.mention_channel));
                    } else if (AttachmentUtils.checkHaveOtherType(childLastest.getMentionRes(), "team")) {
                        holder.imgMentionReply.setImageDrawable(ContextCompat.getDrawable(holder.layoutMessage.getContext(), R.drawable.ic_mention_team_thread_mode));
                    } else {
                        holder.imgMentionReply.setVisibility(View.GONE);
                    }

                    // Reply attachments and reactions reuse addFile and addReaction on the reply
                    // containers.
                    if (childLastest.getAttachmentRes() == null || childLastest.getAttachmentRes().isEmpty()) {
                        holder.layoutFilesChild.setVisibility(View.GONE);
                    } else {
                        holder.layoutFilesChild.setVisibility(View.VISIBLE);
                        addFile(holder.layoutFilesChild, childLastest.getAttachmentRes());
                    }
                    addReaction(holder.layoutReactionsChild, childLastest.getReactionRes());
                    holder.layoutReactionsChild.setOnClickListener(view -> {
                        if (iOnClickItemChat != null && childLastest.getReactionRes() != null && !childLastest.getReactionRes().isEmpty()) {
                            iOnClickItemChat.openUsersReaction(childLastest.getReactionRes());
                        }
                    });

                    // Mirrors the root's layout listener for the reply content, using
                    // contentChildLayoutListener to retire listeners left from older binds.
                    holder.contentChildLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            if (holder.contentChildLayoutListener != this) {
                                holder.layoutContentChild.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                return;
                            }
                            if (holder.layoutContentChild.getHeight() >= maxHeight) {
                                holder.tvShowLessMoreChild.setText(childLastest.isExpanded() ? ResourceUtils.getString(holder.tvShowLessMore.getContext(), R.string.show_less)
                                        : ResourceUtils.getString(holder.tvShowLessMore.getContext(), R.string.show_more));
                                holder.tvShowLessMoreChild.setVisibility(View.VISIBLE);
                            }
                            else {
                                holder.tvShowLessMoreChild.setVisibility(View.GONE);
                            }
                        }
                    };
                    holder.layoutContentChild.getViewTreeObserver().addOnGlobalLayoutListener(holder.contentChildLayoutListener);
                }
            }
        }
    }

    /**
     * Created once per recycled row, so every click and bridge handler looks up the current item
     * through getLayoutPosition at click time instead of capturing a message. Each handler ignores
     * the event when the position is -1, RecyclerView's value for a holder that is not in the
     * layout.
     */
    class MessageViewHolder extends RecyclerView.ViewHolder {
        private MessageWebView myWebView, myWebViewReply;
        private LinearLayout layoutChatReply, layoutReplyParent, layoutReplyChild;
        private TextView tvTotalReply, tvName, tvDate;
        private ImageView imgMention, imgMore, ivPresence;
        private CircleFallbackLabelImageView imgUser;
        private LinearLayout layoutDelete, layoutInfo, layoutFiles;
        private LinearLayout layoutContent;
        private TextView tvShowLessMore;
        private ImageView imgEdit;
        private LinearLayout layoutReactions;
        private TextView tvImportance, tvUrgent;
        private TextView tvSubject;

        private TextView tvNameReply, tvDateReply;
        private ImageView imgMoreReply, ivPresenceReply;
        private CircleFallbackLabelImageView imgUserReply;
        private LinearLayout layoutMessage, layoutMessageReply;
        private ImageView imgMentionReply;
        private LinearLayout layoutDeletedReply, layoutFilesChild;
        private TextView tvShowLessMoreChild;
        private LinearLayout layoutContentChild;
        private ImageView imgEditChild;
        private LinearLayout layoutReactionsChild;
        private TextView tvImportanceChild, tvUrgentChild;
        /**
         * Latest layout listeners registered by onBindViewHolder. Comparing against them is how
         * stale listeners recognise they must unregister.
         */
        private ViewTreeObserver.OnGlobalLayoutListener contentLayoutListener, contentChildLayoutListener;

        MessageViewHolder(View view) {
            super(view);
            myWebView = view.findViewById(R.id.wv_message);
            myWebViewReply = view.findViewById(R.id.wv_message_reply);
            layoutChatReply = view.findViewById(R.id.layout_chat_reply);
            layoutReplyParent = view.findViewById(R.id.layout_reply_parent);
            layoutReplyChild = view.findViewById(R.id.layout_reply_child);
            tvTotalReply = view.findViewById(R.id.tv_total_reply);
            tvName = view.findViewById(R.id.tv_name);
            tvDate = view.findViewById(R.id.tv_date);
            imgMention = view.findViewById(R.id.img_mention);
            imgUser = view.findViewById(R.id.img_user);
            imgMore = view.findViewById(R.id.img_more);
            ivPresence = view.findViewById(R.id.iv_presence);
            layoutDelete = view.findViewById(R.id.layout_deleted);
            layoutInfo = view.findViewById(R.id.layout_info);
            layoutFiles = view.findViewById(R.id.layout_files);
            layoutContent = view.findViewById(R.id.layout_content);
            tvShowLessMore = view.findViewById(R.id.tv_show_less_more);
            imgEdit = view.findViewById(R.id.img_edit);
            layoutReactions = view.findViewById(R.id.layout_reactions);
            tvImportance = view.findViewById(R.id.tv_important);
            tvUrgent = view.findViewById(R.id.tv_urgent);
            tvSubject = view.findViewById(R.id.tv_subject);

            tvNameReply = view.findViewById(R.id.tv_name_reply);
            tvDateReply = view.findViewById(R.id.tv_date_reply);
            imgMoreReply = view.findViewById(R.id.img_more_reply);
            imgUserReply = view.findViewById(R.id.img_user_reply);
            ivPresenceReply = view.findViewById(R.id.iv_presence_reply);
            layoutMessage = view.findViewById(R.id.layout_message);
            layoutMessageReply = view.findViewById(R.id.layout_message_reply);
            imgMentionReply = view.findViewById(R.id.img_mention_reply);
            layoutDeletedReply = view.findViewById(R.id.layout_deleted_reply);
            layoutFilesChild = view.findViewById(R.id.layout_files_child);
            tvShowLessMoreChild = view.findViewById(R.id.tv_show_less_more_child);
            layoutContentChild = view.findViewById(R.id.layout_content_child);
            imgEditChild = view.findViewById(R.id.img_edit_reply);
            layoutReactionsChild = view.findViewById(R.id.layout_reactions_child);
            tvImportanceChild = view.findViewById(R.id.tv_important_reply);
            tvUrgentChild = view.findViewById(R.id.tv_urgent_reply);

            // Computed once per holder, so later changes to the flags or to application state
            // affect only holders created afterwards.
            final boolean currentFlag = SessionUtils.isDisableCopyAndPaste(copyAndpasteDisableFlag, copyAndpasteControl, application.isGalaho());

            // Long clicks on both web views return currentFlag: true consumes the press so the web
            // view's own long-press handling does not start, and false lets it run.
            myWebView.setLongClickable(currentFlag);
            myWebView.setOnLongClickListener(v -> currentFlag);
            myWebViewReply.setLongClickable(currentFlag);
            myWebViewReply.setOnLongClickListener(v -> currentFlag);

            // Exposes this bridge as AndroidFunction to the message HTML. The page calls these
            // methods for link taps, mention taps, code-snippet taps and text selection.
            myWebView.addJavascriptInterface(new Object() {
                    @JavascriptInterface
                    public void clickLinkWebView(String link) {
                        if (getLayoutPosition() != -1) {
                            if (iOnClickItemChat != null) {
                                // Links are reported together with the root message at this row.
                                iOnClickItemChat.openLink(listData.get(getLayoutPosition()), link);
                            }
                        }
                    }

                    @JavascriptInterface
                    public void clickMention(String mention) {
                        if (iOnClickItemChat != null) {
                            // Mentions are forwarded as the raw string from the page, without a
                            // row lookup.
                            iOnClickItemChat.clickMention(mention);
                        }
                    }

                    @JavascriptInterface
                    public void clickSnippetCode(String id) {
                        if (getLayoutPosition() != -1) {
                            if (iOnClickItemChat != null) {
                                // The snippet is found by id among this message's attachments and
                                // opened only when it has non-empty snippet content.
                                MSTAttachmentRes mstAttachmentRes = AttachmentUtils.findAttachment(listData.get(getLayoutPosition()).getAttachmentRes(), id);
                                if (mstAttachmentRes != null && mstAttachmentRes.getContent() != null && !TextUtils.isEmpty(mstAttachmentRes.getContent().getCodeSnippetContent())) {
                                    iOnClickItemChat.openCodeSnippet(mstAttachmentRes);
                                }
                            }
                        }
                    }

                    @JavascriptInterface
                    public void getSelection(String selected) {
                        // Selected text is handed to application.setClipData.
                        application.setClipData(selected);
                    }
            }, "AndroidFunction");

            // The reply web view gets the same bridge name, with handlers resolved against the
            // row's latest reply instead of the root message.
            myWebViewReply.addJavascriptInterface(new Object() {
                    @JavascriptInterface
                    public void clickLinkWebView(String link) {
                        if (getLayoutPosition() != -1) {
                            if (iOnClickItemChat != null) {
                                iOnClickItemChat.openLink(listData.get(getLayoutPosition()).getChildMessageLatest(), link);
                            }
                        }
                    }

                    @JavascriptInterface
                    public void clickMention(String mention) {
                        if (iOnClickItemChat != null) {
                            iOnClickItemChat.clickMention(mention);
                        }
                    }

                    @JavascriptInterface
                    public void clickSnippetCode(String id) {
                        int index = getLayoutPosition();
                        if (index != -1) {
                            if (iOnClickItemChat != null) {
                                ChatMessage childItem = listData.get(index).getChildMessageLatest();
                                // A row without a latest reply ignores snippet taps.
                                if (childItem == null) return;
                                MSTAttachmentRes mstAttachmentRes = AttachmentUtils.findAttachment(childItem.getAttachmentRes(), id);
                                if (mstAttachmentRes != null && mstAttachmentRes.getContent() != null && !TextUtils.isEmpty(mstAttachmentRes.getContent().getCodeSnippetContent())) {
                                    iOnClickItemChat.openCodeSnippet(mstAttachmentRes);
                                }
                            }
                        }
                    }

                    @JavascriptInterface
                    public void getSelection(String selected) {
                        application.setClipData(selected);
                    }
            }, "AndroidFunction");
            // The reply web view gets the reply background color so it matches its container.
            myWebViewReply.setBackgroundColor(myWebView.getContext().getResources().getColor(R.color.chat_bgr_reply));

            // The reply entry, the reply preview area and the reply count label all open the reply
            // flow for the root message.
            layoutReplyParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getLayoutPosition() != -1) {
                        if (iOnClickItemChat != null) {
                            iOnClickItemChat.clickReply(listData.get(getLayoutPosition()));
                        }
                    }
                }
            });

            layoutReplyChild.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getLayoutPosition() != -1) {
                        if (iOnClickItemChat != null) {
                            iOnClickItemChat.clickReply(listData.get(getLayoutPosition()));
                        }
                    }
                }
            });

            imgMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getLayoutPosition() != -1) {
                        if (iOnClickItemChat != null) {
                            iOnClickItemChat.clickMore(listData.get(getLayoutPosition()));
                        }
                    }
                }
            });

            // Passes both the root message and its latest reply to the listener.
            imgMoreReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getLayoutPosition() != -1) {
                        if (iOnClickItemChat != null) {
                            iOnClickItemChat.clickMoreReply(listData.get(getLayoutPosition()), listData.get(getLayoutPosition()).getChildMessageLatest());
                        }
                    }
                }
            });

            // A tap on the row matters only for failed temporary rows: it passes the row, plus the
            // detail stored in listTemp under its id, to reSendTemp. listTemp.get yields null for
            // an id never registered there.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getLayoutPosition() != -1) {
                        if (iOnClickItemChat != null && listData.get(getLayoutPosition()).getType() == 9999) {
                            iOnClickItemChat.reSendTemp(listData.get(getLayoutPosition()), listTemp.get(listData.get(getLayoutPosition()).getId()));
                        }
                    }
                }
            });

            // Flips the root's expanded flag and rebinds the row. The rebind applies the new
            // height limit, and the layout listener updates the toggle text.
            tvShowLessMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getLayoutPosition() != -1) {
                        listData.get(getLayoutPosition()).setExpandedParent(!listData.get(getLayoutPosition()).isExpandedParent());
                        notifyItemChanged(getLayoutPosition());
                    }
                }
            });

            // Same for the latest reply's flag; the row rebind reloads both web views.
            tvShowLessMoreChild.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getLayoutPosition() != -1) {
                        listData.get(getLayoutPosition()).getChildMessageLatest().setExpanded(!listData.get(getLayoutPosition()).getChildMessageLatest().isExpanded());
                        notifyItemChanged(getLayoutPosition());
                    }
                }
            });

            tvTotalReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getLayoutPosition() != -1) {
                        if (iOnClickItemChat != null) {
                            iOnClickItemChat.clickReply(listData.get(getLayoutPosition()));
                        }
                    }
                }
            });
        }
    }
}
