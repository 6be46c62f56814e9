/*
 * Sets the single-version option and three menu screens without writing the offline file, starts
 * the main activity, and checks that the bed grid stays empty. It then checks that each screen
 * reports its own failure: a toast for the patient detail, its advice dialog and the goods screen,
 * and a dialog title for change shift and the ward counts. Every screen is reached through open,
 * which clicks the menu popup as a user would.
 */
package cn.renleno.manage.nurse;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.renleno.manage.nurse.fragment.PatientDetailFragment;
import cn.renleno.manage.nurse.helper.SharePreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import stubs.Standins;

/**
 * Single version without the offline file: each screen takes its own no-data or error path.
 */
@RunWith(RobolectricTestRunner.class)
public class SingleVersionNoFileTest {

    @Test
    public void everyScreenShowsItsOwnErrorPath() {
        for (String key : new String[]{SharePreferenceHelper.KEY_SETTING_IS_SINGLE_VERSION, SharePreferenceHelper.KEY_SETTING_IS_SHOW_CHANGE_SHIFT,
                SharePreferenceHelper.KEY_SETTING_IS_SHOW_GOODS_MANAGER, SharePreferenceHelper.KEY_SETTING_IS_SHOW_WORK_SCHEDULE}) {
            SharePreferenceHelper.putBoolean(SharePreferenceHelper.PREFNAME_SETTING, key, true);
        }
        MainActivity activity = App.start();
        View decor = activity.getWindow().getDecorView();
        // Nothing appears that the test could wait for, so pending work is run first and the empty
        // grid is checked after it.
        Standins.run(500);
        assertEquals(0, ((RecyclerView) decor.findViewById(R.id.recyclerview)).getChildCount());

        // A bed tap opens the detail so; the file has no detail and no advices for it.
        Bundle bed = new Bundle();
        bed.putString("inHospitalId", "Z1");
        activity.switchFragment(PatientDetailFragment.class, bed, true);
        App.until("the detail's toast", () -> "未获取到病人信息".equals(ShadowToast.getTextOfLatestToast()));
        // Clears the detail's toast so that the next wait can only pass on a toast from the advice
        // dialog, which shows the same text.
        ShadowToast.reset();
        decor.findViewById(R.id.tv_medical_advice).performClick();
        App.until("the advice dialog's toast", () -> "未获取到病人信息".equals(ShadowToast.getTextOfLatestToast()));
        // Closes the advice dialog before the menu popup is used.
        App.window(R.id.recycler_medical).findViewById(R.id.shut_down).performClick();

        open(activity, R.id.ll_change_shift);
        App.until("the change shift failure", () -> App.window(R.id.sweet_title) != null);
        assertEquals(activity.getString(R.string.tip_request_fail), App.text(App.window(R.id.sweet_title), R.id.sweet_title));
        // Confirms the failure dialog so that the later wait for the ward counts finds its own
        // dialog and not this one.
        App.window(R.id.sweet_confirm).findViewById(R.id.sweet_confirm).performClick();
        // Clears the earlier toasts so that the goods wait passes only on a toast the goods screen
        // raises.
        ShadowToast.reset();
        open(activity, R.id.ll_goods_manager);
        App.until("the goods toast", () -> "未获取到病人信息".equals(ShadowToast.getTextOfLatestToast()));
        open(activity, R.id.ll_work_schedule);
        App.until("the ward counts failure", () -> App.window(R.id.sweet_title) != null
                && "获取病区统计信息失败".equals(App.text(App.window(R.id.sweet_title), R.id.sweet_title)));
    }

    /**
     * Opens a screen the way a user does: first the menu image, then the entry, clicked inside
     * whichever window holds that entry's id.
     */
    private static void open(MainActivity activity, int entry) {
        activity.findViewById(R.id.img_menu_popup).performClick();
        App.window(entry).findViewById(entry).performClick();
    }
}
