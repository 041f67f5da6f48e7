/*
 * Resolves the "resources" folder under the app's private files directory, creating it on first
 * use. It also deletes single files there and fails loudly when a delete does not take effect.
 */
package jp.selrerex.android.ui.resource;

import android.content.Context;

import java.io.File;

/**
 * サーバーから取得したアイコン画像の保存先
 */
public final class ResourceFiles {
	private static final String FOLDER = "resources";

	private ResourceFiles() {
	}

	/** The app-private folder of the icon files (created when missing). */
	public static File getResourceRootFolder(Context context) {
		File dir = new File(context.getFilesDir(), FOLDER);
		// The existence check lets repeated calls return the same folder without trying to create
		// it again.
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	public static void delete(File file) {
		// A file that is already absent counts as deleted. Only an existing file whose delete call
		// returns false raises the exception.
		if (file.exists() && !file.delete()) {
			throw new IllegalStateException(file.getAbsolutePath() + " was not deleted.");
		}
	}
}
