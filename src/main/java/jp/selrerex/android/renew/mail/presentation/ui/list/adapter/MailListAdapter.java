/*
 * Displays a folder's mail as swipeable rows in a RecyclerView, with an optional trailing footer
 * row used to load more mail. The rows come from mailItemList, and getItemCount adds one slot for
 * the footer while isLoadingMore is set. getItemViewType returns 2 for that slot, and
 * onCreateViewHolder and onBindViewHolder build and fill a MailListHolder or a BottomViewHolder to
 * match. Taps, swipe actions and long presses go out to the ItemListener or to the MailListView
 * set through setLoadMoreCallback. Two selection models share the list: selectedPosition marks one
 * focused row, while each MailItem's selected flag drives bulk mode. A scroll listener installed
 * by setupAutoLoading calls checkLoadMore, which asks the callback to reload when the user drags
 * near the end.
 */
package jp.selrerex.android.renew.mail.presentation.ui.list.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import jp.selrerex.android.renew.core.custom.swipe_layout.SwipeLayout;
import jp.selrerex.android.renew.mail.MailResources;
import jp.selrerex.android.renew.mail.presentation.base.listener.ItemListener;
import jp.selrerex.android.renew.mail.presentation.theme.ThemeManager;
import jp.selrerex.android.renew.mail.presentation.ui.list.holder.BottomViewHolder;
import jp.selrerex.android.renew.mail.presentation.ui.list.holder.MailListHolder;
import jp.selrerex.android.renew.mail.presentation.ui.menutree.adapter.MailListView;
import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.address.AddressToken;
import jp.selrerex.android.renew.mail.data.cache.MemoryCache;
import jp.selrerex.android.renew.mail.util.MailUtils;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.mail.MailItem;
import jp.selrerex.common.util.StringUtil;

public class MailListAdapter extends RecyclerView.Adapter {

    /**
     * Only UNREAD changes binding in this adapter: its read rows are hidden in place, while ALL
     * and STAR bind every row the same way.
     */
    public enum MailFilter {
        ALL,
        UNREAD,
        STAR
    }

    /**
     * Snapshot of the focused row, holding both the item and its index, so restoreState can find
     * the item again or fall back to the old index.
     */
    public static class SavedState {
        MailItem selected;
        int previousSelectedIndex = -1;
    }

    /**
     * Load-more threshold in rows. With 50 items, the first visible at 35 and 6 on screen, 50 - 10
     * = 40 <= 41, so checkLoadMore fires.
     */
    public static final int DISTANCE_FROM_BOTTOM = 10;
    /**
     * MemoryCache key for a map from AddressToken to avatar color, so a sender keeps the same
     * color across rebinds and across adapters sharing the cache.
     */
    public static final String KEY_MAIL_AVATAR_COLOR_CACHE = "mail_avatar_color_cache";

    /**
     * setMailItemList swaps this reference without notifying, so the screen refreshes only on a
     * later notify call.
     */
    private List<MailItem> mailItemList;
    private Context context;
    private LayoutInflater inflater;

    private MailListView mailAdapterCallback;
    private ItemListener<MailItem> onRecyclerViewItemClick;

    private boolean isBulkMode;
    private boolean isEnableLoadMore;
    private boolean isEnableSetRead;
    private boolean isEnableSetStar;
    private boolean isEnableSnooze;
    private boolean isEnableMove;
    private boolean isEnableDelete;
    private boolean isBusy;
    private boolean isLoadingMore;
    private boolean isAutoLoadingMore;
    private int[] colorArray;
    /**
     * Positions inside the left or right swipe icon arrays, assigned by setupSwipeIcon; -1 means
     * not assigned yet. Left and right numbering both start at 0, so snooze and move can share a
     * value, and isLeft in the swipe listener tells them apart.
     */
    private int snoozeIndex = -1;
    private int readStatusIndex = -1;
    private int starIndex = -1;
    private int moveIndex = -1;
    private int deleteIndex = -1;

