package com.norriria.usrcck.units;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Reads settings that the host app declares as {@code <meta-data>} in its manifest.
 */
public class BstConfig {

    /**
     * Returns the app's int meta-data of that name, or 0 when it is absent.
     */
    public static int getIntMeta(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // An app without meta-data has a null bundle. Bundle.getInt also gives 0 for a key of
            // another type, so absent and a declared 0 look the same.
            return info.metaData == null ? 0 : info.metaData.getInt(name, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
