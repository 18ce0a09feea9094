/*
 * Static wrappers over Android API level 28 calls, plus a few cached lookups. getProcessName,
 * getDnsStatus and isIsolated compute their answer once and keep it in a static field, so later
 * calls read the cached value. pid caches Process.myPid for the /proc fallback. The fields are
 * plain statics with no locking, so racing first calls may each compute the value.
 */
package net.peltetix.compass.support;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Icon;
import android.icu.text.DecimalFormatSymbols;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.os.StrictMode;
import android.text.PrecomputedText;
import android.view.DisplayCutout;
import android.view.ViewConfiguration;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.Executor;

import org.chromium.net.DnsStatus;

public abstract class Api28Compat {

    /**
     * Zero means the pid has not been read yet; getProcessName fills it on first need.
     */
    public static int pid;

    /**
     * Null means not yet determined; isIsolated fills it.
     */
    public static Boolean isolated;

    /**
     * Null until the first getDnsStatus call checks the permission; the answer then holds for the
     * process lifetime.
     */
    public static Boolean hasNetworkStatePermission;
    public static String processName;

    public static Handler createAsync(Looper looper) {
        return Handler.createAsync(looper);
    }

    public static int getSafeInsetBottom(DisplayCutout displayCutout) {
        return displayCutout.getSafeInsetBottom();
    }

    public static int getSafeInsetLeft(DisplayCutout displayCutout) {
        return displayCutout.getSafeInsetLeft();
    }

    public static int getSafeInsetRight(DisplayCutout displayCutout) {
        return displayCutout.getSafeInsetRight();
    }

    public static int getSafeInsetTop(DisplayCutout displayCutout) {
        return displayCutout.getSafeInsetTop();
    }

    public static String[] getDigitStrings(DecimalFormatSymbols decimalFormatSymbols) {
        return decimalFormatSymbols.getDigitStrings();
    }

    public static Executor getMainExecutor(Context context) {
        return context.getMainExecutor();
    }

    public static long getLongVersionCode(PackageInfo packageInfo) {
        return packageInfo.getLongVersionCode();
    }

    public static String getProcessName() {
        String str = processName;
        if (str != null) {
            return str;
        }
        // On API 28 and later Application.getProcessName answers directly; older devices fall back
        // to reading the process command line from /proc.
        if (Build.VERSION.SDK_INT >= 28) {
            processName = Application.getProcessName();
            return processName;
        }
        int i = pid;
        if (i == 0) {
            i = Process.myPid();
            pid = i;
        }
        String str2 = null;
        if (i > 0) {
            BufferedReader bufferedReader = null;
            try {
                // Capacity 14 covers the fixed "/proc/" and "/cmdline" text (6 + 8 characters)
                // plus the pid digits. For example, pid 1234 gives "/proc/1234/cmdline", 18
                // characters.
                StringBuilder sb = new StringBuilder(String.valueOf(i).length() + 14);
                sb.append("/proc/");
                sb.append(i);
                sb.append("/cmdline");
                String path = sb.toString();
                // Disk reads are permitted under StrictMode only while the file is opened. The
                // finally block restores the previous policy even if opening throws.
                StrictMode.ThreadPolicy allowThreadDiskReads = StrictMode.allowThreadDiskReads();
                try {
                    bufferedReader = new BufferedReader(new FileReader(path));
                } finally {
                    StrictMode.setThreadPolicy(allowThreadDiskReads);
                }
                String line = bufferedReader.readLine();
                Guards.notNull(line);
                // trim strips leading and trailing characters up to U+0020, which includes the NUL
                // terminators that /proc cmdline contains.
                str2 = line.trim();
            } catch (IOException e) {
            } finally {
                // The reader is closed whether or not the read succeeded. A swallowed IOException
                // leaves the name null.
                IoUtils.closeQuietly(bufferedReader);
            }
        }
        // A null result is stored too, but the cache check only accepts non-null, so a failed
        // lookup is retried on the next call.
        processName = str2;
        return str2;
    }

    public static Handler createAsyncHandler(Looper looper) {
        return Handler.createAsync(looper);
    }

