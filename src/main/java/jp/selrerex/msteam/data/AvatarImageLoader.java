/*
 * Shows avatar images in ImageViews through one shared instance. A call first checks the in-memory
 * cache and otherwise sets a placeholder. It then fetches the bytes through the GetAvatarUseCase
 * on a RequestTracker. On success, getBitmap writes the bytes (or their decrypted form) to a file,
 * decodes it, deletes the file and caches the bitmap. The imageViews map records the latest id
 * asked for per view, so a late response for a view that now wants another id is not shown. Until
 * setAvatarUseCase is called, only cached bitmaps and placeholders appear.
 */
package jp.selrerex.msteam.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import jp.selrerex.android.renew.core.fetch.RequestTracker;
import jp.selrerex.android.renew.core.fetch.RequestCallback;
import jp.selrerex.android.renew.core.widget.avatar.FallbackLabelImageView;
import jp.selrerex.businesschat.cache.MemoryCache;
import jp.selrerex.businesschat.crypto.CryptoUtils;
import jp.selrerex.businesschat.utils.DisplayUtils;
import jp.selrerex.app.res.AppResources;
import jp.selrerex.msteam.usecase.GetAvatarUseCase;

import okhttp3.ResponseBody;

public class AvatarImageLoader {
    public static int DEFAULT_USER_IMAGE = AppResources.DrawableRes.default_user_image;
    public static int DEFAULT_GROUP_IMAGE = AppResources.DrawableRes.default_group_image;
    /**
     * Passing NO_IMAGE as the default resource means no placeholder is set at all.
     */
    public static int NO_IMAGE = 0;
    /**
     * Weak keys let views that are no longer referenced drop out; the map's own calls are
     * synchronized.
     */
    private final Map<ImageView, String> imageViews = Collections
            .synchronizedMap(new WeakHashMap<>());
    private MemoryCache memoryCache;
    private static AvatarImageLoader instance;
    private RequestTracker fetcherV2;
    private GetAvatarUseCase getAvatarUseCase;

    private AvatarImageLoader() {
        memoryCache = new MemoryCache();
        fetcherV2 = new RequestTracker();
    }

    private void cancelAll() {
        if (fetcherV2 != null) {
            fetcherV2.cancelAllRequest();
        }
    }

