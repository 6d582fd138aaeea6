package co.dralefen.meepmeepandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import co.dralefen.meepmeepandroid.bluetooth.BLEService;
import co.dralefen.meepmeepandroid.fragments.home.Home;
import co.dralefen.meepmeepandroid.model.TrackerRoom;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.time.Duration;

import host.AppHost;
import host.StandInTracker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    private BLEService service;

    @Before
    public void prepareHost() {
        TrackerRoom.instance = null;
        service = AppHost.prepare();
    }

    @After
    public void closeStore() {
        if (TrackerRoom.instance != null) {
            TrackerRoom.instance.close();
        }
        TrackerRoom.instance = null;
    }

    @Test
    public void startShowsTheSplashThenHomeWithTheServiceBound() {
        long t0 = android.os.SystemClock.uptimeMillis();
        ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(t0 + 2950 - android.os.SystemClock.uptimeMillis()));
        assertEquals(null, shadowOf(splash.get()).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Home home = (Home) AppHost.shownScreen(main);
        AppHost.runUntil(() -> main.bleService == service && home.bleService == service, 5000);
        BottomNavigationView bar = main.findViewById(R.id.nav_view);
        assertEquals(R.id.navigation_home, bar.getSelectedItemId());
    }

    @Test
    public void aScanFindsTheTrackerStoresItAndConnects() {
        StandInTracker tracker = new StandInTracker("AA:BB:CC:DD:EE:01", 80, 0);
        tracker.placeInRange(AppHost.adapter());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Home home = (Home) AppHost.shownScreen(main);
        AppHost.runUntil(() -> home.bleService != null && home.requireView().findViewById(R.id.search_button) != null, 5000);
        home.requireView().findViewById(R.id.search_button).performClick();
        TextView status = home.requireView().findViewById(R.id.status_text);
        AppHost.runUntil(() -> "Connected".contentEquals(status.getText()) && status.getVisibility() == View.VISIBLE, 10000);
        assertEquals("MeepMeep1", ((TextView) home.requireView().findViewById(R.id.address_text)).getText().toString());
        assertEquals("1/2", ((TextView) home.requireView().findViewById(R.id.position_text)).getText().toString());
        assertEquals("Battery high", home.requireView().findViewById(R.id.signal_icon).getContentDescription());
        assertTrue(tracker.enabled);
    }
}
