package cn.renleno.manage.nurse;

import stubs.Standins;

/**
 * Robolectric's host for the app (it takes Test + the manifest's application class): the device
 * holds the player stand-in and the hospital stand-in runs before the app itself starts in
 * MyApplication.onCreate.
 */
public class TestMyApplication extends MyApplication {

    @Override
    public void onCreate() {
        Standins.install(this);
        super.onCreate();
    }
}
