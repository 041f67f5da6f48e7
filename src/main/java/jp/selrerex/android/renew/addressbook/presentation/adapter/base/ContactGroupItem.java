/*
 * Models one expandable section of the grouped contact list for FlexibleAdapter: an id, a header
 * value and the child contact items, drawn through ContactGroupViewHolder. The expanded flag lives
 * in this item, and the adapter reads it through isExpanded and writes it through setExpanded. A
 * section whose id matches ID_VIEW_DUMP_TO_PADDING is a padding row that starts collapsed, shows
 * only its dump layout and ignores expand and collapse taps, while a progress item hides the title
 * row and the handle. Subclasses bind the title through bindDataToView, and expand and collapse
 * taps are reported to the GroupExpandListener.
 */
package jp.selrerex.android.renew.addressbook.presentation.adapter.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IExpandable;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.IHeader;
import eu.davidea.viewholders.ExpandableViewHolder;
import jp.selrerex.android.renew.addressbook.AppResources;
import jp.selrerex.android.renew.addressbook.presentation.actions.AddressBookState;
import jp.selrerex.android.renew.addressbook.presentation.ui.setting.ContactSettingThemes;
import jp.selrerex.android.renew.core.focus.GalahoViewUtils;
import jp.selrerex.android.ui.util.TextScaler;

/**
 * Base group item using FlexibleAdapter
 */
