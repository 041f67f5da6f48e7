/*
 * Finds the proxy service app among installed packages by process name and reads its version name
 * to decide which features it supports. It also checks a package's signing fingerprint and asks
 * the user to download or update the app through a yes/no dialog. Each version check lists known
 * old versions as unsupported and treats every other value as supported, including null when the
 * app is not found. The instance methods pass server capability questions to the app's
 * SelrerexApplication, and ProxyServiceClient.start uses them to choose its proxy options.
 */
package jp.co.allatro.android.httpproxyservice;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import jp.selrerex.android.res.AppResources;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.ActivityHost;
import jp.selrerex.android.ui.util.PackageSignatureChecker;
import jp.selrerex.common.util.StringUtil;

/*
 * プロキシーに関するutilクラス。
 */
public class ProxyServiceHelper {

	/**
	 * The instance methods cast this to SelrerexApplication, so other Application types throw
	 * ClassCastException there.
	 */
	Application application = null;

	/**
	 * コンストラクタ。
	 * @param application アプリケーション
	 */
	public ProxyServiceHelper(Application application) {
		this.application = application;
	}

    /**
     * Yes opens the download URL; both answers finish the host activity, so the current screen
     * closes either way.
     */
    public static void confirmHttpProxyServiceApplication(
            final ActivityHost controller,
            final String downloadUrl,
            int titleResourceId,
            int messageResourceId)
    {
        final ActivityHost parent = controller;
        parent.showYesNoDialog(
        		parent.getString(titleResourceId),
                parent.getString(messageResourceId),
                new BaseActivity.YesNoListener() {
                    @Override
                    public void performYes() {
                    	startHttpProxyServiceApplicationDownload(parent, downloadUrl);
                    }
                    @Override
                    public void performNo() {
                        parent.finish();
                    }
                });
    }

    /**
     * Download and update prompts differ only in their title and message resources.
     */
    public static void confirmHttpProxyServiceApplicationDownload(ActivityHost controller, String downloadUrl) {
        confirmHttpProxyServiceApplication(
                controller,
                downloadUrl,
        		AppResources.StringRes.WebBrowserView_ConfirmHttpProxyServiceApplicationDownload_Title,
                AppResources.StringRes.WebBrowserView_ConfirmHttpProxyServiceApplicationDownload_Message);
    }

    public static void confirmHttpProxyServiceApplicationUpdate(ActivityHost controller, String downloadUrl) {
        confirmHttpProxyServiceApplication(
                controller,
                downloadUrl,
        		AppResources.StringRes.WebBrowserView_ConfirmHttpProxyServiceApplicationUpdate_Title,
                AppResources.StringRes.WebBrowserView_ConfirmHttpProxyServiceApplicationUpdate_Message);
    }

    /**
     * This is the package of IHttpProxyService:
     * "jp.co.allatro.android.httpproxyservice.IHttpProxyService" becomes
     * "jp.co.allatro.android.httpproxyservice".
     */
    private static String getProxyServiceProcessName() {
        final String className = IHttpProxyService.class.getName();
        // Used as a process name because an app's default process name is its package name.
        return className.substring(0, className.lastIndexOf('.'));
    }

    public static String getProxyServiceVersion(Application application) {
        return getServiceVersion(application, getProxyServiceProcessName());
    }

