package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Looper;

import java.io.IOException;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSettings;

/**
 * The host side of the stand-ins under Robolectric: the player package installed with its two
 * providers, overlay windows allowed, and the hospital stand-in serving on 127.0.0.1 (port from
 * the system property hospital.port, a free one by default), its URL handed to the player unless
 * the player's settings name one.
 */
public final class Standins {

    private static HospitalServer sHospital;

    private Standins() {
    }

    public static void install(Application app) {
        if (sHospital == null) {
            sHospital = new HospitalServer(HospitalServer.readResource("stubs/hospital.json"));
            try {
                String url = sHospital.start(Integer.getInteger("hospital.port", 0));
                if (PlayerProvider.SETTINGS.getProperty("webDataPageUrl").isEmpty()) {
                    PlayerProvider.SETTINGS.setProperty("webDataPageUrl", url);
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        PackageInfo player = new PackageInfo();
        player.packageName = PlayerProvider.PACKAGE;
        shadowOf(app.getPackageManager()).installPackage(player);
        Robolectric.setupContentProvider(PlayerProvider.class, PlayerProvider.AUTHORITY);
        Robolectric.setupContentProvider(LocalLogProvider.class, LocalLogProvider.AUTHORITY);
        ShadowSettings.setCanDrawOverlays(true);
    }

    public static HospitalServer hospital() {
        return sHospital;
    }

    /**
     * Lets the app run for a while: real time passes for the stand-ins' threads and the same time
     * on the main looper's clock, whose tasks (polling, answers posted back) run meanwhile.
     */
    public static void run(long millis) {
        for (long passed = 0; passed < millis; passed += 50) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
