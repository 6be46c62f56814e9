package cn.renleno.manage.nurse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.renleno.manage.nurse.helper.SharePreferenceHelper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.Standins;

/**
 * Single version: with its setting on, every screen reads the offline file, written here before
 * the app first reads it (once per JVM), with element names in mixed case and an unknown element.
 */
@RunWith(RobolectricTestRunner.class)
public class SingleVersionTest {

    /**
     * One patient record is reused in the bed list, the detail and the advices, so all three agree
     * on inHospitalId Z1, bed 01 and the diagnosis 肺炎 checked later.
     */
    private static final String PATIENT = "{\"inHospitalId\":\"Z1\",\"patientName\":\"张三\",\"bed\":\"01\",\"sex\":\"男\","
            + "\"nurseLevelId\":\"1\",\"nurseLevelColor\":\"#FF0000\",\"diagnosis\":\"肺炎\",\"inHospitalTime\":\"2024-01-02\"}";

    /**
     * Each element holds the JSON for one screen. Bed 01 (occupied) and bed 02 (empty) give the
     * totals "2" and "1" asserted below. The workschedule counts 37 and 2 give "37人" and "2人".
     */
    private static final String FILE = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<root>\n<Other-json>[1]</Other-json>\n"
            + "<inpatientlist-JSON>{\"bedMacs\":[{\"bed\":\"01\",\"inpatient\":" + PATIENT + "},{\"bed\":\"02\"}],"
            + "\"wardStatistic\":{\"totalBedCount\":2,\"totalInpatientCount\":1,\"nurseLevelId1Count\":1}}</inpatientlist-JSON>\n"
            + "<InpatientDetail-json>[{\"inpatient\":" + PATIENT + "}]</InpatientDetail-json>\n"
            + "<MEDICALADVICE-JSON>[{\"inpatient\":" + PATIENT + ",\"medicalAdvices\":[{\"inHospitalId\":\"Z1\",\"adviceContent\":\"青霉素\","
            + "\"startTime\":\"2024-01-02 08:00:00\"},{\"inHospitalId\":\"Z1\",\"adviceContent\":\"吸氧\"}]}]</MEDICALADVICE-JSON>\n"
            + "<ChangeShift-json>[{\"id\":\"c1\",\"nurseName\":\"王护士\",\"shiftName\":\"白班\",\"periodOfTime\":\"08:00-16:00\","
            + "\"wardPatientCount\":30,\"wmChangeShiftDetailModels\":[{\"dynamicRecord\":\"3床发热\"}]}]</ChangeShift-json>\n"
            + "<GoodsManager-json>[{\"goods_name\":\"轮椅\",\"goods_number\":\"1\",\"operate_type\":\"领用\",\"state\":\"未归还\",\"create_time\":\"2024/01/02 08:00:00\","
            + "\"modify_time\":\"2024/01/02 08:00:00\",\"return_time\":\"\"}]</GoodsManager-json>\n"
            + "<workschedule-json>{\"inpatientCount\":37,\"specialNurseLevelCount\":1,\"firstNurseLevelCount\":2,"
            + "\"secondNurseLevelCount\":0}</workschedule-json>\n</root>\n";

    @Test
    public void everyScreenReadsTheOfflineFile() throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "NurseManagerSingleVersion/NurseManagerSingleVer.xml");
        // Creates the folder when it is absent, because Files.write does not create parent
        // directories.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), FILE.getBytes(StandardCharsets.UTF_8));
        // The file is written before App.start, so the app's first read of it finds the content
        // above.
        for (String key : new String[]{SharePreferenceHelper.KEY_SETTING_IS_SINGLE_VERSION, SharePreferenceHelper.KEY_SETTING_IS_SHOW_CHANGE_SHIFT,
                SharePreferenceHelper.KEY_SETTING_IS_SHOW_GOODS_MANAGER, SharePreferenceHelper.KEY_SETTING_IS_SHOW_WORK_SCHEDULE}) {
            SharePreferenceHelper.putBoolean(SharePreferenceHelper.PREFNAME_SETTING, key, true);
        }
        MainActivity activity = App.start();
        View decor = activity.getWindow().getDecorView();
        RecyclerView beds = decor.findViewById(R.id.recyclerview);
        // The wait passes only when the first child shows 张三, which also shows that bed 01 comes
        // first in the grid.
        App.until("the bed grid", () -> beds.getChildCount() > 0 && App.text(beds.getChildAt(0), R.id.tv_inpatient_name).equals("张三"));
        assertEquals("2", App.text(decor, R.id.tv_bed_total_count));
        assertEquals("1", App.text(decor, R.id.tv_inpatient_total_count));

        // Tapping bed 01 opens that patient's detail.
        beds.getChildAt(0).performClick();
        // The diagnosis is the file's 肺炎 behind the screen's prefix.
        App.until("the detail", () -> decor.findViewById(R.id.tv_patient_diagnosis) != null
                && App.text(decor, R.id.tv_patient_diagnosis).equals("入院诊断：肺炎"));
        assertEquals("01床", App.text(decor, R.id.tv_bed_name));
        decor.findViewById(R.id.tv_medical_advice).performClick();
        View dialog = App.window(R.id.recycler_medical);
        RecyclerView advices = dialog.findViewById(R.id.recycler_medical);
        // Two children means both of the file's advices for Z1 are shown, including the one that
        // has no startTime.
        App.until("the advices", () -> advices.getChildCount() == 2);
        assertEquals("Z1", App.text(dialog, R.id.tv_in_hospital_id));
        // The first row is 青霉素, the advice with the start time.
        assertEquals("青霉素", App.text(advices.getChildAt(0), R.id.tv_advice_content));
        dialog.findViewById(R.id.shut_down).performClick();

        // Each open goes through the menu popup, and each wait looks up the new screen's views in
        // the decor view.
        open(activity, R.id.ll_change_shift);
        App.until("the shift row", () -> decor.findViewById(R.id.tv_shift) != null);
        assertEquals("白班", App.text(decor, R.id.tv_shift));
        open(activity, R.id.ll_goods_manager);
        App.until("the goods row", () -> decor.findViewById(R.id.tv_goods_name) != null);
        assertEquals("轮椅", App.text(decor, R.id.tv_goods_name));
        open(activity, R.id.ll_work_schedule);
        App.until("the ward counts", () -> decor.findViewById(R.id.tv_inpatient_count) != null
                && App.text(decor, R.id.tv_inpatient_count).equals("37人"));
        assertEquals("2人", App.text(decor, R.id.tv_first_nurse_level_count));
        // The work schedule's task list and remark, and the photos, still come from the server.
        for (String request : Standins.hospital().getRequests()) {
            assertTrue(request, !request.matches("(?i).*action=(getBedInpatients|getBedInpatientSigns|getInpatientByInHospitalId|getMedicalAdvice|"
                    + "getChangeShiftStatisticAndRecord|getGoodsRecordByAndroid|getWardStatisticsInfoByWardCode)&.*"));
        }
    }

    private static void open(MainActivity activity, int entry) {
        activity.findViewById(R.id.img_menu_popup).performClick();
        App.window(entry).findViewById(entry).performClick();
    }
}
