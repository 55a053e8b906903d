/*
 * Checks the runtime in a fixed order and stops at the first problem: hooking frameworks in the
 * current call stack, then an attached debugger, then signs of an emulator, then the app's signing
 * certificate digest. If any check flags an issue, a background thread ends the process shortly
 * afterwards, so checkEnvironment itself returns normally. Failures while reading CPU info or the
 * signature are ignored, and those checks then pass.
 */
package app.media;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Debug;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.security.MessageDigest;

public class SecurityChecker{
    public static void checkEnvironment(final Context context) {
        boolean issue = false;
        // 检查堆栈是否有hook相关内容
        try {
            // Throwing and catching a local exception captures the current call stack, so each
            // frame's class name can be inspected.
            throw new Exception("detect");
        } catch (Exception e) {
            for (StackTraceElement elem : e.getStackTrace()) {
                String cls = "" + elem.getClassName();
                cls = cls.toLowerCase();
                // Matching is on the lowercased class name, so any frame class containing xposed,
                // substrate or hook, in any letter case, flags the environment.
                if (cls.contains("xposed") || cls.contains("substrate") || (cls.contains("hook"))) {
                    issue = true;
                    break;
                }
            }
        }
        if (!issue) {
            // 调试器和安卓模拟器检查
            if (Debug.isDebuggerConnected()) {
                issue = true;
            } else {
                // call cat cpuinfo
                String result = "";
                // Reads CPU info through a child process; if starting or reading it fails, result
                // stays empty and only the Build checks below can detect an emulator.
                String[] args = {"/system/bin/cat", "/proc/cpuinfo"};
                try {
                    ProcessBuilder cmd = new ProcessBuilder(args);
                    java.lang.Process process = cmd.start();
                    StringBuffer sb = new StringBuffer();
                    String readLine = "";
                    BufferedReader responseReader = new BufferedReader(new InputStreamReader(process.getInputStream(), "utf-8"));
                    while ((readLine = responseReader.readLine()) != null) {
                        sb.append(readLine);
                    }
                    responseReader.close();
                    result = sb.toString().toLowerCase();
                } catch (Exception e) {
                }

                // check if intel or amd
                boolean possible = result.contains("intel") || result.contains("amd");
                // Besides intel or amd in CPU info, the product name is tested case-insensitively:
                // for example sdk_phone matches the sdk_ test, and a product of exactly sdk
                // matches the first test.
                if (!possible) {
                    if ((Build.PRODUCT != null) && (Build.PRODUCT.toLowerCase().equals("sdk") || Build.PRODUCT.toLowerCase().contains("_sdk") || Build.PRODUCT.toLowerCase().contains("sdk_") || Build.PRODUCT.toLowerCase().contains("emulator"))) {
                        possible = true;
                    }
                }
                if (!possible) {
                    // A device name containing emulator, in any case, is the last emulator test.
                    if ((Build.DEVICE != null) && Build.DEVICE.toLowerCase().contains("emulator")) {
                        possible = true;
                    }
                }
                if (possible) {
                    issue = true;
                } else {
                    // 签名校验，取签名出错时视为通过
                    boolean signOk = true;
                    try {
                        // Only the first signature is hashed; Base64 with DEFAULT flags ends the
                        // output with a newline, which is why the expected string also ends in
                        // one.
                        PackageInfo sign = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
                        Signature signature = sign.signatures[0];
                        byte[] signBytes = signature.toByteArray();
                        MessageDigest messageDigest = MessageDigest.getInstance("SHA");
                        messageDigest.update(signBytes);
                        String publicKey = Base64.encodeToString(messageDigest.digest(), Base64.DEFAULT);
                        signOk = publicKey.equals("jP89RsmqsTGh30xm1xf+RO8typE=\n");
                    } catch (Exception e) {
                    }
                    if (!signOk) {
                        issue = true;
                    }
                }
            }
        }
        if (issue) {
            // 延迟退出app
            new Thread() {
                @Override
                public void run() {
                    try {
                        // Waits 200 ms before exiting; an interrupt only cuts the wait short.
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                    }
                    System.exit(0);
                    throw new RuntimeException("System.exit");
                }
            }.start();
        }
    }
}
