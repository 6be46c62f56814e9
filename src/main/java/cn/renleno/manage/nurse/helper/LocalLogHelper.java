package cn.renleno.manage.nurse.helper;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.renleno.manage.nurse.MyApplication;

/**
 * Writes a line to logcat and forwards the same line to a log content provider in another app.
 */
public class LocalLogHelper {
    private static final String TAG = LocalLogHelper.class.getSimpleName();
    private static final String LOCALLOGPROVIDE_CONTENT_URI = "content://cn.renleno.www.player.providers.LocalLogProvider";

    /**
     * A null or empty message is ignored. Provider failures are caught and only logged, so callers
     * never see an exception.
     */
    public static void sendLog(String TAG, String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        StringBuilder builder = new StringBuilder();

        builder.append("sendLog->").append(TAG).append("：").append(message);

        String log = builder.toString();
        Log.i(LocalLogHelper.TAG, log);
        try {
            ContentResolver contentResolver = MyApplication.sApp.getContentResolver();
            Bundle bundle = new Bundle();
            // Level 4 equals Log.INFO, the level used for logcat above.
            bundle.putInt("loglevel", 4);
            contentResolver.call(Uri.parse("content://cn.renleno.www.player.providers.LocalLogProvider"), "sendlog", log, bundle);
        } catch (Exception e) {
            Log.e(LocalLogHelper.TAG, "sendLog " + e.toString());
        }
    }
}
