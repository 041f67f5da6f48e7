/*
 * Serves as a list adapter for the settings menu of a chat screen. setSettings picks a
 * string-array resource by a numeric chat type and copies its entries into the data list as
 * ChatSettingItem objects. It drops the search entry when opened from talk search and, for private
 * chats, drops the invite entry when group-chat creation is disabled. It then appends a pin or
 * unpin entry when the pinned-chat limit is above zero. updateViewPinChat later relabels the last
 * entry in place, and getView shows each item's name in an inflated or recycled row.
 */
package jp.selrerex.businesschat.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.ui.businesschat.BusinessChatManager;
import jp.selrerex.businesschat.models.ChatSettingItem;
import jp.selrerex.chat.app.R;
import jp.selrerex.common.data.config.BusinessChatFeatures;

public class ChatSettingsAdapter extends BaseAdapter {

    Context ctx;
    /**
     * Only sets the first pin or unpin label in setSettings; later toggles go through
     * updateViewPinChat rather than this field.
     */
    boolean isPinChat;
    boolean isFromTalkSearch ;
    /**
     * Stays empty until setSettings runs, so getCount returns 0 and the list shows no rows before
     * then.
     */
    List<ChatSettingItem> data = new ArrayList<>();
    int chatType = 0;

    /**
     * This constructor leaves both flags false, so no search entry is filtered and the pin entry
     * starts with the pin label rather than unpin.
     */
    public ChatSettingsAdapter(Context ctx) {
        this.ctx = ctx;
    }

    public ChatSettingsAdapter(Context ctx, boolean _isFromTalkSearch, boolean isPinChat) {
        this.ctx = ctx;
        this.isFromTalkSearch = _isFromTalkSearch;
        this.isPinChat=isPinChat;
    }

    @Override
    public int getCount() {
        return this.data.size();
    }

    @Override
    public ChatSettingItem getItem(int i) {
        return this.data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so callers cannot tell rows apart by id and must use the
        // position or the item name.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its ViewHolder in its tag, so findViewById runs only once
        // per inflated row.
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.item_chat_settings, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ChatSettingItem chatSettingItem = getItem(position);
        holder.item.setText(chatSettingItem.getName());
        return convertView;
    }

    public void setSettings(int chatType) {

        // The config is used only by the private-chat branch to decide whether the invite entry is
        // kept.
        BusinessChatFeatures config = BusinessChatManager.INSTANCE.getBusinessChatConfig();
        this.data.clear();
        // A type outside 1 to 5 adds no array entries, so the list then holds only the pin entry,
        // or nothing if pinning is off.
        switch (chatType) {
            case 1: // private chat
                String[] priv_array = ctx.getResources().getStringArray(R.array.private_chat_settings_array);
                for (String string : priv_array) {
                    // Keeps the entry unless it is the invite label and group-chat creation is
                    // disabled. For example, an invite entry with creation disabled makes both
                    // sides false, so it is skipped, while any other label passes the first test.
                    if (!string.equals(ctx.getResources().getString(R.string.invite)) || !config.isCreateGroupChatDisable()) {
                        if (isFromTalkSearch) {
                            if (!string.equals(ctx.getResources().getString(R.string.search))) {
                                this.data.add(new ChatSettingItem(string));
                            }
                        } else {
                            this.data.add(new ChatSettingItem(string));
                        }
                    }
                }
                break;
            case 2: // group chat
                this.data.clear();
                String[] group_array = ctx.getResources().getStringArray(R.array.group_chat_settings_array);
                for (String string : group_array) {
                    if (isFromTalkSearch) {
                        if (!string.equals(ctx.getResources().getString(R.string.search))) {
                            this.data.add(new ChatSettingItem(string));
                        }
                    } else {
                        this.data.add(new ChatSettingItem(string));
                    }

                }
                break;
            case 3: // room chat
                String[] room_array = ctx.getResources().getStringArray(R.array.room_chat_settings_array);
                for (String string : room_array) {
                    if (isFromTalkSearch) {
                        if (!string.equals(ctx.getResources().getString(R.string.search))) {
                            this.data.add(new ChatSettingItem(string));
                        }
                    } else {
                        this.data.add(new ChatSettingItem(string));
                    }
                }

                break;
            case 4: // room chat, admin, active
                String[] admin_active_room_array = ctx.getResources().getStringArray(R.array.room_chat_admin_active_settings_array);
                for (String string : admin_active_room_array) {
                    if (isFromTalkSearch) {
                        if (!string.equals(ctx.getResources().getString(R.string.search))) {
                            this.data.add(new ChatSettingItem(string));
                        }
                    } else {
                        this.data.add(new ChatSettingItem(string));
                    }
                }
                break;
            case 5: // room chat, admin, inactive
                String[] admin_inactive_room_array = ctx.getResources().getStringArray(R.array.room_chat_admin_inactive_settings_array);
                for (String string : admin_inactive_room_array) {
                    if (isFromTalkSearch) {
                        if (!string.equals(ctx.getResources().getString(R.string.search))) {
                            this.data.add(new ChatSettingItem(string));
                        }
                    } else {
                        this.data.add(new ChatSettingItem(string));
                    }
                }
                break;
        }



        // The pin or unpin entry is appended after the type-specific entries, which is why
        // updateViewPinChat can address it as the last item.
        if(BusinessChatManager.INSTANCE.getMaxPinChat()>0){
            if(isPinChat){
                this.data.add(new ChatSettingItem(ctx.getResources().getString(R.string.unpin_chat)));
            }else{
                this.data.add(new ChatSettingItem(ctx.getResources().getString(R.string.pin_chat)));
            }
        }
        // Notifies the attached list so it re-reads getCount and redraws the rows for the rebuilt
        // data.
        this.notifyDataSetChanged();
    }

    public void updateViewPinChat(boolean isPin) {
        // Returns early on an empty list, since get(size - 1) would otherwise ask for index -1 and
        // throw.
        if (this.data.isEmpty()) {
            return;
        }
        if(isPin){
            // Renames whatever item is last. This matches the pin entry only when setSettings
            // appended one, which requires a pinned-chat limit above zero.
            this.data.get(this.data.size()-1).setName(ctx.getResources().getString(R.string.unpin_chat));
        }else{
            this.data.get(this.data.size()-1).setName(ctx.getResources().getString(R.string.pin_chat));
        }
        notifyDataSetChanged();
    }

    /**
     * Caches the row's views so getView can set the label without searching the layout again.
     */
    private class ViewHolder {
        public TextView item;
        public RelativeLayout rootView;

        public ViewHolder(View view) {
            this.item = (TextView) view.findViewById(R.id.settings_item);
            this.rootView = (RelativeLayout) view.findViewById(R.id.rootView);
        }
    }
}