    /**
     * The row whose swipe action was tapped last. showMenuTree and showDeleteMailConfirm carry no
     * item, so callers read it through getSwipedItem.
     */
    private MailItem swipedItem;
    private FolderType folderType;
    private boolean isAnnounceService;

    private LinearLayoutManager linearLayoutManager;
    /**
     * Written only by checkLoadMore, from the layout manager's counts.
     */
    private int firstVisibleItemIndex, totalItemCount;

    /**
     * Index of the focused row, or -1 for none; separate from the per-item selected flag used by
     * bulk mode.
     */
    private int selectedPosition = -1;

    private boolean isDeleteWithSeqNo = false;

    private MailFilter mailFilter = MailFilter.ALL;

    public MailListAdapter(Context context, FolderType type, ItemListener<MailItem> onRecyclerViewItemClick) {
        this.context = context;
        this.folderType = type;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.onRecyclerViewItemClick = onRecyclerViewItemClick;
        this.colorArray = context.getResources().getIntArray(MailResources.Array2.default_avatar_color);
        mailItemList = new ArrayList<>();

        // The observer reports mailItemList.size(), which excludes the footer, on inserts and full
        // changes. It dereferences mailAdapterCallback, so setLoadMoreCallback must run before the
        // first such notification.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                mailAdapterCallback.detectMailNum(mailItemList.size());
            }

