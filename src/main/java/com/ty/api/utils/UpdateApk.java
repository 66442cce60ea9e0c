package com.ty.api.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Version facts for the update check: the server's version code is compared with the installed
 * one.
 */
public class UpdateApk {

    /**
     * The installed versionCode of this app, or -1 if the package cannot be looked up.
     */
    public static int getVerCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return -1;
        }
    }
}
