/*
 * Copies the bundled ring sounds from raw resources into app storage and turns a sound name into a
 * Uri that other apps can play. getRingtoneResolver picks the first Resolver whose regex key
 * matches a model/OS string, and falls back to DEFAULT when none matches. The file behind a
 * returned Uri exists only after setupSoundFile has copied it. FileProviderResolver keeps the
 * files in a sound subdirectory and shares content Uris, while FileResolver writes to the root of
 * the files directory and returns file Uris.
 */
package jp.selrerex.android.ui.helper.incall;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jp.selrerex.android.ui.util.DeviceUtil;

class SoundResolver {

    private static final String TAG = "d";

    static class FileProviderResolver implements Resolver {
        private static final String TAG = "a";

        /**
         * FileProviderで共有の場合、パッケージマネージャでuriグランドアクセス権を付与する必要がある。
         * 対象のapkの抽出方法を+に達成出来ない為、コンタクトを見れるアプリに付与する
         * @param context
         * @param soundUri
         * @param intentPermission
         */
        private void grantUriPermissionContacts(Context context, Uri soundUri, int intentPermission)
        {
            PackageManager pm = context.getPackageManager();
            Intent intent = new Intent(Intent.ACTION_VIEW, ContactsContract.Contacts.CONTENT_URI);
            List<ResolveInfo> resInfoList = pm.queryIntentActivities(intent,PackageManager.MATCH_DEFAULT_ONLY);

            List<String> packages = new ArrayList<String>();
            for (ResolveInfo resolveInfo : resInfoList) {
                packages.add(resolveInfo.activityInfo.packageName);
            }
            if(packages.size() > 0) {
                for(String packageName: packages){
                    Log.d(TAG, "grantUriPermission package=" + packageName);
                    context.grantUriPermission(packageName, soundUri, intentPermission);
                }
            } else {
                Log.d(TAG, "grantUriPermission No Packages");
            }
        }

        /**
         * Any name whose canonical path leaves filesDir/sound, such as "../x.wav", yields null.
         * The authority is the package name plus ".fileProvider", which must match the app's
         * declared provider. Any exception, including the one that new File throws for a null
         * name, also ends in null.
         */
        @Override
        public Uri resourceToUri(Context context, String sound) {
            try {
                File dir = new File(context.getFilesDir(), "sound");
                File f = new File(dir, sound);
                if (!isInsideDir(dir, f)) {
                    Log.w(TAG, "sound file outside dir=" + sound);
                    return null;
                }
                Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", f);
                grantUriPermissionContacts(context, contentUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                return contentUri;
            } catch (Exception e) {
                Log.e(TAG, e.getMessage(), e);
            }
            return null;
        }


        /**
         * Creates the sound directory if it is absent, then copies every entry into it,
         * overwriting earlier copies. A failed entry is only logged, so the remaining entries are
         * still copied.
         */
        @Override
        public void setupSoundFile(Context context) {
            File dir = new File(context.getFilesDir(), "sound");
            if (!dir.exists()) {
                Log.d(TAG, "dir notfound create=" + dir);
                dir.mkdirs();
            }
            for (Map.Entry<String, Integer> entry : IncomingCall2.getSoundFiles().entrySet()) {
                SoundFileCopier.soundFileCopy(context, dir, entry.getKey(), entry.getValue());
            }
        }
    }

    static class FileResolver implements Resolver {

        private static final String TAG = "b";

        /**
         * Writes into the files directory through openFileOutput using only the last path part of
         * the name. Exceptions are logged and swallowed so that the loop in setupSoundFile goes
         * on.
         */
        private static void soundFileCopy(Context context, String sound, Integer id){
            try {
                InputStream src = context.getResources().openRawResource(id);

                File ringtone = new File(context.getFilesDir(), sound);
                Log.d(TAG, "ringtone copy=" + ringtone.toString());
                SoundFileCopier.streamCopy(src, context.openFileOutput(ringtone.getName(), Context.MODE_WORLD_READABLE));

            } catch (Exception e) {
                Log.e(TAG, e.getMessage(), e);
            }
        }

