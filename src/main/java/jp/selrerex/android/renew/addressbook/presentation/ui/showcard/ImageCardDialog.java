/*
 * Shows scanned card images in a swiping pager inside a dialog, with dot indicators, a close
 * button and an optional delete button, all tinted with the theme's primary color. The caller
 * builds the dialog with the starting page and the delete flag, hands it the card list and the
 * delete listener, then shows it. onCreate inflates the layout, binds the views through
 * ImageCardDialog_ViewBinding, fills the pager and applies the colors. Pressing delete reports the
 * current card's side to the listener; the dialog itself never changes the list.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.showcard;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

import jp.selrerex.android.renew.addressbook.AppResources;
import jp.selrerex.android.renew.addressbook.R2;
import jp.selrerex.android.renew.addressbook.model.ContactField;
import jp.selrerex.android.renew.addressbook.model.ScanCardChildModel;
import jp.selrerex.android.renew.addressbook.presentation.ui.setting.ContactSettingThemes;

public class ImageCardDialog extends Dialog
{

    @BindView(R2.id.viewCardPager)
    CustomViewPager viewCardPager;
    @BindView(R2.id.tabDots)
    TabLayout tabLayout;
    @BindView(R2.id.btnClose)
    ImageView btnClose;
    @BindView(R2.id.btnDelete)
    ImageView btnDelete;

    private List<ScanCardChildModel> listCard;
    private int position;
    private boolean isDeleteCard;
    /**
     * Receives the side name of the card on screen when delete is pressed; set it before the
     * delete button can be tapped.
     */
    private OnDeleteCardClickListener deleteCardCallBack;

    public interface OnDeleteCardClickListener {
        void onDeleteCardClick(String title);
    }

    @OnClick(R2.id.btnClose)
    void dialogDismiss() {
        this.dismiss();
    }

    /**
     * position is the page index opened first and isDeleteCard decides whether the delete button
     * shows. Both are read only when setViewPager runs.
     */
    public ImageCardDialog(final Context context, final int themeResId, final int position, final boolean isDeleteCard) {
        super(context, themeResId);
        this.position = position;
        this.isDeleteCard = isDeleteCard;
    }

    public List<ScanCardChildModel> getListCard() {
        return listCard;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, because binding looks up required
        // views in the window's decor view. setViewPager and updateColorThemeView read the bound
        // fields, so they run after binding.
        setContentView(AppResources.Layout2.dialog_image_card);
        ButterKnife.bind(this);
        setViewPager();
        updateColorThemeView();
    }

    @OnClick(R2.id.btnDelete)
    void removeImage() {
        // viewCardPager is null before binding or after unbind, and listCard is null if
        // setListCard was never called; in either case the tap does nothing.
        if (viewCardPager != null && listCard != null) {
            int itemPosition = viewCardPager.getCurrentItem();
            // A side value of 0 reports the front-side name and any other value reports the
            // back-side name. For example, a card with side 1 sends the cardBackSide string.
            String backSide = listCard.get(itemPosition).getSideCard() == 0 ? ContactField.cardFrontSide.toString() : ContactField.cardBackSide.toString();
            deleteCardCallBack.onDeleteCardClick(backSide);
            viewCardPager.invalidate();
        }
    }

    public void setDeleteCardCallBack(final OnDeleteCardClickListener deleteCardCallBack) {
        this.deleteCardCallBack = deleteCardCallBack;
    }

    /**
     * Must be called before the dialog is shown, since onCreate reads the list and hands this same
     * reference to the adapter.
     */
    public void setListCard(final List<ScanCardChildModel> listCard) {
        this.listCard = listCard;
    }

    public void setViewPager() {
        // With no list the pager stays empty, and the dots and delete button keep their layout
        // defaults.
        if (listCard == null) {
            return;
        }
        ImageCardPagerAdapter adapter = new ImageCardPagerAdapter(getContext(), listCard);
        viewCardPager.setAdapter(adapter);
        viewCardPager.setCurrentItem(position);

        // Dots appear only for more than one card: two cards show two dots, while a single card
        // hides the row.
        tabLayout.setVisibility(listCard.size() > 1 ? View.VISIBLE : View.GONE);
        // The true flag makes the tab layout rebuild its dots when the adapter's data set changes.
        tabLayout.setupWithViewPager(viewCardPager, true);
        btnDelete.setVisibility(!isDeleteCard ? View.GONE : View.VISIBLE);

    }

    /**
     * All three views take the same primary color from the theme singleton.
     */
    void updateColorThemeView() {
        tabLayout.setSelectedTabIndicatorColor(getContext().getResources().getColor(ContactSettingThemes.getInstance().getPrimaryColorRes()));
        btnClose.setColorFilter(getContext().getResources().getColor(ContactSettingThemes.getInstance().getPrimaryColorRes()));
        btnDelete.setColorFilter(getContext().getResources().getColor(ContactSettingThemes.getInstance().getPrimaryColorRes()));
    }

}
