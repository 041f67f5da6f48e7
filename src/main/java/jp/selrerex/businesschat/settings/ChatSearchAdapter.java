/*
 * List adapter for chats found by a search, one row per chat built from its last message. Each row
 * shows a line with the sender's name and the time, then the message text with every match of the
 * search text in bold. Rows are two-TextView layouts made in code and reused when the list passes
 * one back. A tap goes to the item listener with the row position.
 */
package jp.selrerex.businesschat.settings;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import jp.selrerex.businesschat.api.RequestExecutor;
import jp.selrerex.businesschat.listeners.ItemClickListener;
import jp.selrerex.businesschat.models.Chat;
import jp.selrerex.businesschat.models.Message;
import jp.selrerex.businesschat.utils.DisplayUtils;

/** Found messages, one per row: the sender, when, and the text with the searched words in bold. */
public class ChatSearchAdapter extends BaseAdapter {
    private final Activity activity;
    private final String searchText;
    private List<Chat> data;
    private ItemClickListener listener;

    public ChatSearchAdapter(RequestExecutor spiceManager, Activity activity, List<Chat> data, boolean showRoomName, boolean showDate, String searchText) {
        this.activity = activity;
        // A null list is replaced by an empty one so getCount can return 0.
        this.data = data == null ? new ArrayList<>() : data;
        this.searchText = searchText;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void setSpiceManager(RequestExecutor spiceManager) {
    }

    public void setData(List<Chat> data) {
        // The list is used as given, not copied, and the view refreshes right away.
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Chat getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow row order, not the chats.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only if it is a LinearLayout, the kind newRow builds; child 0
        // is the header line and child 1 the text.
        LinearLayout row = convertView instanceof LinearLayout ? (LinearLayout) convertView : newRow();
        Message m = getItem(position).last_message;
        // A message without a user gives an empty sender, so the header starts with the two
        // spaces. created is in seconds and is multiplied by 1000 for DateFormat, e.g. 1700000000
        // becomes 1700000000000 ms.
        String sender = m.user == null ? "" : DisplayUtils.concatDisplayName(m.user.getFirstName(), " ", m.user.getLastName());
        ((TextView) row.getChildAt(0)).setText(sender + "  " + DateFormat.format("yyyy/MM/dd HH:mm", m.created * 1000));
        ((TextView) row.getChildAt(1)).setText(highlight(m.text == null ? "" : m.text));
        // The listener is read at tap time, so one set after the row is drawn still works; it
        // always gets 0 as the first argument and the row position as the second.
        row.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(0, position);
            }
        });
        return row;
    }

    private CharSequence highlight(String text) {
        SpannableString s = new SpannableString(text);
        if (!TextUtils.isEmpty(searchText)) {
            // Both strings are lowercased with Locale.ROOT so matching ignores case; indexes found
            // in the lowercase copy are then applied to the original text.
            String lower = text.toLowerCase(Locale.ROOT);
            String term = searchText.toLowerCase(Locale.ROOT);
            // Each search resumes after the end of the last match, so matches never overlap: term
            // aa in aaaa bolds 0 to 2 and 2 to 4, and in aaa only 0 to 2.
            for (int i = lower.indexOf(term); i >= 0; i = lower.indexOf(term, i + term.length())) {
                s.setSpan(new StyleSpan(Typeface.BOLD), i, i + term.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return s;
    }

    private LinearLayout newRow() {
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.VERTICAL);
        // 8 dp converted to pixels by screen density, e.g. 16 px at density 2.
        int pad = (int) (8 * activity.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.addView(new TextView(activity));
        row.addView(new TextView(activity));
        return row;
    }
}
