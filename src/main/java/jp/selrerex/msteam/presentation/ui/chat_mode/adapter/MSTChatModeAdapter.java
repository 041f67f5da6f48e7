/*
 * Binds a list of MSTChat items into swipeable RecyclerView rows. Each row shows an avatar, a
 * title that is bold when unread, a one-line preview of the last message with its sender, a time,
 * a presence dot and a row of status icons. Callers supply the list through setChatModeList, which
 * refreshes, or updateChatModeList, which does not. Taps, long presses, swipe-button taps and the
 * first measured row height go back through OnItemClickListener. onCreateViewHolder stores the
 * signed-in user in mstMyUser, which each bind reads for titles, avatars, the "me" label and
 * membership. A bind with a payload refreshes only the presence icon.
 */
package jp.selrerex.msteam.presentation.ui.chat_mode.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import jp.selrerex.android.renew.core.custom.swipe_layout.SwipeLayout;
import jp.selrerex.android.renew.core.widget.avatar.GroupAvatarLayout;
import jp.selrerex.businesschat.utils.ApiUrls;
import jp.selrerex.businesschat.utils.SessionUtils;
import jp.selrerex.common.resources.AppResources;
import jp.selrerex.common.resources.R2;
import jp.selrerex.msteam.data.AvatarImageLoader;
import jp.selrerex.msteam.data.presence.PresenceManager;
import jp.selrerex.msteam.presentation.base.GroupAvatarChildFactory;
import jp.selrerex.msteam.presentation.ui.main.MSTMainActivity;
import jp.selrerex.msteam.presentation.ui.utils.AttachmentUtils;
import jp.selrerex.msteam.repository.ChatUser;
import jp.selrerex.msteam.repository.MSTChat;
import jp.selrerex.msteam.repository.MSTThreadMessage;

public class MSTChatModeAdapter extends RecyclerView.Adapter<MSTChatModeAdapter.ViewHolder> implements Filterable {

    /**
     * The [^>]* part keeps each match inside one tag; for example "<attachment id=x>" matches up
     * to its first '>'.
     */
    private static final String KEY_HTML_ATTACHMENT = "<attachment [^>]*>";
    private static final String KEY_HTML_IMAGE = "<img [^>]*>";
    /**
     * Used as a plain substring test, not a regex: any preview whose HTML contains it has its line
     * breaks turned into spaces.
     */
    private static final String KEY_HTML_TABLE = "<table";

    private List<MSTChat> listMSTChatModel = new ArrayList<>();
    private ApiUrls.ChatMode chatMode;
    private ChatUser mstMyUser;
    private AvatarImageLoader imageLoaderManage;
    /**
     * -1 means no row height has been measured yet; the first layout pass stores the height once
     * and reports it.
     */
    private int itemHeight = -1;
    /**
     * Gates the mute icon, the swipe action and the long press; when false none of the three
     * appear or act.
     */
    private boolean isPrivateGroupNotify;

    private OnItemClickListener iOnItemClick;

    public MSTChatModeAdapter(ApiUrls.ChatMode chatMode, OnItemClickListener onItemClick, AvatarImageLoader imageLoaderManage, boolean isPrivateGroupNotify) {
        this.iOnItemClick = onItemClick;
        this.chatMode = chatMode;
        this.imageLoaderManage = imageLoaderManage;
        this.isPrivateGroupNotify = isPrivateGroupNotify;
    }

    public List<MSTChat> getChatModelList() {
        return listMSTChatModel;
    }

    /**
     * Builds the drawable ids shown at the row's right in a fixed order: urgent, high, mention,
     * muted. Example: an urgent chat with badge count 3 and mute on, with isPrivateGroupNotify
     * true, yields [urgent, mention, bell-off]. getImportance must not return null, since contains
     * is called on it directly.
     */
    private List<Integer> createRightIcons(MSTChat chat) {
        List<Integer> icons = new ArrayList<>();
        List<String> importance = chat.getImportance();
        if (importance.contains("urgent")) {
            icons.add(AppResources.Drawable.icon_importance_urgent);
        }
        if (importance.contains("high")) {
            icons.add(AppResources.Drawable.icon_importance_high);
        }

        // Any nonzero badge count, negative included, adds the mention icon.
        if (chat.getBadgeCount() != 0) {
            icons.add(AppResources.Drawable.icon_metion);
        }

        if (chat.isMuteNotify() && isPrivateGroupNotify) {
            icons.add(AppResources.Drawable.ic_bell_off_outline);
        }
        return icons;
    }

