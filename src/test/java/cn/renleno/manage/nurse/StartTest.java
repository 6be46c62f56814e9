package cn.renleno.manage.nurse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.renleno.manage.nurse.fragment.ChangeShiftFragment;
import cn.renleno.manage.nurse.fragment.GoodsManageFragment;
import cn.renleno.manage.nurse.fragment.NurseScheduleFragment;
import cn.renleno.manage.nurse.fragment.PatientListFragment;
import cn.renleno.manage.nurse.fragment.WorkScheduleFragment;
import cn.renleno.manage.nurse.helper.SharePreferenceHelper;
import cn.renleno.manage.nurse.widget.PermissionTipDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import stubs.LocalLogProvider;
import stubs.PlayerProvider;
import stubs.Standins;

/**
 * The app's start: the launcher activity of the manifest, as the device starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * These keys are in the order the first-screen choice follows, and the test of that order
     * relies on each key's index matching the index of its expected fragment.
     */
    private static final String[] SCREEN_KEYS = {SharePreferenceHelper.KEY_SETTING_IS_SHOW_PATIENT_LIST,
            SharePreferenceHelper.KEY_SETTING_IS_SHOW_NURSE_SCHEDULE,
            SharePreferenceHelper.KEY_SETTING_IS_SHOW_WORK_SCHEDULE,
            SharePreferenceHelper.KEY_SETTING_IS_SHOW_CHANGE_SHIFT,
            SharePreferenceHelper.KEY_SETTING_IS_SHOW_GOODS_MANAGER};

    @After
    public void restorePlayer() {
        // Sets ward code NK01 and an empty background after every test, because two of the tests
        // change them.
        PlayerProvider.SETTINGS.setProperty("wardCode", "NK01");
        PlayerProvider.SETTINGS.setProperty("background", "");
    }

    /**
     * Drawn as the start command draws, so the background picture is decoded for real.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void launcherShowsHeaderTitleAndPatientList() throws Exception {
        File background = File.createTempFile("background", ".png");
        try (FileOutputStream out = new FileOutputStream(background)) {
            // An 8 by 8 PNG, so the width check below can tell this picture apart from any other
            // background.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PlayerProvider.SETTINGS.setProperty("background", background.getPath());
        Date before = new Date();
        MainActivity activity = App.start();
        // Waits until a fragment is in the container, because the first screen is added after
        // start returns.
        App.until("the first screen", () -> shown(activity) != null);

        assertTrue(formats("yyyy-MM-dd", before).contains(activity.mTvDate.getText().toString()));
        assertTrue(formats("HH:mm", before).contains(activity.mTvTime.getText().toString()));
        assertTrue(formats("EEEE", before).contains(activity.mTvWeek.getText().toString()));
        // The title is the string resource's format filled with the ward name from the player's
        // settings.
        assertEquals(String.format(activity.getString(R.string.inpatient_info_capture),
                PlayerProvider.SETTINGS.getProperty("wardName")), activity.mTvTitle.getText().toString());
        assertTrue(shown(activity) instanceof PatientListFragment);
        assertTrue(shown(activity).getView().findViewById(R.id.recyclerview).isShown());
        // A width of 8 shows that the layout's background was decoded from the file written above.
        assertEquals(8, ((BitmapDrawable) activity.findViewById(R.id.ll).getBackground()).getBitmap().getWidth());
        assertNull(ShadowDialog.getLatestDialog());

        // With an empty ward code, a second start shows the binding toast.
        PlayerProvider.SETTINGS.setProperty("wardCode", "");
        App.start();
        assertEquals("获取病区编码失败，请绑定病区", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The clock follows TIME_TICK; a tick whose weekday differs from the one shown (midnight
     * passed) tells the shown screen, and the change shift screen goes back to today.
     */
    @Test
    public void timeTickAcrossMidnightTellsTheShownScreen() {
        // Turns the patient list off and change shift on, so that change shift becomes the first
        // screen, as the wait below checks.
        SharePreferenceHelper.putBoolean(SharePreferenceHelper.PREFNAME_SETTING, SCREEN_KEYS[0], false);
        SharePreferenceHelper.putBoolean(SharePreferenceHelper.PREFNAME_SETTING, SCREEN_KEYS[3], true);
        MainActivity activity = App.start();
        App.until("the change shift screen", () -> shown(activity) instanceof ChangeShiftFragment);
        View screen = shown(activity).getView();
        // Stepping back one day leaves a shown date that the tick has to replace with today's
        // date.
        screen.findViewById(R.id.mTvLastDay).performClick();
        String yesterday = App.text(screen, R.id.tv_date);

        Date before = new Date();
        // Blanks the time and sets a weekday text that no real weekday matches, so the tick treats
        // the day as changed and rewrites both fields.
        activity.mTvTime.setText("");
        activity.mTvWeek.setText("昨天");
        activity.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        // Waits until the change shift screen's date differs from yesterday's.
        App.until("the day change", () -> !yesterday.equals(App.text(screen, R.id.tv_date)));
        assertTrue(formats("HH:mm", before).contains(activity.mTvTime.getText().toString()));
        assertTrue(formats("EEEE", before).contains(activity.mTvWeek.getText().toString()));
    }

    /**
     * The first screen is the first the settings show, in the order patient list, nurse schedule,
     * work schedule, change shift, goods; with none the container stays empty.
     */
    @Test
    public void firstScreenFollowsTheSettingsInOrder() {
        // The entry at index first is the screen expected when keys 0 to first-1 are off and the
        // rest are on. The last entry, null, is the case where every key is off.
        List<Class<?>> screens = Arrays.asList(PatientListFragment.class, NurseScheduleFragment.class,
                WorkScheduleFragment.class, ChangeShiftFragment.class, GoodsManageFragment.class, null);
        for (int first = 0; first < screens.size(); first++) {
            for (int i = 0; i < SCREEN_KEYS.length; i++) {
                // For first 2 the keys are set to false, false, true, true, true, so work schedule
                // is expected. For first 5 every key is false.
                SharePreferenceHelper.putBoolean(SharePreferenceHelper.PREFNAME_SETTING, SCREEN_KEYS[i], i >= first);
            }
            MainActivity activity = App.start();
            // Runs pending work before the check, because the case with no screen has nothing to
            // wait for.
            Standins.run(100);
            assertEquals(screens.get(first), shown(activity) == null ? null : shown(activity).getClass());
        }
    }

    /**
     * Without the overlay permission the tip shows; its confirm asks for the permission, and the
     * result dismisses it.
     */
    @Test
    public void withoutOverlayPermissionTheTipAsksForIt() {
        ShadowSettings.setCanDrawOverlays(false);
        MainActivity activity = App.start();
        // Right after start, the latest dialog is the tip.
        PermissionTipDialog tip = (PermissionTipDialog) ShadowDialog.getLatestDialog();
        tip.findViewById(R.id.tv_confirm).performClick();
        // The confirm button starts the system's overlay settings for a result, and the shadow
        // hands that intent back here.
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, asked.getAction());
        assertEquals("package:" + activity.getPackageName(), asked.getDataString());

        // The tip is still shown, because only the result dismisses it.
        assertTrue(tip.isShowing());
        // The permission is granted before the result is delivered, so the result handler finds it
        // and shows the granted toast.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(activity).receiveResult(asked, MainActivity.RESULT_OK, null);
        assertEquals("已授权弹窗权限", ShadowToast.getTextOfLatestToast());
        assertFalse(tip.isShowing());

        // Its close leaves the permission for later.
        ShadowSettings.setCanDrawOverlays(false);
        // A new start without the permission shows a fresh tip, which is used to test the close
        // button.
        App.start();
        PermissionTipDialog later = (PermissionTipDialog) ShadowDialog.getLatestDialog();
        later.findViewById(R.id.shut_down).performClick();
        assertFalse(later.isShowing());
        ShadowSettings.setCanDrawOverlays(true);
    }

    @Test
    public void eachRequestUrlReachesThePlayersLog() {
        App.start();
        App.until("requests", () -> !Standins.hospital().getRequests().isEmpty());
        List<String> lines = LocalLogProvider.current().getLines();
        for (String request : Standins.hospital().getRequests()) {
            // Each request must end some log line that begins with the OkHttpHelper prefix
            // followed by an http URL.
            assertTrue(request, lines.stream().anyMatch(line -> line.startsWith("sendLog->OkHttpHelper：http")
                    && line.endsWith(request)));
        }
    }

    private static Fragment shown(MainActivity activity) {
        // The fragment now in the screen container, or null when none has been added.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_layout);
    }

    /**
     * A date's text at the given time and now, so a minute or day passing meanwhile is no failure.
     */
    private static List<String> formats(String pattern, Date before) {
        // Locale.CHINA fixes the weekday names that the EEEE pattern produces.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        // Formats the time taken before the action and the time now, so the shown text may match
        // either one.
        return Arrays.asList(format.format(before), format.format(new Date()));
    }
}
