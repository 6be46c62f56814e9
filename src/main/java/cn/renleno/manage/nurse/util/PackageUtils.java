/*
 * Tells whether a package is installed by asking the package manager for its info and treating
 * NameNotFoundException as absent.
 */
package cn.renleno.manage.nurse.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class PackageUtils {

    /**
     * 判断应用是否已安装
     */
    public static boolean checkAppInstalled(Context context, String packageName) {
        // Null or empty names count as not installed without any query.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
