/*
 * Static wrappers around private `SharedPreferences` files, where the first argument names the
 * file and the second the key. The `PREFNAME_` constants name files and the `KEY_` constants name
 * keys. `InfusionAlarmWindowHelper`, however, passes `KEY_SETTING_INFUSIONALARMTYPE_TIME` as the
 * file name with key "time". Each write opens a fresh editor and calls `apply`.
 */
package cn.renleno.manage.nurse.helper;

import android.content.Context;
import android.content.SharedPreferences;

import cn.renleno.manage.nurse.MyApplication;

public class SharePreferenceHelper {
    /**
     * These are non-final statics, so any class can reassign them and every later lookup would use
     * the new name.
     */
    public static String PREFNAME_COMMON = "common";
    public static String KEY_COMMON_SHIFT_SELECT_JSON = "shift_select_json";
    public static String KEY_COMMON_SHIFT_ITEMS_JSON = "shift_items_json";

    public static String KEY_COMMON_WORK_DIRECTORY = "work_directory";

    public static String PREFNAME_SETTING = "settings";
    public static String KEY_SETTING_IS_SHOW_CHANGE_SHIFT = "is_show_change_shift";
    public static String KEY_SETTING_IS_SHOW_GOODS_MANAGER = "is_show_goods_manager";
    public static String KEY_SETTING_IS_SHOW_WORK_SCHEDULE = "is_show_work_schedule";
    public static String KEY_SETTING_IS_SHOW_PATIENT_LIST = "is_show_patient_list";
    public static String KEY_SETTING_IS_SHOW_NURSE_SCHEDULE = "is_show_nurse_schedule";
    public static String KEY_SETTING_IS_SINGLE_VERSION = "is_single_version";
    public static String KEY_SETTING_INFUSIONALARMTYPE_TIME = "infusionalarmtype_time";

    public static String KEY_SETTING_IS_SHOW_VITAL_SIGNS = "is_show_vital_signs";

    public static SharedPreferences getSharedPreferences(String name) {
        return MyApplication.sApp.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getEditor(String name) {
        return getSharedPreferences(name).edit();
    }

    public static void putString(String name, String key, String val) {
        SharedPreferences.Editor editor = getEditor(name);
        editor.putString(key, val);
        // `apply` updates the in-memory values at once and writes to disk in the background
        // without reporting success.
        editor.apply();
    }

    public static String getString(String name, String key) {
        // An unset key reads as "".
        return getString(name, key, "");
    }

    public static String getString(String name, String key, String defVal) {
        return getSharedPreferences(name).getString(key, defVal);
    }

    public static void putBoolean(String name, String key, boolean val) {
        SharedPreferences.Editor editor = getEditor(name);
        editor.putBoolean(key, val);
        editor.apply();
    }

    public static boolean getBoolean(String name, String key) {
        // An unset key reads as false.
        return getBoolean(name, key, false);
    }

    public static boolean getBoolean(String name, String key, boolean defVal) {
        return getSharedPreferences(name).getBoolean(key, defVal);
    }

    public static void putInt(String name, String key, int val) {
        SharedPreferences.Editor editor = getEditor(name);
        editor.putInt(key, val);
        editor.apply();
    }

    public static int getInt(String name, String key) {
        // An unset key reads as 10; `InfusionAlarmWindowHelper` relies on this for its default
        // display time.
        return getInt(name, key, 10);
    }

    public static int getInt(String name, String key, int defVal) {
        return getSharedPreferences(name).getInt(key, defVal);
    }

    /**
     * The value is an int widened to float, so only whole numbers can be stored through this
     * method.
     */
    public static void putFloat(String name, String key, int val) {
        SharedPreferences.Editor editor = getEditor(name);
        editor.putFloat(key, val);
        editor.apply();
    }

    public static float getFloat(String name, String key) {
        // An unset key reads as 0.
        return getFloat(name, key, 0.00f);
    }

    public static float getFloat(String name, String key, float defVal) {
        return getSharedPreferences(name).getFloat(key, defVal);
    }
}
