package jp.selrerex.businesschat.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.selrerex.android.mss.R;
import jp.selrerex.businesschat.api.RequestExecutor;
import jp.selrerex.businesschat.crypto.CryptoUtils;
import jp.selrerex.businesschat.http.BusinessChatHeaders;
import jp.selrerex.businesschat.listeners.FinishListener;

/**
 * Shows pictures of the chat: a URL, or the id of a file the chat server keeps (encrypted). The default picture shows until the
 * picture has loaded; loaded pictures are kept in memory.
 */
public final class ImageLoader {
    public static final int DEFAULT_USER_IMAGE = R.drawable.default_user_image;
    public static final int DEFAULT_GROUP_IMAGE = R.drawable.default_group_image;
    public static final int NO_IMAGE = 0;

    private static ImageLoader instance;
    /**
     * sizeOf is not overridden, so the cache counts entries: up to 32 bitmaps are kept, whatever
     * their size.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<>(32);
    private final ExecutorService loader = Executors.newFixedThreadPool(2);
    private final Handler main = new Handler(Looper.getMainLooper());
    private RequestExecutor spiceManager;

    /**
     * One instance is created on the first call and shared afterwards; synchronized keeps two
     * first callers from creating two.
     */
    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public void setSpiceManager(RequestExecutor spiceManager) {
        this.spiceManager = spiceManager;
    }

    public void displayImage(ImageView view, String uri, int defaultImage) {
        displayImage(view, uri, defaultImage, null);
    }

    public void displayImage(final ImageView view, final String uri, int defaultImage, final FinishListener listener) {
        // The tag records which uri the view wants now. A later call for the same view overwrites
        // it, so an older load that finishes afterwards won't replace the newer image.
        view.setTag(uri);
        Bitmap cached = TextUtils.isEmpty(uri) ? null : cache.get(uri);
        // A cache hit or an empty uri finishes synchronously, and the listener is called before
        // the method returns.
        if (cached != null || TextUtils.isEmpty(uri)) {
            if (cached != null) {
                view.setImageBitmap(cached);
            } else if (defaultImage != NO_IMAGE) {
                view.setImageResource(defaultImage);
            }
            if (listener != null) {
                listener.onFinish();
            }
            return;
        }
        // With NO_IMAGE the view keeps whatever it showed until the load finishes.
        if (defaultImage != NO_IMAGE) {
            view.setImageResource(defaultImage);
        }
        loader.execute(() -> {
            Bitmap bmp = load(uri);
            main.post(() -> {
                // A failed load is not cached, so the next call tries again. The listener is
                // called whether or not a bitmap was loaded.
                if (bmp != null) {
                    cache.put(uri, bmp);
                    if (uri.equals(view.getTag())) {
                        view.setImageBitmap(bmp);
                    }
                }
                if (listener != null) {
                    listener.onFinish();
                }
            });
        });
    }

    private static Bitmap load(String uri) {
        try {
            // The prefix check is case-sensitive. Anything else, such as a file id, goes through
            // httpGetFile and decryption.
            if (uri.startsWith("http://") || uri.startsWith("https://")) {
                try (InputStream in = new URL(uri).openStream()) {
                    return BitmapFactory.decodeStream(in);
                }
            }
            byte[] data = CryptoUtils.decrypt(BusinessChatHeaders.httpGetFile(uri));
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (IOException | GeneralSecurityException | RuntimeException e) {
            // Any read, decryption or decode failure gives null, as does BitmapFactory when the
            // bytes are not an image.
            return null;
        }
    }
}