    /**
     * Rows are recycled, so the container is cleared before the icons are added again. With an
     * empty list it is only hidden, and its old children stay until the next non-empty call
     * removes them.
     */
    private void createRightIconsView(LinearLayout llRightIcons, List<Integer> icons) {
        boolean isEmpty = CollectionUtils.isEmpty(icons);
        if (isEmpty) {
            llRightIcons.setVisibility(View.GONE);
            return;
        }
        // One size, read from dimen_20, is used for both the width and the height of every icon.
        int imageSize = (int) llRightIcons.getContext().getResources().getDimension(AppResources.Dimen.dimen_20);
        llRightIcons.removeAllViews();
        llRightIcons.setVisibility(View.VISIBLE);
        for (int i = 0; i < icons.size(); i++) {
            Context context = llRightIcons.getContext();
            ImageView icon = new ImageView(context);
            LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(imageSize, imageSize);
            // setMargins takes raw pixels, so the 8 px gap before each icon does not scale with
            // screen density.
            lparams.setMargins(8, 0, 0, 0);
            icon.setLayoutParams(lparams);
            icon.setImageResource(icons.get(i));
            llRightIcons.addView(icon);
        }
    }

    /**
     * Flips the mute flag in place and redraws only that row, so the swipe button's bell and the
     * right-side mute icon switch on the next bind. position must lie within the list.
     */
    public void updateSettingNotify(int position) {
        MSTChat mstChat = listMSTChatModel.get(position);
        mstChat.setMuteNotify(!mstChat.isMuteNotify());
        notifyItemChanged(position);
    }

    public void setChatModeList(List<MSTChat> listMSTChatModel) {
        // Keeps the caller's list object itself, so later changes the caller makes to it appear on
        // the next bind.
        this.listMSTChatModel = listMSTChatModel;
        notifyDataSetChanged();
    }

    /**
     * @param listChatModel : List chat need to update
     * @description: Replaces the list without notifying the adapter
     */
    public void updateChatModeList(List<MSTChat> listChatModel) {
        this.listMSTChatModel = listChatModel;
    }

    public void setChatMode(ApiUrls.ChatMode chatMode) {
        // Changes only the field; rows already on screen keep the old mode until they are bound
        // again.
        this.chatMode = chatMode;
    }

    @Override
    public MSTChatModeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater compatLayoutInflater = LayoutInflater.from(parent.getContext());
        View itemView = compatLayoutInflater.inflate(AppResources.Layout.item_swipe_chat_mode, parent, false);
        ViewHolder vi = new ViewHolder(itemView);
        vi.imgUser.setAvatarViewAdapter(new GroupAvatarChildFactory(imageLoaderManage));
        // Reloaded from the session each time a holder is created; binds always follow creation,
        // so they read a user set here.
        mstMyUser = SessionUtils.getMSTUser();
        return vi;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        Context context = holder.itemView.getContext();
        final MSTChat chat = listMSTChatModel.get(position);
        final MSTThreadMessage lastMessage = chat.lastMessage;

        ChatUser otherUser = chat.getOtherUser(mstMyUser.getId());
        // The presence dot shows only for a PRIVATE chat viewed outside GROUP mode that has an
        // other user; otherwise the dot is hidden.
        if (otherUser != null && !TextUtils.isEmpty(String.valueOf(otherUser.getId())) && chatMode != ApiUrls.ChatMode.GROUP && (chat.getType() == ApiUrls.ChatMode.PRIVATE.getValue())) {
            PresenceManager.getInstance().displayPresence(holder.ivPresence, "", String.valueOf(otherUser.getId()));
        } else {
            holder.ivPresence.setVisibility(View.GONE);
        }

        // The avatars and the title both depend on chatMode and on the signed-in user's id.
        holder.imgUser.setAvatars(chat.getChatAvatar(chatMode, mstMyUser.getId()));
        holder.imgUser.notifyDataSetChanged();

        List<Integer> rightIcons = createRightIcons(chat);
        createRightIconsView(holder.lnRightIcons, rightIcons);

        final List<ChatUser> members = chat.getMembers();
        // Membership compares ids with mstMyUser; a null members list counts as not a member. It
        // enables swipe and long press, and it is passed to onClickItem.
        boolean containsMyUser = false;
        if (members != null && mstMyUser != null) {
            for (ChatUser member : members) {
                if (member.getId() == mstMyUser.getId()) {
                    containsMyUser = true;
                    break;
                }
            }
        }
        final boolean containMemberInChat = containsMyUser;
        holder.swipeLayout.setSwipeEnabled((isPrivateGroupNotify && containMemberInChat));

