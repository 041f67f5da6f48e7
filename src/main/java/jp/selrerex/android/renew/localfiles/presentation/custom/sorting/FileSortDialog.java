/*
 * Dialog for choosing how local files are sorted: by name, download date or file size, ascending
 * or descending. onCreate sizes the window, reads the stored conditional from FileSortingManager
 * and highlights its row; row clicks and direction-icon clicks only change a pending
 * newTaskSortingConditional. OK writes that pending value back to FileSortingManager and notifies
 * the listener, while Cancel or a touch outside just dismisses.
 */
package jp.selrerex.android.renew.localfiles.presentation.custom.sorting;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.LevelListDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import jp.selrerex.android.localfiles.sort.FileSortingManager;
import jp.selrerex.android.localfiles.sort.SortingConditional;
import jp.selrerex.android.renew.core.focus.GalahoViewUtils;
import jp.selrerex.android.renew.localfiles.LocalFilesR;
import jp.selrerex.android.renew.memo.util.ThemeManager;
import jp.selrerex.android.ui.util.TextScaler;
import jp.selrerex.common.util.AppState;

public class FileSortDialog extends Dialog {

    /**
     * Row order matches the indices passed to setIndexFocus by the click handlers: 0 for name, 1
     * for download date and 2 for file size.
     */
    @BindViews({4292, 4290, 4291})
    List<RelativeLayout> listSortContainer;

    /**
     * Direction icons; a click flips the icon and the pending direction.
     */
    @BindViews({4091, 4087, 4089})
    List<ImageView> listSortImage;

    @BindView(4090)
    ImageView ivSortName;

    @BindView(4088)
    ImageView ivSortDueDownload;

    @BindView(4086)
    ImageView ivSortByFileSize;

    @BindView(4425)
    TextView tvOk;

    @BindView(4422)
    TextView tvCancel;

    @BindView(4144)
    LinearLayout lnSort;

    @BindView(4458)
    TextView tvSortByName;

    @BindView(4457)
    TextView tvSortByDateDownload;

    @BindView(4429)
    TextView tvSortFileSize;

    /**
     * Notified after OK commits; null when the single-argument constructor is used.
     */
    private SortConditionalListener iChangeSortConditional;

    /**
     * Stored conditional read in onCreate; the pending one below is written back only on OK.
     */
    SortingConditional originalTaskSortingConditional;
    SortingConditional newTaskSortingConditional;

    public FileSortDialog(Context context) {
        super(context);
    }

