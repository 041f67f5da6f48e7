/*
 * Base for one contact row in a FlexibleAdapter list. It wraps an item of type T with a string id
 * and switches the row between a load-more placeholder, a group-mail chooser, a select-mode row
 * and a normal row with a more-options button. bindViewHolder picks the mode from the allowGroup,
 * selectMode and chooseContact flags, which callers set before the row is bound. It then clears
 * the three text lines and hands the item to the subclass's bindDataToView. Equality and hashing
 * use the id alone, so two items with the same id count as the same row.
 */
package jp.selrerex.android.renew.addressbook.presentation.adapter.base;

import android.animation.Animator;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFilterable;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;
import jp.selrerex.android.renew.addressbook.AppResources;
import jp.selrerex.android.renew.addressbook.presentation.actions.AddressBookState;
import jp.selrerex.android.renew.addressbook.presentation.actions.AnimationUtil;
import jp.selrerex.android.renew.core.focus.GalahoViewUtils;
import jp.selrerex.android.ui.util.TextScaler;

public abstract class BaseContactItem<T> extends AbstractFlexibleItem<BaseContactItem<T>.ContactViewHolder> implements
        IFilterable<BaseContactItem<T>>, Serializable {

    /**
     * Any id that contains this text turns the row into a load-more placeholder.
     */
    private static final String ID_ITEM_LOAD_MORE = "ID_ITEM_LOAD_MORE";

    private String id;
    private T item;
    /**
     * Called with the tapped view's window y position and this row's item when the more-options
     * icon is tapped; it may be null, and then taps do nothing.
     */
    private FabActionListener<T> actionFabContact;

    private boolean allowGroup;
    private boolean selectMode;
    private boolean chooseContact;

    /**
     * When true, the decoration view is hidden, the same as for load-more rows.
     */
    private boolean firstItem;
    private List<String> emailList;
    private boolean isOnline;

    /**
     * Fills the cleared text lines and the avatar for a real row; it is not called for load-more
     * rows.
     */
    protected abstract void bindDataToView(ContactViewHolder holder, int position, T item);

    protected BaseContactItem(String id, T item, FabActionListener<T> actionFabContact) {
        this.id = id;
        this.item = item;
        this.actionFabContact = actionFabContact;
        this.chooseContact = false;
        this.firstItem = false;
        this.selectMode = false;
        this.allowGroup = false;
        this.isOnline = false;
        // Each row starts in normal mode, with dragging turned off.
        setDraggable(false);
    }

    @Override
    public int getLayoutRes() {
        return AppResources.Layout2.item_child_contact;
    }

    @Override
    public ContactViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new ContactViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, final ContactViewHolder holder,
                               int position, List<Object> payloads) {
        holder.mViewDecor.setVisibility(isFirstItem() || isItemLoadMore() ? View.GONE : View.VISIBLE);
        holder.mViewPresence.setVisibility(isOnline() ? View.VISIBLE : View.GONE);

        boolean isItemLoadMore = isItemLoadMore();
        // A load-more row hides the contact block and shows only the load-more text.
        holder.mLLContact.setVisibility(isItemLoadMore ? View.GONE : View.VISIBLE);
        holder.mTvLoadMore.setVisibility(isItemLoadMore ? View.VISIBLE : View.GONE);

        // In group mode without selection, the avatar and more-options icon give way to a
        // choose/unchoose pair, and exactly one icon of the pair shows, according to
        // chooseContact.
        if (allowGroup && !selectMode) {
            holder.mRlAva.setVisibility(View.GONE);
            holder.mRlGroupMail.setVisibility(View.VISIBLE);
            holder.mImgMoreOption.setVisibility(View.GONE);

            holder.mImgUnChoose.setVisibility(chooseContact ? View.GONE : View.VISIBLE);
            holder.mImgChoose.setVisibility(chooseContact ? View.VISIBLE : View.GONE);

        } else if (allowGroup && selectMode) {
            holder.mRlAva.setVisibility(View.VISIBLE);
            holder.mRlGroupMail.setVisibility(View.GONE);
            holder.mImgMoreOption.setVisibility(View.GONE);
            // In select mode, chosen rows get the light gray background and the others get white.
            int selectedBg = chooseContact
                    ? AppResources.Color2.ds_gray_light
                    : AppResources.Color2.white;
            holder.childItemContainer.setBackgroundColor(ContextCompat.getColor(holder.getContentView().getContext(), selectedBg));

            if (AddressBookState.getInstance().isGalaho()) {
                // When isGalaho is true, focus also drives the background: light gray while the
                // row is focused or chosen, and white only when it is neither.
                holder.childItemContainer.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean hasFocus) {
                        int hasFocusBg = (!chooseContact && !hasFocus) ?
                                AppResources.Color2.white : AppResources.Color2.ds_gray_light;
                        holder.childItemContainer.setBackgroundColor(ContextCompat.getColor(holder.getContentView().getContext(), hasFocusBg));
                    }
                });

            }
        } else { // normal contactEntity
            holder.mRlAva.setVisibility(View.VISIBLE);
            holder.mRlGroupMail.setVisibility(View.GONE);
            holder.mImgMoreOption.setVisibility(View.VISIBLE);
            // The background is reset to white only when isGalaho is false.
            if (!AddressBookState.getInstance().isGalaho()) {
                holder.childItemContainer.setBackgroundColor(ContextCompat.getColor(holder.getContentView().getContext(), AppResources.Color2.white));
            }
        }

        holder.mImgMoreOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (actionFabContact != null) {
                    // getLocationInWindow fills the array as [x, y], and only the y value is
                    // passed on.
                    int[] xy1 = new int[2];
                    view.getLocationInWindow(xy1);
                    float y1 = xy1[1];
                    actionFabContact.calculateAndShowFab(y1, BaseContactItem.this.getItem());
                }
            }
        });

        // The lines are cleared before binding so a recycled view does not keep text from another
        // row, including load-more rows and subclasses that fill fewer lines.
        holder.line1.setText("");
        holder.line2.setText("");
        holder.line3.setText("");

        if (!isItemLoadMore) {
            bindDataToView(holder, position, getItem());
        }
    }

    @Override
    public boolean filter(BaseContactItem<T> qnAbstractItem) {
        return false;
    }

    public BaseContactItem<T> getChildItem() {
        return this;
    }

    /**
     * Two items are equal only when both ids are non-null and match, so an item with a null id
     * equals nothing, not even itself.
     */
    @Override
    public boolean equals(Object inObject) {
        if (inObject instanceof BaseContactItem) {
            BaseContactItem childTemp = (BaseContactItem) inObject;
            return id != null && childTemp.id != null && id.equals(childTemp.id);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // This throws a NullPointerException when id is null, so items used in hash-based
        // collections need an id.
        return id.hashCode();
    }

    /**
     * Looks up every row view once, at creation, and applies the scale and focus settings that
     * hold for the life of the view.
     */
    public class ContactViewHolder extends FlexibleViewHolder {
        LinearLayout mLLContact;
        public TextView line1;
        public TextView line2;
        public TextView line3;
        RelativeLayout mRlAva;
        public ImageView mImgAva;
        View mViewDecor;
        ImageView mImgMoreOption;
        RelativeLayout mRlGroupMail;
        View mImgUnChoose;
        ImageView mImgChoose;
        View mViewPresence;
        TextView mTvLoadMore;
        RelativeLayout childItemContainer;

        ContactViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);

            mLLContact = (LinearLayout) view.findViewById(AppResources.Id.ll_contact);
            line1 = (TextView) view.findViewById(AppResources.Id.tv_line_1);
            line2 = (TextView) view.findViewById(AppResources.Id.tv_line_2);
            line3 = (TextView) view.findViewById(AppResources.Id.tv_line_3);
            mRlAva = (RelativeLayout) view.findViewById(AppResources.Id.rl_contain_ava);
            mImgAva = (ImageView) view.findViewById(AppResources.Id.img_ava);
            mViewDecor = view.findViewById(AppResources.Id.view_decoration);
            mImgMoreOption = (ImageView) view.findViewById(AppResources.Id.img_more_option);
            mRlGroupMail = (RelativeLayout) view.findViewById(AppResources.Id.rl_group_mail);
            mImgUnChoose = view.findViewById(AppResources.Id.img_un_choose);
            mImgChoose = (ImageView) view.findViewById(AppResources.Id.img_choose);
            mViewPresence = view.findViewById(AppResources.Id.view_presence);
            mTvLoadMore = (TextView) view.findViewById(AppResources.Id.tv_item_load_more);
            childItemContainer = (RelativeLayout) view.findViewById(AppResources.Id.child_item_container);

            // The scale level is read only when the holder is created, so the text sizes of the
            // contact block are not updated on later binds.
            TextScaler.FontSize scaleLevel = AddressBookState.getInstance().getScaleLevel();

            TextScaler.addScaleTag(mTvLoadMore);
            TextScaler.setViewStyle(mTvLoadMore, scaleLevel);
            TextScaler.setTextSizeForTextView(mLLContact, scaleLevel);

            //For Galaho
            if (AddressBookState.getInstance().isGalaho()) {
                View[] viewTarget = new View[]{
                        childItemContainer,
                        mImgMoreOption
                };
                GalahoViewUtils.setViewEnableForGalaho(viewTarget);

                // Left and right key focus moves between the row container and its more-options
                // icon.
                childItemContainer.setNextFocusRightId(AppResources.Id.img_more_option);
                mImgMoreOption.setNextFocusLeftId(AppResources.Id.child_item_container);
            }
        }

        @Override
        public void scrollAnimators(List<Animator> animators, int position, boolean isForward) {
            // The scroll animation scales the row view, starting from 0.
            AnimationUtil.scaleAnimator(animators, itemView, 0f);
        }
    }

    public List<String> getEmailList() {
        // When no list has been set, a new empty list is returned, so callers never get null;
        // adding to that list does not store anything on the item.
        return emailList == null ? new ArrayList<String>() : emailList;
    }

    public void setEmailList(List<String> emailList) {
        this.emailList = emailList;
    }

    public T getItem() {
        return item;
    }

    public void setItem(T item) {
        this.item = item;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public void setChooseContact(boolean chooseContact) {
        this.chooseContact = chooseContact;
    }

    public void setAllowGroup(boolean allowGroup) {
        this.allowGroup = allowGroup;
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    public boolean isChooseContact() {
        return chooseContact;
    }

    public boolean isAllowGroup() {
        return allowGroup;
    }

    public boolean isFirstItem() {
        return firstItem;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public void setFirstItem(boolean firstItem) {
        this.firstItem = firstItem;
    }

    public String getId() {
        return id;
    }

    /**
     * The id only has to contain the marker, not equal it; a null id never marks a load-more row.
     */
    public boolean isItemLoadMore() {
        return getId() != null && getId().contains(ID_ITEM_LOAD_MORE);
    }

}
