package cn.renleno.manage.nurse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import cn.renleno.manage.nurse.fragment.PatientListFragment;
import cn.renleno.manage.nurse.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import stubs.PlayerProvider;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's start: the launcher activity of the manifest, as the device starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsHeaderTitleAndPatientList() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        @SuppressWarnings("unchecked")
        Class<MainActivity> cls = (Class<MainActivity>) Class.forName(launch.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(cls, launch).setup().get();
        ShadowLooper.idleMainLooper();

        Date now = new Date();
        assertEquals(DateUtil.getDateFormat("yyyy-MM-dd", now), text(activity, R.id.tv_date));
        assertEquals(DateUtil.getDateFormat("HH:mm", now), text(activity, R.id.tv_time));
        assertEquals(new SimpleDateFormat("EEEE", Locale.CHINA).format(now), text(activity, R.id.tv_week));
        assertEquals(String.format(activity.getString(R.string.inpatient_info_capture),
                PlayerProvider.SETTINGS.getProperty("wardName")),
                text(activity, R.id.mTvTitle));
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_layout);
        assertTrue(shown instanceof PatientListFragment);
        assertTrue(shown.getView().findViewById(R.id.recyclerview).isShown());
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
