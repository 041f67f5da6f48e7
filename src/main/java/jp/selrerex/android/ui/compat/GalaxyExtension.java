/*
 * Supplies helpers for devices whose model starts with "SC-". It offers a model check, a way to
 * restart the process running the capture service package, and a watcher that blocks the
 * ScreenCapture folder on external storage. CaptureFileWatcher keeps state between calls.
 * checkAndRename moves an existing ScreenCapture directory aside to ScreenCapture.N and puts an
 * open one-byte file at that path, and restore closes that file, deletes it and moves the saved
 * directory back. restore must be called on the same watcher instance as checkAndRename, since
 * renameDest and dummyFileStream live only in that instance.
 */
package jp.selrerex.android.ui.compat;

import android.app.ActivityManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Only application invocation of a galaxy family.
 *
 */
public class GalaxyExtension {

    private static String TAG = "GalaxyExtension";

    /**
     * Process name matched against running services, and also the package name passed to
     * restartPackage.
     */
    private static String sCaptureServiceName = "com.sec.android.app.screencapture";

    /**
     * get galaxy capture watcher.
     * @return capture watcher
     */
    public static CaptureFileWatcher getCaptureFileWather() {
        // Each call returns a fresh watcher with no saved state, so the caller must keep this
        // instance to restore later.
        return new CaptureFileWatcher();
    }

    /**
     * Returns whether it is galaxy.
     * @param isDebug has true, ignore the Model name.
     * @return is galaxy
     */
    public static boolean isGalaxy(boolean isDebug) {
        boolean result = false;
        // isDebug forces true; otherwise only the model prefix decides, e.g. "SC-02C" gives true
        // and "ISW11K" gives false.
        if (isDebug) {
            result = true;
        } else {
            result = Build.MODEL.startsWith("SC-");
        }
        return result;
    }

    /**
     * kill capture service.
     * @param am ActivityManager.
     */
    public static void killCaptureSevice(ActivityManager am) {
        // Only the first 100 running services are scanned, and the loop stops at the first one
        // whose process name matches, so restartPackage is called at most once.
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(100);
        for (ActivityManager.RunningServiceInfo serviceInfo : services) {
            if (sCaptureServiceName.equals(serviceInfo.process)) {
                am.restartPackage(sCaptureServiceName);
                break;
            }
        }
    }

    /**
     * CaptureFile watcher.
     */
    public static class CaptureFileWatcher {
        private static final String TAG = "GalaxyExtension.FileWat";
        private FileOutputStream dummyFileStream = null;
        private File renameDest = null;

        private void makeDummyFile(File fi) {
            // Closes any stream left from an earlier call before opening a new one; errors on
            // close are ignored.
            if (dummyFileStream != null) {
                try {
                    dummyFileStream.close();
                } catch (Exception e) { }
            }
            try {
                // Creates or truncates the file and writes one zero byte; the stream stays open
                // until restore or the next call, and failures here are only logged.
                dummyFileStream = new FileOutputStream(fi);
                dummyFileStream.write(0);
            } catch (Exception e) {
                Log.e(TAG, e.getMessage(), e);
            }
        }

        private boolean rename(File baseDir) {
            File deleteDir = new File(baseDir.getAbsolutePath() + "/ScreenCapture");
            // Finds the first free numeric suffix starting at 0: if ScreenCapture.0 and
            // ScreenCapture.1 exist, the directory goes to ScreenCapture.2.
            int i = 0;
            String renameTo = baseDir.getAbsolutePath() + "/ScreenCapture.";
            String newName = renameTo + i;
            File fi = new File(newName);
            while (fi.exists()) {
                i = i + 1;
                newName = renameTo + i;
                fi = new File(newName);
            }
            // renameDest is recorded before the rename is tried, so the caller clears it when
            // renameTo returns false.
            renameDest = fi;
            Log.v(TAG, "try rename " + deleteDir.getAbsolutePath()
                    + " to " + fi.getAbsolutePath());
            return deleteDir.renameTo(fi);
        }

        /**
         * rename CaptureFile.
         */
        public void checkAndRename() {
            File baseDir = Environment.getExternalStorageDirectory();
            String checkDir = baseDir.getAbsolutePath() + "/ScreenCapture";
            File fi = new File(checkDir);
            boolean isExist = false;
            boolean isFile = false;
            if (fi.exists()) {
                isExist = true;
                // Despite its name, isFile is true when the path is a directory, so the check
                // below returns early for any non-directory entry.
                isFile = fi.isDirectory();
            }
            // An existing plain file is left as it is.
            if (isExist && !isFile) {
                return;
            }
            if (isExist && isFile) {
                // On failure renameDest is cleared so restore won't move anything back, and the
                // RuntimeException reaches the caller before any dummy file is made.
                if (!rename(baseDir)) {
                    // There is no alternative
                    renameDest = null;
                    throw new RuntimeException("Faild to rename.");
                }
            }
            // Reached when the path was absent or the directory was moved away; the dummy file now
            // occupies the ScreenCapture path.
            makeDummyFile(fi);
        }

        /**
         * restore file.
         */
        public void restore() {
            // Closing first releases the dummy file before it is deleted below.
            if (dummyFileStream != null) {
                try {
                    dummyFileStream.close();
                } catch (Exception e) { }
            }

            File baseDir = Environment.getExternalStorageDirectory();
            String checkDir = baseDir.getAbsolutePath() + "/ScreenCapture";
            File fi = new File(checkDir);

            if (fi.exists()) {
                // Only a plain file is deleted; a directory found at this path is left in place.
                if (fi.isFile()) {
                    fi.delete();
                }
            }

            if (renameDest != null) {
                // The renameTo result is not checked and renameDest is not cleared, so a second
                // restore tries the same move again.
                renameDest.renameTo(fi);
            }
        }

    }
}
