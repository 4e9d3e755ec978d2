// Stand-in for MoPub's ClientMetadata: SDK, device and app facts for the ad request URL.
package com.mopub.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class ClientMetadata {
    public final Context context;

    public ClientMetadata(Context context) {
        this.context = context;
    }

    /**
     * Builds a new object on each call, unlike MoPub's, which caches one shared instance.
     */
    public static ClientMetadata getInstance(Context context) {
        return new ClientMetadata(context);
    }

    public String getSdkVersion() {
        return "5.0.0";
    }

    public String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    public String getDeviceModel() {
        return Build.MODEL;
    }

    public String getDeviceProduct() {
        return Build.PRODUCT;
    }

    public String getAppVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
