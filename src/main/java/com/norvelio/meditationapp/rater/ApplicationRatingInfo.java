/*
 * Collects the running app's display label, version code and version name from PackageManager into
 * a value object. Only the static factory can build it, because the constructor is private, and
 * the getters expose that snapshot.
 */
package com.norvelio.meditationapp.rater;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class ApplicationRatingInfo {
    private String applicationName;

    public String getApplicationName() {
        return applicationName;
    }

    public int getApplicationVersionCode() {
        return applicationVersionCode;
    }

    public String getApplicationVersionName() {
        return applicationVersionName;
    }

    private int applicationVersionCode;
    private String applicationVersionName;

    private ApplicationRatingInfo() {
    }

    /**
     * Looks up the app's own package by the name in its ApplicationInfo, with flags 0 asking for
     * no extra data. It then copies the label as a String along with both version fields.
     */
    public static ApplicationRatingInfo createApplicationInfo(Context context) {
        PackageManager pm = context.getPackageManager();
        ApplicationInfo appInfo = null;
        PackageInfo packageInfo = null;
        try {
            appInfo = pm.getApplicationInfo(context.getApplicationInfo().packageName, 0);
            packageInfo = pm.getPackageInfo(context.getApplicationInfo().packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        ApplicationRatingInfo appRatingInfo = new ApplicationRatingInfo();

        appRatingInfo.applicationName = pm.getApplicationLabel(appInfo).toString();
        appRatingInfo.applicationVersionCode = packageInfo.versionCode;
        appRatingInfo.applicationVersionName = packageInfo.versionName;

        return appRatingInfo;
    }
}