    public static boolean postDelayedWithToken(Handler handler, RetryTask runnable, long j) {
        // The fixed token "retry_token" tags the posted callback so it can be matched later by
        // that token.
        return handler.postDelayed(runnable, "retry_token", j);
    }

    public static void setFirstBaselineToTopHeight(TextView textView, int i) {
        textView.setFirstBaselineToTopHeight(i);
    }

    public static void setSemanticAction(Notification.Action.Builder builder) {
        builder.setSemanticAction(0);
    }

    public static ClassLoader getWebViewClassLoader() {
        return WebView.getWebViewClassLoader();
    }

    public static PrecomputedText.Params getTextMetricsParams(CompatTextView textView) {
        return textView.getTextMetricsParams();
    }

    /**
     * Returns null when the permission is missing, no ConnectivityManager is available, the
     * network has no link properties, or the lookup throws.
     */
    public static DnsStatus getDnsStatus(Network network) {
        if (hasNetworkStatePermission == null) {
            Context context = AppContextHolder.context;
            int myPid = Process.myPid();
            int myUid = Process.myUid();
            boolean z = false;
            try {
                // A result of 0 is PackageManager.PERMISSION_GRANTED. Any RuntimeException counts
                // as not granted.
                if (context.checkPermission("android.permission.ACCESS_NETWORK_STATE", myPid, myUid) == 0) {
                    z = true;
                }
            } catch (RuntimeException e) {
            }
            hasNetworkStatePermission = Boolean.valueOf(z);
        }
        if (hasNetworkStatePermission.booleanValue()) {
            ConnectivityManager connectivityManager = (ConnectivityManager) AppContextHolder.context.getSystemService("connectivity");
            if (connectivityManager != null) {
                LinkProperties linkProperties;
                try {
                    linkProperties = connectivityManager.getLinkProperties(network);
                    if (linkProperties == null) {
                        return null;
                    }
                } catch (RuntimeException e) {
                    return null;
                }
                List<InetAddress> list = linkProperties.getDnsServers();
                String domains = linkProperties.getDomains();
                // Private DNS fields are read only on API 28 and later. Earlier versions report
                // private DNS as inactive with an empty server name.
                if (Build.VERSION.SDK_INT >= 28) {
                    return new DnsStatus(list, linkProperties.isPrivateDnsActive(), linkProperties.getPrivateDnsServerName(), domains);
                }
                return new DnsStatus(list, false, "", domains);
            }
        }
        return null;
    }

    public static int getScaledHoverSlop(ViewConfiguration viewConfiguration) {
        return viewConfiguration.getScaledHoverSlop();
    }

    public static boolean shouldShowMenuShortcuts(ViewConfiguration viewConfiguration) {
        return viewConfiguration.shouldShowMenuShortcutsWhenKeyboardPresent();
    }

    /**
     * The Object must be an android.graphics.drawable.Icon, otherwise the cast throws
     * ClassCastException; the same holds for the three getters below.
     */
    public static int getIconResId(Object obj) {
        return ((Icon) obj).getResId();
    }

    public static int getIconType(Object obj) {
        return ((Icon) obj).getType();
    }

    public static Uri getIconUri(Object obj) {
        return ((Icon) obj).getUri();
    }

    public static String getIconResPackage(Object obj) {
        return ((Icon) obj).getResPackage();
    }

    public static boolean isIsolated() {
        if (isolated == null) {
            if (Build.VERSION.SDK_INT >= 28) {
                isolated = Boolean.valueOf(Process.isIsolated());
            } else {
                // Before API 28 Process.isIsolated is reached by reflection, and a reflective
                // failure caches false. A null return instead throws CompatException and leaves
                // the cache unset.
                try {
                    Object result = Process.class.getDeclaredMethod("isIsolated", new Class[0]).invoke(null, new Object[0]);
                    if (result == null) {
                        throw new CompatException(MessageFormatter.format("expected a non-null reference", new Object[0]), (byte) 17);
                    }
                    isolated = (Boolean) result;
                } catch (ReflectiveOperationException e) {
                    isolated = Boolean.FALSE;
                }
            }
        }
        return isolated.booleanValue();
    }
}
