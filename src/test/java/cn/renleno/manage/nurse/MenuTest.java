/*
 * Drives MainActivity through its popup menu, the settings dialog and the back actions, then
 * checks which menu entries show, which fragment fills the screen and how deep the back stack is.
 * Each test builds on the same chain: openMenu clicks the menu button, openSettings clicks the
 * settings entry in that menu, and the dialog under test is whatever ShadowDialog recorded last.
 * keepJvm runs before each test and turns an exit call into a SecurityException carrying the
 * status, which assertThrows then catches. restore runs after each test, removes that manager and
 * resets the terminal password that the password test sets.
 */
package cn.renleno.manage.nurse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import cn.renleno.manage.nurse.fragment.ChangeShiftFragment;
import cn.renleno.manage.nurse.fragment.GoodsManageFragment;
import cn.renleno.manage.nurse.fragment.NurseScheduleFragment;
import cn.renleno.manage.nurse.fragment.PatientListFragment;
import cn.renleno.manage.nurse.fragment.WorkScheduleFragment;
import cn.renleno.manage.nurse.widget.ComTipDialog;
import cn.renleno.manage.nurse.widget.PasswordDialog;
import cn.renleno.manage.nurse.widget.SettingDialog;

import java.security.Permission;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stubs.PlayerProvider;
import stubs.Standins;