        // The swipe button offers the opposite state: a muted chat shows bell-on, an unmuted chat
        // shows bell-off.
        int iconResIs = chat.isMuteNotify() ? AppResources.Drawable.ic_bell_on_outline : AppResources.Drawable.ic_bell_off_outline;
        holder.swipeLayout.setRightIcons(new int[]{iconResIs});
        // Must follow setRightIcons so the swipe items are built with this bind's icon.
        holder.swipeLayout.createItemLayouts();

        final String chatTitle = chat.getChatTitle(chatMode, mstMyUser.getId());

        holder.tvNameGroupChat.setText(chatTitle);
        // A null typeface keeps the view's font family and changes only the style.
        holder.tvNameGroupChat.setTypeface(null, !chat.getIsRead() ? Typeface.BOLD : Typeface.NORMAL);

        String lastMessageInHtml = "";
        // A deleted last message (isDeleted == 1) leaves the preview text empty, but the sender
        // and the time are still shown.
        boolean isDeleted = lastMessage != null && (lastMessage.getIsDeleted() == 1);
        if (lastMessage != null && !isDeleted) {
            if (TextUtils.isEmpty(lastMessage.getText())) {
                lastMessageInHtml = lastMessage.text;
            } else {
                lastMessageInHtml = lastMessage.getText();
            }
        }
        String lastMessageInText = "";
        // Html.fromHtml renders the HTML as plain text. If image or attachment tags are present,
        // they are first replaced by bracketed labels and the text is rendered again. Example:
        // "hi<img src=a>" becomes "hi" followed by the text_photo string in brackets.
        if (lastMessageInHtml != null && !lastMessageInHtml.isEmpty()) {
            lastMessageInText = ((Spannable) Html.fromHtml(lastMessageInHtml)).toString();
            Boolean checkImageTag = Pattern.compile(KEY_HTML_IMAGE).matcher(lastMessageInHtml).find();
            Boolean checkAttachmentTag = Pattern.compile(KEY_HTML_ATTACHMENT).matcher(lastMessageInHtml).find();
            if (checkImageTag || checkAttachmentTag) {
                if (checkImageTag) {
                    lastMessageInHtml = lastMessageInHtml.replaceAll(KEY_HTML_IMAGE, "[" + context.getString(AppResources.Strings.text_photo) + "]");
                }
                if (checkAttachmentTag) {
                    lastMessageInHtml = lastMessageInHtml.replaceAll(KEY_HTML_ATTACHMENT, "[" + context.getString(AppResources.Strings.attachment) + "]");
                }
                lastMessageInText = Html.fromHtml(lastMessageInHtml).toString();
            }
        }
        String senderName = "";
        // The sender is the "me" string for the signed-in user and otherwise the display name.
        // With no user the sender stays empty, and the preview is blanked below.
        if (lastMessage != null) {
            if (lastMessage.user != null) {
                if (lastMessage.user.getId() == mstMyUser.getId()) {
                    senderName = context.getString(AppResources.Strings.key_user_me);
                } else {
                    senderName = lastMessage.user.getNameDisplay();
                }
            }

            // Table rows are joined with spaces; other line breaks are removed to fold empty rows
            if (!TextUtils.isEmpty(lastMessageInHtml) && lastMessageInHtml.contains(KEY_HTML_TABLE)) {
                // Example: rendered text "a\nb" becomes "a b" here, and "ab" in the other branch.
                lastMessageInText = lastMessageInText.replaceAll("\n", " ");
            } else {
                lastMessageInText = lastMessageInText.replaceAll("\n", "");
            }
        }

        // Without a sender name the preview stays empty, even when message text exists.
        if (!TextUtils.isEmpty(senderName)) {
            holder.tvLastMess.setText(senderName + ": " + lastMessageInText);
        } else {
            holder.tvLastMess.setText("");
        }

        String createdDate = "";
        // The time comes from AttachmentUtils.convertTimeStamp applied to lastMessage.created;
        // with no last message the field is left empty.
        String timeshow = lastMessage != null ? AttachmentUtils.convertTimeStamp(lastMessage.created) : createdDate;
        holder.tvTimeCreated.setText(timeshow);

