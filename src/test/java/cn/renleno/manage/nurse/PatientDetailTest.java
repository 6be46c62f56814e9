/*
 * Opens bed 6's detail through App.openBed and joins 24 text fields with '|' into one string,
 * which is matched against a single regular expression. The age is worked out at run time from the
 * birth date, and the admission dates are matched only by shape, so the check holds on any day.
 * The test then waits for both staff photos and opens the medical advice dialog. A second test
 * calls switchFragment directly, first without an inpatient id and then with one the server does
 * not know.
 */
package cn.renleno.manage.nurse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.renleno.manage.nurse.fragment.PatientDetailFragment;
import cn.renleno.manage.nurse.widget.MedicalAdviceDialog;

import java.time.LocalDate;
import java.time.Period;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The patient detail, opened from the patient list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp")
public class PatientDetailTest {

    /**
     * Bed 6: its doctor has no photo on the server, so the bundled icon shows; its nurse's photo
     * is downloaded.
     */
    @Test
    public void detailShowsEveryFieldAndBothPhotosAndOpensTheAdvices() {
        View detail = App.openBed(App.start(), "6床");
        StringBuilder texts = new StringBuilder();
        for (int id : new int[]{R.id.tv_patient_name, R.id.tv_nurse_level, R.id.tv_doctor_name, R.id.tv_nurse_name,
                R.id.tv_patient_bak, R.id.tv_inhospital_id, R.id.tv_patient_sex, R.id.tv_patient_age,
                R.id.tv_patient_birthday, R.id.tv_patient_deptname, R.id.tv_patient_wardname,
                R.id.tv_patient_nurseLevelName, R.id.tv_patient_diagnosis, R.id.tv_patient_illnessStatus,
                R.id.tv_patient_inHospital_time, R.id.tv_patient_inHospitalWardTime, R.id.tv_patient_outHospital_time,
                R.id.tv_patient_operation_time, R.id.tv_patient_outHospitalWardTime, R.id.tv_patient_chargeType,
                R.id.tv_patient_drugFeedback, R.id.tv_patient_diet, R.id.tv_patient_safetyItem,
                R.id.tv_patient_isolationType}) {
            texts.append(App.text(detail, id)).append('|');
        }
        // Period.getYears counts whole years, so the age changes only on 9 May each year.
        String age = Period.between(LocalDate.of(1996, 5, 9), LocalDate.now()).getYears() + "岁";
        // '*', '|' and '+' are escaped because they are regex operators. Passing the joined text
        // as the message shows the actual fields when the match fails.
        assertTrue(texts.toString(), texts.toString().matches("刘\\*\\|二\\|责任医生：刘志强\\|责任护士：赵雪\\|"
                + "备注信息：产科借床，母婴同室\\|住院号：ZY2401035\\|性别：女\\|年龄：" + age + "\\|出生日期：1996-05-09\\|"
                + "科室名称：产科\\|病区名称：内科一病区\\|护理级别：二级护理\\|入院诊断：孕39\\+2周 G1P1 顺产后\\|病情状态：一般\\|"
                + "入院时间：\\d{4}-\\d\\d-\\d\\d\\|入病区时间：\\d{4}-\\d\\d-\\d\\d\\|出院时间：\\|手术时间：\\|出病区时间：\\|"
                + "费用类型：生育保险\\|药物反应：无\\|饮食方式：普食\\|安全项目：防跌倒\\|隔离类型：无\\|"));

        ImageView doctor = detail.findViewById(R.id.iv_doctorImg);
        ImageView nurse = detail.findViewById(R.id.iv_nurseImg);
        // The photos are set asynchronously, so the check waits until both views hold a drawable.
        App.until("both photos", () -> doctor.getDrawable() != null && nurse.getDrawable() != null);
        // getCreatedFromResId shows which resource produced the drawable: the doctor keeps the
        // bundled ic_doctor, while the nurse's drawable is not ic_nurse, so it came from the
        // download.
        assertEquals(R.drawable.ic_doctor, shadowOf(doctor.getDrawable()).getCreatedFromResId());
        assertNotEquals(R.drawable.ic_nurse, shadowOf(nurse.getDrawable()).getCreatedFromResId());

        detail.findViewById(R.id.tv_medical_advice).performClick();
        Dialog advices = ShadowDialog.getLatestDialog();
        assertTrue(advices instanceof MedicalAdviceDialog && advices.isShowing());
        // The dialog loads its own data, so the wait lasts until it shows the same inpatient
        // number as the detail.
        App.until("the advices of ZY2401035", () -> App.text(advices.getWindow().getDecorView(), R.id.tv_in_hospital_id)
                .equals("ZY2401035"));
    }

    @Test
    public void noIdGivesTheFailDialogAndAnErrorAnswerTheToast() {
        MainActivity activity = App.start();
        // An empty Bundle carries no inHospitalId, which leads to the failure dialog with the
        // title checked below.
        activity.switchFragment(PatientDetailFragment.class, new Bundle(), true);
        // App.window can return null until the dialog is shown, so it is tested first to keep the
        // text lookup from running on null.
        App.until("the fail dialog", () -> App.window(R.id.sweet_title) != null
                && App.text(App.window(R.id.sweet_title), R.id.sweet_title).equals("获取住院号失败"));
        App.window(R.id.sweet_confirm).findViewById(R.id.sweet_confirm).performClick();

        Bundle unknown = new Bundle();
        // An id unknown to the server gives the request-failed toast and leaves the bed name
        // empty.
        unknown.putString("inHospitalId", "ZY0000000");
        activity.switchFragment(PatientDetailFragment.class, unknown, true);
        App.until("the toast", () -> activity.getString(R.string.tip_request_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", App.text(App.screen(activity).getView(), R.id.tv_bed_name));
    }
}