    /**
     * Returns null when the view is null, when any write or decrypt step throws, when the file
     * does not decode, or when the view has since been given another id.
     */
    private Bitmap getBitmap(String fileName, ImageView imageView, byte[] responseBody) {
        Bitmap result = null;
        if (imageView == null)
            return null;
        File file = new File(DisplayUtils.getFilesFolder(imageView.getContext()), fileName);
        FileOutputStream fileOutputStream = null;
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            fileOutputStream = new FileOutputStream(file);
            // Ids starting with "http" are written as raw bytes; other ids are decrypted unless
            // the view's tag is false.
            if (fileName.startsWith("http")) {
                fileOutputStream.write(responseBody);
                fileOutputStream.flush();
                fileOutputStream.close();
            } else if (imageView.getTag() == null || (boolean) imageView.getTag()) {
                // local files are stored encrypted unless the view's tag is false
                CryptoUtils.decryptIsForLoader((new ByteArrayInputStream(responseBody)), file, imageView.getContext());
                // The decryptor is handed the File, not this stream, which here only created or
                // truncated the file.
                fileOutputStream.close();
            } else {
                fileOutputStream.write(responseBody);
                fileOutputStream.flush();
                fileOutputStream.close();
            }
        } catch (Exception e) {
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException closeException) {
                closeException.printStackTrace();
            }
            return null;
        }
        // The file is deleted right after decoding, so the bitmap survives only in the memory
        // cache.
        result = BitmapFactory.decodeFile(file.getAbsolutePath());
        file.delete();
        if (result != null) {
            if (result != null)
                memoryCache.put(fileName, result);
            // The bitmap is cached before the reuse check, so a stale response still serves a
            // later request for the same id from the cache.
            if (isImageViewReused(imageView, fileName))
                return null;
        }
        return result;
    }

    public static AvatarImageLoader getInstance() {
        if (null == instance)
            instance = new AvatarImageLoader();
        return instance;
    }

    /**
     * True when the view has no recorded id or a different one, e.g. a recycled row now showing id
     * "b" while the response for "a" arrives.
     */
    private boolean isImageViewReused(ImageView imageView, String urlFile) {
        String urlTag = imageViews.get(imageView);
        return (null == urlTag || !urlTag.equals(urlFile));
    }

    public void clearCache() {
        if (null != memoryCache)
            memoryCache.clear();
    }

    /**
     * An empty id, or one containing "default", shows only the given default resource. Otherwise
     * the view is bound to the id before the cache lookup, so later responses can be matched
     * against it.
     */
    public void displayImage(final ImageView imageView, final String fileId, int defaultImageResourceId) {
        if (TextUtils.isEmpty(fileId) || fileId.contains("default")) {
            if (defaultImageResourceId != NO_IMAGE)
                imageView.setImageResource(defaultImageResourceId);
            return;
        }
        imageViews.put(imageView, fileId);
        Bitmap bitmap = memoryCache.get(fileId);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            return;
        }
        if (defaultImageResourceId != NO_IMAGE)
            imageView.setImageResource(defaultImageResourceId);

        final File file = new File(imageView.getContext().getFilesDir() + "BusinessChat/" + fileId);
        // A fetch runs only when no file exists at this path; otherwise the cache is read again
        // and nothing is shown on a miss.
        if (!file.exists()) {
            if (isImageViewReused(imageView, fileId))
                return;
            if (getAvatarUseCase == null) return;

            // On error, or when getBitmap returns null, the placeholder set above stays.
            fetcherV2.fetch(getAvatarUseCase.getAvatar("", fileId), new RequestCallback<ResponseBody>() {
                @Override
                public void onRequestStart() {

                }

                @Override
                public void onRequestSuccess(ResponseBody data) {
                    Bitmap bitmap = null;
                    try {
                        bitmap = getBitmap(fileId, imageView, data.bytes());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (bitmap != null) {
                        imageView.setImageBitmap(bitmap);
                    }
                }

                @Override
                public void onRequestError(Throwable e) {

                }
            });
        } else {
            bitmap = memoryCache.get(fileId);
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * Same flow as the ImageView variant. In place of a resource, it marks the load as failed,
     * both for empty or "default" ids and before fetching, so the view's fallback label shows
     * until a bitmap arrives.
     */
    public void displayImage(final FallbackLabelImageView imageView, final String fileId) {
        if (TextUtils.isEmpty(fileId) || fileId.contains("default")) {
            imageView.setImageLoadFailed(true);
            return;
        }
        imageViews.put(imageView, fileId);
        Bitmap bitmap = memoryCache.get(fileId);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            return;
        }
        imageView.setImageLoadFailed(true);

        final File file = new File(imageView.getContext().getFilesDir()
                + "BusinessChat/" + fileId);
        if (!file.exists()) {
            if (isImageViewReused(imageView, fileId))
                return;
            if (getAvatarUseCase == null) return;

            // The request passes an empty first argument and the file id to the use case.
            fetcherV2.fetch(getAvatarUseCase.getAvatar("", fileId), new RequestCallback<ResponseBody>() {
                @Override
                public void onRequestStart() {

                }

                @Override
                public void onRequestSuccess(ResponseBody data) {
                    Bitmap bitmap = null;
                    try {
                        bitmap = getBitmap(fileId, imageView, data.bytes());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (bitmap != null) {
                        imageView.setImageBitmap(bitmap);
                    }
                }

                @Override
                public void onRequestError(Throwable e) {

                }
            });
        } else {
            bitmap = memoryCache.get(fileId);
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }

    public void setAvatarUseCase(GetAvatarUseCase getAvatarUseCase) {
        this.getAvatarUseCase = getAvatarUseCase;
    }
}
