/*
 * List adapter for picker rows of users, groups and rooms; each row is a LinearLayout of check
 * box, picture and name made in code. getView rebinds a reused row to its SearchItem and keeps the
 * item's selected flag in step with the box. On each change it then calls onSelectionChanged and
 * the value listener. Subclasses override onSelectionChanged and showCheckBox to track and control
 * selection. Pictures load through the ImageLoader got for the activity, which is handed the
 * request executor.
 */
package jp.selrerex.businesschat.settings;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.businesschat.api.RequestExecutor;
import jp.selrerex.businesschat.image.ImageLoader;
import jp.selrerex.businesschat.listeners.ValueChangeListener;
import jp.selrerex.businesschat.models.Chat;
import jp.selrerex.businesschat.models.Group;
import jp.selrerex.businesschat.models.SearchItem;
import jp.selrerex.businesschat.models.User;
import jp.selrerex.businesschat.utils.DisplayUtils;

/**
 * Rows of users, groups and rooms: picture, name and, unless switched off, a check box whose changes go to the value
 * listener. A tap on a row goes to the list's item listener; with name clicks disabled it ticks the row instead.
 */
public class UserListAdapter extends BaseAdapter {
    protected final Activity activity;
    protected final ImageLoader imageLoader;
    protected List<SearchItem> data;
    private final ValueChangeListener<SearchItem> valueListener;
    /**
     * Whether rows show their check box; showCheckBox returns it for every item unless a subclass
     * overrides it.
     */
    private boolean checkBox = true;
    /**
     * When set, a tap anywhere on a row toggles its check box; otherwise the row takes no clicks
     * of its own.
     */
    private boolean nameClickDisabled;

    public UserListAdapter(RequestExecutor spiceManager, Activity activity, List<SearchItem> data, ValueChangeListener<SearchItem> valueListener,
                           AdapterView.OnItemClickListener itemListener, boolean checkBox) {
        this.activity = activity;
        this.data = data == null ? new ArrayList<>() : data;
        this.valueListener = valueListener;
        this.checkBox = checkBox;
        imageLoader = ImageLoader.getInstance(activity);
        // The loader is given the executor it uses to fetch pictures.
        imageLoader.setSpiceManager(spiceManager);
    }

    public void setCheckBox(boolean show) {
        checkBox = show;
        // Refreshes so visible rows redraw with the box shown or hidden.
        notifyDataSetChanged();
    }

    public void disableNameClick(boolean disabled) {
        // No refresh here; the setting applies as rows are next bound.
        nameClickDisabled = disabled;
    }

    public List<SearchItem> getData() {
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public SearchItem getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** The text of the row: the user's name, the group's or the room's name. */
    public static String nameOf(SearchItem item) {
        // Type 1 is a user, 2 a group and 3 a room held as a Chat; any other value gives an empty
        // name. Case 1 reads item.user, while 2 and 3 cast getModel, so a model of another class
        // throws ClassCastException.
        switch (item.type) {
            case 1: return DisplayUtils.concatDisplayName(item.user.getFirstName(), " ", item.user.getLastName());
            case 2: return ((Group) item.getModel()).getGroupName();
            case 3: return ((Chat) item.getModel()).chat_name;
            default: return "";
        }
    }

    protected boolean showCheckBox(SearchItem item) {
        return checkBox;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LinearLayout row = convertView instanceof LinearLayout ? (LinearLayout) convertView : newRow();
        final SearchItem item = getItem(position);
        CheckBox check = (CheckBox) row.getChildAt(0);
        ImageView image = (ImageView) row.getChildAt(1);
        TextView name = (TextView) row.getChildAt(2);
        // The old listener is removed before setChecked; otherwise restoring a recycled box's
        // state would fire the previous item's listener and change its selection.
        check.setOnCheckedChangeListener(null);
        check.setVisibility(showCheckBox(item) ? View.VISIBLE : View.GONE);
        check.setChecked(item.getSelected());
        // Runs only on changes made after binding. It updates the item, lets a subclass record the
        // id, then tells the value listener.
        check.setOnCheckedChangeListener((b, checked) -> {
            item.setSelected(checked);
            onSelectionChanged(item, checked);
            if (valueListener != null) {
                valueListener.onChange(item, checked);
            }
        });
        name.setText(nameOf(item));
        if (nameClickDisabled) {
            // A row tap toggles the box, which runs the same listener as a direct tick.
            row.setOnClickListener(v -> check.toggle());
        } else {
            row.setOnClickListener(null);
            // setOnClickListener(null) still makes the row clickable, so clickable is cleared
            // explicitly and taps reach the list's item click handling.
            row.setClickable(false);
        }
        // Type 1 rows use the default user image as the placeholder; every other type uses the
        // default group image.
        imageLoader.displayImage(image, item.getImageThumb(), item.type == 1 ? ImageLoader.DEFAULT_USER_IMAGE : ImageLoader.DEFAULT_GROUP_IMAGE);
        return row;
    }

    /** Kept for subclasses that track the selection. */
    protected void onSelectionChanged(SearchItem item, boolean checked) {
    }

    private LinearLayout newRow() {
        LinearLayout row = new LinearLayout(activity);
        row.setGravity(Gravity.CENTER_VERTICAL);
        // Blocking descendant focus keeps the check box from taking focus, so the list still gets
        // row taps.
        row.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // 40 dp in pixels sizes the picture, and a quarter of it pads the name, e.g. 120 and 30 px
        // at density 3.
        int size = (int) (40 * activity.getResources().getDisplayMetrics().density);
        row.addView(new CheckBox(activity));
        row.addView(new ImageView(activity), new LinearLayout.LayoutParams(size, size));
        TextView name = new TextView(activity);
        name.setPadding(size / 4, size / 4, size / 4, size / 4);
        // Zero width with weight 1 lets the name fill the space left after the box and the
        // picture.
        row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return row;
    }
}