/**
 * The main menu, the settings it opens, and leaving the app. The app ends its process with
 * System.exit(0); here that call throws instead, so the JVM lives on and the test sees it.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /**
     * The four switches that show optional screens. The first test copies them by index into a
     * longer array, and the second turns all four on so their menu entries appear.
     */
    private static final int[] SCREENS = {R.id.switch_show_nurse_schedule, R.id.switch_show_work_schedule,
            R.id.switch_show_changeshift, R.id.switch_show_goods_manager};

    @Before
    public void keepJvm() {
        System.setSecurityManager(new SecurityManager() {
            // An empty checkPermission lets every other check pass. Without it, the default
            // SecurityManager would apply the policy file and refuse file, reflection and other
            // operations that Robolectric and the tests need.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // The message becomes "exit 0" for the app's exit path, and the tests compare
                // against that exact text.
                throw new SecurityException("exit " + status);
            }
        });
    }

    @After
    public void restore() {
        // This call succeeds only because the permissive checkPermission above also allows the
        // permission for replacing the security manager.
        System.setSecurityManager(null);
        // Undoes the "1234" that settingsAndExitAskForThePassword sets, so later tests in the same
        // JVM do not inherit it.
        PlayerProvider.SETTINGS.setProperty("terminalPassword", "");
    }

    /**
     * Each switch is saved at once (dismissing saves only the alarm seconds), read back on the
     * next open and by the menu; a non-number keeps the old alarm seconds; exit ends the app.
     */
    @Test
    public void settingsSaveAtOnceAndTheMenuFollowsThem() {
        MainActivity activity = App.start();
        // Before any switch is touched, only the patient list, the whiteboard and settings show,
        // in the order that entries uses.
        assertEquals("Y----YY", entries(openMenu(activity)));
        Dialog settings = openSettings(activity);
        // Four screen switches, then vital signs, patient list and single version, all in one
        // array so the read-back loop can check each by index.
        int[] switches = {SCREENS[0], SCREENS[1], SCREENS[2], SCREENS[3], R.id.switch_show_vital_signs,
                R.id.switch_show_patient_list, R.id.switch_single_version};
        // Clicking only the first six leaves single version alone. The read-back below expects
        // indices 0 to 4 on and 5 and 6 off, so the patient-list switch went from on to off and
        // single version stayed off.
        for (int i = 0; i < 6; i++) {
            settings.findViewById(switches[i]).performClick();
        }
        // The alarm seconds start at 10. Unlike the switches, the value typed here is only stored
        // when shut_down is clicked.
        assertEquals("10", alarmSeconds(settings).getText().toString());
        alarmSeconds(settings).setText("3");
        settings.findViewById(R.id.shut_down).performClick();

        // Reopening builds the dialog again from the stored values, so the checks below prove that
        // the values were saved.
        settings = openSettings(activity);
        for (int i = 0; i < switches.length; i++) {
            assertEquals(i < 5, ((SwitchCompat) settings.findViewById(switches[i])).isChecked());
        }
        assertEquals("3", alarmSeconds(settings).getText().toString());
        // "三" is not made of digits, so saving it must leave the stored 3 in place, as the next
        // line shows.
        alarmSeconds(settings).setText("三");
        settings.findViewById(R.id.shut_down).performClick();
        // The assignment inside the call keeps the reopened dialog so that it can be dismissed on
        // the next line.
        assertEquals("3", alarmSeconds(settings = openSettings(activity)).getText().toString());
        settings.dismiss();
        // With the patient-list switch off, its entry is hidden and the four screens now show:
        // "-YYYYYY".
        assertEquals("-YYYYYY", entries(openMenu(activity)));
        View exit = openSettings(activity).findViewById(R.id.tv_exit_app);
        // assertThrows hands back the SecurityException raised by checkExit, which proves that the
        // exit entry calls System.exit(0).
        assertEquals("exit 0", assertThrows(SecurityException.class, exit::performClick).getMessage());
    }

    /**
     * The patient list is the root, the other screens go on the back stack, which the back icon
     * and back pop; at the root back asks to confirm, then the app ends. The whiteboard toasts
     * when absent and starts when installed.
     */
    @Test
    public void menuSwitchesScreensAndBackLeavesThem() {
        MainActivity activity = App.start();
        // No activity for the whiteboard is registered yet, so the whiteboard entry only shows a
        // toast.
        openMenu(activity).findViewById(R.id.ll_whiteboard).performClick();
        assertEquals(activity.getString(R.string.uninstall_whiteboard_app), ShadowToast.getTextOfLatestToast());
        Dialog settings = openSettings(activity);
        for (int id : SCREENS) {
            settings.findViewById(id).performClick();
        }
        settings.dismiss();
        // A script of actions, where 0 means the system back. Traced: four menu taps push stack
        // depths 1 to 4, the back icon pops to 3 (nurse schedule), back pops to 2 (work schedule),
        // and choosing the patient list returns to depth 0.
        int[] entries = {R.id.ll_change_shift, R.id.ll_work_schedule, R.id.ll_nurse_schedule,
                R.id.ll_goods_manager, R.id.mImgBack, 0, R.id.ll_inpatient_info};
        Class<?>[] screens = {ChangeShiftFragment.class, WorkScheduleFragment.class, NurseScheduleFragment.class,
                GoodsManageFragment.class, NurseScheduleFragment.class, WorkScheduleFragment.class,
                PatientListFragment.class};
        int[] stacked = {1, 2, 3, 4, 3, 2, 0};
        for (int i = 0; i < entries.length; i++) {
            if (entries[i] == R.id.mImgBack) {
                activity.findViewById(R.id.mImgBack).performClick();
            } else if (entries[i] == 0) {
                activity.onBackPressed();
            } else {
                openMenu(activity).findViewById(entries[i]).performClick();
            }
            // Runs between each action and the checks below, so the fragment and back-stack count
            // are read after the action has settled.
            Standins.run(100);
            assertEquals(screens[i], activity.getSupportFragmentManager()
                    .findFragmentById(R.id.fragment_layout).getClass());
            assertEquals(stacked[i], activity.getSupportFragmentManager().getBackStackEntryCount());
        }
        // Back at the root, the title is the inpatient-info format string filled with the ward
        // name from the app settings.
        assertEquals(String.format(activity.getString(R.string.inpatient_info_capture),
                PlayerProvider.SETTINGS.getProperty("wardName")), activity.mTvTitle.getText().toString());

        // Registering this component with a MAIN/LAUNCHER filter in the shadow package manager
        // makes the whiteboard app look installed, so the same tap now starts it.
        ComponentName doodle = new ComponentName("com.tool.doodle", "com.tool.doodle.MainActivity");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(doodle);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(doodle, launcher);
        openMenu(activity).findViewById(R.id.ll_whiteboard).performClick();
        // getNextStartedActivity takes the intent the app started. Its component must be exactly
        // the registered one.
        assertEquals(doodle, shadowOf(activity.getApplication()).getNextStartedActivity().getComponent());

        // With an empty back stack, back does not pop anything. It opens a confirmation whose tip
        // text is checked next.
        activity.onBackPressed();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定要退出护士白板吗", ((TextView) confirm.findViewById(R.id.tv_tip)).getText().toString());
        View yes = confirm.findViewById(R.id.tv_confirm);
        assertEquals("exit 0", assertThrows(SecurityException.class, yes::performClick).getMessage());
        // The activity is already finishing when exit throws, so finish runs before System.exit in
        // the confirm handler.
        assertTrue(activity.isFinishing());
    }

    /**
     * With a terminal password, settings and exit ask for it: a wrong one shows the tip and keeps
     * the prompt, the right one goes on.
     */
    @Test
    public void settingsAndExitAskForThePassword() {
        // Set before the app starts, so the password is in the settings when the menu and back
        // icon act.
        PlayerProvider.SETTINGS.setProperty("terminalPassword", "1234");
        MainActivity activity = App.start();
        // With a password set, the settings entry opens a PasswordDialog first instead of the
        // settings dialog.
        PasswordDialog prompt = (PasswordDialog) openSettings(activity);
        enter(prompt, "123");
        assertTrue(prompt.isShowing() && prompt.findViewById(R.id.tv_tip).isShown());
        // Surrounding spaces are accepted, so the entry is trimmed before it is compared.
        enter(prompt, " 1234 ");
        assertFalse(prompt.isShowing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof SettingDialog);
        ShadowDialog.getLatestDialog().dismiss();

        // At the root, the back icon also asks for the password before the exit confirmation.
        activity.findViewById(R.id.mImgBack).performClick();
        prompt = (PasswordDialog) ShadowDialog.getLatestDialog();
        // "12345" starts with the right password but is refused, so the comparison is exact rather
        // than a prefix match.
        enter(prompt, "12345");
        assertTrue(prompt.isShowing() && prompt.findViewById(R.id.tv_tip).isShown());
        enter(prompt, "1234");
        assertFalse(prompt.isShowing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof ComTipDialog);
    }

    /**
     * Types the text into the prompt and confirms. The caller then checks whether the prompt
     * stayed open.
     */
    private static void enter(PasswordDialog prompt, String password) {
        ((TextView) prompt.findViewById(R.id.edit_password)).setText(password);
        prompt.findViewById(R.id.tv_confirm).performClick();
    }

    private static View openMenu(MainActivity activity) {
        activity.findViewById(R.id.img_menu_popup).performClick();
        // The popup's content is located through the settings entry's id, so the returned view
        // holds every entry that entries and the callers look up.
        return App.window(R.id.ll_setting);
    }

    /**
     * The menu's entries, Y for each shown: patient list, nurse schedule, work schedule, change
     * shift, goods, whiteboard, settings.
     */
    private static String entries(View menu) {
        StringBuilder shown = new StringBuilder();
        // This order fixes the character positions that the expected strings such as "Y----YY"
        // rely on.
        for (int id : new int[] {R.id.ll_inpatient_info, R.id.ll_nurse_schedule, R.id.ll_work_schedule,
                R.id.ll_change_shift, R.id.ll_goods_manager, R.id.ll_whiteboard, R.id.ll_setting}) {
            shown.append(menu.findViewById(id).isShown() ? 'Y' : '-');
        }
        return shown.toString();
    }

    private static Dialog openSettings(MainActivity activity) {
        openMenu(activity).findViewById(R.id.ll_setting).performClick();
        // Returns the most recently shown dialog, which is the settings dialog or, when a password
        // is set, the PasswordDialog.
        return ShadowDialog.getLatestDialog();
    }

    private static TextView alarmSeconds(Dialog settings) {
        return settings.findViewById(R.id.infusion_alarm_type_time);
    }
}
