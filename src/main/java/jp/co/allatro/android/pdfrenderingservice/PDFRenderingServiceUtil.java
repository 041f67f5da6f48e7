/*
 * Static checks that decide whether the external PDF rendering service app can be used on this
 * device. They test whether the OS version and CPU architecture qualify, and whether an app whose
 * process name equals the service interface's package is installed and at which version. They also
 * pick the download link that fits this device's architecture. Architecture matching compares
 * DeviceUtil's CpuArch by identity against each entry of the supplied list, and the first match
 * wins.
 */
package jp.co.allatro.android.pdfrenderingservice;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;

import jp.selrerex.android.ui.util.DeviceUtil;
import jp.selrerex.common.data.CpuArch;
import jp.selrerex.common.data.convert.PdfRenderingArchitecture;

/**
 * PDFレンダリングサービスを利用可能かどうかを提供する
 * 
 */
public class PDFRenderingServiceUtil {

    /**
     * ダウンロードURLを抽出する
     */
    public static String extractPDFRenderingServiceAppliDownloadUrl(List<PdfRenderingArchitecture> pdfRendringArchitectures) {

        // A null list gives null, and so does a list with no entry for this device's architecture.
        if (pdfRendringArchitectures == null) {
            return null;
        }

        CpuArch arch = DeviceUtil.getArchtecture();

        // With duplicate architectures, the earliest entry's URL is used.
        for (PdfRenderingArchitecture pra : pdfRendringArchitectures) {
            if (pra.getArchitecture() == arch) {
                return pra.getPDFRenderingServiceAppliDownloadUrl();
            }
        }
        return null;
    }

    private static String getPDFRenderingServiceProcessName() {
        String serviceName = IPDFRenderingService.class.getName();
        // Keeps the interface's package, jp.co.allatro.android.pdfrenderingservice, which is
        // compared with each installed app's process name.
        return serviceName.substring(0, serviceName.lastIndexOf('.'));
    }

    public static String getPDFRenderingServiceVersion(Application application) {
        String processName = getPDFRenderingServiceProcessName();

        PackageManager packageManager = application.getPackageManager();
        // Scans every installed app; the first one whose process name matches supplies the
        // version.
        List<ApplicationInfo> appList = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
        for (ApplicationInfo info : appList) {
            if (info.processName.equals(processName)) {
                try {
                    PackageInfo packageInfo = packageManager.getPackageInfo(info.packageName, PackageManager.GET_META_DATA);
                    return packageInfo.versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    // Stops at the first match even when its package info cannot be read, rather
                    // than trying later apps.
                    return null;
                }
            }
        }
        return null;
    }

    private static boolean isAvailableArchitecture(List<PdfRenderingArchitecture> pdfRendringArchitectures) {

        if (pdfRendringArchitectures == null) {
            return false;
        }

        CpuArch arch = DeviceUtil.getArchtecture();

        for (PdfRenderingArchitecture pra : pdfRendringArchitectures) {
            if (pra.getArchitecture() == arch) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts version 2.2 and later: a major above 2 passes, below 2 fails, and for major 2 the
     * minor part must exist and not start with 0 or 1. For example, "2.3.4" and "4.0" pass, while
     * "2.1" and "2" fail. A non-numeric major, such as an empty string, fails through
     * NumberFormatException.
     */
    private static boolean isAvailableOsVersion() {
        String osVerion = DeviceUtil.getOsVersion();
        if (osVerion == null) {
            return false;
        }
        String[] osVersionParts = osVerion.split("\\.");
        try {
            int major = Integer.parseInt(osVersionParts[0]);
            if (major < 2) {
                return false;
            } else if (major > 2) {
                return true;
            }

            if (osVersionParts.length < 2) {
                return false;
            }

            if (osVersionParts[1].startsWith("0") || osVersionParts[1].startsWith("1")) {
                return false;
            }
            return true;

        } catch (NumberFormatException e) {
        }

        return false;
    }

    /**
     * The OS check runs first, then the architecture check, and both must pass; whether the app is
     * installed is not checked here.
     */
    public static boolean isPDFRenderingServiceAvailable(List<PdfRenderingArchitecture> pdfRendringArchitectures) {

        if (!isAvailableOsVersion()) {
            return false;
        }

        if (!isAvailableArchitecture(pdfRendringArchitectures)) {
            return false;
        }

        return true;
    }

    /**
     * True when any installed app's process name equals the interface's package; an app's process
     * name is its package name unless the app declares another.
     */
    public static boolean isPDFRenderingServiceInstalled(Application application) {
        String processName = getPDFRenderingServiceProcessName();

        List<ApplicationInfo> appList = application.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
        for (ApplicationInfo info : appList) {
            if (info.processName.equals(processName)) {
                return true;
            }
        }
        return false;
    }
}
