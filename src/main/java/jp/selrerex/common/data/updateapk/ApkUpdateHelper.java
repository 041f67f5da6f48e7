/*
 * Decides whether the host app and two companion service apps (keys main, pdfrenderingservice,
 * httpproxyservice) need installing or updating, asks the user, downloads the APK and hands it to
 * the system installer. getApkInfos must run first, because it fetches the server list and caches
 * it in the application, and availableUpdateApk, getApkInfoById, needUpdate and startDownloadAPK
 * all read that cache. The usual path is downloadWithConfirm or updateWithConfirm, then an
 * optional font-size prompt, then a yes/no dialog, then startDownloadAPK. That method either
 * starts a network download or installs an already saved file through updateApk. Versions are
 * compared as dot-separated numbers by the nested Version class.
 */
package jp.selrerex.common.data.updateapk;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import jp.co.allatro.android.httpproxyservice.ProxyServiceHelper;
import jp.co.allatro.android.pdfrenderingservice.PDFRenderingServiceUtil;
import jp.selrerex.android.resources.AppResources;
import jp.selrerex.android.ui.ActivityHost;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.BaseActivity.YesNoListener;
import jp.selrerex.android.ui.SelrerexApplication;

public class ApkUpdateHelper {
    /**
     * These keys are also the ApkInfo ids in the server list and the base names of the saved .apk
     * files in the app's private files directory.
     */
    public static final String PDFRENDERING_KEY = "pdfrenderingservice";
    public static final String HTTPPROXY_KEY = "httpproxyservice";
    public static final String SELREREX_KEY = "main";
    /**
     * Largest system font scale still treated as small; above it, the user is first offered the
     * display settings.
     */
    private static final float SMALLFONT_SCALE = 1.3f;
    /**
     * The numeric order of these four results matters: isUpdated tests >= 3 and startDownloadAPK
     * tests < Version_OrderedSame, so renumbering them changes both decisions.
     */
    private static final int Version_OrderedAscending = 3;// (左の項目) < (右の項目)
    private static final int Version_OrderedSame = 2;// (左の項目) = (右の項目)
    private static final int Version_OrderedDescending = 1; // (左の項目) > (右の項目)
    private static final int Version_Unknown = 0;// サービス異常等で取得できない場合

    /**
     * True when the cached server list has an entry whose id equals key. It says nothing about
     * versions, and it is false before getApkInfos has stored a list.
     */
    public static boolean availableUpdateApk(ActivityHost controller, String key) {
        ApkInfo apk = getApkInfoById(controller, key);
        return (apk != null);
    }

    /**
     * 2つのバージョン文字列を比較する
     * @param remote 左の項目
     * @param local 右の項目
     * @return Version_OrderedAscending / Version_OrderedSame / Version_OrderedDescending / Version_Unknown
     */
    private static int compareApkVersion(String remote, String local) {
        // Maps Version.compareTo onto the constants, and a null string or one not made of digits
        // and dots gives Version_Unknown. Example: remote 1.2 against local 1.10 compares 2 with
        // 10, which gives -1 and so Version_OrderedAscending; 1.0 against 1 pads the shorter to
        // 1.0 and gives Version_OrderedSame.
        Version remoteVersion = null;
        Version localVersion = null;
        try {
            remoteVersion = new Version(remote);
            localVersion = new Version(local);
        } catch (IllegalArgumentException e) {
            return Version_Unknown;
        }
        int result = remoteVersion.compareTo(localVersion);
        if (result == -1) {
            return Version_OrderedAscending;
        } else if (result == 0) {
            return Version_OrderedSame;
        } else {
            return Version_OrderedDescending;
        }
    }

    /**
     * Only the two service keys have a download dialog; the main key and any other key show
     * nothing.
     */
    private static void confirmApplicationDownload(ActivityHost controller, String key) {
        if (key.equals(PDFRENDERING_KEY)) {
            confirmPDFRenderingServiceApplicationDownload(controller);
        } else if (key.equals(HTTPPROXY_KEY)) {
            confirmHttpProxyServiceApplicationDownload(controller);
        }
    }

    /**
     * These are separate ifs rather than else-if, but the keys are distinct, so at most one dialog
     * opens; an unknown key opens none.
     */
    private static void confirmApplicationUpdate(ActivityHost controller, String key) {
        if (key.equals(SELREREX_KEY)) {
            confirmSelrerexApplicationUpdate(controller);
        }
        if (key.equals(PDFRENDERING_KEY)) {
            confirmPDFViewerServiceApplicationUpdate(controller);
        }
        if (key.equals(HTTPPROXY_KEY)) {
            confirmHttpProxyServiceApplicationUpdate(controller);
        }
    }

