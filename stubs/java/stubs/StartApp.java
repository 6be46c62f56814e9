package stubs;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import cn.renleno.common.ipc.bean.AlarmMessageBean;
import cn.renleno.manage.nurse.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README; mvn test -Pstart), not a test: starts the app from its launcher
 * intent under Robolectric with the stand-ins on a 1920x1080 wall display, lets it run for
 * start.seconds (10), publishes the nurse calls of start.calls ("1床呼叫,5床呼叫") and the infusion
 * alarms of start.alarms ("bed:type[:name:sex:age],...", e.g. "3:201:王*军:男:60岁") from the player, then prints each visible
 * window as text (ids and texts) and saves it as target/start-N.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws IOException {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Robolectric.buildActivity(MainActivity.class, launch).setup();
        long millis = Long.getLong("start.seconds", 10) * 1000;
        Standins.run(millis / 2);
        for (String call : System.getProperty("start.calls", "").split(",")) {
            if (!call.isEmpty()) {
                PlayerProvider.current().publishCall(call, true);
            }
        }
        for (String alarm : System.getProperty("start.alarms", "").split(",")) {
            if (!alarm.isEmpty()) {
                String[] parts = (alarm + "::::").split(":");
                AlarmMessageBean bean = new AlarmMessageBean();
                bean.setBedId(parts[0]);
                bean.setInfusionAlarmType(parts[1]);
                bean.setInNurseAlarmType("0");
                bean.setPatientName(parts[2]);
                bean.setSex(parts[3]);
                bean.setAgeDesc(parts[4]);
                bean.setPushTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
                PlayerProvider.current().publishAlarm(bean);
            }
        }
        Standins.run(millis - millis / 2);

        int n = 0;
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View window = windows.getRootView(name);
            if (window.isShown() && window.getWidth() > 0) {
                System.out.println("==== window " + n);
                print(window, "");
                Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
                window.draw(new Canvas(bitmap));
                File png = new File("target/start-" + n + ".png");
                try (FileOutputStream out = new FileOutputStream(png)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("==== saved " + png.getAbsolutePath());
                n++;
            }
        }
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                id = "#" + view.getResources().getResourceEntryName(view.getId()) + " ";
            } catch (Resources.NotFoundException e) {
                id = "";
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + id + view.getClass().getSimpleName() + text.replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + (id.isEmpty() && text.isEmpty() ? "" : "  "));
            }
        }
    }
}
