/*
 * Static shortcuts that resolve resource ids through `MyApplication.sApp`, which must already be
 * set before any of them is called.
 */
package cn.renleno.manage.nurse.helper;

import android.graphics.drawable.Drawable;
import android.support.annotation.ArrayRes;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import cn.renleno.manage.nurse.MyApplication;

public class ResourceUtil {

    public static String getString(@StringRes int resId) {
        return MyApplication.sApp.getString(resId);
    }

    public static String[] getStringArray(@ArrayRes int id) {
        return MyApplication.sApp.getResources().getStringArray(id);
    }

    public static int getColor(@ColorRes int color) {
        // This `getColor` overload takes no theme, so theme-dependent colour attributes are not
        // applied.
        return MyApplication.sApp.getResources().getColor(color);
    }

    public static Drawable getDrawable(@DrawableRes int id) {
        return MyApplication.sApp.getResources().getDrawable(id);
    }

    /**
     * `getDimensionPixelSize` converts to pixels and rounds to an int, giving at least 1 px for
     * any non-zero size.
     */
    public static int getDimen(@DimenRes int id) {
        return MyApplication.sApp.getResources().getDimensionPixelSize(id);
    }
}