    private static void confirmHttpProxyServiceApplicationDownload(ActivityHost controller) {
        // This overload passes true, so declining the proxy download also finishes the hosting
        // activity; every other dialog passes false.
        confirmHttpProxyServiceApplicationDownload(controller, true);
    }

    private static void confirmHttpProxyServiceApplicationDownload(ActivityHost controller, boolean canFinish) {
        int titleId = AppResources.StringRes.WebBrowserView_ConfirmHttpProxyServiceApplicationDownload_Title;
        int msgId = AppResources.StringRes.WebBrowserView_ConfirmHttpProxyServiceApplicationDownload_Message;

        showYesNoDialog(controller, controller.getString(titleId), controller.getString(msgId), HTTPPROXY_KEY,
                canFinish);

    }

    private static void confirmHttpProxyServiceApplicationUpdate(ActivityHost controller) {
        int titleId = AppResources.StringRes.UpdateApk_ConfirmHttpProxyServiceApplicationUpdate_Title;
        int msgId = AppResources.StringRes.UpdateApk_ConfirmHttpProxyServiceApplicationUpdate_Message;

        showYesNoDialog(controller, controller.getString(titleId), controller.getString(msgId), HTTPPROXY_KEY,
                false);
    }

    private static void confirmSelrerexApplicationUpdate(ActivityHost controller) {
        int titleId = AppResources.StringRes.UpdateApk_ConfirmSelrerexApplicationUpdate_Title;
        int msgId = AppResources.StringRes.UpdateApk_ConfirmSelrerexApplicationUpdate_Message;

        showYesNoDialog(controller, controller.getString(titleId), controller.getString(msgId), SELREREX_KEY, false);
    }

    private static void confirmPDFRenderingServiceApplicationDownload(ActivityHost controller) {
        int titleId = AppResources.StringRes.PdfViewer_ConfirmPDFRenderingServiceApplicationDownload_Title;
        int msgId = AppResources.StringRes.PdfViewer_ConfirmPDFRenderingServiceApplicationDownload_Message;

        // In isMcfgwMode only the message text changes; the title and the download that follows
        // stay the same.
        SelrerexApplication application = (SelrerexApplication) controller.getApplication();
        if (application.isMcfgwMode()) {
            msgId = AppResources.StringRes.PdfViewer_ConfirmPDFRenderingServiceApplicationDownload_Message_McForGw;
        }

        showYesNoDialog(controller, controller.getString(titleId), controller.getString(msgId),
                PDFRENDERING_KEY, false);
    }

    private static void confirmPDFViewerServiceApplicationUpdate(ActivityHost controller) {
        int titleId = AppResources.StringRes.UpdateApk_ConfirmPDFViewerServiceApplicationUpdate_Title;
        int msgId = AppResources.StringRes.UpdateApk_ConfirmPDFViewerServiceApplicationUpdate_Message;

        showYesNoDialog(controller, controller.getString(titleId), controller.getString(msgId),
                PDFRENDERING_KEY, false);
    }

    private static void confirmSettingFontSizeWithDownload(final ActivityHost controller, final String key) {
        // No keeps the current font and goes on to the download dialog; yes opens display settings
        // instead, and no download is started here.
        showSettingFontSizeDialog(controller, new YesNoListener() {
            @Override
            public void performNo() {
                confirmApplicationDownload(controller, key);
            }

            @Override
            public void performYes() {
                startActivity(controller);
            }

        });
    }

    private static void confirmSettingFontSizeWithUpdate(final ActivityHost controller, final String key) {
        // Offers the same choice as the download variant, but no continues to the update dialog
        // for the key.
        showSettingFontSizeDialog(controller, new YesNoListener() {
            @Override
            public void performNo() {
                confirmApplicationUpdate(controller, key);
            }

            @Override
            public void performYes() {
                startActivity(controller);
            }
        });
    }

    public static void deleteApk(Context context, String apkName) {
        // Deletes the named file in the app's private files directory; the boolean result is
        // ignored, so a missing file raises no error.
        context.getFileStreamPath(apkName).delete();
    }

