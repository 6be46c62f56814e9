package cn.renleno.manage.nurse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.renleno.common.ipc.bean.AlarmMessageBean;
import cn.renleno.common.ipc.bean.CallModel;
import cn.renleno.manage.nurse.widget.recycleview.UniversalRecyclerAdapter;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import stubs.PlayerProvider;
import stubs.Standins;

/**
 * Nurse calls and infusion alarms from the player. The call window, the alarm window and the
 * speech queue live once per JVM: each is used by one test only, and each test leaves the queue
 * empty.
 */
@RunWith(RobolectricTestRunner.class)
public class CallAlarmTest {

    private static final String A = "1床呼叫";
    private static final String B = "2床呼叫";
    private static final String C = "3床呼叫";

    @Test
    public void callsAreListedNewestFirstAndSpokenInTurn() {
        App.start();
        PlayerProvider player = PlayerProvider.current();
        player.publishCall(A, true);
        App.until("the call window", () -> rows().equals("1 " + A));
        App.until("the row blinks while spoken", () -> blinking(0));
        App.until("the blink ends with the speaking", () -> !blinking(0));

        // A new call is spoken next; a call that goes leaves the round with the one after it.
        PlayerProvider.SETTINGS.setProperty("speakMillisPerChar", "50");
        player.publishCall(B, true);
        App.until("two rows", () -> rows().equals("1 " + B + ",2 " + A));
        spokenNext(B, A);
        player.publishCall(C, true);
        spokenNext(C, B, A, C);
        player.publishCall(B, false);
        App.until("B removed", () -> rows().equals("1 " + C + ",2 " + A));
        spokenNext(A, C);
        PlayerProvider.SETTINGS.setProperty("speakMillisPerChar", "150");

        App.window(R.id.tv_hide).findViewById(R.id.tv_hide).performClick();
        assertNull(App.window(R.id.rcv_call));
        player.publishCall(A, false);
        App.until("the window back with the rest", () -> rows().equals("1 " + C));
        player.publishCall(C, false);
        App.until("the window hidden when empty", () -> App.window(R.id.rcv_call) == null);
        int spoken = player.getSpoken().size();
        Standins.run(3000);
        assertEquals(spoken, player.getSpoken().size());
    }

    /**
     * An alarm shows for the seconds set in the settings, then the next; a newer alarm of a bed
     * replaces its queued one, both types "0" is dropped, cancel skips.
     */
    @Test
    public void alarmsShowOneAtATimeOnePerBedForTheSetSeconds() {
        MainActivity activity = App.start();
        activity.findViewById(R.id.img_menu_popup).performClick();
        App.window(R.id.ll_setting).findViewById(R.id.ll_setting).performClick();
        Dialog settings = ShadowDialog.getLatestDialog();
        ((TextView) settings.findViewById(R.id.infusion_alarm_type_time)).setText("2");
        settings.findViewById(R.id.shut_down).performClick();

        PlayerProvider player = PlayerProvider.current();
        player.publishAlarm(alarm("3", "201", "0"));
        player.publishAlarm(alarm("5", "101", "0"));
        player.publishAlarm(alarm("7", "0", "0"));
        player.publishAlarm(alarm("5", "504", "0"));
        player.publishAlarm(alarm("8", "0", "17"));
        App.until("the alarm window", () -> App.window(R.id.infusionAlarm) != null);
        long shown = SystemClock.uptimeMillis();
        View window = App.window(R.id.infusionAlarm);
        assertEquals("药液输完 3床 张三 男|45岁 推送时间:2024-05-06 07:08:09", alarm(window));

        App.until("the next alarm", () -> App.text(window, R.id.bed_tv).equals("5床"));
        long millis = SystemClock.uptimeMillis() - shown;
        assertTrue(millis + " ms", millis >= 1900 && millis < 3000);
        assertEquals("输液堵塞 5床 张三 男|45岁 推送时间:2024-05-06 07:08:09", alarm(window));
        App.until("bed 5 spoken", () -> player.getSpoken().contains("5床输液堵塞"));
        window.findViewById(R.id.cancel).performClick();
        Standins.run(50);
        assertEquals("进入围栏 8床 张三 男|45岁 推送时间:2024-05-06 07:08:09", alarm(window));
        // An alarm that comes as the last one closes opens the window again.
        window.findViewById(R.id.cancel).performClick();
        player.publishAlarm(alarm("9", "201", "0"));
        Standins.run(50);
        assertEquals(window, App.window(R.id.infusionAlarm));
        assertEquals("9床", App.text(window, R.id.bed_tv));
        window.findViewById(R.id.cancel).performClick();
        Standins.run(50);
        assertNull(App.window(R.id.infusionAlarm));
        List<String> spoken = player.getSpoken();
        assertTrue(spoken.toString(), spoken.contains("3床药液输完") && !spoken.contains("5床即将输完"));
    }

    /**
     * Waits for each next text the app asks the player to speak.
     */
    private static void spokenNext(String... texts) {
        for (String text : texts) {
            List<String> before = PlayerProvider.current().getSpoken();
            App.until(text + " after " + before, () -> PlayerProvider.current().getSpoken().size() > before.size());
            assertEquals("after " + before, text, PlayerProvider.current().getSpoken().get(before.size()));
        }
    }

    /**
     * The call window's rows as "number text", top first; empty when the window is not shown.
     */
    private static String rows() {
        StringBuilder rows = new StringBuilder();
        View window = App.window(R.id.rcv_call);
        RecyclerView list = window == null ? null : window.findViewById(R.id.rcv_call);
        for (int i = 0; list != null && i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            rows.append(i > 0 ? "," : "").append(row == null ? "?" : App.text(row.itemView, R.id.tv_number)
                    + " " + App.text(row.itemView, R.id.tv_call_describe));
        }
        return rows.toString();
    }

    /**
     * The row is marked and its animator set while its call is spoken. (Robolectric plays an
     * infinite animator only twice, so whether it still runs tells nothing.)
     */
    private static boolean blinking(int position) {
        RecyclerView list = App.window(R.id.rcv_call).findViewById(R.id.rcv_call);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        Object animator = row.getTag(R.id.call_window_item_id);
        return ((CallModel) ((UniversalRecyclerAdapter<?>) list.getAdapter()).getItemData(position)).isNeedShowAnim()
                && animator instanceof ObjectAnimator && ((ObjectAnimator) animator).getTarget() == row;
    }

    private static String alarm(View window) {
        StringBuilder shown = new StringBuilder();
        for (int id : new int[] {R.id.infusionAlarm, R.id.bed_tv, R.id.name_tv, R.id.sex_tv, R.id.push_time}) {
            shown.append(shown.length() > 0 ? " " : "").append(App.text(window, id));
        }
        return shown.toString();
    }

    private static AlarmMessageBean alarm(String bed, String infusionType, String nurseType) {
        AlarmMessageBean alarm = new AlarmMessageBean();
        alarm.setBedId(bed);
        alarm.setInfusionAlarmType(infusionType);
        alarm.setInNurseAlarmType(nurseType);
        alarm.setPatientName("张三");
        alarm.setSex("男");
        alarm.setAgeDesc("45岁");
        alarm.setPushTime("2024-05-06 07:08:09");
        return alarm;
    }
}
