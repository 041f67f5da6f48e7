/*
 * Backs a RecyclerView of local files held in displayList, binding each FileItem2 row with its
 * remaining time, download date, size and name. The value of AppState.isGalaho decides how rows
 * behave: when false they get swipe-to-delete plus click and long click on the swipe container,
 * and when true they get focus-driven backgrounds and click handlers on the row itself. The
 * isBulkMode and isEditName flags switch tick icons and an editable name field on every row, and
 * their setters rebind all rows. Selection lives on each item's selected flag, while edited names
 * go to each item's new name for getListUpdate.
 */
package jp.selrerex.android.renew.localfiles.presentation.ui.local_file_list.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import jp.selrerex.android.localfiles.sort.LocalFileUtils;
import jp.selrerex.android.renew.core.custom.swipe_layout.SwipeLayout;
import jp.selrerex.android.renew.core.focus.GalahoViewUtils;
import jp.selrerex.android.renew.localfiles.LocalFilesR.LocalFilesRColor;
import jp.selrerex.android.renew.localfiles.LocalFilesR.LocalFilesRDrawable;
import jp.selrerex.android.renew.localfiles.LocalFilesR.LocalFilesRLayout;
import jp.selrerex.android.renew.localfiles.base.listener.ItemClickListener;
import jp.selrerex.android.renew.localfiles.presentation.ui.local_file_list.FileListCallback;
import jp.selrerex.android.renew.localfiles.presentation.ui.local_file_list.holder.FileListHolder;
import jp.selrerex.android.renew.memo.util.ThemeManager;
import jp.selrerex.common.data.file.FileItem2;
import jp.selrerex.common.util.AppState;
import jp.selrerex.common.util.StringUtil;

public class FileListAdapter extends RecyclerView.Adapter<FileListHolder> {

    /**
     * Extension that is appended to names for display and stripped for editing and comparison;
     * matching is case-sensitive.
     */
    private final String PDF = ".pdf";
    private List<FileItem2> displayList;
    private boolean isBulkMode;
    /**
     * Index of the delete icon among the swipe's right icons; it is -1 until setupSwipeIcon first
     * runs and 0 after that.
     */
    private int deleteIndex = -1;
    private boolean isEditName = false;
    private ItemClickListener<FileItem2> recyclerViewItemAction;
    /**
     * Either the list passed to setListSelect or the one rebuilt by getSelectedItems; it is null
     * until one of those runs.
     */
    private List<FileItem2> selectedFileList;
    private Context context;
    /**
     * Must be set before setItemSelection, setSelectionForAllItems or a swipe delete, because
     * those call it without a null check.
     */
    private FileListCallback fileListAdapterCallback;
    private LayoutInflater inflater;

