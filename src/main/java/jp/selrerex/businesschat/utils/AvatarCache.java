/*
 * A process-wide singleton that keeps each user's last thumbnail reference in a synchronized
 * sparse map. It also gives each user a stable label colour from a fixed palette of eight, chosen
 * by user id.
 */
package jp.selrerex.businesschat.utils;

import android.util.SparseArray;

/** Per user: the last known thumbnail and a fixed label background colour. */
public final class AvatarCache {
    private static final int[] COLORS = {0xFF1565C0, 0xFF2E7D32, 0xFFC62828, 0xFF6A1B9A, 0xFFEF6C00, 0xFF00838F, 0xFF4E342E, 0xFFAD1457};
    private static AvatarCache instance;
    private final SparseArray<String> thumbs = new SparseArray<>();

    public static synchronized AvatarCache getInstance() {
        if (instance == null) instance = new AvatarCache();
        return instance;
    }

    public synchronized String getImageThumbRef(int userId) {
        return thumbs.get(userId);
    }

    public synchronized void putImageThumbRef(int userId, String imageThumb) {
        thumbs.put(userId, imageThumb);
    }

    public int getBackgroundColor(int userId) {
        // abs then modulo keeps the index within 0..7, so user 11 gives 11 % 8 = 3, the fourth
        // colour, and -11 gives the same.
        return COLORS[Math.abs(userId) % COLORS.length];
    }
}
