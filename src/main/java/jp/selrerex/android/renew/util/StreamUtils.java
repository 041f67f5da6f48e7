/*
 * Copies one stream into another in 1024-byte chunks, optionally reporting running byte totals to
 * a ProgressListener.
 */
package jp.selrerex.android.renew.util;

import java.io.InputStream;
import java.io.OutputStream;

import jp.selrerex.android.renew.callback.ProgressListener;

public class StreamUtils {

	public static void copyStream(InputStream in, OutputStream out) {
		// Size -1 together with a null listener turns progress reporting off.
		copyStream(in, out, -1, null);
	}

	public static void copyStream(InputStream in, OutputStream out, long size, ProgressListener listener) {
		try {
			byte[] buffer = new byte[1024];
			int count = 0;
			int read;
			for (; (read = in.read(buffer, 0, 1024)) != -1; ) {
				// Progress is reported only when both a size and a listener are given; onSetMax is
				// repeated on every chunk.
				if (size != -1 && listener != null) {
					count += read;
					listener.onSetMax(size);
					listener.onProgress(count);
				}
				out.write(buffer, 0, read);
			}
			listener.onFinish();
		} catch (Exception e){
		}
	}

}
