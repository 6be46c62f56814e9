package cn.renleno.manage.nurse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.renleno.manage.nurse.fragment.WorkScheduleFragment;
import cn.renleno.manage.nurse.helper.SharePreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * 工作安排 from the main menu: the ward's tasks, counts and remark from the hospital stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkScheduleTest {

    @Test
    public void showsTasksCountsAndRemarkAlsoWhenReturnedTo() {
        // Goods is turned on so that it can be the screen that awayAndBack visits and leaves.
        SharePreferenceHelper.putBoolean(SharePreferenceHelper.PREFNAME_SETTING, SharePreferenceHelper.KEY_SETTING_IS_SHOW_GOODS_MANAGER, true);
        WorkScheduleFragment screen = App.open(SharePreferenceHelper.KEY_SETTING_IS_SHOW_WORK_SCHEDULE, R.id.ll_work_schedule, WorkScheduleFragment.class);
        View view = screen.getView();
        RecyclerView tasks = view.findViewById(R.id.rcv_schedule);
        // Needs at least two tasks, because the layout check below compares the first two
        // children.
        App.until("the tasks, counts and remark", () -> tasks.getChildCount() > 1 && remark(screen) != null
                && !App.text(view, R.id.tv_inpatient_count).isEmpty());

        View first = tasks.getChildAt(0);
        View second = tasks.getChildAt(1);
        // The same top and a different left put the first two tasks side by side in one row.
        assertEquals(first.getTop(), second.getTop());
        assertNotEquals(first.getLeft(), second.getLeft());
        Spanned name = (Spanned) ((TextView) first.findViewById(R.id.tv_item_name)).getText();
        // For the first task, the name reads 病危（2） and the value lists beds 2床、4床.
        assertEquals("病危（2） 2床、4床", name + " " + App.text(first, R.id.tv_item_value));
        // The count 2 inside the name is the only text coloured with the blue resource.
        ForegroundColorSpan blue = name.getSpans(0, name.length(), ForegroundColorSpan.class)[0];
        assertEquals("2", name.subSequence(name.getSpanStart(blue), name.getSpanEnd(blue)).toString());
        assertEquals(view.getResources().getColor(R.color.blue), blue.getForegroundColor());
        assertEquals("12人 2人 3人 4人", App.text(view, R.id.tv_inpatient_count) + " " + App.text(view, R.id.tv_special_nurse_level_count)
                + " " + App.text(view, R.id.tv_first_nurse_level_count) + " " + App.text(view, R.id.tv_second_nurse_level_count));
        assertTrue(remark(screen).contains("<li>10床周国平 飞沫隔离"));

        // Back from another screen, the new views are filled again, the remark too.
        App.awayAndBack(screen, R.id.ll_goods_manager);
        // screen.getView() is read again inside the wait, because returning to the screen replaces
        // its views.
        App.until("the counts and remark again", () -> remark(screen) != null
                && !App.text(screen.getView(), R.id.tv_inpatient_count).isEmpty());
        assertEquals("12人", App.text(screen.getView(), R.id.tv_inpatient_count));
    }

    private static String remark(WorkScheduleFragment screen) {
        WebView webView = screen.getView().findViewById(R.id.webView_remark);
        return shadowOf(webView).getLastLoadDataWithBaseURL() == null ? null : shadowOf(webView).getLastLoadDataWithBaseURL().data;
    }
}
