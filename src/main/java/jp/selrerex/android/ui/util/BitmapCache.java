/*
 * Keeps one process-wide map from file path to Bitmap, reached through the lazily created instance
 * from getInstance. Keys are also file paths: getImage decodes the file at the key when no entry
 * exists, while putImage (when replacing an entry) and removeImage delete the file at that path.
 */
package jp.selrerex.android.ui.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BitmapCache {
	private static BitmapCache instance = null;
	private Map<String, Bitmap> store = new HashMap<String, Bitmap>();
	// Removes the cached entries and their files when this instance is collected.
	private Object finalizerGuardian = new Object() {
		@Override
		protected void finalize() {
			synchronized (this) {
				// Iterates over a copy of the keys because removeImage removes from store inside
				// the loop.
				for (String s : new ArrayList<String>(store.keySet())) {
					PerfTimer.debug("key:%s", s);
					removeImage(s);
				}
				store.clear();
			}
		}
	};

	private BitmapCache() {
	}

	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public synchronized static BitmapCache getInstance() {
		long start = PerfTimer.start();
		if (instance == null) {
			instance = new BitmapCache();
		}
		PerfTimer.end(start);
		return instance;
	}

	public Bitmap getImage(String key) {
		long start = PerfTimer.start();
		Bitmap b = store.get(key);
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = false;
		if (b == null) {
			try {
				b = BitmapFactory.decodeFile(key, options);
			} catch (OutOfMemoryError e) {
				PerfTimer.warm(e);
				System.gc();
				b = BitmapFactory.decodeFile(key, options);
				// Only this retry path stores its result, null included; a first-try decode is
				// returned without entering the map.
				store.put(key, b);
			}
		}
		PerfTimer.end(start);
		return b;
	}

	public Bitmap putImage(String key, Bitmap bitmap) {
		long start = PerfTimer.start();
		Bitmap rtn = null;
		try {
			// An existing non-null entry causes the file at key to be deleted before the new
			// bitmap replaces it; any Throwable makes the method return null.
			if (store.get(key) != null) {
				try {
					File fc = new File(key);
					if (fc.exists()) {
						fc.delete();
					}
				} catch (Throwable t) {
					PerfTimer.warm(t);
				}
			}
			rtn = store.put(key, bitmap);
		} catch (Throwable t) {
			PerfTimer.warm(t);
			rtn = null;
		}
		PerfTimer.end(start);
		return rtn;
	}

	public void removeImage(String key) {
		long start = PerfTimer.start();
		try {
			store.remove(key);
			File fc = new File(key);
			if (fc.exists()) {
				fc.delete();
			}
		} catch (Throwable t) {
			PerfTimer.warm(t);
		} finally {
			PerfTimer.end(start);
		}
	}
}
