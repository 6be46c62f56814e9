package cn.renleno.manage.nurse;

import static org.junit.Assert.fail;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.DatePicker;
import android.widget.TextView;

import cn.renleno.manage.nurse.helper.SharePreferenceHelper;

import java.time.LocalDate;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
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

    /**
     * The root of the shown window (screen, dialog, popup or overlay) that holds a view with this
     * id, or null.
     */
    static View window(int id) {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View root = windows.getRootView(name);
            if (root.isShown() && root.findViewById(id) != null) {
                return root;
            }
        }
        return null;
    }

    /**
     * The screen shown in MainActivity's fragment_layout.
     */
    static android.support.v4.app.Fragment screen(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_layout);
    }

    /**
     * Taps the card of this bed ("6床") in the patient grid and returns the detail screen's view
     * once it shows that bed.
     */
    static View openBed(MainActivity activity, String bed) {
        until("the card of " + bed, () -> card(activity, bed) != null);
        card(activity, bed).performClick();
        until("the detail of " + bed, () -> view(activity, R.id.tv_patient_bak) != null
                && bed.equals(text(screen(activity).getView(), R.id.tv_bed_name)));
        return screen(activity).getView();
    }

    private static View view(MainActivity activity, int id) {
        android.support.v4.app.Fragment screen = screen(activity);
        return screen == null || screen.getView() == null ? null : screen.getView().findViewById(id);
    }

    private static View card(MainActivity activity, String bed) {
        android.view.ViewGroup grid = (android.view.ViewGroup) view(activity, R.id.recyclerview);
        for (int i = 0; grid != null && i < grid.getChildCount(); i++) {
            if (bed.equals(text(grid.getChildAt(i), R.id.tv_bed_name))) {
                return grid.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Starts the app with a screen's setting on, opens the screen from the main menu and returns
     * it once it has its view.
     */
    static <T extends Fragment> T open(String settingKey, int entry, Class<T> cls) {
        SharePreferenceHelper.putBoolean(SharePreferenceHelper.PREFNAME_SETTING, settingKey, true);
        MainActivity activity = start();
        activity.findViewById(R.id.img_menu_popup).performClick();
        window(entry).findViewById(entry).performClick();
        until("the screen from the menu", () -> cls.isInstance(screen(activity)) && screen(activity).getView() != null);
        return cls.cast(screen(activity));
    }

    /**
     * Opens another screen (its entry's setting on) from the main menu, then comes back to this one
     * with the back icon; returns once the screen has its new view.
     */
    static void awayAndBack(Fragment screen, int entry) {
        MainActivity activity = (MainActivity) screen.getActivity();
        activity.findViewById(R.id.img_menu_popup).performClick();
        window(entry).findViewById(entry).performClick();
        until("the other screen", () -> screen.getView() == null);
        activity.findViewById(R.id.mImgBack).performClick();
        until("the screen again", () -> screen.getView() != null);
    }

    /**
     * The last request the hospital stand-in received.
     */
    static String lastRequest() {
        List<String> requests = Standins.hospital().getRequests();
        return requests.get(requests.size() - 1);
    }

    /**
     * Taps a date field, sets the date in the date dialog it opens and confirms; returns the dialog,
     * still shown when the screen refused the date.
     */
    static Dialog pickDate(View field, LocalDate date) {
        field.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.datepicker)).updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        dialog.findViewById(R.id.tv_confirm).performClick();
        return dialog;
    }
}
