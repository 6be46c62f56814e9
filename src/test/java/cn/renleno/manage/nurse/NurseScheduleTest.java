/*
 * Opens the nurse schedule through App.open, passing its settings key and menu entry, then reads
 * its three lists: nurse names, one row of day cells per nurse, and the week header. It also reads
 * the shift legend and the two date pickers. Content arrives asynchronously, so each check first
 * waits through App.until on child counts or text. One test picks a nurse in the spinner and
 * checks both the reloaded row and the request query. The other uses App.pickDate to try an end
 * date before the start, which is refused, and then a two-week range, which is loaded.
 */
package cn.renleno.manage.nurse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import cn.renleno.manage.nurse.fragment.NurseScheduleFragment;
import cn.renleno.manage.nurse.helper.SharePreferenceHelper;
import cn.renleno.manage.nurse.view.DateSelectView;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * 护士排班 from the main menu: the week's shifts of each nurse of the hospital stand-in, on the wall
 * display's screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class NurseScheduleTest {

    @Test
    public void showsTheWeekPerNurseAndReloadsForTheChosenNurse() {
        View view = open().getView();
        RecyclerView names = view.findViewById(R.id.rv_nurseName);
        RecyclerView rows = view.findViewById(R.id.rv_schedule);
        // The shift legend is part of the wait because it can be filled after the lists.
        App.until("the six nurses and the shift times", () -> names.getChildCount() == 6 && rows.getChildCount() == 6
                && !App.text(view, R.id.tv_shift_time).isEmpty());
        assertEquals("大夜班：00:00-08:00   白班：08:00-16:00   小夜班：16:00-24:00   主班：08:00-17:30", App.text(view, R.id.tv_shift_time));
        // The default range starts on this week's Monday and ends six days later, as the next two
        // lines assert.
        LocalDate monday = start(view);
        assertEquals(DayOfWeek.MONDAY, monday.getDayOfWeek());
        assertEquals(monday.plusDays(6).toString(), ((DateSelectView) view.findViewById(R.id.dsv_endDate)).getSelectedDate());
        List<String> days = texts(view.findViewById(R.id.rv_week));
        assertEquals(7, days.size());
        // Each header cell is the two-digit month and day, a newline, then the weekday. For
        // example, 5 March gives "03-05" above "星期一".
        assertEquals(String.format("%02d-%02d\n星期一", monday.getMonthValue(), monday.getDayOfMonth()), days.get(0));
        assertEquals("李晓梅", App.text(names.getChildAt(0), R.id.tv_text));
        // Cells are read in day order, and an empty string is a day with no shift.
        assertEquals("[白班, 白班, 小夜班, 小夜班, , 大夜班, 大夜班]", texts(rows.getChildAt(0).findViewById(R.id.recyclerview)).toString());

        Spinner nurses = view.findViewById(R.id.s_doctorName);
        // Position 0 means every nurse. Choosing another position reloads the lists for that nurse
        // alone.
        assertEquals("全部", nurses.getItemAtPosition(0));
        nurses.setSelection(2);
        App.until("张慧 alone", () -> names.getChildCount() == 1 && "张慧".equals(App.text(names.getChildAt(0), R.id.tv_text)));
        assertEquals("[小夜班, 小夜班, , 大夜班, 大夜班, 白班, 白班]", texts(rows.getChildAt(0).findViewById(R.id.recyclerview)).toString());
        // The reload puts the chosen nurse's id and name into the request query.
        assertTrue(App.lastRequest().contains("&doctorId=N02&doctorName=张慧"));
    }

    @Test
    public void refusesAnEndBeforeTheStartAndReloadsForANewRange() {
        View view = open().getView();
        RecyclerView rows = view.findViewById(R.id.rv_schedule);
        App.until("the six nurses", () -> rows.getChildCount() == 6);
        LocalDate monday = start(view);
        // An end one day before the start is refused: a toast appears, the picker dialog stays
        // open, and the stored end date stays at Monday plus six.
        Dialog refused = App.pickDate(view.findViewById(R.id.dsv_endDate), monday.minusDays(1));
        assertEquals("截止日期要在开始日期之后", ShadowToast.getTextOfLatestToast());
        assertTrue(refused.isShowing());
        refused.dismiss();
        assertEquals(monday.plusDays(6).toString(), ((DateSelectView) view.findViewById(R.id.dsv_endDate)).getSelectedDate());

        // Two weeks: as many days in the header and in each row, scrolled sideways.
        App.pickDate(view.findViewById(R.id.dsv_endDate), monday.plusDays(13));
        // Both the header and the first row must reach 14 cells, since either can update later
        // than the other.
        App.until("two weeks", () -> texts(view.findViewById(R.id.rv_week)).size() == 14
                && texts(rows.getChildAt(0).findViewById(R.id.recyclerview)).size() == 14);
    }

    private static NurseScheduleFragment open() {
        return App.open(SharePreferenceHelper.KEY_SETTING_IS_SHOW_NURSE_SCHEDULE, R.id.ll_nurse_schedule, NurseScheduleFragment.class);
    }

    private static LocalDate start(View view) {
        // The picker's selected date is read as ISO text (yyyy-MM-dd), which LocalDate.parse
        // expects.
        return LocalDate.parse(((DateSelectView) view.findViewById(R.id.dsv_StartDate)).getSelectedDate());
    }

    /**
     * Only the children the RecyclerView has laid out are read, so counts depend on the view's
     * size.
     */
    private static List<String> texts(ViewGroup list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(App.text(list.getChildAt(i), R.id.tv_text));
        }
        return texts;
    }
}
