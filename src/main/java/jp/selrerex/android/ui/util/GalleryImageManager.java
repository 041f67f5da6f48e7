/*
 * Detects and removes one image added to the device gallery between two calls.
 * saveLastImageIdInGallery records the newest MediaStore image _ID, or notes that the gallery is
 * empty. deleteLastImageInGalleryIfNeeded later deletes the single newest image above that ID.
 * targetId and isExistFile are the shared state: delete does nothing unless save ran first, and a
 * successful delete clears targetId, so further deletes are no-ops until save is called again.
 */
package jp.selrerex.android.ui.util;

import android.Manifest;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.Arrays;
import java.util.List;

/**
 * ギャラリー内の画像管理クラス.
 */
public class GalleryImageManager {
	/**
	 * 画像を読み書きするのに必要なパーミッションリスト（読み込み、書き込み）.
	 */
	private static final List<String> REQUIRED_PERMISSIONS = Arrays.asList(
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE);

	/**
	 * 参照するContext.
	 */
	private Context context;

	/**
	 * ID保存時にギャラリー内にファイルが存在していたかを保持します.
	 */
	private boolean isExistFile;

	/**
	 * ID保存時のギャラリー内の最新IDを保管します.
	 */
	private Integer targetId;
	
	/**
	 * 必要なパーミッション一覧をリターンします.
	 * @return パーミッションリスト
	 */
	public static List<String> getRequiredPermissions() {
		return REQUIRED_PERMISSIONS;
	}

	/**
	 * コンストラクタ.
	 * @param context 参照するContext
	 */
	public GalleryImageManager(Context context) {
		this.context = context;
	}

	/**
	 * 保存済みIDより新しい画像（ギャラリーが空だった場合は最新の画像）を1件削除します.
	 */
	public void deleteLastImageInGalleryIfNeeded() {
		// A null targetId means save was never called, or an image has already been deleted since
		// the last save.
		if(context == null || targetId == null) {
			return;
		}
		
		final String[] project = new String[] {
				MediaStore.Images.ImageColumns.DATA,
				MediaStore.Images.ImageColumns.DATE_TAKEN,
				MediaStore.Images.ImageColumns.SIZE,
				MediaStore.Images.Media._ID };
		
		String where = null;
		String[] param = null;
		// With a saved ID of 120, only IDs above 120 are considered, highest first. If the gallery
		// was empty at save time, there is no filter and the newest image of any ID is taken.
		if (isExistFile) {
			where = MediaStore.Images.Media._ID + ">?";
			param = new String[] { Integer.toString(targetId) };
		}
		
		Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				project, where, param, MediaStore.Images.Media._ID + " DESC");
		if (cursor != null && cursor.moveToFirst()) {
			final int id =
					cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
			context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					MediaStore.Images.Media._ID + "=?", new String[] { Integer.toString(id) });
			cursor.close();
			// targetId is cleared only after a deletion. If nothing newer was found, it is kept so
			// a later call can still delete the image.
			targetId = null;
		} else if (cursor != null) {
			cursor.close();
		}
	}

	/**
	 * ギャラリー内の最新画像のIDを保持します.
	 * 画像が存在しない場合はIDを0とします.
	 */
	public void saveLastImageIdInGallery() {
		if(context == null) {
			return;
		}

		final String[] project = new String[] { MediaStore.Images.Media._ID };

		Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				project, null, null, MediaStore.Images.Media._ID + " DESC");
		if (cursor != null && cursor.moveToFirst()) {
			isExistFile = true;
			targetId =
					cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
			cursor.close();
		} else {
			if (cursor != null) {
				cursor.close();
			}
			isExistFile = false;
			// A 0 stored here is ignored by delete, because isExistFile is false and no ID filter
			// is applied.
			targetId = 0;
		}
	}
}
