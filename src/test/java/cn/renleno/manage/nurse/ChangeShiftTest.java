/*
 * Drives the handover screen through the whole app. Each test opens it from the main menu through
 * App.open, waits for the shift cards to be built into shiftContainerLayout, and then reads their
 * texts, drawables and visibility. The first test checks today's two shifts, the nurse-name line
 * with its coloured spans, and that a shift chosen in the selection dialog is kept after leaving
 * the screen and coming back. The second test drives the date dialog and the previous and next day
 * buttons, then checks the date sent in the last recorded request.
 */
package cn.renleno.manage.nurse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.renleno.manage.nurse.fragment.ChangeShiftFragment;
import cn.renleno.manage.nurse.helper.SharePreferenceHelper;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * 交接班 from the main menu: the hospital stand-in's handover records of a day, shift by shift.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangeShiftTest {

    @Test
    public void showsTodaysShiftsAndRestoresTheChosenOneOnReturn() {
        // The goods manager setting is turned on so that its menu entry exists for awayAndBack to
        // leave through; open() only turns on the handover entry.
        SharePreferenceHelper.putBoolean(SharePreferenceHelper.PREFNAME_SETTING, SharePreferenceHelper.KEY_SETTING_IS_SHOW_GOODS_MANAGER, true);
        ChangeShiftFragment screen = open();
        View view = screen.getView();
        assertEquals(LocalDate.now().toString(), App.text(view, R.id.tv_date));
        // The cards are added after the data arrives, so the count is polled rather than read at
        // once.
        App.until("today's two shifts", () -> shifts(screen).getChildCount() == 2);

        ViewGroup night = (ViewGroup) shifts(screen).getChildAt(0);
        assertEquals("大夜班 00:00-08:00", App.text(night, R.id.tv_shift) + " " + App.text(night, R.id.tv_shift_periodOfTime));
        // image compares the resource id the drawable was created from, as recorded by
        // Robolectric's shadow: the night card has night_work and the day card has day_work.
        assertEquals(R.drawable.night_work, image(night));
        assertEquals(R.drawable.day_work, image(shifts(screen).getChildAt(1)));
        ViewGroup statistics = (ViewGroup) night.getChildAt(0);
        StringBuilder columns = new StringBuilder();
        // Child 0 of the statistics row is skipped; each later column holds a number and then its
        // label, which gives pairs such as 12病区患者总数.
        for (int i = 1; i < statistics.getChildCount(); i++) {
            ViewGroup column = (ViewGroup) statistics.getChildAt(i);
            columns.append(((TextView) column.getChildAt(0)).getText()).append(((TextView) column.getChildAt(1)).getText()).append(' ');
        }
        assertEquals("12病区患者总数 1当日住院 0当日入科 0当日出科 0当日死亡 2病危 0术前 4术后 2病重 2特级护理 3一级护理 "
                + "4二级护理 3三级护理 5产 8婴 7陪 ", columns.toString());

        // Three attention items, collapsed and expanded again by a tap on their count.
        assertEquals("3", App.text(night, R.id.tv_attention_count_shift));
        View items = night.getChildAt(1);
        night.findViewById(R.id.llayout_attention_item_shift).performClick();
        // The height changes over time, so the test waits: after the first tap it must reach 0,
        // and after the second it must be above 0 again.
        App.until("the items collapsed", () -> items.getHeight() == 0);
        night.findViewById(R.id.llayout_attention_item_shift).performClick();
        App.until("the items expanded", () -> items.getHeight() > 0);

        Spanned names = (Spanned) ((TextView) view.findViewById(R.id.tv_shift_nurse_name)).getText();
        assertEquals("   大夜班护士：王芳   白班护士：李晓梅", names.toString());
        // blue[1] is the second colour span, the one that covers the day nurse's name, so at least
        // two spans are expected.
        ForegroundColorSpan[] blue = names.getSpans(0, names.length(), ForegroundColorSpan.class);
        assertEquals("李晓梅", names.subSequence(names.getSpanStart(blue[1]), names.getSpanEnd(blue[1])).toString());

        selectShift(view, "白班");
        // After 白班 is chosen, the name line shows only that shift's nurse and the night card is
        // hidden with GONE.
        assertEquals("班次：白班 白班护士：李晓梅", App.text(view, R.id.tv_shift_select) + " " + App.text(view, R.id.tv_shift_nurse_name));
        assertEquals(View.GONE, night.getVisibility());

        // The choice is stored, and found again when the screen is back with the same shifts.
        App.awayAndBack(screen, R.id.ll_goods_manager);
        // Back on the screen the cards are rebuilt from new data, so the test waits for both
        // before it checks that the stored choice hid card 0 and kept card 1.
        App.until("the shifts again", () -> shifts(screen).getChildCount() == 2);
        assertEquals("班次：白班", App.text(screen.getView(), R.id.tv_shift_select));
        assertEquals(View.GONE, shifts(screen).getChildAt(0).getVisibility());
        assertEquals(View.VISIBLE, shifts(screen).getChildAt(1).getVisibility());
    }

    @Test
    public void theDateDialogAndTheDayStepsLoadTheirDay() {
        ChangeShiftFragment screen = open();
        View view = screen.getView();
        // The day before today has three shifts in the hospital data, against two for today.
        App.pickDate(view.findViewById(R.id.rl_date), LocalDate.now().minusDays(1));
        App.until("the three shifts of the day before", () -> shifts(screen).getChildCount() == 3);

        App.pickDate(view.findViewById(R.id.rl_date), LocalDate.of(2024, 3, 1));
        // From 2024-03-01 the previous-day step gives 2024-02-29 because 2024 is a leap year; two
        // next-day steps then reach 2024-03-02.
        view.findViewById(R.id.mTvLastDay).performClick();
        assertEquals("2024-02-29", App.text(view, R.id.tv_date));
        view.findViewById(R.id.mTvNextDay).performClick();
        view.findViewById(R.id.mTvNextDay).performClick();
        assertEquals("2024-03-02", App.text(view, R.id.tv_date));
        // Only the final date has to reach the request; the trailing & makes the match end at the
        // parameter's value.
        App.until("the request of the day shown", () -> App.lastRequest().contains("dateTime=2024-03-02&"));
    }

    /**
     * Turns the handover setting on, starts the app and opens the screen from the menu entry
     * ll_change_shift.
     */
    private static ChangeShiftFragment open() {
        return App.open(SharePreferenceHelper.KEY_SETTING_IS_SHOW_CHANGE_SHIFT, R.id.ll_change_shift, ChangeShiftFragment.class);
    }

    private static ViewGroup shifts(ChangeShiftFragment screen) {
        return screen.getView().findViewById(R.id.shiftContainerLayout);
    }

    private static int image(View shift) {
        return shadowOf(((ImageView) shift.findViewById(R.id.img_shift)).getDrawable()).getCreatedFromResId();
    }

    private static void selectShift(View view, String name) {
        view.findViewById(R.id.rl_shift_select).performClick();
        // The radio group lives in the latest dialog; the radio whose text equals the name is
        // clicked, and a name with no match clicks nothing.
        RadioGroup group = ShadowDialog.getLatestDialog().findViewById(R.id.rg_shift_select);
        for (int i = 0; i < group.getChildCount(); i++) {
            if (name.equals(((TextView) group.getChildAt(i)).getText().toString())) {
                group.getChildAt(i).performClick();
            }
        }
    }
}
