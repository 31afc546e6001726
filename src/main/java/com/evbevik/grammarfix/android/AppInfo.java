/*
 * Reads the app's package name and version name once, keeps them with the application context in a
 * static instance created by init, and serves them through static getters that throw
 * IllegalStateException until init has run.
 */
package com.evbevik.grammarfix.android;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppInfo {
    private static AppInfo instance;
    private final Context context;
    private final String appId;
    private final String versionName;


    public AppInfo(Context context) {
        this.context = context;

        // Fallback values, kept if the package lookup throws.
        String appId = "app.keygo.android";
        String versionName = "1.0";
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            appId = packageInfo.packageName;
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.appId = appId;
        this.versionName = versionName;
    }


    public static synchronized void init(Context context) {
        // Later calls are ignored, so the first context passed wins.
        if (instance == null) {
            instance = new AppInfo(context.getApplicationContext());
        }
    }

    public static void checkSDKInitialized() {
        if (instance == null) {
            throw new IllegalStateException("Must call ImeSDK.init() first.");
        }
    }


    public static Context appContext() {
        checkSDKInitialized();
        return instance.context;
    }

    public static String appId() {
        checkSDKInitialized();
        // The suffix is added on every read, e.g. package "a.b" is reported as "a.b.keyboard".
        return instance.appId + ".keyboard";
    }

    public static String appVersionName() {
        checkSDKInitialized();
        return instance.versionName;
    }
}