    /**
     * Scans every installed app and takes the first whose process name matches; null means no
     * match, or the package disappeared between listing and lookup.
     */
    public static String getServiceVersion(Context context, String processName) {
        final PackageManager pm = context.getPackageManager();
        for (ApplicationInfo appInfo : pm.getInstalledApplications(PackageManager.GET_META_DATA)) {
            if (appInfo.processName.equals(processName)) {
                try {
                    return pm.getPackageInfo(appInfo.packageName, PackageManager.GET_META_DATA).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * A null package, a null fingerprint or an unreadable signature all give false; otherwise the
     * match is an exact, case-sensitive string comparison with the SHA-1 value from
     * PackageSignatureChecker.
     */
    public static boolean isMatchPackageSignatureFingerPrint(PackageManager pm, String packageName, String fingerPrint) {
        if (packageName == null) {
            return false;
        }
        if (fingerPrint == null) {
            return false;
        }
        final PackageSignatureChecker
        	signatureChecker = new PackageSignatureChecker(pm);
        final String packageSignatureFingerPrint =
        	signatureChecker.getPackageSignatureFingerprintSHA1(packageName);
        if (packageSignatureFingerPrint == null) {
            return false;
        }
        return packageSignatureFingerPrint.equals(fingerPrint);
    }

    public static boolean isMatchProxyServiceFingerPrint(PackageManager pm, String fingerPrint) {
        return isMatchPackageSignatureFingerPrint(pm, ProxyServiceClient.LOCALPROXY_PACKAGENAME, fingerPrint);
    }

    /**
     * Only "1.0", "1.1" and "1.2" are unsupported; for example "1.3" and null both give true.
     */
    public static boolean isProxyService60FixSupportVersion(Application application) {
        final String version = getProxyServiceVersion(application);
        final boolean isVersion10 = "1.0".equals(version);
        final boolean isVersion11 = "1.1".equals(version);
        final boolean isVersion12 = "1.2".equals(version);
        return !(isVersion10 || isVersion11 || isVersion12);
    }

    /**
     * Only "1.0" is unsupported.
     */
    public static boolean isProxyServiceAttachSchemeSupportVersion(Application application) {
        return !"1.0".equals(getProxyServiceVersion(application));
    }

    /**
     * "1.0" and "1.1" are unsupported; "1.2" gives true.
     */
    public static boolean isProxyServiceExtraHostHeaderSupportVersion(Application application) {
        final String version = getProxyServiceVersion(application);
        final boolean isVersion10 = "1.0".equals(version);
        final boolean isVersion11 = "1.1".equals(version);
        return !(isVersion10 || isVersion11);
    }

    public static boolean isProxyServiceExtraInfoSupportVersion(Application application){
        final String version = getProxyServiceVersion(application);
        // Reads the installed version and applies the string check below.
        if(isProxyServiceExtraInfoSupportVersion(version)){
            return true;
        }
        return false;
    }

    /**
     * Exact string matches, so "1.0" to "1.3" give false, while "1.4", "2.0" or even "1.3.1" give
     * true.
     */
    public static boolean isProxyServiceExtraInfoSupportVersion(String version){
        final boolean isVersion10 = "1.0".equals(version);
        final boolean isVersion11 = "1.1".equals(version);
        final boolean isVersion12 = "1.2".equals(version);
        final boolean isVersion13 = "1.3".equals(version);
        return  !(isVersion10 || isVersion11 || isVersion12 || isVersion13);
    }

    public static boolean isProxyServiceInstalled(Application application) {
        return isServiceInstalled(application, getProxyServiceProcessName());
    }

    public static boolean isProxyServiceSslForHttpSupportVersion(Application application) {
        return !"1.0".equals(getProxyServiceVersion(application));
    }

    /**
     * Uses the same process-name match as getServiceVersion but only reports whether an app is
     * present.
     */
    public static boolean isServiceInstalled(Application application, String processName) {
        for (ApplicationInfo appInfo : application.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA)) {
            if (appInfo.processName.equals(processName)) {
                return true;
            }
        }
        return false;
    }

    private static void startHttpProxyServiceApplicationDownload(ActivityHost controller, String downloadUrl) {
        // An empty URL just closes the screen; otherwise a view intent opens the URL first and
        // then the screen closes.
        if (StringUtil.isEmpty(downloadUrl)) {
            controller.finish();
        } else {
            controller.startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(downloadUrl)));
            controller.finish();
        }
    }

    /**
     * The answer comes from the application object; ProxyServiceClient.start adds
     * redirectProxyExtraHostHeader when it is true.
     */
    public boolean isProxyExtraHostHeaderSupportServer(){
        final SelrerexApplication application = (SelrerexApplication) this.application;
        return application.isProxyExtraHostHeaderSupportServer();
    }

    /**
     * When true, ProxyServiceClient.start sends headerProxyEnabled.
     */
    public boolean isProxyHeaderImplSupportServer(){
        final SelrerexApplication application = (SelrerexApplication) this.application;
        return application.isProxyHeaderImplSupportServer();
    }


    /**
     * Instance form, so ProxyServiceClient can ask through the helper it got in init.
     */
    public boolean isProxyServiceExtraInfoSupportVersion(){
        return isProxyServiceExtraInfoSupportVersion(this.application);
    }
}