    /**
     * Removes saved APKs for all three keys, using the key plus .apk naming that updateApk and
     * getDownloadedApkVersion read.
     */
    public static void deleteApks(Context context) {
        deleteApk(context, SELREREX_KEY + ".apk");
        deleteApk(context, PDFRENDERING_KEY + ".apk");
        deleteApk(context, HTTPPROXY_KEY + ".apk");
    }

    public static void downloadWithConfirm(ActivityHost controller, String key) {
        // A system font scale above 1.3 goes through the font-size prompt first; for example, 1.15
        // goes straight to the download dialog.
        if (!isFontSmall(controller)) {
            confirmSettingFontSizeWithDownload(controller, key);
            return;
        }
        confirmApplicationDownload(controller, key);
    }

    public static ApkInfo getApkInfoById(ActivityHost controller, String id) {
        // Scans the list cached by getApkInfos in order; if ids repeat, the first matching entry
        // wins, and a null list or no match returns null.
        List<ApkInfo> infos = controller.getSelrerexApplication().getApkInfos();

        if (infos != null) {
            for (int i = 0; i < infos.size(); i++) {
                ApkInfo info = infos.get(i);
                if (info.getId().equals(id)) {
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * APKインフォ取得
     * @param controller BaseActivity
     * @return ApkInfoList
     */
    public static ApkInfoList getApkInfos(BaseActivity controller) {
        SelrerexApplication app = controller.getSelrerexApplication();
        // The list is fetched only in isGalaho mode; otherwise nothing is cached and null is
        // returned. Saved APKs are deleted first, so startDownloadAPK cannot install a file kept
        // from an earlier fetch.
        if (app.isGalaho()) {
            deleteApks(controller);
            controller.updateNetDialogMessage(controller.getString(AppResources.StringRes.UpdateApk_Getting_info));
            ApkInfoList apkInfoList = ((ApkSource) controller.getDataAccessInstance(ApkSource.class)).getApkInfos();
            // A failed fetch returns null and leaves any previously cached list in the application
            // unchanged.
            if (apkInfoList != null) {
                app.setApkInfos(apkInfoList.getApkInfos());
            }
            return apkInfoList;
        }
        return null;
    }

    private static String getDownloadedApkVersion(ActivityHost controller, String key) {
        Application application = controller.getApplication();
        Context context = application.getApplicationContext();
        PackageManager pm = controller.getPackageManager();
        // Reads the version name from the saved archive key.apk without installing it; a missing
        // or unparsable file gives null, which compareApkVersion treats as Version_Unknown.
        PackageInfo info = pm.getPackageArchiveInfo(context.getFileStreamPath(key + ".apk").getPath(), 0);

        if (info != null) {
            return info.versionName;
        }
        return null;
    }

    private static String getSelrerexVersion(ActivityHost controller) {
        String versionName = "";
        try {
            Application application = controller.getApplication();
            // Version of this app's own package; if the lookup throws NameNotFoundException, the
            // empty default is returned.
            versionName = controller.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionName;
        } catch (NameNotFoundException e) {
        }
        return versionName;
    }

    private static String getVersion(ActivityHost controller, String key) {
        // Gets the installed version for each key, either from this package or from the two
        // service helpers; an unrecognised key gives null.
        if (key.equals(SELREREX_KEY)) {
            return getSelrerexVersion(controller);
        } else if (key.equals(PDFRENDERING_KEY)) {
            Application application = controller.getApplication();
            return PDFRenderingServiceUtil.getPDFRenderingServiceVersion(application);
        } else if (key.equals(HTTPPROXY_KEY)) {
            Application application = controller.getApplication();
            return ProxyServiceHelper.getProxyServiceVersion(application);
        }
        return null;
    }

    public static boolean isFontSmall(ActivityHost controller) {
        // A missing FONT_SCALE setting defaults to 1, which counts as small; the bound is
        // inclusive, so exactly 1.3 is small too.
        return Settings.System.getFloat(controller.getContentResolver(), Settings.System.FONT_SCALE, 1) <= SMALLFONT_SCALE;
    }

    public static boolean isInstalled(ActivityHost controller, String key) {
        // The main key always counts as installed, and an unrecognised key counts as not
        // installed.
        if (key.equals(SELREREX_KEY)) {
            // 自分自身なので当然インストールされてる
            return true;
        } else if (key.equals(PDFRENDERING_KEY)) {
            Application application = controller.getApplication();
            return PDFRenderingServiceUtil.isPDFRenderingServiceInstalled(application);
        } else if (key.equals(HTTPPROXY_KEY)) {
            Application application = controller.getApplication();
            return ProxyServiceHelper.isProxyServiceInstalled(application);
        }
        return false;
    }

    public static boolean isUpdated(ActivityHost controller, ApkInfo info) {
        String currentVersion = getVersion(controller, info.getId());
        // Returns false when the installed version is null or lower than the server's versionName;
        // equal, higher or unparsable versions give true. Example: installed 2.0 against server
        // 2.1 gives Version_OrderedAscending (3), so false; installed 2.1 against server 2.1 gives
        // 2, so true.
        if (currentVersion == null || compareApkVersion(currentVersion, info.getVersionName()) >= 3) {
            return false;
        }

        return true;
    }

    private static boolean isValidIntentForActivity(Intent intent, PackageManager pm) {
        if (intent == null || pm == null) {
            return false;
        }
        // Resolves the activity using the intent's own flags; an unresolvable or unexported
        // activity cannot be launched from another app, so it counts as invalid.
        ActivityInfo activityInfo = intent.resolveActivityInfo(pm, intent.getFlags());
        if (activityInfo == null) {
            return false;
        }

        if (!activityInfo.exported) {
            return false;
        }

        // A required permission is only logged; the intent is still reported valid.
        if (activityInfo.permission != null) {
            Log.d("mocodebug", "activityInfo has permission '" + activityInfo.permission + "'");
        }
        return true;
    }

    public static boolean needUpdate(ActivityHost controller) {
        List<ApkInfo> infos = controller.getSelrerexApplication().getApkInfos();

        // The list is null until getApkInfos has cached one.
        if (infos == null) {
            return false;
        }
        for (int i = 0; i < infos.size(); i++) {
            ApkInfo info = infos.get(i);
            String currentVersion = getVersion(controller, info.getId());
            // compareApkVersion handles a null currentVersion by returning Version_Unknown, so
            // calling it before the null check does no harm. The first entry whose installed
            // version is strictly lower than the server's returns true.
            int compareVersionResult = compareApkVersion(currentVersion, info.getVersionName());
            if ((currentVersion != null) && (compareVersionResult) == Version_OrderedAscending) {
                return true;
            }
        }
        return false;
    }

    public static boolean saveApk(ActivityHost controller, String key, byte[] apk) {
        Application application = controller.getApplication();
        Context context = application.getApplicationContext();
        FileOutputStream fos;
        try {
            // Writes the bytes to a private file named exactly key (mode 0 is
            // Context.MODE_PRIVATE) and replaces any earlier content; any exception is printed and
            // reported as false.
            fos = context.openFileOutput(key, 0);
            fos.write(apk);
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    private static void showSettingFontSizeDialog(final ActivityHost controller, YesNoListener listener) {
        int titleId = AppResources.StringRes.UpdateApk_ConfirmSettingFontSize_Title;
        int msgId = AppResources.StringRes.UpdateApk_ConfirmSettingFontSize_Message;
        controller.showYesNoDialog(controller.getString(titleId), controller.getString(msgId), listener);
    }

    private static void showYesNoDialog(final ActivityHost controller, final String title, final String msg,
            final String key, final boolean canFinish) {
        // Yes always starts the download flow for key; no closes the activity only when canFinish
        // is set.
        controller.showYesNoDialog(title, msg, new YesNoListener() {
            @Override
            public void performNo() {
                if (canFinish) {
                    controller.finish();
                }
            }

            @Override
            public void performYes() {
                startDownloadAPK(controller, key);
            }
        });
    }

    private static void startActivity(final ActivityHost controller) {
        // Opens the system display settings, and the result comes back with
        // RESULT_FOR_DISPLAYSETTINGS; this class does not resume the download or update
        // afterwards.
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_DISPLAY_SETTINGS);
        controller.startActivityForResult(intent, BaseActivity.RESULT_FOR_DISPLAYSETTINGS);
    }

    private static void startDownloadAPK(ActivityHost controller, String key) {
        // Does nothing if key is not in the cached list.
        ApkInfo info = getApkInfoById(controller, key);
        if (info != null) {
            String savedVersion = getDownloadedApkVersion(controller, key);
            // The server version comes first and the saved copy second. A result below
            // Version_OrderedSame means the server is newer or a version is unreadable, so a fresh
            // download is needed. Example: server 3.1 with saved 3.0 gives
            // Version_OrderedDescending (1) and downloads; server 3.0 with saved 3.0 gives 2 and
            // installs the saved file; no saved file gives Version_Unknown (0) and downloads.
            int compareVersionResult = compareApkVersion(info.getVersionName(), savedVersion);
            if (compareVersionResult < Version_OrderedSame) {
                if (savedVersion != null) { // Versionが取得できた場合のみ削除

                    deleteApk(controller.getApplication().getApplicationContext(), key);
                }
                String url = info.getApkUrl();
                controller.showNetDialog(controller.getString(AppResources.StringRes.UpdateApk_Getting_apk));
                // The download runs through the host's network access, and this method returns
                // without installing anything.
                controller.startNetAccess(73, new ApkDownloadRequest(key, url));
            } else {
                // A saved archive at least as new as the server's version is installed without
                // downloading again.
                updateApk(controller, key + ".apk");
            }
        }

    }

    public static void updateApk(ActivityHost controller, String saveName) {

        File apkFile = null;
        Context context = controller.getApplication().getApplicationContext();
        apkFile = context.getFileStreamPath(saveName);
        // Makes the file readable by everyone, so an installer in another process can open it when
        // it is passed as a plain file URI.
        apkFile.setReadable(true, false);

        // Android 7.0以上かどうか
        boolean needExeption = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;

        // ACTION_INSTALL_PACKAGE hands the file to the system package installer.
        Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);

        // From Android 7.0 on, file URIs cannot be shared with other apps. getUriForFile throws
        // IllegalArgumentException unless a FileProvider with authority packagename.fileProvider
        // is configured to cover this file.
        if (needExeption) {
            // FileProvider経由のURIを渡す
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", apkFile);
            intent.setData(uri);
            // URIの読み取り権限を付与する
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            Uri uri = Uri.fromFile(apkFile);

            // Targets the AOSP installer activity explicitly, and falls back to the same activity
            // class under the com.google.android.packageinstaller package when the first cannot be
            // resolved or is not exported.
            ComponentName component = new ComponentName("com.android.packageinstaller",
                    "com.android.packageinstaller.PackageInstallerActivity");
            intent.setComponent(component);

            if (!isValidIntentForActivity(intent, controller.getPackageManager())) {
                component = new ComponentName("com.google.android.packageinstaller",
                        "com.android.packageinstaller.PackageInstallerActivity");
                intent.setComponent(component);
            }

            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            // setFlags replaces all existing flags, and NEW_TASK is set only on this branch.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // The installer's outcome returns to the host with RESULT_FOR_PACKAGEINSTALLER.
        controller.startActivityForResult(intent, BaseActivity.RESULT_FOR_PACKAGEINSTALLER);
    }

    public static void updateWithConfirm(ActivityHost controller, String key) {
        if (!isFontSmall(controller)) {
            confirmSettingFontSizeWithUpdate(controller, key);
            return;
        }
        confirmApplicationUpdate(controller, key);
    }

    /**
     * A version string limited to digits separated by dots, such as 10.2.0. The constructor
     * rejects anything else with IllegalArgumentException, which compareApkVersion turns into
     * Version_Unknown.
     */
    private static class Version implements Comparable<Version> {
        private String version;

        public Version(String version) {
            if (version == null) {
                throw new IllegalArgumentException("Version can not be null");
            }
            if (!version.matches("[0-9]+(\\.[0-9]+)*")) {
                throw new IllegalArgumentException("Invalid version format");
            }
            this.version = version;
        }

        @Override
        public int compareTo(Version that) {
            // A null other version sorts below this one.
            if (that == null) {
                return 1;
            }
            // Compares part by part as integers and pads the shorter version with zeros: 1.2
            // against 1.2.1 compares 0 with 1 at the third part and returns -1. A part too large
            // for int makes parseInt throw NumberFormatException.
            String[] thisParts = this.get().split("\\.");
            String[] thatParts = that.get().split("\\.");
            int length = Math.max(thisParts.length, thatParts.length);
            for (int i = 0; i < length; i++) {
                int thisPart = i < thisParts.length ? Integer.parseInt(thisParts[i]) : 0;
                int thatPart = i < thatParts.length ? Integer.parseInt(thatParts[i]) : 0;
                if (thisPart < thatPart) {
                    return -1;
                }
                if (thisPart > thatPart) {
                    return 1;
                }
            }
            return 0;
        }

        public final String get() {
            return this.version;
        }
    }
}
