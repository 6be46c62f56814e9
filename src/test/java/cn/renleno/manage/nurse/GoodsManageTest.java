/*
 * Opens the goods management screen on a 1920 by 1080 landscape configuration and checks its paged
 * list against the requests recorded by Standins.hospital(). The first test covers the default
 * 100-day range ending today, row texts and colours, the remark dialog, a refused start date, the
 * search dialog's filters in the query string, and the refresh icon clearing them. The second
 * covers paging on scroll, a refresh that overlaps a last-row load, and the list starting again at
 * page one after leaving the screen and returning.
 */
package cn.renleno.manage.nurse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.renleno.manage.nurse.fragment.GoodsManageFragment;
import cn.renleno.manage.nurse.helper.SharePreferenceHelper;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * 物品管理 from the main menu: the hospital stand-in's goods records, 20 a page, newest first, on
 * the wall display's screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class GoodsManageTest {

    @Test
    public void listsTheLast100DaysWithColoursRemarksAndSearchFilters() {
        View view = open().getView();
        RecyclerView list = list(view);
        // More than five rows means the first page is drawn; rows 0, 1 and 5 are read below.
        App.until("the first page", () -> list.getChildCount() > 5);
        LocalDate end = LocalDate.parse(App.text(view, R.id.tv_end_date));
        assertEquals(LocalDate.now(), end);
        // The start date sent is 100 days before the shown end date: an end of 2024-05-06, for
        // example, gives startDate=2024-01-27.
        assertTrue(App.lastRequest().contains("startDate=" + end.minusDays(100) + "&endDate=" + end + "&"));

        View lent = list.getChildAt(0);
        View taken = list.getChildAt(1);
        assertEquals("1 平车 借用 未归还", row(lent));
        // Row 1's operation type is drawn in R.color.blue and row 5's state 已归还 in royalblue; the
        // colours are compared as resolved ints.
        assertEquals(view.getResources().getColor(R.color.blue), ((TextView) taken.findViewById(R.id.tv_operate_type)).getCurrentTextColor());
        assertEquals("6 输液泵 借用 已归还", row(list.getChildAt(5)));
        assertEquals(view.getResources().getColor(R.color.royalblue), ((TextView) list.getChildAt(5).findViewById(R.id.tv_state)).getCurrentTextColor());

        lent.performClick();
        // Tapping a row opens a remark dialog; the lent row, which has no remark, shows 无备注.
        assertEquals("无备注", App.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_remark));
        taken.performClick();
        assertEquals("按月定量领用", App.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_remark));

        // A start one day after the end is refused with a toast and the shown start keeps its
        // default; the picker stays open, so it is dismissed by hand.
        Dialog refused = App.pickDate(view.findViewById(R.id.rl_start_date), end.plusDays(1));
        assertEquals("开始日期要在截止日期之前", ShadowToast.getTextOfLatestToast());
        assertEquals(end.minusDays(100).toString(), App.text(view, R.id.tv_start_date));
        refused.dismiss();

        // The search dialog's filters reach the request and narrow the list; the refresh icon
        // clears them.
        view.findViewById(R.id.tv_search).performClick();
        // The state and operation type fields take text of the form id:label; the request is
        // expected to carry stateID=1 and operateTypeID=0.
        Dialog search = ShadowDialog.getLatestDialog();
        ((TextView) search.findViewById(R.id.edit_record_name)).setText("赵雪");
        ((TextView) search.findViewById(R.id.edit_accept_name)).setText("急诊科 刘护士");
        ((TextView) search.findViewById(R.id.autocomplete_state)).setText("1:未归还");
        ((TextView) search.findViewById(R.id.autocomplete_operation_type)).setText("0:借用");
        ((TextView) search.findViewById(R.id.edit_goods_name)).setText("吸痰");
        search.findViewById(R.id.tv_confirm).performClick();
        // Only one record in the hospital data matches all five filters.
        App.until("the one record left", () -> list.getAdapter().getItemCount() == 1);
        assertTrue(App.lastRequest().contains("&goodsName=吸痰&operateTypeID=0&stateID=1&recordPerson=赵雪"
                + "&receivePerson=急诊科 刘护士&returnPerson=&"));

        // The one row is the last, so it loads the next page; a refresh while that is busy is dropped.
        SwipeRefreshLayout refreshLayout = view.findViewById(R.id.refresh_layout);
        // Reaching the single row as the last one starts a next-page load; the wait lasts until
        // that load has finished, so the refresh tapped next is not dropped.
        App.until("the next page's end", () -> list.getChildCount() == 1 && !refreshLayout.isRefreshing());
        view.findViewById(R.id.img_refresh).performClick();
        App.until("the first page again", () -> list.getAdapter().getItemCount() == 20);
        // After the refresh the filter parameters are sent empty and curPage is back at 0.
        assertTrue(App.lastRequest().contains("&curPage=0&pageSize=20&goodsName=&operateTypeID=&stateID=&recordPerson=&"));
    }

    @Test
    public void scrollingToTheLastRowLoadsTheNextPageAndAReturnStartsAtTheFirst() {
        // The work schedule setting is turned on so that its menu entry exists for awayAndBack.
        SharePreferenceHelper.putBoolean(SharePreferenceHelper.PREFNAME_SETTING, SharePreferenceHelper.KEY_SETTING_IS_SHOW_WORK_SCHEDULE, true);
        GoodsManageFragment screen = open();
        RecyclerView list = list(screen.getView());
        App.until("the first page", () -> list.getAdapter().getItemCount() == 20);
        // The last row reached while a refresh is busy loads no page; the refresh's rows replace
        // the list, and the next time the last row is reached loads the second page.
        screen.getView().findViewById(R.id.img_refresh).performClick();
        // Scrolling far past the end reaches the last row while the refresh is busy; the count of
        // 20 asserted next shows that no second page was added.
        list.scrollBy(0, 100000);
        SwipeRefreshLayout refreshLayout = screen.getView().findViewById(R.id.refresh_layout);
        App.until("the refresh", () -> !refreshLayout.isRefreshing());
        assertEquals(20, list.getAdapter().getItemCount());
        list.scrollBy(0, -100000);
        list.scrollBy(0, 100000);
        // Scrolling back up and then down again reaches the last row anew; a count of 35 means the
        // second page brought 15 rows.
        App.until("the second page added", () -> list.getAdapter().getItemCount() == 35);
        // curPage carries 20, the number of rows already loaded, as the offset of the next page.
        assertTrue(App.lastRequest().contains("&curPage=20&pageSize=20&"));

        App.awayAndBack(screen, R.id.ll_work_schedule);
        // The returning screen has a new view, so the list is looked up again from
        // screen.getView() instead of reusing the old one.
        App.until("the first page again", () -> list(screen.getView()).getChildCount() > 0
                && list(screen.getView()).getAdapter().getItemCount() == 20);
        assertEquals("1 平车 借用 未归还", row(list(screen.getView()).getChildAt(0)));
    }

    private static GoodsManageFragment open() {
        return App.open(SharePreferenceHelper.KEY_SETTING_IS_SHOW_GOODS_MANAGER, R.id.ll_goods_manager, GoodsManageFragment.class);
    }

    private static RecyclerView list(View view) {
        return view.findViewById(R.id.recyclerview);
    }

    /**
     * Joins the id, goods name, operation type and state with spaces, as in 1 平车 借用 未归还.
     */
    private static String row(View row) {
        return App.text(row, R.id.tv_id) + " " + App.text(row, R.id.tv_goods_name) + " "
                + App.text(row, R.id.tv_operate_type) + " " + App.text(row, R.id.tv_state);
    }
}
