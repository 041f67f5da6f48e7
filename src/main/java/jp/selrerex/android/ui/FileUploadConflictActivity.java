/*
 * Shows two file entries side by side so the user can decide whether an upload should replace an
 * existing file, and reports that choice back to the caller. The caller passes the existing and
 * incoming FileItem objects as serializable extras under FILEINFO_OLD_KEY and FILEINFO_NEW_KEY.
 * internal_onCreate reads them and fills each frame through setData. The overwrite button returns
 * RESULT_OK with an int under FILEMANAGER_OVERWRITE, and the cancel button returns
 * RESULT_CANCELED, so callers should branch on the result code.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import jp.selrerex.android.resource.AppResources;
import jp.selrerex.android.ui.util.ImageResourceUtil;
import jp.selrerex.common.data.filemanager.FileItem;

public class FileUploadConflictActivity extends TimerBaseActivity {
	
	public static final String FILEMANAGER_OVERWRITE = "overwrite";
	public static final int FILEMANAGER_OVERWRITE_OK = 1;

	public static final int FILEMANAGER_OVERWRITE_NO = 1;
	public static final String FILEINFO_OLD_KEY = "FileInfo_old";
	public static final String FILEINFO_NEW_KEY = "FileInfo_new";

	/**
	 * Fills one frame's icon, name, date and size views from a FileItem. The icon is chosen from
	 * the extension of the file name, and any text view whose value is null keeps its layout text.
	 * Date and size appear as a label string from resources followed directly by the value, so any
	 * separator must come from the label resource.
	 */
	private void setData(ViewGroup zone, FileItem fileItem) {
		
		int img = ImageResourceUtil.getImageResourceIdFromFileExtension(fileItem.getFilename(), mApplication);
		ImageView extImage = zone.findViewById(AppResources.IdRes.FileManager_ExtType);
		extImage.setImageResource(img);
		TextView name = zone.findViewById(AppResources.IdRes.FileManager_Name);
		if (fileItem.getFilename() != null) {
			name.setText(fileItem.getFilename());
		}
		String dateStr = getResources().getString(AppResources.StringRes.FileManager_UploadConflict_Date);
		TextView date = zone.findViewById(AppResources.IdRes.FileManager_Date);
		if (fileItem.getDateStr() != null) {
			date.setText(dateStr + fileItem.getDateStr());
		}
		String sizeStr = getResources().getString(AppResources.StringRes.FileManager_UploadConflict_Size);
		TextView size = zone.findViewById(AppResources.IdRes.FileManager_Size);
		if (fileItem.getSizeStr() != null) {
			size.setText(sizeStr + fileItem.getSizeStr());
		}
	}

	@Override
	protected void internal_onCreate() {
		killToolbar();
		// Refer layout
		setContentView(AppResources.LayoutRes.filemanager_conflict);
		// Get Intent
		Intent intent = getIntent();
		// old
		FileItem oldFileItem = (FileItem)intent.getSerializableExtra(FILEINFO_OLD_KEY);
		// Both frames hold views with the same child ids, so setData looks them up inside the
		// frame it is given rather than on the activity.
		ViewGroup oldFrame = findViewById(AppResources.IdRes.Filemanaget_Conflict_file_old);
		setData(oldFrame, oldFileItem);

		// new
		FileItem newFileItem = (FileItem)intent.getSerializableExtra(FILEINFO_NEW_KEY);
		ViewGroup newFrame = findViewById(AppResources.IdRes.Filemanaget_Conflict_file_new);
		setData(newFrame, newFileItem);
		
		Button overwrite = (Button)findViewById(AppResources.IdRes.FileManager_Conflict_Overwrite);
		overwrite.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putInt(FILEMANAGER_OVERWRITE, FILEMANAGER_OVERWRITE_OK);
				intent.putExtras(bundle);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		
		Button cancel = (Button)findViewById(AppResources.IdRes.FileManager_Conflict_Cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putInt(FILEMANAGER_OVERWRITE, FILEMANAGER_OVERWRITE_NO);
				setResult(RESULT_CANCELED, intent);
				finish();
			}
		});

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// internal_onCreate runs only after the base onCreate returns, so the base setup is
		// complete before the layout is built.
		internal_onCreate();
	}
}
