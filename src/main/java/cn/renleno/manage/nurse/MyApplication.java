package cn.renleno.manage.nurse;

import android.app.Application;

import cn.renleno.manage.nurse.helper.TTSHelper;
import cn.renleno.manage.nurse.ipc.SWPlayerHelper;

/**
 * Keeps the application context in sApp for the helpers that have no Context of their own, and
 * connects to the player before the first screen asks it for the ward.
 */
public class MyApplication extends Application {

    public static MyApplication sApp;

    @Override
    public void onCreate() {
        super.onCreate();
        sApp = this;
        SWPlayerHelper.getInstance().init(this);
        TTSHelper.getInstance().init(this);
    }
}
