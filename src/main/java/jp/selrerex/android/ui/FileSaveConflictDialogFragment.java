/*
 * Displays the icon, name, date and size of a FileItem alongside two choices: overwrite, or go
 * back to entering a name. newInstance packs the item as a Serializable and the proposed name into
 * arguments, and onCreateView reads them and binds the layout. Overwrite calls the host's
 * doFileEditedSave with the overwrite flag true, and cancel reopens the name dialog with the same
 * name. The dialog cannot be dismissed by Back or an outside touch, so one of the two buttons must
 * be used.
 */
package jp.selrerex.android.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import jp.selrerex.android.resources.AppResources;
import jp.selrerex.android.ui.util.ImageResourceUtil;
import jp.selrerex.common.data.filemanager.FileItem;
import jp.selrerex.library.resources.LibraryResources;

public class FileSaveConflictDialogFragment extends DialogFragment {

    public static final String KEY_FILE_ITEM = "KEY_FILE_ITEM";
    public static final String KEY_FILE_NAME = "KEY_FILE_NAME";

    private FileItem fileItem;
    private String fileName;

    private void handleArguments(Bundle bundle) {
        fileItem = (FileItem) bundle.getSerializable(KEY_FILE_ITEM);
        fileName = bundle.getString(KEY_FILE_NAME);
    }

    public static FileSaveConflictDialogFragment newInstance(FileItem fileItem, String fileName) {
        Bundle bundle = new Bundle();
        FileSaveConflictDialogFragment fragment = new FileSaveConflictDialogFragment();
        bundle.putSerializable(KEY_FILE_ITEM,fileItem);
        bundle.putString(KEY_FILE_NAME,fileName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title style and custom dialog theme are set in onCreate, before onCreateDialog
        // builds the dialog.
        setStyle(DialogFragment.STYLE_NO_TITLE, LibraryResources.StyleRes.AppTheme_Dialog_Custom);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog from the superclass is centered and given a white background.
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawableResource(LibraryResources.ColorRes.color_white);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LibraryResources.LayoutRes.dialog_fragment_file_save_conflict, container, false);
        // Back and outside touches no longer dismiss the dialog.
        setCancelable(false);

        // getArguments() でデータ受取り
        handleArguments(getArguments());

        // レイアウトにデータセット
        setData((ViewGroup) view.findViewById(AppResources.IdRes.Filemanaget_Conflict_file_old), fileItem);

        // ボタンリスナー
        final LibreOfficeBrowserActivity activity = (LibreOfficeBrowserActivity) this.getActivity();
        // The host must be the activity type cast above; both buttons dismiss first and then call
        // into it.
        Button overwriteButton = (Button)view.findViewById(AppResources.IdRes.FileManager_Conflict_Overwrite);
        overwriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // The overwrite flag is always true here, unlike the checkbox in the name dialog.
                activity.doFileEditedSave(fileName, true);
            }
        });
        Button cancelButton = (Button)view.findViewById(AppResources.IdRes.FileManager_Conflict_Cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // Cancel returns to name entry, prefilled with the name that conflicted.
                activity.showInputFileNameDialog(fileName);
            }
        });

        return view;
    }

    /**
     * レイアウトにデータをセット
     *
     * @param base         ViewGroup
     * @param item         FileItem
     */
    private void setData(ViewGroup base, FileItem item) {
        // The icon is chosen from the file name's extension through the application object of the
        // host, cast to TimerBaseActivity. Name, date and size are set only when non-null, leaving
        // the layout's own text otherwise; date and size are shown after their label strings.
        final View dataView = base;
        //ファイルタイプ
        int iconType = ImageResourceUtil.getImageResourceIdFromFileExtension(
                item.getFilename(),
                ((TimerBaseActivity) getActivity()).getSelrerexApplication()
        );
        ImageView filetype = dataView.findViewById(AppResources.IdRes.FileManager_ExtType);
        filetype.setImageResource(iconType);

        //ファイル名
        TextView filename = dataView.findViewById(AppResources.IdRes.FileManager_Name);
        if (item.getFilename() != null) {
            filename.setText(item.getFilename());
        }

        //日付
        String dateLabel = this.getResources().getString(AppResources.StringRes.FileManager_UploadConflict_Date);
        TextView date = dataView.findViewById(AppResources.IdRes.FileManager_Date);
        if (item.getDateStr() != null) {
            date.setText(dateLabel + item.getDateStr());
        }

        //サイズ
        String sizeLabel = this.getResources().getString(AppResources.StringRes.FileManager_UploadConflict_Size);
        TextView size = dataView.findViewById(AppResources.IdRes.FileManager_Size);
        if (item.getSizeStr() != null) {
            size.setText(sizeLabel + item.getSizeStr());
        }
    }
}
