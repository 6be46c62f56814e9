package cn.renleno.manage.nurse;

import static org.junit.Assert.fail;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import stubs.Standins;

/**
 * The tests' way in: the app started as the device starts it, from the manifest's launcher intent,
 * with the stand-ins that TestMyApplication installed, and time let run until a screen shows what
 * the test waits for.
 */
final class App {

    private App() {
    }

    static MainActivity start() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    /**
     * Runs the app (stand-ins in real time, the main looper on the same clock) until the condition
     * holds, for 10 s at most.
     */
    static void until(String what, BooleanSupplier condition) {
        for (int i = 0; i < 200; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            Standins.run(50);
        }
        fail("not seen within 10 s: " + what);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