            @Override
            public void onChanged() {
                mailAdapterCallback.detectMailNum(mailItemList.size());
            }
        });
    }

    /**
     * Set UI when read/ un-read an email
     */
    private void changeReadStatus(boolean isRead, MailListHolder mailListHolder) {
        // The swipe button offers the opposite action: a read mail shows the mark-unread icon and
        // label, and an unread mail shows mark-read.
        mailListHolder.swipeLayout.changeSwipeIcon(true, readStatusIndex, isRead
                ? MailResources.Drawable2.icon_update_unread_swipe
                : MailResources.Drawable2.ic_update_read_swipe, isRead
                ? MailResources.MailStringResources.mark_unread
                : MailResources.MailStringResources.mark_read);

        // Unread rows are bold with a blue time; read rows and all drafts are normal weight with a
        // dark gray time.
        int bold = (isRead || folderType == FolderType.DRAFT) ? Typeface.NORMAL : Typeface.BOLD;
        mailListHolder.tvSender.setTypeface(null, bold);
        mailListHolder.tvTopic.setTypeface(null, bold);
        mailListHolder.tvTime.setTextColor(context.getResources().getColor(bold == Typeface.NORMAL ? MailResources.Color2.dark_gray : MailResources.Color2.blue));
        mailListHolder.tvTime.setTypeface(null, bold);
        mailListHolder.imgReadMark.setImageDrawable(context.getResources().getDrawable(isRead
                ? MailResources.Drawable2.ic_read
                : MailResources.Drawable2.ic_unread));
    }

    /**
     * Builds a one-line preview: the body is cut to its first 100 characters, then each newline
     * becomes a space, so a 250-character body yields 100 characters. A body that
     * StringUtil.isEmpty reports as empty gives "".
     */
    private String getMailBody(MailItem mailItem) {
        String body = mailItem.getTextBody();
        if (!StringUtil.isEmpty(body)) {
            body = body.length() > 100 ? body.substring(0, 100) : body;
            return body.replaceAll("\n", " ");
        } else {
            return "";
        }
    }

    /**
     * Init data for normal mail Item view
     */
    private void initDataForNormalMailItemView(MailListHolder mailListHolder, final int position) {
        final MailItem mailItem = mailItemList.get(position);
        if (mailItem == null) return;
        // Read rows under the UNREAD filter are hidden with GONE rather than removed, so positions
        // and getItemCount still include them.
        if (mailFilter == MailFilter.UNREAD && mailItem.isRead()) {
            mailListHolder.swipeLayout.setVisibility(View.GONE);
        } else {
            mailListHolder.swipeLayout.setVisibility(View.VISIBLE);
            // Show/hide calendar request icon
            mailListHolder.imgCalendar.setVisibility(mailItem.isMeetingRequest() ? View.VISIBLE : View.GONE);

            // Show/hide attach icon
            mailListHolder.imgAttach.setVisibility(mailItem.getAttach() > 0 ? View.VISIBLE : View.GONE);

            mailListHolder.tvTopic.setText(mailItem.getSubject());
            mailListHolder.swipeLayout.setItemState(2, false);

            mailListHolder.swipeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position at click time because the bound position can shift after
                    // inserts or removals. NO_POSITION means the row is being removed, so the
                    // click is dropped.
                    int layoutPosition = mailListHolder.getLayoutPosition();
                    if (layoutPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    onRecyclerViewItemClick.onItemClick(v, mailItem, layoutPosition);
                }
            });

            // Rebuilt on every bind, which also reassigns the adapter-wide swipe indices read by
            // the listener below.
            setupSwipeIcon(mailListHolder.swipeLayout);

            // Runs after setupSwipeIcon, so changeReadStatus swaps the icon at the readStatusIndex
            // that was just assigned. Drafts and folders without read support hide the read mark.
            if (isEnableSetRead && folderType != FolderType.DRAFT) {
                changeReadStatus(mailItem.isRead(), mailListHolder);
            } else {
                mailListHolder.imgReadMark.setVisibility(View.GONE);
            }

            // when bulk mode -> disable swipe layout
            mailListHolder.swipeLayout.setSwipeEnabled(!isBulkMode);

            mailListHolder.swipeLayout.setOnSwipeItemClickListener(new SwipeLayout.OnSwipeItemClickListener() {
                @Override
                public void onSwipeItemClick(boolean isLeft, int index) {
                    // Recorded before dispatch so the callbacks below can fetch it through
                    // getSwipedItem.
                    swipedItem = mailItem;
                    if (isLeft) {
                        if (index == starIndex) {
                            // star: no action
                        } else if (index == readStatusIndex) {
                            // The row is collapsed before the status flips or a dialog opens, so
                            // the open swipe menu is not left behind.
                            mailListHolder.swipeLayout.collapseAll(true);
                            updateReadStatus(mailItem, mailListHolder);
                        } else if (index == snoozeIndex) {
                            // snooze: no action
                        }
                    } else {
                        if (index == moveIndex) {
                            mailListHolder.swipeLayout.collapseAll(true);

                            mailAdapterCallback.showMenuTree();
                        } else if (index == deleteIndex) {
                            mailListHolder.swipeLayout.collapseAll(true);

                            mailAdapterCallback.showDeleteMailConfirm();
                        }
                    }
                }
            });

            // Register long click
            mailListHolder.swipeLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    onRecyclerViewItemClick.onItemLongClick(v, mailItem, position);
                    return true;
                }
            });

            // Toggles read status the same way as the swipe action, but with no collapse since no
            // menu is open.
            mailListHolder.imgReadMark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateReadStatus(mailItem, mailListHolder);
                }
            });

            // In bulk mode a selected row shows the tick in place of its avatar.
            mailListHolder.ivTicked.setVisibility(mailItem.isSelected() ? View.VISIBLE : View.GONE);
            mailListHolder.imgAva.setVisibility(mailItem.isSelected() ? View.GONE : View.VISIBLE);

            // Background precedence: the focused row wins, then a bulk-selected row, then plain
            // white.
            if (position == selectedPosition) {
                mailListHolder.lnContainer.setBackgroundColor(
                        context.getResources().getColor(ThemeManager.getInstance().getFocusedBackground())
                );
            } else if (mailItem.isSelected()) {
                mailListHolder.lnContainer.setBackgroundColor(context.getResources().getColor(MailResources.Color2.gray_slight));
            } else {
                mailListHolder.lnContainer.setBackgroundColor(Color.WHITE);
            }

            MailUtils.setDisplayDate(mailListHolder.tvTime, mailItem.getSentDate(), context);

            String sender = "";
            MailItem.MailAddress fromAddress = null;

            // Sent and draft rows name the first recipient; other folders name the sender. A
            // display name is preferred over the bare address.
            if (folderType == FolderType.SENT || folderType == FolderType.DRAFT) {
                List<MailItem.MailAddress> toAddressList = mailItem.getToAddressList();
                if (toAddressList != null && !toAddressList.isEmpty()) {
                    fromAddress = toAddressList.get(0);
                }
            } else {
                fromAddress = mailItem.getFromAddress();
            }

            if (fromAddress != null) {
                sender = StringUtil.isEmpty(fromAddress.getName()) ? fromAddress.getAddress() : fromAddress.getName();
            }

            // With no name or address, the sender field shows the no-subject string, or stays
            // blank for the announce service.
            final String noSubject = !isAnnounceService
                    ? context.getString(MailResources.MailStringResources.MailItem_NoSubject) : "";
            mailListHolder.tvSender.setText(!StringUtil.isEmpty(sender) ? sender : noSubject);

            MailUtils.setDefaultTextAvatarForUser(mailListHolder.imgAva, sender, context);
            Drawable drawable = mailListHolder.imgAva.getBackground();
            if (drawable instanceof GradientDrawable) {

                HashMap<AddressToken, Integer> colorCache = null;
                // The shared map is created on first use and stored, then always read back from
                // the cache so every bind uses the stored instance.
                if (MemoryCache.getInstance().getCacheForKey(KEY_MAIL_AVATAR_COLOR_CACHE) == null) {
                    colorCache = new HashMap<>();
                    MemoryCache.getInstance().put(KEY_MAIL_AVATAR_COLOR_CACHE, colorCache);
                }
                colorCache = (HashMap<AddressToken, Integer>) MemoryCache.getInstance()
                        .getCacheForKey(KEY_MAIL_AVATAR_COLOR_CACHE);
                AddressToken avaAddressToken = AddressToken.createAddressToken(fromAddress);
                Integer color = 0;
                if (colorCache.containsKey(avaAddressToken)) {
                    color = colorCache.get(avaAddressToken);
                } else {
                    // A color is drawn at random only the first time a token is seen, then cached.
                    // With a palette of 8, nextInt gives an index from 0 to 7.
                    int index = new Random().nextInt(colorArray.length);
                    color = colorArray[index];
                    colorCache.put(avaAddressToken, color);
                }
                ((GradientDrawable) drawable).setColor(color);
            }
            // Set body preview
            mailListHolder.tvBody.setText(getMailBody(mailItem));
            // set signed status
            mailListHolder.ivMailStatusSigned.setVisibility(mailItem.isDegitalSigned() ? View.VISIBLE : View.GONE);
            // set secret status
            mailListHolder.ivMailStatusSecret.setVisibility(mailItem.isSecretMail() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Add swipe menu item
     */
    private void setupSwipeIcon(SwipeLayout swipeLayout) {
        // Icons are numbered in order: snooze, read, star on the left and move, delete on the
        // right. For example, with snooze off and read and star on, readStatusIndex is 0 and
        // starIndex is 1. A side with no icons has full swipe turned off. createItemLayouts runs
        // last, after both icon sets are in place.
        List<Integer> leftDrawable = new ArrayList<>();
        List<Integer> rightDrawable = new ArrayList<>();

        int i = 0;
        if (isEnableSnooze) {
            leftDrawable.add(MailResources.Drawable2.ic_snooze_menu);
            snoozeIndex = i;
            i++;
        }
        if (isEnableSetRead) {
            leftDrawable.add(MailResources.Drawable2.icon_update_unread_swipe);
            readStatusIndex = i;
            i++;
        }
        if (isEnableSetStar) {
            leftDrawable.add(MailResources.Drawable2.ic_star_yellow_full);
            starIndex = i;
        }

        i = 0;
        if (isEnableMove) {
            rightDrawable.add(MailResources.Drawable2.ic_move_folder_swipe);
            moveIndex = i;
            i++;
        }
        if (isEnableDelete) {
            rightDrawable.add(MailResources.Drawable2.ic_delete_menu);
            deleteIndex = i;
        }

        if (!leftDrawable.isEmpty()) {
            swipeLayout.setLeftIcons(MailUtils.convertListIntegerToArray(leftDrawable));
        } else {
            swipeLayout.setCanFullSwipeFromLeft(false);
        }

        if (!rightDrawable.isEmpty()) {
            swipeLayout.setRightIcons(MailUtils.convertListIntegerToArray(rightDrawable));
        } else {
            swipeLayout.setCanFullSwipeFromRight(false);
        }

        swipeLayout.createItemLayouts();
    }

    /**
     * Update mail read status API call
     */
    private void updateReadStatus(MailItem mailItem, MailListHolder mailListHolder) {
        // Offline, the status is left unchanged and only the network error is shown. Otherwise the
        // item flips locally and the row is redrawn before the callback is asked to send the
        // update.
        if (!MailUtils.checkInterNetConnection(context)) {
            mailAdapterCallback.showNetworkError();
            return;
        }
        mailItem.setRead(!mailItem.isRead());
        changeReadStatus(mailItem.isRead(), mailListHolder);
        mailAdapterCallback.updateReadStatus(mailItem);
    }

    /**
     * Use for bulk mode
     *
     * @return MailItemList which is selected
     */
    public List<MailItem> getBulkModeSelectedItems() {
        // Only rows of view type 0, the mail rows, are collected, in list order.
        List<MailItem> selectedItemList = new ArrayList<>();
        for (MailItem item : mailItemList) {
            if (item.isSelected() && item.getViewType() == 0) {
                selectedItemList.add(item);
            }
        }
        return selectedItemList;
    }

    /**
     *
     * @param position Index of item
     * @return item On position
     */
    public MailItem getItemByPosition(int position) {
        return mailItemList.get(position);
    }

    /**
     * @return the count for selected mail items,
     * 0 if no mail item is selected
     */
    public int getSelectedItemCount() {
        // Counts selected rows of view type 0, the same rows getBulkModeSelectedItems returns.
        int selectedItemCount = 0;
        for (MailItem item : mailItemList) {
            if (item.isSelected() && item.getViewType() == 0) {
                selectedItemCount++;
            }
        }
        return selectedItemCount;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public MailItem getSwipedItem() {
        return swipedItem;
    }

    public boolean hasSelectedUnreadMail() {
        // True when at least one bulk-selected mail row is still unread.
        List<MailItem> selectedItemList = getBulkModeSelectedItems();
        for (MailItem item : selectedItemList) {
            if (!item.isRead() && item.getViewType() == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shows the footer. Asking again in the same mode while it is shown does nothing. Switching
     * mode while it is shown ("blink") only rebinds it. Otherwise the flag is set before
     * notifying, so getItemCount already includes the footer: with 20 mails it is inserted at 20.
     * An auto load marks the adapter busy so checkLoadMore does not fire again.
     */
    public void insertBottomItem(boolean isAutoLoad) {
        if (isLoadingMore && isAutoLoad == isAutoLoadingMore) {
            return;
        }

        boolean blinkMode = isLoadingMore;

        isLoadingMore = true;
        isAutoLoadingMore = isAutoLoad;

        if (blinkMode) {
            notifyItemChanged(getItemCount() - 1);
        } else {
            notifyItemInserted(getItemCount() - 1);
        }

        if (isAutoLoad) {
            setBusy(true);
        }
    }

    public boolean isAnnounceService() {
        return isAnnounceService;
    }

    /**
     * True only while the footer is shown in auto mode, that is, with the spinner visible.
     */
    public boolean isAutoLoadingMore() {
        return isLoadingMore && isAutoLoadingMore;
    }

    public boolean isBulkMode() {
        return isBulkMode;
    }

    /**
     * Tells whether the focused row is also ticked in bulk mode; an out-of-range or -1 index gives
     * false.
     */
    public boolean isCurrentSelectedItemAtBulkdMode() {

        // if anoter selected position != -1
        if (selectedPosition >= 0 && selectedPosition < mailItemList.size()) {
            return mailItemList.get(selectedPosition).isSelected();
        }

        return false;
    }

    public boolean isDeleteWithSeqNo() {
        return isDeleteWithSeqNo;
    }

    public boolean isEnableDelete() {
        return isEnableDelete;
    }

    public boolean isEnableLoadMore() {
        return isEnableLoadMore;
    }

    public boolean isEnableMove() {
        return isEnableMove;
    }

    public boolean isEnableSetRead() {
        return isEnableSetRead;
    }

    /**
     * Counts the footer when shown, so with 20 mails and the footer, position 20 is last.
     */
    public boolean isLastPosition(int position) {
        return position == getItemCount() - 1;
    }

    /**
     * True while the footer is shown in manual mode, with its "next" text visible.
     */
    public boolean isManualLoadmore() {
        return isLoadingMore && !isAutoLoadingMore;
    }

    /**
     * Rows of other view types are ignored, so an empty list or one with no mail rows returns
     * true.
     */
    public boolean isSelectedAll() {
        for (MailItem item : mailItemList) {
            if (!item.isSelected() && item.getViewType() == 0) {
                return false;
            }
        }
        return true;
    }

    public boolean isSelectedItem(MailItem selectedItem) {
        // if anoter selected position != -1
        if (selectedPosition >= 0 && selectedPosition < mailItemList.size()) {
            // Compares by message id, not by reference, so a reloaded copy of the focused mail
            // still matches.
            return mailItemList.get(selectedPosition).getMessageId().equals(selectedItem.getMessageId());
        }

        return false;
    }

    /**
     * Use for bulk mode
     */
    public void notifyMailItemsRemoved() {
        // When the list is empty, bulk mode is closed and a fresh list is requested. Otherwise, in
        // bulk mode, only the displayed selection count is refreshed.
        if (mailItemList.isEmpty()) {
            mailAdapterCallback.closeBulkMode(true);
            mailAdapterCallback.doGetMailList();
            return;
        }

        if (isBulkMode) {
            mailAdapterCallback.changeDisplaySelectedCount(getSelectedItemCount());
        }
    }

    /**
     * Called by RecyclerView to display the data at the specified position
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MailListHolder) {
            initDataForNormalMailItemView((MailListHolder) holder, position);
        } else {
            BottomViewHolder bottomVH = (BottomViewHolder) holder;
            // Auto loading shows the spinner and manual mode shows the "next" text; INVISIBLE
            // rather than GONE keeps the footer's height stable.
            bottomVH.tvNext.setVisibility(isAutoLoadingMore ? View.INVISIBLE : View.VISIBLE);
            bottomVH.progressBar.setVisibility(isAutoLoadingMore ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Called when RecyclerView needs a new ViewHolder of the given type to represent an item.
     *
     * @return A new ViewHolder that holds a View of the given view type
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 is a mail row. Type 2 is the footer, whose tap switches it to auto mode
        // (spinner), rebinds it and asks the callback to reload; a tap during an auto load is
        // ignored. Any other type gets the footer layout with no tap handler.
        if (viewType == 0) {
            return new MailListHolder(inflater.inflate(MailResources.Layout2.item_swipe_mail_list, parent, false));
        } else if (viewType == 2) {
            View view = inflater.inflate(MailResources.Layout2.progress_bar_item, parent, false);
            view.setOnClickListener(v -> {
                if (isAutoLoadingMore) {
                    return;
                }
                isAutoLoadingMore = true;
                notifyItemChanged(getItemCount() - 1);
                mailAdapterCallback.checkReloadState();
            });
            return new BottomViewHolder(view);
        }
        return new BottomViewHolder(inflater.inflate(MailResources.Layout2.progress_bar_item, parent, false));
    }

    /**
     * Use for auto loadmore
     */
    public void removeBottomItem() {
        // The flag is cleared before notifying so getItemCount already excludes the footer, whose
        // index equals mailItemList.size().
        if (!isLoadingMore) {
            return;
        }

        isLoadingMore = false;
        notifyItemRemoved(mailItemList.size());
    }

    /**
     * Restores focus by looking up the saved item with equals. If it is gone but the old index is
     * still in range, that index is kept: an item saved at 5 in a list now 10 long keeps 5. If
     * neither works, selectedPosition keeps its current value. A full rebind follows.
     */
    public void restoreState(SavedState savedState) {
        if (savedState.selected == null || mailItemList.isEmpty()) {
            selectedPosition = -1;
        } else {
            int index = mailItemList.indexOf(savedState.selected);
            if (index >= 0) {
                selectedPosition = index;
            } else if (savedState.previousSelectedIndex >= 0 && savedState.previousSelectedIndex < mailItemList.size()) {
                selectedPosition = savedState.previousSelectedIndex;
            }
        }
        notifyDataSetChanged();
    }

    public SavedState saveState() {
        SavedState state = new SavedState();

        // Stores both the item and its index so restoreState can fall back to the index when the
        // item is no longer found.
        if (selectedPosition >= 0 && !mailItemList.isEmpty()) {
            state.selected = mailItemList.get(selectedPosition);
            state.previousSelectedIndex = selectedPosition;
        }

        return state;
    }

    public void setAnnounceService(boolean isAnnounceService) {
        this.isAnnounceService = isAnnounceService;
    }

    /**
     * A full rebind is needed because each row enables or disables swiping from isBulkMode while
     * it binds.
     */
    public void setBulkMode(boolean isBulkMode) {
        this.isBulkMode = isBulkMode;
        notifyDataSetChanged();
    }

    /**
     * While busy, checkLoadMore will not ask for a reload.
     */
    public void setBusy(boolean busy) {
        isBusy = busy;
    }

    public void setDeleteWithSeqNo(boolean isDeleteWithSeqNo) {
        this.isDeleteWithSeqNo = isDeleteWithSeqNo;
    }

    public void setEnableDelete(boolean isEnableDelete) {
        this.isEnableDelete = isEnableDelete;
    }

    public void setEnableLoadMore(boolean enableLoadMore) {
        isEnableLoadMore = enableLoadMore;
    }

    public void setEnableMove(boolean isEnableMove) {
        this.isEnableMove = isEnableMove;
    }

    public void setEnableSetRead(boolean isEnableSetRead) {
        this.isEnableSetRead = isEnableSetRead;
    }

    /**
     * Rebinds the newly focused row and the old one so the focus background moves. The same index
     * does nothing, and -1 just clears the old row.
     */
    public void setItemSelected(int index) {
        int previousSelectedPosition = selectedPosition;
        if (index == previousSelectedPosition) {
            return;
        }

        selectedPosition = index;

        if (selectedPosition >= 0) {
            notifyItemChanged(selectedPosition);
        }

        if (previousSelectedPosition >= 0) {
            notifyItemChanged(previousSelectedPosition);
        }
    }

    /**
     * Flips one row's bulk selection, redraws that row, then tells the callback the selection
     * changed.
     */
    public void setItemSelection(int index) {
        MailItem currentItem = mailItemList.get(index);
        currentItem.setSelected(!currentItem.isSelected());
        notifyItemChanged(index);
        mailAdapterCallback.itemSelectionChanged();
    }

    public void setLoadMoreCallback(MailListView mailListView) {
        this.mailAdapterCallback = mailListView;
    }

    public void setMailFilter(MailFilter filter) {
        this.mailFilter = filter;
    }

    public void setMailItemList(List<MailItem> mailItemList) {
        this.mailItemList = mailItemList;
    }

    /**
     * Sets the index without notifying, so the focus background changes only on a later rebind.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * Every entry is set, whatever its view type, then all rows rebind.
     */
    public void setSelectionForAllItems(boolean selected) {
        for (int i = 0; i < mailItemList.size(); i++) {
            MailItem currentItem = mailItemList.get(i);
            currentItem.setSelected(selected);
        }
        mailAdapterCallback.itemSelectionChanged();
        notifyDataSetChanged();
    }

    public void setSwipedItem(MailItem swipedItem) {
        this.swipedItem = swipedItem;
    }

    /**
     * The cast requires a LinearLayoutManager. Load-more is checked only when the user starts
     * dragging, not on every scroll frame.
     */
    public void setupAutoLoading(RecyclerView recyclerView) {
        linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    checkLoadMore();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Checks whether the end of the list is on screen, treating NO_POSITION as everything visible.
     * With 20 mails plus the footer (total 21) and the last visible at 20, the result is false in
     * manual mode (21 <= 20) and true in auto mode (21 <= 21).
     */
    public boolean showLastVisibleItem() {
        int total = getItemCount();
        int visibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
        boolean allLoadedItemsVisible = visibleItemPosition == RecyclerView.NO_POSITION;
        return total <= (isAutoLoadingMore ? visibleItemPosition + 1 : visibleItemPosition)
                || allLoadedItemsVisible;
    }

    public void updateFolderItem(FolderType type) {
        this.folderType = type;
    }

    /**
     * Sets every given item to the same status, then rebinds all rows so fonts and icons match.
     */
    public void updateReadStatus(boolean isRead, List<MailItem> mailItems) {
        for (MailItem item : mailItems) {
            item.setRead(isRead);
        }
        notifyDataSetChanged();
    }

    public void checkLoadMore() {
        if (!isEnableLoadMore) {
            return;
        }

        // Counts come from the layout manager, so they include the footer when shown.
        totalItemCount = linearLayoutManager.getItemCount();
        firstVisibleItemIndex = linearLayoutManager.findFirstVisibleItemPosition();
        int visibleItemCount = linearLayoutManager.getChildCount();

        if (!isBusy && (totalItemCount - DISTANCE_FROM_BOTTOM <= firstVisibleItemIndex + visibleItemCount)
                && getItemCount() > 0) {
            // getItemCount() > 0 keeps an empty list from asking for more.
            mailAdapterCallback.checkReloadState();
        }
    }

    public MailItem getItem(int position) {
        // The footer slot has no MailItem, so it yields null.
        if (isLoadingMore && position == getItemCount() - 1) {
            return null;
        }
        return mailItemList.get(position);
    }

    /**
     * @return the item count of the displayed mail items
     */
    @Override
    public int getItemCount() {
        return isLoadingMore ? mailItemList.size() + 1 : mailItemList.size();
    }

    /**
     * Implement this method and use the helper adapter methods
     * to have the new layout from onCreateViewHolder called at the right time.
     * In other words, the view type returned by this method is passed to onCreateViewHolder as the viewType argument.
     * View type 2 is the bottom load-more item.
     */
    @Override
    public int getItemViewType(int position) {
        // The footer slot is type 2; every other row uses its own item's view type.
        return isLoadingMore && position == getItemCount() - 1 ? 2 : mailItemList.get(position).getViewType();
    }

    public MailFilter getMailFilter() {
        return mailFilter;
    }

    /**
     * Returns the live list, not a copy, so callers that change it must notify the adapter.
     */
    public List<MailItem> getMailItemList() {
        return mailItemList;
    }
}