        // Listeners are replaced on each bind and capture this bind's chat, title and position;
        // that position is the index at bind time.
        holder.swipeLayout.setOnClickListener(v -> {
            iOnItemClick.onClickItem(chat, chatTitle, members, containMemberInChat);
            // Runs after the click callback, and only changes anything when the chat needs its
            // badges reset.
            makeRead(position, context);
        });
        holder.swipeLayout.setOnLongClickListener(v -> {
            if (isPrivateGroupNotify && containMemberInChat) {
                iOnItemClick.onLongClickItem(chat, position, chatTitle);
            }
            // Returning true consumes the long press even when no callback runs.
            return true;
        });
        holder.swipeLayout.setOnSwipeItemClickListener((direction, swipeItemNumber) -> {
            // The open swipe state is collapsed before the listener is told.
            holder.swipeLayout.collapseAll(true);
            iOnItemClick.onSwipeClickItem(chat, position, chatTitle);
        });

        // Each bind adds a one-shot listener that removes itself after its first layout pass. Only
        // the first row ever measured sets itemHeight and calls onCallbackGetHeightItem.
        holder.swipeLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (MSTChatModeAdapter.this.itemHeight == -1) {
                    MSTChatModeAdapter.this.itemHeight = holder.swipeLayout.getHeight();
                    iOnItemClick.onCallbackGetHeightItem(MSTChatModeAdapter.this.itemHeight);
                }
                holder.swipeLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        // Any non-empty payload means a presence-only refresh; an empty one falls back to the full
        // bind.
        if (!payloads.isEmpty()) {
            ChatUser chatUser = listMSTChatModel.get(position).getOtherUser(mstMyUser.getId());
            // Unlike the full bind, this check does not also require the chat type to be PRIVATE.
            if (chatUser != null
                    && !TextUtils.isEmpty(String.valueOf(chatUser.getId()))
                    && chatMode != ApiUrls.ChatMode.GROUP) {
                holder.ivPresence.setVisibility(View.VISIBLE);
                holder.ivPresence.setTag(this.getClass().getSimpleName() + chatUser.getId());
                // A cached presenceIcon other than -1 is shown first. Otherwise the unknown-status
                // icon shows only while presence is switched on, and in every other case the view
                // is hidden.
                if (chatUser.presenceIcon != -1) {
                    holder.ivPresence.setImageResource(chatUser.presenceIcon);
                    return;
                }
                if (PresenceManager.getInstance().getPresenceOnOff()) {
                    holder.ivPresence.setImageResource(AppResources.Drawable.ic_status_unknown);
                    return;
                }
            }
            holder.ivPresence.setVisibility(View.GONE);
        } else {
            onBindViewHolder(holder, position);
        }
    }

    private void makeRead(int position, Context context) {
        // Only a chat whose shouldResetBadges is true is marked read and redrawn, and its badge is
        // reset through MSTMainActivity.resetBadgeCount using its chatId.
        if (listMSTChatModel.get(position).shouldResetBadges()) {
            listMSTChatModel.get(position).setReaded();
            notifyItemChanged(position);
            MSTMainActivity.resetBadgeCount(context, listMSTChatModel.get(position).chatId, true);
        }
    }

    @Override
    public int getItemCount() {
        return listMSTChatModel.size();
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    /**
     * The fields are filled by ButterKnife.bind in the constructor, using the R2 ids named in each
     * annotation.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.iv_user_chat)
        public GroupAvatarLayout imgUser;
        @BindView(R2.id.name_group_chat)
        public TextView tvNameGroupChat;
        @BindView(R2.id.tv_last_mess)
        public TextView tvLastMess;
        @BindView(R2.id.tv_time_created)
        public TextView tvTimeCreated;
        @BindView(R2.id.ln_container)
        public LinearLayoutCompat lnContainer;
        @BindView(R2.id.swipe_container)
        public SwipeLayout swipeLayout;
        @BindView(R2.id.ln_right_icons)
        public LinearLayout lnRightIcons;
        @BindView(R2.id.iv_presence)
        public ImageView ivPresence;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    /**
     * onClickItem fires on every tap, and onLongClickItem only for members when
     * isPrivateGroupNotify is true. onSwipeClickItem fires on a swipe-button tap, and
     * onCallbackGetHeightItem fires once per adapter.
     */
    public interface OnItemClickListener {
        void onClickItem(MSTChat item, String title, List<ChatUser> listUser, boolean containMemberInChat);

        void onLongClickItem(MSTChat item, int position, String title);

        void onSwipeClickItem(MSTChat item, int position, String chatTitle);

        void onCallbackGetHeightItem(int height);
    }
}