public abstract class ContactGroupItem<H, T, C extends BaseContactItem<T>> extends AbstractFlexibleItem<ContactGroupItem<H, T, C>.ContactGroupViewHolder>
        implements IExpandable<ContactGroupItem<H, T, C>.ContactGroupViewHolder, C>, IHeader<ContactGroupItem<H, T, C>.ContactGroupViewHolder>, Serializable {
    /**
     * Marks a section as a padding row; isDumpView compares it with the id ignoring case.
     */
    public static final String ID_VIEW_DUMP_TO_PADDING = "id_dump_view";
    public static final String ID_VIEW_PROGRESS_ITEM = "id_progress_item";

    private String id;
    private H header;
    private List<C> listContact;
    private GroupExpandListener checkExpandGroup;
    private boolean progressItem;

    private boolean expanded;

    protected ContactGroupItem(String id, H header, List<C> listContact, GroupExpandListener groupExpandListener, boolean progressItem) {
        this.id = id;
        this.header = header;
        this.listContact = listContact;
        this.checkExpandGroup = groupExpandListener;
        this.progressItem = progressItem;
        // Padding rows start collapsed; every other section starts expanded with its children
        // shown.
        this.expanded = !isDumpView();
        // Flags for FlexibleAdapter: visible, not draggable and not selectable.
        setHidden(false);
        setExpanded(expanded);
        setDraggable(false);
        setSelectable(false);
    }

    public String getId() {
        return id;
    }

    public H getHeader() {
        return header;
    }

    public void setHeader(H header) {
        this.header = header;
    }

    @Override
    public List<C> getSubItems() {
        return listContact;
    }

    public void addAllContact(List<C> listContacts) {
        if (this.listContact == null) {
            this.listContact = new ArrayList<>();
        }
        this.listContact.addAll(listContacts);
    }

    /**
     * A null list or an index outside 0 to size-1 falls back to appending, so an index equal to
     * the size still ends up at the end.
     */
    public void addContact(int index, C contactItem) {
        if (listContact == null || index < 0 || index >= listContact.size()) {
            addContact(contactItem);
        } else {
            listContact.add(index, contactItem);
        }
    }

    public void addContact(C contactItem) {
        if (listContact == null) {
            listContact = new ArrayList<>();
        }
        listContact.add(contactItem);
    }

    /**
     * False for both a null list and an empty one.
     */
    public final boolean hasContactList() {
        return listContact != null && listContact.size() > 0;
    }

    /**
     * Remove an item of child contact
     */
    public boolean removeContact(int index) {
        // A null list or an out-of-range index returns false and changes nothing.
        if (listContact != null && index >= 0 && index < listContact.size()) {
            listContact.remove(index);
            return true;
        }
        return false;
    }

    public boolean removeContact(C contactItem) {
        return contactItem != null && listContact != null && listContact.remove(contactItem);
    }

    /**
     * Called from bindViewHolder only on full binds with no payloads; partial updates refresh the
     * visibility and the handle icon but keep the bound title.
     */
    protected abstract void bindDataToView(ContactGroupViewHolder holder, int position, H header);

    @Override
    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public int getLayoutRes() {
        return AppResources.Layout2.item_parent_contact;
    }

    @Override
    public ContactGroupViewHolder createViewHolder(View view,
            FlexibleAdapter<IFlexible> adapter) {
        return new ContactGroupViewHolder(view, adapter, progressItem);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ContactGroupViewHolder holder, int position, List<Object> payloads) {
        // Padding rows show only mRlDump, progress rows show neither layout, and normal rows show
        // only mRlItem.
        holder.mRlItem.setVisibility(!isDumpView() && !progressItem ? View.VISIBLE : View.GONE);
        holder.mRlDump.setVisibility(isDumpView() ? View.VISIBLE : View.GONE);
        // The icon follows the adapter's expanded state for this item: ic_down when expanded,
        // ic_up when collapsed.
        holder.mHandleView.setImageResource(adapter.isExpanded(this) ? AppResources.ResDrawable.ic_down : AppResources.ResDrawable.ic_up);
        holder.mHandleView.setVisibility(progressItem ? View.GONE : View.VISIBLE);
        if (payloads.size() <= 0) {
            bindDataToView(holder, position, getHeader());
        }
    }

    @Override
    public int getExpansionLevel() {
        return 0;
    }

    /**
     * Only the id decides equality, compared case-sensitively, so two sections with the same id
     * but different headers or children are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ContactGroupItem) {
            ContactGroupItem other = (ContactGroupItem) obj;
            return this.id.equals(other.id);
        }
        return false;
    }

    public interface GroupExpandListener {
        void expandGroup();

        void collapseGroup();
    }

    /**
     * Taking the whole span count makes a section row cover every column of a grid.
     */
    @Override
    public int getSpanSize(int spanCount, int position) {
        return spanCount;
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * True when the id equals ID_VIEW_DUMP_TO_PADDING ignoring case; a null id gives false.
     */
    private boolean isDumpView() {
        return ID_VIEW_DUMP_TO_PADDING.equalsIgnoreCase(getId());
    }

    public class ContactGroupViewHolder extends ExpandableViewHolder {
        public TextView mTitle;
        public ImageView mHandleView;
        public RelativeLayout mRlItem;
        public RelativeLayout mRlDump;
        private RelativeLayout parentItemContainer;

        /**
         * hideHandle comes from progressItem; bindViewHolder sets the handle visibility again on
         * every bind.
         */
        ContactGroupViewHolder(View view, FlexibleAdapter adapter, boolean hideHandle) {
            super(view, adapter, true);
            mRlItem = view.findViewById(AppResources.Id.rl_item);
            mRlDump = view.findViewById(AppResources.Id.rl_dump);
            mTitle = view.findViewById(AppResources.Id.tv_title);
            mHandleView = view.findViewById(AppResources.Id.img_row_handle);
            parentItemContainer = view.findViewById(AppResources.Id.parent_item_container);
            // Support text scaling
            TextScaler.addScaleTag(mTitle);
            TextScaler.setViewStyle(mTitle, AddressBookState.getInstance().getScaleLevel());
            // When Galaho is on, focus on the container recolours mRlItem with the theme's primary
            // colour while focused and ds_gray otherwise, and right focus moves to the view with
            // id rl_item_search.
            if (AddressBookState.getInstance().isGalaho()) {
                GalahoViewUtils.setViewEnableForGalaho(parentItemContainer);
                parentItemContainer.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        mRlItem.setBackgroundColor(v.getResources().getColor(hasFocus
                                ? ContactSettingThemes.getInstance().getPrimaryColorRes() : AppResources.Color2.ds_gray));
                    }
                });
                parentItemContainer.setNextFocusRightId(AppResources.Id.rl_item_search);
            }
            if (hideHandle) {
                mHandleView.setVisibility(View.GONE);
            } else {
                mHandleView.setVisibility(View.VISIBLE);
            }
            // Full span keeps the section header across every column.
            setFullSpan(true);
        }

        @Override
        protected boolean shouldNotifyParentOnClick() {
            return true;
        }

        /**
         * Padding rows neither expand nor collapse on tap, and a long press never collapses any
         * section.
         */
        @Override
        protected boolean isViewExpandableOnClick() {
            return !isDumpView();
        }

        @Override
        protected boolean isViewCollapsibleOnClick() {
            return !isDumpView();
        }

        @Override
        protected boolean isViewCollapsibleOnLongClick() {
            return false;
        }

        /**
         * Padding rows do not notify the listener on expand, but collapse notifies it for every
         * section.
         */
        @Override
        protected void expandView(int position) {
            super.expandView(position);
            if (!isDumpView() && checkExpandGroup != null) {
                checkExpandGroup.expandGroup();
            }
        }

        @Override
        protected void collapseView(int position) {
            super.collapseView(position);
            if (checkExpandGroup != null) {
                checkExpandGroup.collapseGroup();
            }
        }
    }
}
