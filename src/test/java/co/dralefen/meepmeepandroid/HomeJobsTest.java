/*
 * Robolectric tests of the Home screen and of scanning, connecting and ringing against a tracker
 * placed in range of the shadow Bluetooth adapter. Each test clears the shared database instance,
 * prepares the host and keeps the service it returns, and closes the database afterwards. Helpers
 * open MainActivity and wait until Home has the service, the pager's scan page and the tracker
 * list; they read views from the page on screen and poll for status text. A scan helper puts a
 * tracker in range, taps search and waits for Connected. The battery tests read the stored level
 * straight from the repository flow.
 */
package co.dralefen.meepmeepandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.dralefen.meepmeepandroid.bluetooth.BLEService;
import co.dralefen.meepmeepandroid.fragments.help.Help;
import co.dralefen.meepmeepandroid.fragments.home.Home;
import co.dralefen.meepmeepandroid.fragments.lineup.Lineup;
import co.dralefen.meepmeepandroid.fragments.manage.Manage;
import co.dralefen.meepmeepandroid.model.TrackerRoom;

import app.components.BoundServiceConnection;
import app.tracker.ClickDispatcher;
import app.tracker.DeviceAdapter;
import app.tracker.DeviceViewHolder;
import app.tracker.HomeRef;
import app.tracker.TrackerClickListener;
import app.tracker.TrackerViewModel;
import app.tracker.TrackerViewModelFactory;
import app.tracker.data.TrackerRepository;
import entity.DeviceState;
import entity.TrackerData;
import app.bluetooth.BleGattManager;
import frames.ControlFrames;
import frames.FrameTemplates;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.robolectric.RuntimeEnvironment;
import state.ConnectionState;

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
        // This service is the one MainActivity and Home must end up bound to, and its connections
        // map gives each tracker's manager.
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
        // Idles the main looper to about 2950 ms after setup began; no activity has been started
        // yet, so the splash lasts longer than that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(t0 + 2950 - android.os.SystemClock.uptimeMillis()));
        assertEquals(null, shadowOf(splash.get()).getNextStartedActivity());
        // 200 ms more, to about 3150 ms, and MainActivity has been started and the splash is
        // finishing, which bounds the splash delay between the two times.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());

        // MainActivity is built from the intent the splash started.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Home home = (Home) AppHost.shownScreen(main);
        // Polls until both the activity and Home hold the very service prepared in setup.
        AppHost.runUntil(() -> main.bleService == service && home.bleService == service, 5000);
        BottomNavigationView bar = main.findViewById(R.id.nav_view);
        assertEquals(R.id.navigation_home, bar.getSelectedItemId());
    }

    @Test
    public void theBarOpensEachScreenAndMarksTheShownOne() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Home first = (Home) AppHost.shownScreen(main);
        BottomNavigationView bar = main.findViewById(R.id.nav_view);
        int[] items = {R.id.navigation_lineup, R.id.navigation_manage, R.id.navigation_help};
        Class<?>[] screens = {Lineup.class, Manage.class, Help.class};
        // Each item is selected in turn, and the test waits for the matching screen class to be
        // shown before checking that the bar marks that item.
        for (int i = 0; i < items.length; i++) {
            bar.setSelectedItemId(items[i]);
            Class<?> screen = screens[i];
            AppHost.runUntil(() -> screen.isInstance(AppHost.shownScreen(main)), 5000);
            assertEquals(items[i], bar.getSelectedItemId());
        }
        // Home's view has gone, and with it Home's binding to the service.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().stream()
                .anyMatch(connection -> ((BoundServiceConnection) connection).owner == first));
        // A single back press after three switches lands on Home, and the bar marks Home again.
        main.getOnBackPressedDispatcher().onBackPressed();
        AppHost.runUntil(() -> AppHost.shownScreen(main) instanceof Home, 5000);
        assertEquals(R.id.navigation_home, bar.getSelectedItemId());
    }

    private Home openHome() {
        return homeOf(Robolectric.buildActivity(MainActivity.class).setup());
    }

    /** The activity's Home, once it holds the service and the stored trackers. */
    private static Home homeOf(ActivityController<MainActivity> main) {
        Home home = (Home) AppHost.shownScreen(main.get());
        // Waits up to 5000; a non-null devices value means the tracker list has been delivered,
        // even if it holds no trackers.
        AppHost.runUntil(() -> home.bleService != null && page(home, R.id.search_button) != null
                && home.trackerViewModel.devices.getValue() != null, 5000);
        return home;
    }

    /** A view of the page the pager shows. */
    private static View page(Home home, int id) {
        // ViewPager2 keeps its pages in an inner RecyclerView as its first child; the holder at
        // the current item is the page on screen, or null while it is not laid out.
        RecyclerView pages = (RecyclerView) home.viewPager2.getChildAt(0);
        RecyclerView.ViewHolder holder = pages.findViewHolderForAdapterPosition(home.viewPager2.getCurrentItem());
        return holder == null ? null : holder.itemView.findViewById(id);
    }

    private static String text(Home home, int id) {
        return ((TextView) home.requireView().findViewById(id)).getText().toString();
    }

    private static void waitForStatus(Home home, String status) {
        // Waits up to 10000 for the status view to be visible and to read exactly the given text.
        AppHost.runUntil(() -> status.equals(text(home, R.id.status_text))
                && home.requireView().findViewById(R.id.status_text).getVisibility() == View.VISIBLE, 10000);
    }

    private Home scanAndConnect(StandInTracker tracker) {
        // The tracker is placed in range before Home opens, so the scan started by the tap can
        // find it.
        tracker.placeInRange(AppHost.adapter());
        Home home = openHome();
        page(home, R.id.search_button).performClick();
        waitForStatus(home, "Connected");
        return home;
    }

    private static TrackerData shownTracker(Home home) {
        View card = page(home, R.id.scan_device);
        // The card's click listener carries the tracker that page shows, so its data gives the
        // state Home last bound.
        return (TrackerData) ((TrackerClickListener) shadowOf(card).getOnClickListener()).data;
    }

    private static TrackerRepository repository() {
        // The repository the app itself uses, from the application's component, so rows added here
        // reach Home.
        return ((TrackerDataApplication) RuntimeEnvironment.getApplication()).secondComponent.getValue();
    }

    @Test
    public void aScanFindsTheTrackerStoresItAndConnects() {
        StandInTracker tracker = new StandInTracker("AA:BB:CC:DD:EE:01", 80, 0);
        Home home = scanAndConnect(tracker);
        // The first found tracker gets the expected default name and shows position 1 of 1, and
        // the tracker's level 80 shows as battery high.
        assertEquals("MeepMeep1", text(home, R.id.address_text));
        assertEquals("1/1", text(home, R.id.position_text));
        assertEquals("Battery high", home.requireView().findViewById(R.id.signal_icon).getContentDescription());
        assertTrue(tracker.enabled);
    }

    @Test
    public void theScanSlotOffersTheScanBeforeTheTrackerListHasCome() {
        Home home = openHome();
        HomeRef ref = new HomeRef(home);
        // A new view model from the factory has no tracker list yet, which is the early state
        // under test.
        TrackerViewModel early = (TrackerViewModel) new TrackerViewModelFactory(repository(), ref, ref, ref).create(TrackerViewModel.class);
        DeviceAdapter adapter = new DeviceAdapter(home.requireContext(), ref, early);
        // Position 0 is bound before any list exists and must still show the scan button, with a
        // ClickDispatcher as its click listener.
        DeviceViewHolder slot = (DeviceViewHolder) adapter.createViewHolder(home.viewPager2, 0);
        adapter.bindViewHolder(slot, 0);
        assertEquals(View.VISIBLE, slot.scanButton.getVisibility());
        assertTrue(shadowOf(slot.scanButton).getOnClickListener() instanceof ClickDispatcher);
    }

    @Test
    public void afterARotationAScanConnectsAndATapRings() {
        StandInTracker tracker = new StandInTracker("AA:BB:CC:DD:EE:01", 80, 0);
        tracker.placeInRange(AppHost.adapter());
        // recreate() rebuilds the activity, and Home is taken from the new one, so the scan and
        // the tap run on the rebuilt fragment.
        Home home = homeOf(Robolectric.buildActivity(MainActivity.class).setup().recreate());
        page(home, R.id.search_button).performClick();
        waitForStatus(home, "Connected");
        page(home, R.id.scan_device).performClick();
        AppHost.runUntil(() -> tracker.ringing, 5000);
    }

    @Test
    public void tappingTheConnectedTrackerRingsItOnItsTimerUntilTappedAgain() {
        StandInTracker tracker = new StandInTracker("AA:BB:CC:DD:EE:01", 80, 0);
        Home home = scanAndConnect(tracker);
        page(home, R.id.scan_device).performClick();
        AppHost.runUntil(() -> tracker.ringing, 5000);
        // While it rings, the tracker must receive ControlFrames.nakFrame at least twice within
        // 12000, which shows frames sent on the timer.
        AppHost.runUntil(() -> tracker.count(ControlFrames.nakFrame) >= 2, 12000);

        // The stored alarm flag must be on before the second tap, which must then stop the ringing
        // and clear the flag.
        AppHost.runUntil(() -> shownTracker(home).deviceState.isAlarmOn, 5000);
        page(home, R.id.scan_device).performClick();
        AppHost.runUntil(() -> !tracker.ringing && !shownTracker(home).deviceState.isAlarmOn, 5000);
    }

    @Test
    public void theSpinnerShowsWhileScanningAndATapCancelsTheScan() {
        Home home = openHome();
        page(home, R.id.search_button).performClick();
        // While scanning, the page shows its step view, and exactly one scan is active on the
        // shadow scanner.
        AppHost.runUntil(() -> page(home, R.id.step).getVisibility() == View.VISIBLE, 5000);
        assertEquals(1, shadowOf(AppHost.adapter().getBluetoothLeScanner()).getActiveScans().size());

        // A tap on the step view cancels: the search button comes back, the state drops to IDLE,
        // no scan stays active and Home's scanning flag is false.
        page(home, R.id.step).performClick();
        AppHost.runUntil(() -> page(home, R.id.search_button).getVisibility() == View.VISIBLE
                && home.trackerViewModel.connectionState.getValue() == ConnectionState.IDLE, 5000);
        assertTrue(shadowOf(AppHost.adapter().getBluetoothLeScanner()).getActiveScans().isEmpty());
        assertEquals(false, home.scanning);
    }

    @Test
    public void aScanAfterTheSpinnerCancelsAConnectAddsTheNextTrackerInRange() {
        StandInTracker next = new StandInTracker("AA:BB:CC:DD:EE:02", 80, 0);
        Home home = scanAndConnect(new StandInTracker("AA:BB:CC:DD:EE:01", 80, 0));
        next.placeInRange(AppHost.adapter());
        // Moves to page 1, after the connected tracker, and waits for its step view to show before
        // tapping it to cancel.
        home.viewPager2.setCurrentItem(1, false);
        AppHost.runUntil(() -> page(home, R.id.step) != null && page(home, R.id.step).getVisibility() == View.VISIBLE, 5000);
        page(home, R.id.step).performClick();
        // Lets the cancel settle for 500 before a new scan starts.
        AppHost.settle(500);
        page(home, R.id.search_button).performClick();
        // The new scan adds and connects the second tracker, and the pager then has three pages:
        // two trackers and the trailing scan slot.
        AppHost.runUntil(() -> next.enabled && home.vpAdapter.getItemCount() == 3, 5000);
    }

    @Test
    public void aScanWaitsForPermissionsBluetoothAndLocation() {
        Home home = openHome();
        android.app.Application app = RuntimeEnvironment.getApplication();
        // With BLUETOOTH_SCAN denied, the tap shows the explanation dialog first; only its OK
        // button requests permissions, with request code 1.
        shadowOf(app).denyPermissions(android.Manifest.permission.BLUETOOTH_SCAN);
        page(home, R.id.search_button).performClick();
        android.app.AlertDialog explanation = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestDialog();
        explanation.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(home.requireActivity()).getLastRequestedPermission().requestCode);

        shadowOf(app).grantPermissions(android.Manifest.permission.BLUETOOTH_SCAN);
        // With the permission granted but the adapter off, the tap asks the system to enable
        // Bluetooth with ACTION_REQUEST_ENABLE for a result.
        shadowOf(AppHost.adapter()).setEnabled(false);
        page(home, R.id.search_button).performClick();
        assertEquals(android.bluetooth.BluetoothAdapter.ACTION_REQUEST_ENABLE,
                shadowOf(home.requireActivity()).getNextStartedActivityForResult().intent.getAction());

        shadowOf(AppHost.adapter()).setEnabled(true);
        // With Bluetooth on but the GPS provider off, the tap shows a dialog, and no scan starts.
        shadowOf((android.location.LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE))
                .setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, false);
        page(home, R.id.search_button).performClick();
        assertTrue(org.robolectric.shadows.ShadowAlertDialog.getLatestDialog().isShowing());
        assertEquals(false, home.scanning);
        assertTrue(shadowOf(AppHost.adapter().getBluetoothLeScanner()).getActiveScans().isEmpty());
    }

    @Test
    public void aScanThatFindsNothingStopsAfterTenSeconds() {
        Home home = openHome();
        // Wall-clock time, since the scan's length is checked against real time below.
        long started = System.currentTimeMillis();
        page(home, R.id.search_button).performClick();
        AppHost.runUntil(() -> home.trackerViewModel.connectionState.getValue() == ConnectionState.SCANNING, 5000);
        AppHost.runUntil(() -> home.trackerViewModel.connectionState.getValue() == ConnectionState.IDLE, 15000);
        // The scan must have lasted at least 10000 ms before the state went back to IDLE, and the
        // scanner has no active scan left.
        assertTrue(System.currentTimeMillis() - started >= 10000);
        assertTrue(shadowOf(AppHost.adapter().getBluetoothLeScanner()).getActiveScans().isEmpty());
    }

    @Test
    public void aLostLinkIsRetriedByTheReconnectTimer() {
        StandInTracker tracker = new StandInTracker("AA:BB:CC:DD:EE:01", 80, 0);
        Home home = scanAndConnect(tracker);
        // After the link drops, the status shows connecting again and later Connected.
        tracker.loseLink();
        waitForStatus(home, "Connecting…");
        // A second GATT for the same device shows that the retry opened a new connection.
        AppHost.runUntil(() -> shadowOf(AppHost.adapter().getRemoteDevice(tracker.address)).getBluetoothGatts().size() == 2, 5000);
        waitForStatus(home, "Connected");
    }

    @Test
    public void tappingAStoredDisconnectedTrackerConnectsAndRingsIt() throws Exception {
        StandInTracker tracker = new StandInTracker("AA:BB:CC:DD:EE:07", 40, 1);
        tracker.placeInRange(AppHost.adapter());
        // The tracker is stored before Home opens, with name Keys, type 1 and a default
        // DeviceState, so Home first shows it as Disconnected.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> repository().addTracker(
                new TrackerData(tracker.address, 1, "Keys", 1, 0xFF0000FF, new DeviceState()), continuation));
        Home home = openHome();
        waitForStatus(home, "Disconnected");
        page(home, R.id.scan_device).performClick();
        waitForStatus(home, "Connected");
        assertEquals("Keys", text(home, R.id.address_text));
        // The tracker's level 40 is read after connecting and shows as medium.
        assertEquals("Battery medium", home.requireView().findViewById(R.id.signal_icon).getContentDescription());
        AppHost.runUntil(() -> tracker.ringing, 5000);
    }

    @Test
    public void eachPageShowsItsBatteryStepAndPositionAndTheLastSlotHidesThem() throws Exception {
        // Levels 0, 20, 21, 50 and 51 must show Disconnected, low, medium, medium and high: 20 is
        // still low, 21 and 50 are medium, 51 is high, and 0 shows Disconnected instead of a
        // battery step.
        int[] levels = {0, 20, 21, 50, 51};
        for (int i = 0; i < levels.length; i++) {
            TrackerData stored = new TrackerData("AA:00:00:00:00:0" + i, i, "T" + i, 0, 0xFF00FF00, new DeviceState(levels[i], false, false, ConnectionState.DISCONNECTED));
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> repository().addTracker(stored, continuation));
        }
        Home home = openHome();
        // Five stored trackers plus the trailing scan slot make six pages.
        AppHost.runUntil(() -> home.vpAdapter.getItemCount() == 6, 5000);
        String[] steps = {"Disconnected", "Battery low", "Battery medium", "Battery medium", "Battery high"};
        for (int i = 0; i < levels.length; i++) {
            home.viewPager2.setCurrentItem(i, false);
            int position = i;
            AppHost.runUntil(() -> ("T" + position).equals(text(home, R.id.address_text)), 5000);
            assertEquals(steps[i], home.requireView().findViewById(R.id.signal_icon).getContentDescription());
            // The position text reads i+1 of 5, so the scan slot is not counted.
            assertEquals((i + 1) + "/5", text(home, R.id.position_text));
        }
        home.viewPager2.setCurrentItem(5, false);
        // On the last slot the battery and status icons are gone and the search button is shown.
        AppHost.runUntil(() -> home.requireView().findViewById(R.id.signal_icon).getVisibility() == View.GONE, 5000);
        assertEquals(View.GONE, home.requireView().findViewById(R.id.status_icon).getVisibility());
        AppHost.runUntil(() -> page(home, R.id.search_button) != null && page(home, R.id.search_button).getVisibility() == View.VISIBLE, 5000);
    }

    /** The stored battery level, read without running the main looper, where the tracker's replies wait. */
    @SuppressWarnings("unchecked")
    private static int storedBattery() {
        try {
            // Takes the first emission of trackersFlow and returns the first row's battery level;
            // an interruption is turned into a test failure.
            java.util.List<TrackerData> stored = (java.util.List<TrackerData>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, continuation) -> kotlinx.coroutines.flow.FlowKt.first(repository().trackersFlow, continuation));
            return stored.get(0).deviceState.batteryLevel;
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static void waitForBattery(int level) {
        // Polls every 10 ms for up to 5000 ms of wall-clock time, and fails with the last level
        // read and the wanted one.
        long end = System.currentTimeMillis() + 5000;
        while (storedBattery() != level) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("battery " + storedBattery() + ", not " + level);
            }
            android.os.SystemClock.sleep(10);
        }
    }

    @Test
    public void framesAreToldApartByTheirLength() {
        StandInTracker tracker = new StandInTracker("AA:BB:CC:DD:EE:01", 80, 0);
        scanAndConnect(tracker);
        // Both status requests of the link's set-up are answered before the frames below.
        AppHost.runUntil(() -> tracker.count(FrameTemplates.shortFrame) == 2, 5000);
        AppHost.settle(500);
        // The manager the prepared service keeps for this tracker's address; the frames below are
        // fed straight into it.
        BleGattManager manager = service.connections.get(tracker.address);
        android.bluetooth.BluetoothDevice device = AppHost.adapter().getRemoteDevice(tracker.address);

        // A 7-byte frame carrying 42 sets the stored battery to 42.
        manager.onDataReceived(device, ControlFrames.toBytes(0x55, 0xAA, 0x01, 0x40, 0x02, 42, 0x00));
        waitForBattery(42);

        // A 9-byte frame with 33 in its last byte changes neither the stored battery nor the
        // tracker's count of FrameTemplates.shortFrame.
        manager.onDataReceived(device, ControlFrames.toBytes(0x55, 0xAA, 0x02, 0x40, 0x02, 0x00, 0x00, 0x00, 33));
        AppHost.settle(300);
        assertEquals(42, storedBattery());
        assertEquals(2, tracker.count(FrameTemplates.shortFrame));

        // A 10-byte frame with 33 in its ninth byte stores 33 and brings a third
        // FrameTemplates.shortFrame to the tracker.
        manager.onDataReceived(device, ControlFrames.toBytes(0x55, 0xAA, 0x04, 0x40, 0x02, 0x00, 0x00, 0x00, 33, 0x00));
        waitForBattery(33);
        assertEquals(3, tracker.count(FrameTemplates.shortFrame));
        // Afterwards the stored level goes back to the tracker's own 80 within 5000.
        AppHost.runUntil(() -> storedBattery() == 80, 5000);
    }
}