    public FileListAdapter(Context context, ItemClickListener<FileItem2> recyclerViewItemAction) {
        // Starts empty, so getItemCount is 0 until setDisplayList runs; the inflater builds every
        // row in onCreateViewHolder.
        displayList = new ArrayList<>();
        this.recyclerViewItemAction = recyclerViewItemAction;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    // Strips the ".pdf" extension, if any
    private String getName(String fullName) {
        // For example "report.pdf" gives "report" and "a.b.pdf" gives "a.b", while "notes.txt" and
        // "report.PDF" come back unchanged.
        if (fullName.endsWith(PDF)) {
            return fullName.substring(0, fullName.lastIndexOf("."));
        }
        return fullName;
    }

    private void setupSwipeIcon(SwipeLayout swipeLayout) {
        List<Integer> rightIcons = new ArrayList<>();
        rightIcons.add(LocalFilesRDrawable.ic_delete_menu);
        // The delete icon is the first and only right icon, so the swipe listener in
        // onBindViewHolder compares the tapped index with 0.
        deleteIndex = 0;

        // No icons on the left side
        List<Integer> leftIcons = new ArrayList<>();

        int[] deleteLeftIcons = LocalFileUtils.convertListIntegerToArray(leftIcons);
        int[] deleteRightIcons = LocalFileUtils.convertListIntegerToArray(rightIcons);

        swipeLayout.setLeftIcons(deleteLeftIcons);
        swipeLayout.setRightIcons(deleteRightIcons);
        swipeLayout.createItemLayouts();
    }

    /**
     * Restores selection after the display list changes: each display item whose id matches a
     * selected entry in selectedFileList is marked selected. It only sets flags to true, never
     * clears them, and does not notify, so the caller must refresh the rows. It returns at once if
     * no selection list has been set.
     */
    public void checkShowIconBulkMode() {

        if (selectedFileList == null) {
            return;
        }

        for (int i = 0; i < selectedFileList.size(); i++) {
            if (selectedFileList.get(i).isSelected()) {
                for (int j = 0; j < displayList.size(); j++) {
                    if (selectedFileList.get(i).getId().equals(displayList.get(j).getId())) {
                        displayList.get(j).setSelected(true);
                    }
                }
            }
        }
    }

    public void clearListSelected() {
        selectedFileList.clear();
    }

    public List<FileItem2> getDisplayList() {
        return displayList;
    }

    @Override
    public int getItemCount() {
        return displayList.size();
    }

    public List<FileItem2> getListSelect() {
        return selectedFileList;
    }

    /**
     * Collects the items whose edited name differs from the current one once any trailing ".pdf"
     * is removed from both. For example, name "a.pdf" with new name "a" counts as no change, but
     * new name "b" is collected. getName calls endsWith on the new name, so every item's new name
     * must be non-null.
     */
    public List<FileItem2> getListUpdate() {
        List<FileItem2> list = new ArrayList<>();
        for (int i = 0; i < displayList.size(); i++) {
            FileItem2 fileItem = displayList.get(i);
            String name = fileItem.getName();
            String namePre = getName(name);
            String newName = fileItem.getNewName();
            String newNamePre = getName(newName);
            if (!newNamePre.equals(namePre)) {
                list.add(displayList.get(i));
            }
        }
        return list;
    }

    /**
     * Counts the selected flags in displayList, without using selectedFileList.
     */
    public int getSelectedItemCount() {
        int wordLen = 0;
        for (FileItem2 item : displayList) {
            if (item.isSelected()) {
                wordLen++;
            }
        }
        return wordLen;
    }

    public List<FileItem2> getSelectedItems() {
        // Replaces selectedFileList with a new list of the items selected right now, so
        // getListSelect returns this list afterwards.
        selectedFileList = new ArrayList<>();
        for (FileItem2 item : displayList) {
            if (item.isSelected()) {
                selectedFileList.add(item);
            }
        }
        return selectedFileList;
    }

    public boolean isBulkMode() {
        return isBulkMode;
    }

    public boolean isEditName() {
        return isEditName;
    }

    public boolean isSelectedAll() {
        // An empty display list returns false rather than true.
        if (LocalFileUtils.isEmptyList(displayList)) return false;
        for (FileItem2 item : displayList) {
            if (!item.isSelected()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onBindViewHolder(final FileListHolder holder, int position) {

        final int pos = position;
        // Binds from the current displayList entry; a null entry returns early and leaves the
        // recycled row's views as they were.
        final FileItem2 item = displayList.get(pos);
        final String size, name;
        Date deadline, created;
        if (item == null) {
            return;
        }
        name = item.getName();
        deadline = item.getDeadline();
        created = item.getCreated();
        size = item.getSize();

        holder.edNameFile.setTag(pos);

        String date = LocalFileUtils.getTimeRemain(context, deadline);
        holder.tvTimeView.setText(date);
        int textColor = LocalFileUtils.getTextColorIdWithTimeView(deadline);
        holder.tvTimeView.setTextColor(context.getResources().getColor(textColor));


        String dateDownload = "";
        // A missing created date shows an empty download date.
        if (created != null) {
            dateDownload = LocalFileUtils.dateWithDayString(context, created);
        }
        holder.tvDtDownload.setText(dateDownload);

        // The size is held as text and must parse as an int; a non-numeric or out-of-range value
        // throws NumberFormatException during binding.
        int sizeInt = Integer.parseInt(size);
        String sizeFile = LocalFileUtils.convertSizeFile(sizeInt);
        holder.tvSizeFile.setText(sizeFile);

        holder.swipeContainer.setItemState(2, false);

        if (!AppState.getInstance().isGalaho()) {
            holder.lnItemFile.setBackgroundColor(item.isSelected() ? context.getResources().getColor(LocalFilesRColor.light_gray) : Color.WHITE);

            // Runs on every bind, which sets deleteIndex back to 0 each time.
            setupSwipeIcon(holder.swipeContainer);

            // Only the delete icon is handled: it collapses the row, reads the holder's live
            // position and asks the callback to confirm deleting that single file with bulk mode
            // off.
            holder.swipeContainer.setOnSwipeItemClickListener((id, position1) -> {
                if (position1 == deleteIndex) {
                    holder.swipeContainer.collapseAll(true);
                    // Uses the live adapter position instead of pos, so a row that moved after
                    // removals still deletes its own file; NO_POSITION means the holder no longer
                    // maps to a row, and the tap is dropped.
                    int current = holder.getAdapterPosition();
                    if (current == RecyclerView.NO_POSITION) return;
                    fileListAdapterCallback.showDeleteFileConfirm(Collections.singletonList(displayList.get(current)), false);
                }
            });

            holder.swipeContainer.setOnClickListener(v -> {
                int current = holder.getAdapterPosition();
                if (current != RecyclerView.NO_POSITION) recyclerViewItemAction.onItemClick(v, item, current);
            });
            // A long click re-reads the item at the live position and always consumes the event.
            holder.swipeContainer.setOnLongClickListener(v -> {
                int current = holder.getAdapterPosition();
                if (current != RecyclerView.NO_POSITION) recyclerViewItemAction.onItemLongClick(v, displayList.get(current), current);
                return true;
            });
        } else {
            // In edit mode the row goes through GalahoViewUtils' disable helper and the name field
            // becomes focusable in touch mode; otherwise the enable helper runs and the field
            // cannot take focus by touch.
            if (isEditName) {
                GalahoViewUtils.setViewDisableForGalaho(holder.lnItemFile);
                holder.edNameFile.setFocusableInTouchMode(true);
            } else {
                GalahoViewUtils.setViewInAppBarEnableForGalaho(holder.lnItemFile);
                holder.edNameFile.setFocusableInTouchMode(false);
            }

            holder.lnItemFile.setOnClickListener(v -> {
                int current = holder.getAdapterPosition();
                if (current != RecyclerView.NO_POSITION) recyclerViewItemAction.onItemClick(v, item, current);
            });
            holder.lnItemFile.setOnLongClickListener(v -> {
                int current = holder.getAdapterPosition();
                if (current != RecyclerView.NO_POSITION) recyclerViewItemAction.onItemLongClick(v, displayList.get(current), current);
                return true;
            });
            holder.lnItemFile.setBackgroundResource(item.isSelected() ? LocalFilesRDrawable.bg_selected : LocalFilesRDrawable.bg_white);

            // Focus swaps the background to a bulk-mode or plain focused drawable, and on focus
            // loss restores the selected or white drawable.
            holder.lnItemFile.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus)
                    holder.lnItemFile.setBackgroundResource(isBulkMode ? LocalFilesRDrawable.bg_focused_in_bulk_mode : LocalFilesRDrawable.bg_focused);
                else
                    holder.lnItemFile.setBackgroundResource(item.isSelected() ? LocalFilesRDrawable.bg_selected : LocalFilesRDrawable.bg_white);
            });
        }

        holder.ivBulkMode.setVisibility(isBulkMode ? View.VISIBLE : View.GONE);
        // The tick icon follows the item's selected flag; it is set even when the icon is hidden
        // outside bulk mode.
        holder.ivBulkMode.setImageResource(displayList.get(pos).isSelected() ? LocalFilesRDrawable.ic_ticked : LocalFilesRDrawable.ic_unticked);
        holder.ivBulkMode.setColorFilter(context.getResources().getColor(ThemeManager.getInstance().getPrimaryColorRes()));
        // Appends ".pdf" unless the name already contains ".pdf" somewhere, so "report" shows as
        // "report.pdf"; an empty name shows empty text.
        holder.tvFileName.setText(!StringUtil.isEmpty(name) ? name.contains(PDF) ? name : name + PDF : "");
        if (isEditName) {
            // When the name contains ".pdf", the edit field drops everything from the last '.'
            // onward, so "report.pdf" becomes "report"; a name without ".pdf" is shown whole.
            holder.edNameFile.setText(!StringUtil.isEmpty(name) ? name.contains(PDF) ? name.substring(0, name.lastIndexOf('.')) : name : "");
        }
        holder.tvFileName.setVisibility(isEditName ? View.GONE : View.VISIBLE);
        holder.edNameFile.setVisibility(isEditName ? View.VISIBLE : View.GONE);


        // Stores the edited name on the item while the name field has focus
        TextWatcher textWatcher = new TextWatcher() {

            @Override
            public void afterTextChanged(Editable tmp) {
                // Writes to the item at the pos captured when the row was bound, giving
                // getListUpdate the name to compare.
                displayList.get(pos).setNewName(tmp.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        };

        // Swiping is off while names are being edited, in bulk mode, or when isGalaho is true.
        holder.swipeContainer.setSwipeEnabled(!(isEditName || isBulkMode || AppState.getInstance().isGalaho()));

        // The watcher is attached only while the field has focus, so the setText done during
        // binding does not write a new name.
        holder.edNameFile.setOnFocusChangeListener((v, hasFocus) -> {

            if (AppState.getInstance().isGalaho()) {
                // When isGalaho is true, the field is enabled only while it holds focus.
                holder.edNameFile.setEnabled(hasFocus);
            }

            if (hasFocus) {
                holder.edNameFile.setPressed(true);
                // Moves the cursor after the last character when focus arrives.
                holder.edNameFile.setSelection(holder.edNameFile.getText().length());
                holder.edNameFile.addTextChangedListener(textWatcher);
            } else {
                holder.edNameFile.removeTextChangedListener(textWatcher);
            }
        });

    }

    @Override
    public FileListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        return new FileListHolder(inflater.inflate(LocalFilesRLayout.item_swipe_file_list, parent, false));
    }

    /**
     * Removes each item whose id appears in the given list of ids, then redraws all rows; ids that
     * are not present are ignored.
     */
    public void removeFileList(List<String> fileItems) {
        Iterator<FileItem2> iterator = displayList.iterator();
        while (iterator.hasNext()) {
            FileItem2 item = iterator.next();
            if (fileItems.contains(item.getId())) {
                iterator.remove();
            }
        }
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        // A position at or past the end is ignored, so only a row that exists is removed and
        // animated.
        if (position < displayList.size()) {
            displayList.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void removeTaskItem(String itemId) {
        Iterator<FileItem2> i = displayList.iterator();
        while (i.hasNext()) {
            FileItem2 item = i.next();
            if (itemId.equals(item.getId())) {
                // The index is read before removal so notifyItemRemoved gets the row's old
                // position; the loop stops at the first item with a matching id.
                int position = displayList.indexOf(item);
                i.remove();
                notifyItemRemoved(position);
                break;
            }
        }
    }

    /**
     * Stores the mode and rebinds all rows, so tick icons show or hide and swiping turns off or
     * back on.
     */
    public void setBulkMode(boolean selectAll) {
        this.isBulkMode = selectAll;
        notifyDataSetChanged();
    }

    /**
     * Replaces the list without notifying, so the caller must refresh the view afterwards.
     */
    public void setDisplayList(List<FileItem2> tmp) {
        displayList = tmp;
    }

    /**
     * Rebinds all rows so each one switches between the name label and the edit field.
     */
    public void setEditName(boolean editName) {
        isEditName = editName;
        notifyDataSetChanged();
    }

    public void setFileListAdapterCallback(FileListCallback fileListAdapterCallback) {
        this.fileListAdapterCallback = fileListAdapterCallback;
    }

    /**
     * Flips the item's selection, rebinds only that row, then tells the callback; for example, a
     * selected item becomes unselected.
     */
    public void setItemSelection(int position) {
        FileItem2 item = displayList.get(position);
        boolean selected = !item.isSelected();
        item.setSelected(selected);
        notifyItemChanged(position);
        fileListAdapterCallback.itemSelectionChanged();

    }

    public void setListSelect(List<FileItem2> tmp) {
        selectedFileList = tmp;
    }

    /**
     * Gives every item the same state and tells the callback before rebinding all rows.
     */
    public void setSelectionForAllItems(boolean select) {
        for (FileItem2 fileItem : displayList) {
            fileItem.setSelected(select);
        }
        fileListAdapterCallback.itemSelectionChanged();
        notifyDataSetChanged();

    }

}
