/*
 * Opens bed 1's patient detail from the patient grid, taps its medical advice entry and checks the
 * dialog that opens. The first test reads the default one-day list of eight advices, the group
 * marks at the side of each row, and the detail dialog that a row opens. The second test sets the
 * start and end dates through pick and checks which ranges are refused by a toast and which reach
 * the hospital as a query.
 */
package cn.renleno.manage.nurse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stubs.Standins;

/**
 * The medical advice dialog of bed 1 (ZY2401018), opened from its patient detail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp")
public class MedicalAdviceTest {

    @Test
    public void dialogShowsYesterdaysAdvicesWithGroupMarksAndARowOpensItsDetail() {
        Dialog dialog = openAdvices();
        View root = dialog.getWindow().getDecorView();
        assertEquals("ZY2401018 张明华 男", App.text(root, R.id.tv_in_hospital_id) + " "
                + App.text(root, R.id.tv_patient_name) + " " + App.text(root, R.id.tv_sex));
        // Start and end show the same day by default, so the first list covers a single day.
        assertEquals(App.text(root, R.id.tv_start_date), App.text(root, R.id.tv_end_date));
        RecyclerView rows = root.findViewById(R.id.recycler_medical);
        assertEquals(8, rows.getAdapter().getItemCount());
        View row = rows.getChildAt(5);
        assertEquals("6 临时 血常规+C反应蛋白 开始执行", App.text(row, R.id.tv_row_numb) + " " + App.text(row, R.id.tv_longtemp)
                + " " + App.text(row, R.id.tv_advice_content) + " " + App.text(row, R.id.tv_advice_state));

        // Side marks: group G11 (three advices), G12 (two), then three single advices.
        StringBuilder marks = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) {
            View side = rows.getChildAt(i).findViewById(R.id.iv_side);
            // Each row's side mark becomes one character: GONE gives -, INVISIBLE gives |, and
            // otherwise the drawable resource gives T for top or B for bottom.
            marks.append(side.getVisibility() == View.GONE ? "-" : side.getVisibility() == View.INVISIBLE ? "|"
                    : shadowOf(side.getBackground()).getCreatedFromResId() == R.drawable.tv_side_top ? "T" : "B");
        }
        // T|B is G11's top, middle and bottom rows, TB is G12's two rows, and --- is the three
        // single advices.
        assertEquals("T|BTB---", marks.toString());

        row.performClick();
        Dialog detail = ShadowDialog.getLatestDialog();
        RecyclerView items = detail.findViewById(R.id.recyclerview);
        // The detail rows arrive after loading; 13 rows are expected, and the third holds the
        // advice content.
        App.until("the advice's detail", () -> items.getChildCount() == 13);
        assertEquals("医嘱内容: 血常规+C反应蛋白", App.text(items.getChildAt(2), R.id.tv_item_name)
                + App.text(items.getChildAt(2), R.id.tv_item_content));
        detail.findViewById(R.id.shut_down).performClick();
        // The close is checked through the decor view leaving its window.
        assertFalse(detail.getWindow().getDecorView().isAttachedToWindow());
    }

    @Test
    public void startAfterEndAndMoreThanSevenDaysAreRefused() {
        Dialog dialog = openAdvices();
        // today is one day after the shown end date, so the start picked next falls after the end.
        LocalDate today = LocalDate.parse(App.text(dialog.getWindow().getDecorView(), R.id.tv_end_date)).plusDays(1);
        RecyclerView rows = dialog.findViewById(R.id.recycler_medical);
        pick(dialog, R.id.rl_start_date, today, "开始日期要在截止日期之前");
        // The start is still the default, one day before today, so an end two days before today
        // comes before it and is refused.
        pick(dialog, R.id.rl_end_date, today.minusDays(2), "截止日期要在开始日期之后");
        // A start eight days back passes the picker; the range check happens only when the query
        // is sent.
        pick(dialog, R.id.rl_start_date, today.minusDays(8), null);
        int requests = Standins.hospital().getRequests().size();
        dialog.findViewById(R.id.tv_query).performClick();
        assertEquals("间隔天数不能大于7天", ShadowToast.getTextOfLatestToast());
        // An unchanged request count shows that the refused query sent nothing.
        assertEquals(requests, Standins.hospital().getRequests().size());

        // Moving the start one day later, to seven days before today, is accepted, and the query
        // returns ten advices.
        pick(dialog, R.id.rl_start_date, today.minusDays(7), null);
        dialog.findViewById(R.id.tv_query).performClick();
        App.until("the advices of 7 days", () -> rows.getAdapter().getItemCount() == 10);

        // The start is set first so that the end, set to the same day, does not come before it and
        // get refused; that day has no advices, so the no-data label shows.
        pick(dialog, R.id.rl_start_date, today.minusDays(20), null);
        pick(dialog, R.id.rl_end_date, today.minusDays(20), null);
        dialog.findViewById(R.id.tv_query).performClick();
        App.until("the no-data label", () -> rows.getAdapter().getItemCount() == 0
                && dialog.findViewById(R.id.tv_no_data_medical).isShown());
    }

    private static Dialog openAdvices() {
        App.openBed(App.start(), "1床").findViewById(R.id.tv_medical_advice).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView rows = dialog.findViewById(R.id.recycler_medical);
        // Eight rows must be laid out as children, not only counted by the adapter, before the
        // tests read them.
        App.until("yesterday's advices", () -> rows.getChildCount() == 8);
        return dialog;
    }

    /**
     * A refused date leaves the picker open with its toast.
     */
    private static void pick(Dialog dialog, int field, LocalDate date, String refusal) {
        // Clearing earlier toasts makes a null latest toast mean that nothing was refused.
        ShadowToast.reset();
        dialog.findViewById(field).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((DatePicker) picker.findViewById(R.id.datepicker)).updateDate(date.getYear(), date.getMonthValue() - 1,
                date.getDayOfMonth());
        picker.findViewById(R.id.tv_confirm).performClick();
        assertEquals(refusal, ShadowToast.getTextOfLatestToast());
        // The picker stays shown only after a refusal, and in that case it is dismissed here so
        // the next pick starts clean.
        assertEquals(refusal != null, picker.isShowing());
        if (refusal != null) {
            picker.dismiss();
        }
    }
}
