/*
 * Starts the app, waits through grid until the patient list shows 16 bed cards, then checks
 * counts, card fields, filters and polling. Cards are read both as views and through the adapter's
 * BedMac list, because the list can change before the RecyclerView lays it out again. One test
 * swaps the regular server for a proxy on the same port that stalls and fails only the signs
 * request. Another counts the server's requests to step from poll to poll.
 */
package cn.renleno.manage.nurse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import cn.renleno.manage.nurse.fragment.PatientDetailFragment;
import cn.renleno.manage.nurse.fragment.PatientListFragment;
import cn.renleno.manage.nurse.helper.SharePreferenceHelper;
import cn.renleno.manage.nurse.model.patientlist.BedMac;
import cn.renleno.manage.nurse.widget.recycleview.UniversalRecyclerAdapter;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import stubs.HospitalServer;
import stubs.LocalLogProvider;
import stubs.PlayerProvider;
import stubs.Standins;

/**
 * The patient list: the ward's beds from the hospital stand-in, its filters and its polling.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp")
public class PatientListTest {

    @Test
    public void gridShowsTheWardsBedsAndATapOpensTheDetail() {
        MainActivity activity = App.start();
        RecyclerView grid = grid(activity);
        View list = App.screen(activity).getView();
        // Five columns at the 1920dp width set in @Config.
        assertEquals(5, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // 16 beds and 12 patients. The level counts 2 + 3 + 4 + 3 add up to the 12 patients.
        assertEquals("16 12 特级护理（2） 一级护理（3） 二级护理（4） 三级护理（3）", texts(list, R.id.tv_bed_total_count,
                R.id.tv_inpatient_total_count, R.id.cb_special_nurse_level, R.id.cb_first_nurse_level,
                R.id.cb_second_nurse_level, R.id.cb_third_nurse_level));
        // The vital-signs setting is not turned on here, so the signs box stays invisible. The
        // filter test turns it on before starting the app.
        assertEquals(View.INVISIBLE, list.findViewById(R.id.cb_patient_signs).getVisibility());
        View bed1 = grid.getChildAt(0);
        int[] card = {R.id.tv_bed_name, R.id.tv_nurse_level, R.id.tv_inpatient_name, R.id.tv_inpatient_sex, R.id.tv_doctor_name};
        assertEquals("1床 一 张*华 男 责任医生：王建国", texts(bed1, card));
        assertEquals(Color.parseColor("#FB8C00"),
                ((GradientDrawable) bed1.findViewById(R.id.tv_nurse_level).getBackground()).getColor().getDefaultColor());
        // Bed 5 is empty: each field but the bed name is empty text, and texts still adds a space
        // for each one, giving "5床" followed by four spaces.
        assertEquals("5床    ", texts(grid.getChildAt(4), card));

        bed1.performClick();
        App.until("the detail of bed 1", () -> App.screen(activity) instanceof PatientDetailFragment
                && "ZY2401018".equals(App.screen(activity).getArguments().getString("inHospitalId")));
        assertEquals("病人详情", title(activity));
        activity.findViewById(R.id.mImgBack).performClick();
        App.until("the list again", () -> App.screen(activity) instanceof PatientListFragment);
        assertEquals("内科一病区病人信息", title(activity));
    }

    /**
     * The signs request failing after the patients' answer came still lets the beds show.
     */
    @Test
    public void bedsShowWhenTheSignsRequestFails() throws Exception {
        // A second server is built from the same resource on a free port, the regular one is
        // stopped, and a proxy binds the regular port taken from webDataPageUrl, so the app's
        // configured address now reaches the proxy.
        HospitalServer hospital = new HospitalServer(HospitalServer.readResource("stubs/hospital.json"));
        String hospitalUrl = hospital.start(0);
        int port = URI.create(PlayerProvider.SETTINGS.getProperty("webDataPageUrl")).getPort();
        Standins.hospital().stop();
        HttpServer signsDown = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // Without an executor, HttpServer handles exchanges on its single dispatcher thread, so
        // the one-second sleep would also hold up the forwarded requests.
        signsDown.setExecutor(Executors.newCachedThreadPool());
        signsDown.createContext("/", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            byte[] body = new byte[0];
            int status = 500;
            // The signs request is held for a second and then answered with 500 and no body, so it
            // fails after the patient answer has come.
            if (query.contains("action=getbedinpatientsigns")) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            } else {
                // Every other query is forwarded unchanged to the second server, and its status
                // and body are copied back.
                HttpURLConnection answer = (HttpURLConnection) new URL(hospitalUrl + "?" + query).openConnection();
                status = answer.getResponseCode();
                body = answer.getInputStream().readAllBytes();
            }
            // -1 tells HttpServer that there is no body, which is what the failing signs answer
            // sends.
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        signsDown.start();
        try {
            // Passes only if all 16 beds appear despite the failed signs request.
            grid(App.start());
        } finally {
            signsDown.stop(0);
            hospital.stop();
            Standins.hospital().start(port);
        }
    }

    @Test
    public void levelBoxesOrTheirLevelsAndDoctorAndNurseMustBothMatch() {
        SharePreferenceHelper.putBoolean(SharePreferenceHelper.PREFNAME_SETTING,
                SharePreferenceHelper.KEY_SETTING_IS_SHOW_VITAL_SIGNS, true);
        MainActivity activity = App.start();
        RecyclerView grid = grid(activity);
        View list = App.screen(activity).getView();
        // Turning on the signs box makes cards show vital signs, as the check of bed 2's card at
        // the end relies on.
        list.findViewById(R.id.cb_patient_signs).performClick();
        list.findViewById(R.id.cb_special_nurse_level).performClick();
        App.until("the beds of 特级", () -> grid.getChildCount() == 2);
        assertEquals("[2床, 4床]", beds(grid).toString());
        list.findViewById(R.id.cb_third_nurse_level).performClick();
        // Level boxes combine with OR: special gives 2 beds, and adding third level gives 2 + 3 =
        // 5.
        App.until("the beds of 特级 and 三级", () -> grid.getChildCount() == 5);
        assertEquals("[2床, 4床, 7床, 12床, 加1床]", beds(grid).toString());
        list.findViewById(R.id.cb_special_nurse_level).performClick();
        list.findViewById(R.id.cb_third_nurse_level).performClick();
        // Clearing both boxes brings back all 16 beds.
        App.until("all beds again", () -> grid.getChildCount() == 16);
        // Cards are reused: empty bed 5's card shows neither signs nor a baby icon of another bed.
        assertEquals("5床", App.text(grid.getChildAt(4), R.id.tv_bed_name));
        assertEquals(View.GONE, grid.getChildAt(4).findViewById(R.id.iv_pregnant_type).getVisibility());
        // With signs shown, the reused card of empty bed 5 must still hide the baby icon and the
        // signs of the bed it held before.
        assertEquals(View.INVISIBLE, grid.getChildAt(4).findViewById(R.id.ll_patient_signs).getVisibility());

        Spinner doctors = list.findViewById(R.id.s_responsible_doctor);
        Spinner nurses = list.findViewById(R.id.s_responsible_nurse);
        // The spinners fill from a separate request, so the wait lasts until their counts settle.
        App.until("the doctors and nurses", () -> doctors.getCount() == 4 && nurses.getCount() == 6);
        doctors.setSelection(1);
        // Doctor and nurse combine with AND: doctor position 1 gives beds 1 and 2, and the nurse
        // choice narrows that to bed 2.
        App.until("the beds of 王建国", () -> beds(grid).toString().equals("[1床, 2床]"));
        nurses.setSelection(2);
        App.until("the beds of 王建国 and 张慧", () -> beds(grid).toString().equals("[2床]"));
        // The adapter list is already narrowed, but the RecyclerView can still hold old children
        // until its next layout, so the wait is for one child.
        App.until("the card of bed 2", () -> grid.getChildCount() == 1);
        // With the signs box on, bed 2's card hides the doctor block and shows temperature, heart
        // rate and blood oxygen.
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.rl_doctor_info).getVisibility());
        assertEquals("37.8℃ 112 91%", texts(grid.getChildAt(0), R.id.tv_temperature, R.id.tv_heartRate, R.id.tv_bloodOxygen));
    }

    /**
     * An unchanged answer is not redrawn, but fills the list's new views back from the detail. The
     * bed is tapped while a poll is out, whose answers come when the views are gone.
     */
    @Test
    public void unchangedAnswerIsSkippedUntilTheListIsShownAnew() {
        MainActivity activity = App.start();
        RecyclerView grid = grid(activity);
        nextPoll();
        List<BedMac> drawn = adapter(grid).getDatas();
        nextPoll();
        // assertSame checks identity: an answer equal to the last one leaves the adapter's list
        // object in place instead of replacing it.
        assertSame(drawn, adapter(grid).getDatas());

        int logged = LocalLogProvider.current().getLines().size();
        // Advances the main looper 10 ms at a time until the log gains a line, and the tap follows
        // at once. The loop has no limit of its own.
        while (LocalLogProvider.current().getLines().size() == logged) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        grid.getChildAt(0).performClick();
        // Runs the switch to the detail at once, so the list's views are gone before the poll
        // answers arrive.
        activity.getSupportFragmentManager().executePendingTransactions();
        App.until("the detail", () -> App.screen(activity) instanceof PatientDetailFragment);
        // Gives the pending poll answers time to arrive while the detail is shown.
        Standins.run(500);

        activity.onBackPressed();
        // The title is restored as soon as back is handled, while the counts and spinner come from
        // the unchanged answer and need the wait below.
        assertEquals("内科一病区病人信息", title(activity));
        App.until("the counts and the doctors again", () -> App.screen(activity) instanceof PatientListFragment
                && "16".equals(App.text(App.screen(activity).getView(), R.id.tv_bed_total_count))
                && ((Spinner) App.screen(activity).getView().findViewById(R.id.s_responsible_doctor)).getCount() == 4);
    }

    private static String title(MainActivity activity) {
        // The title is read from the window's decor view, so it works whichever fragment is shown.
        return App.text(activity.getWindow().getDecorView(), R.id.mTvTitle);
    }

    private static RecyclerView grid(MainActivity activity) {
        // The list counts as ready only when the patient list fragment holds 16 laid-out cards.
        // The view is then looked up again in case the fragment's view was rebuilt.
        App.until("the beds", () -> App.screen(activity) instanceof PatientListFragment
                && ((RecyclerView) App.screen(activity).getView().findViewById(R.id.recyclerview)).getChildCount() == 16);
        return App.screen(activity).getView().findViewById(R.id.recyclerview);
    }

    @SuppressWarnings("unchecked")
    private static UniversalRecyclerAdapter<BedMac> adapter(RecyclerView grid) {
        return (UniversalRecyclerAdapter<BedMac>) grid.getAdapter();
    }

    private static List<String> beds(RecyclerView grid) {
        List<String> beds = new ArrayList<>();
        // Reads the adapter's data rather than the views, so it sees a filter's result before
        // layout.
        for (BedMac bedMac : adapter(grid).getDatas()) {
            beds.add(bedMac.getBed());
        }
        return beds;
    }

    private static void nextPoll() {
        // Records the current request count, waits until the server has seen at least one more,
        // then gives the answer 500 to be handled.
        int polls = Standins.hospital().getRequests().size();
        App.until("the next poll", () -> Standins.hospital().getRequests().size() > polls);
        Standins.run(500);
    }

    private static String texts(View root, int... ids) {
        StringBuilder texts = new StringBuilder();
        for (int id : ids) {
            // A separator goes before every field but the first, even when a field is empty, so
            // empty fields still leave their spaces.
            texts.append(texts.length() == 0 ? "" : " ").append(App.text(root, id));
        }
        return texts.toString();
    }
}
