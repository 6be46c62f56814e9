/*
 * call returns null for every method; getLines returns a snapshot copy; current gives the
 * last-created instance.
 */
package stubs;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the player app's log provider,
 * content://cn.renleno.www.player.providers.LocalLogProvider: keeps each line the whiteboard sends
 * with "sendlog".
 */
public class LocalLogProvider extends CallProvider {

    public static final String AUTHORITY = "cn.renleno.www.player.providers.LocalLogProvider";

    private static LocalLogProvider sCurrent;

    private final List<String> mLines = Collections.synchronizedList(new ArrayList<>());

    public static LocalLogProvider current() {
        return sCurrent;
    }

    @Override
    public boolean onCreate() {
        sCurrent = this;
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if ("sendlog".equals(method)) {
            mLines.add(arg);
        }
        return null;
    }

    public List<String> getLines() {
        return new ArrayList<>(mLines);
    }
}
