package app.media;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.core.content.pm.PackageInfoCompat;

/**
 * Reads the clipboard and this app's package facts (version, channel) and looks up installed
 * packages.
 */
public final class ClipboardUtil {

    /**
     * Text of the first clipboard item, or "" when the clipboard is empty.
     */
    public static String getClipboardText(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null || !clipboard.hasPrimaryClip()) {
            return "";
        }
        ClipData clip = clipboard.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return "";
        }
        CharSequence text = clip.getItemAt(0).coerceToText(context);
        return text == null ? "" : text.toString();
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getInstalledPackage(context, context.getPackageName());
        return info == null ? "" : info.versionName;
    }

    public static long getVersionCode(Context context) {
        PackageInfo info = getInstalledPackage(context, context.getPackageName());
        return info == null ? 0 : PackageInfoCompat.getLongVersionCode(info);
    }

    /**
     * The UMENG_CHANNEL meta-data of the application, or "" when the manifest names none.
     */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                Object channel = appInfo.metaData.get("UMENG_CHANNEL");
                if (channel != null) {
                    return String.valueOf(channel);
                }
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * The installed package of that name, or null when it is not installed.
     */
    public static PackageInfo getInstalledPackage(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            return null;
        }
    }
}