        /**
         * Null is turned away before new File is reached, because new File would throw on it. A
         * name that escapes the files directory, or a path that fails to canonicalize, gives null.
         * Otherwise a file Uri is returned without checking that the file exists.
         */
        @Override
        public Uri resourceToUri(Context context, String sound) {
            // A null sound yields null, as in the default resolver.
            if (sound == null) {
                Log.w(TAG, "sound is null");
                return null;
            }
            File ringtone = new File(context.getFilesDir(), sound);
            try {
                if (!isInsideDir(context.getFilesDir(), ringtone)) {
                    Log.w(TAG, "sound file outside dir=" + sound);
                    return null;
                }
            } catch (IOException e) {
                Log.e(TAG, e.getMessage(), e);
                return null;
            }
            return Uri.fromFile(ringtone);
        }

        @Override
        public void setupSoundFile(Context context) {
            for (Map.Entry<String, Integer> entry : IncomingCall2.getSoundFiles().entrySet()) {
                soundFileCopy(context, entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * In each implementation, resourceToUri points into the same directory that its setupSoundFile
     * writes to.
     */
    interface Resolver {
        Uri resourceToUri(Context context, String sound);

        /**
         * Resource から アプリ内で扱うFileに移す
         * @param context
         */
        void setupSoundFile(Context context);
    }

    static class SoundFileCopier {
        private static final String TAG = "d";

        static void soundFileCopy(Context context, File dir, String sound, Integer id){
            try {
                InputStream src = context.getResources().openRawResource(id);

                File ringtone = new File(dir, sound);
                Log.d(TAG, "ringtone copy=" + ringtone.toString());
                streamCopy(src, new FileOutputStream(ringtone));

            } catch (Exception e) {
                Log.e(TAG, e.getMessage(), e);
            }
        }

        /**
         * Copies in 1024-byte chunks until read returns -1, and closes both streams in the finally
         * block even if a read or write fails. A null stream on either side returns at once
         * without closing the other one.
         */
        static void streamCopy(InputStream src, OutputStream dest) throws IOException {
            if (src == null || dest == null) {
                return;
            }
            try {
                byte[] buffer = new byte[1024];
                int size;
                while ((size = src.read(buffer)) != -1) {
                    dest.write(buffer, 0, size);
                }
            } finally {
                src.close();
                dest.close();
            }
        }
    }

    /**
     * The appended separator stops a sibling such as "soundx" from passing as inside "sound".
     * Canonical paths fold ".." segments and resolve links. The directory itself yields false.
     */
    private static boolean isInsideDir(File dir, File f) throws IOException {
        String base = dir.getCanonicalPath() + File.separator;
        return f.getCanonicalPath().startsWith(base);
    }

    private static Resolver DEFAULT = new FileProviderResolver();

    // Resolvers keyed by a "model/osVersion" pattern
    private static Map<String, Resolver> map = new LinkedHashMap<String, Resolver>() {{
        // Keys must match the whole model/OS string, and this entry's ".*" accepts any OS version
        // of that one model.
        put("SH-03G/.*", new FileResolver());
    }};

    private static Resolver getRingtoneResolver() {
        // For example, model X on version 5.0 becomes "X/5.0", and the first key that matches it
        // wins.
        String modelOs = DeviceUtil.getModelName() + "/" + DeviceUtil.getOsVersion();
        Resolver resolver = null;
        for (Map.Entry<String, Resolver> entry : map.entrySet()) {
            if (modelOs.matches(entry.getKey())) {
                resolver = entry.getValue();
                Log.d(TAG, modelOs + " match=" + entry.getKey() + " resolver=" + resolver.getClass().getSimpleName());
                break;
            }
        }
        if (resolver == null) {
            resolver = DEFAULT;
            Log.d(TAG, "default resolver=" + resolver.getClass().getSimpleName());
        }
        return resolver;
    }

    /**
     * The resolver is chosen again on each call, and both entry points pick the same one for a
     * given device.
     */
    public static Uri resourceToUri(Context context, String sound) {
        return getRingtoneResolver().resourceToUri(context, sound);
    }

    public static void setupSoundFile(Context context) {
        getRingtoneResolver().setupSoundFile(context);
    }

}
