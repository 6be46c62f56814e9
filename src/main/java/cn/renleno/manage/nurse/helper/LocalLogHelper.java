/*
 * Writes an info-level line to logcat and forwards the same text to a content provider with the
 * `ContentResolver.call` method "sendlog", passing the log level in a `Bundle`. Any exception from
 * the call is logged and swallowed, so callers never see a failure.
 */
package cn.renleno.manage.nurse.helper;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.renleno.manage.nurse.MyApplication;

public class LocalLogHelper {
    private static final String TAG = LocalLogHelper.class.getSimpleName();
    private static final String LOCALLOGPROVIDE_CONTENT_URI = "content://cn.renleno.www.player.providers.LocalLogProvider";

    public static void sendLog(String tag, String message) {
        // Null or empty messages are dropped before anything is logged.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        String log = "sendLog->" + tag + "：" + message;
        Log.i(TAG, log);
        try {
            ContentResolver contentResolver = MyApplication.sApp.getContentResolver();
            Bundle bundle = new Bundle();
            bundle.putInt("loglevel", Log.INFO);
            // `ContentResolver.call` throws `IllegalArgumentException` when no provider holds the
            // authority; the catch below turns that into a log line.
            contentResolver.call(Uri.parse(LOCALLOGPROVIDE_CONTENT_URI), "sendlog", log, bundle);
        } catch (Exception e) {
            Log.e(TAG, "sendLog " + e.toString());
        }
    }
}
