package cn.renleno.common.ipc;

import android.os.Bundle;

import cn.renleno.common.ipc.bean.CallModel;

/**
 * Packs and unpacks the single value that an action or a callback carries, always under the key
 * "value".
 */
public class BundleKit {

    public static final String KEY_VALUE = "value";

    /**
     * Returns defaultValue when the bundle is null or holds no string under the key.
     */
    public static String getValue(Bundle bundle, String defaultValue) {
        if (bundle == null) {
            return defaultValue;
        }
        return bundle.getString(KEY_VALUE, defaultValue);
    }

    public static boolean getValue(Bundle bundle, boolean defaultValue) {
        if (bundle == null) {
            return defaultValue;
        }
        return bundle.getBoolean(KEY_VALUE, defaultValue);
    }

    public static Bundle setValue(String value) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_VALUE, value);
        return bundle;
    }

    public static Bundle setValue(CallModel value) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_VALUE, value);
        return bundle;
    }
}
