/*
 * Checks three deprecated zdepre classes against a started MainActivity. MenuDialog shows only the
 * entries whose settings are on, and tapping an entry switches the fragment and closes the menu.
 * AttentionItemDialog and AttentionItemView each bind the same two handover detail items into a
 * RecyclerView.
 */
package cn.renleno.manage.nurse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.renleno.manage.nurse.fragment.ChangeShiftFragment;
import cn.renleno.manage.nurse.helper.SharePreferenceHelper;
import cn.renleno.manage.nurse.model.changeshift.ChangeShiftModel;
import cn.renleno.manage.nurse.zdepre.AttentionItemDialog;
import cn.renleno.manage.nurse.zdepre.AttentionItemView;
import cn.renleno.manage.nurse.zdepre.MenuDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.Standins;

/**
 * The deprecated zdepre dialogs and view still open, bind and show what they are given.
 */
@RunWith(RobolectricTestRunner.class)
public class DeprecatedDialogsTest {

    @Test
    public void openBindAndShow() {
        // Only the handover setting is turned on, so the menu shows ll_change_shift and keeps
        // ll_goods_manager hidden.
        SharePreferenceHelper.putBoolean(SharePreferenceHelper.PREFNAME_SETTING, SharePreferenceHelper.KEY_SETTING_IS_SHOW_CHANGE_SHIFT, true);
        MainActivity activity = App.start();
        MenuDialog menu = new MenuDialog(activity, activity);
        menu.show();
        View menuRoot = menu.getWindow().getDecorView();
        assertTrue(menuRoot.findViewById(R.id.ll_change_shift).isShown());
        assertFalse(menuRoot.findViewById(R.id.ll_goods_manager).isShown());
        menuRoot.findViewById(R.id.ll_change_shift).performClick();
        App.until("the change shift screen", () -> activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_layout) instanceof ChangeShiftFragment);
        assertFalse(menu.isShowing());

        List<ChangeShiftModel.WmChangeShiftDetailModel> items = new ArrayList<>();
        for (String text : new String[]{"3床发热", "5床术后"}) {
            ChangeShiftModel.WmChangeShiftDetailModel item = new ChangeShiftModel.WmChangeShiftDetailModel();
            item.setDynamicRecord(text);
            items.add(item);
        }
        AttentionItemDialog dialog = new AttentionItemDialog(activity, items);
        dialog.show();
        // Running for 100 ms lets the dialog's RecyclerView lay out its rows before they are
        // counted.
        Standins.run(100);
        RecyclerView rows = dialog.findViewById(R.id.recyclerview);
        assertEquals(2, rows.getChildCount());
        assertEquals("5床术后", App.text(rows.getChildAt(1), R.id.tv_content));
        dialog.findViewById(R.id.shut_down).performClick();
        assertFalse(dialog.isShowing());

        AttentionItemView view = new AttentionItemView(activity);
        view.updateData(items);
        // The view is never attached to a window, so it is measured and laid out by hand at 600 by
        // 600; a RecyclerView creates its row children only during layout.
        view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 600, 600);
        rows = view.findViewById(R.id.recyclerview);
        assertEquals(2, rows.getChildCount());
        assertEquals("3床发热", App.text(rows.getChildAt(0), R.id.tv_content));
    }
}