    public FileSortDialog(Context context, int themeId, SortConditionalListener iChangeSortConditional) {
        super(context, themeId);
        this.iChangeSortConditional = iChangeSortConditional;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LocalFilesR.layout.dialog_file_sorting);
        ButterKnife.bind(this);
        // Starts from the current window attributes and overrides only width, height and gravity,
        // giving a full-width dialog centred vertically.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        getWindow().setAttributes(layoutParams);
        setCanceledOnTouchOutside(true);
        tvOk.setTextColor(getContext().getResources().getColor(ThemeManager.getInstance().getPrimaryColorRes()));
        tvCancel.setTextColor(getContext().getResources().getColor(ThemeManager.getInstance().getPrimaryColorRes()));
        originalTaskSortingConditional = FileSortingManager.getInstance().getFileSortingConditional();
        // Without a stored conditional nothing is highlighted and the pending value stays null
        // until a row is chosen. The copy takes type and direction from SortingConditional's
        // static state, and that type's value picks the highlighted row.
        if (originalTaskSortingConditional != null) {
            newTaskSortingConditional = new SortingConditional(SortingConditional.sortingType, SortingConditional.isDescSorting());
            setIndexFocus(SortingConditional.sortingType.getValue());
        }
        // 文字拡大処理
        TextScaler.setTextSizeForTextView(lnSort, FileSortingManager.getInstance().getScaleLevel());
        // On isGalaho devices the images and labels are made enabled through GalahoViewUtils, and
        // the labels get click handlers that reach the same row handlers.
        if (AppState.getInstance().isGalaho()) {
            for (int i = 0, max = listSortImage.size(); i < max; i++) {
                GalahoViewUtils.setViewEnableForGalaho(listSortImage.get(i));
            }
            GalahoViewUtils.setViewEnableForGalaho(tvSortByName, tvSortByDateDownload, tvSortFileSize, tvCancel, tvOk);
            tvSortByName.setOnClickListener(view -> rlSortByNameClicked());
            tvSortByDateDownload.setOnClickListener(view -> rlSortByDateDownloadClicked());
            tvSortFileSize.setOnClickListener(view -> rlSortByFileSizeClicked());
        }
    }

    @OnClick({4091, 4087, 4089})
    void ivConditionalClicked(ImageView img) {
        // Levels are 0 and 1, so 1 - level flips them: 0 becomes 1 and 1 becomes 0.
        LevelListDrawable d = (LevelListDrawable) img.getDrawable();
        d.setLevel(1 - d.getLevel());
         // The pending direction becomes the opposite of the static current direction.
         newTaskSortingConditional.setDescSorting(!SortingConditional.isDescSorting());
    }

    @OnClick(4425)
    void tvOkClicked() {
        // Commit, notify, then dismiss; the manager is untouched unless OK is pressed.
        FileSortingManager.getInstance().setFileSortingConditional(newTaskSortingConditional);
        if (iChangeSortConditional != null) {
            iChangeSortConditional.onResetConditional();
        }
        dismiss();
    }

    /**
     * Each row's children are read by position: 0 the level image, 1 the label, 2 the sort icon.
     * The focused row uses the ThemeManager primary colour and level 1 and shows its sort icon at
     * level 0 for descending or 1 for ascending; every other row turns black at level 0 with the
     * icon hidden. For example, index 2 highlights only the file-size row, and an index outside 0
     * to 2 highlights none.
     */
    public void setIndexFocus(int index) {
        for (int i = 0; i < listSortContainer.size(); i++) {
            RelativeLayout rlSortingContainer = listSortContainer.get(i);
            boolean isFocus = (i == index);
            ImageView levelView = (ImageView) rlSortingContainer.getChildAt(0);
            TextView label = (TextView) rlSortingContainer.getChildAt(1);
            ImageView iconSort = (ImageView) rlSortingContainer.getChildAt(2);
            label.setTextColor(getContext().getResources().getColor(isFocus ? ThemeManager.getInstance().getPrimaryColorRes() : LocalFilesR.color.black));
            levelView.getDrawable().setLevel(isFocus ? 1 : 0);
            levelView.setColorFilter(getContext().getResources().getColor(isFocus ? ThemeManager.getInstance().getPrimaryColorRes() : LocalFilesR.color.black));
            if (isFocus) {
                iconSort.setVisibility(View.VISIBLE);
                iconSort.getDrawable().setLevel(SortingConditional.isDescSorting() ? 0 : 1);
                iconSort.setColorFilter(getContext().getResources().getColor(ThemeManager.getInstance().getPrimaryColorRes()));
            } else {
                iconSort.setVisibility(View.INVISIBLE);
            }
        }
    }

    @OnClick(4422)
    void tvCancelClicked() {
        dismiss();
    }

    @OnClick(4290)
    void rlSortByDateDownloadClicked() {
        // Each row click replaces the pending value with that type's default conditional, dropping
        // any earlier direction toggle, then highlights the row.
        newTaskSortingConditional = SortingConditional.createDefaultSortingByDateDownload();
        setIndexFocus(1);
    }

    @OnClick(4291)
    void rlSortByFileSizeClicked() {
        newTaskSortingConditional = SortingConditional.createDefaultSortingByFileSize();
        setIndexFocus(2);
    }

    @OnClick(4292)
    void rlSortByNameClicked() {
        newTaskSortingConditional = SortingConditional.createDefaultSortingByName();
        setIndexFocus(0);
    }

    /**
     * Called once OK has stored the new conditional.
     */
    public interface SortConditionalListener {
        void onResetConditional();
    }
}
