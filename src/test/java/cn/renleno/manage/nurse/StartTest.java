package cn.renleno.manage.nurse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;

import cn.renleno.manage.nurse.fragment.PatientListFragment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.PlayerProvider;

/**
 * The app's start: the launcher activity of the manifest, as the device starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsHeaderTitleAndPatientList() {
        MainActivity activity = App.start();
        App.until("the first screen", () -> activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_layout) != null);

        Date now = new Date();
        View decor = activity.getWindow().getDecorView();
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(now), App.text(decor, R.id.tv_date));
        assertEquals(new SimpleDateFormat("HH:mm", Locale.CHINA).format(now), App.text(decor, R.id.tv_time));
        assertEquals(new SimpleDateFormat("EEEE", Locale.CHINA).format(now), App.text(decor, R.id.tv_week));
        assertEquals(String.format(activity.getString(R.string.inpatient_info_capture),
                PlayerProvider.SETTINGS.getProperty("wardName")), App.text(decor, R.id.mTvTitle));
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_layout);
        assertTrue(shown instanceof PatientListFragment);
        assertTrue(shown.getView().findViewById(R.id.recyclerview).isShown());
    }
}
