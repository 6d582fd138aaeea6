/*
 * Robolectric tests that store three trackers named Keys, Bag and Bike, with addresses ending 00,
 * 01 and 02, and then start MainActivity. Each test reaches the lineup or manage screen through
 * the bottom navigation, acts on a row, and reads the result back from the repository.
 * TrackerRoom.instance is a static that all tests share, so it is cleared before each test and
 * closed after it. The store and the connection updates land asynchronously, so every check polls
 * with AppHost.runUntil and a 5000 ms limit instead of asserting at once.
 */
package co.dralefen.meepmeepandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import app.tracker.data.TrackerRepository;

import co.dralefen.meepmeepandroid.bluetooth.BLEService;
import co.dralefen.meepmeepandroid.fragments.lineup.Lineup;
import co.dralefen.meepmeepandroid.fragments.manage.Manage;
import co.dralefen.meepmeepandroid.model.TrackerRoom;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import entity.DeviceState;
import entity.TrackerData;

import host.AppHost;
import host.StandInTracker;
import state.ConnectionState;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LineupManageTest {
    /**
     * Comes from AppHost.prepare; connect opens links through it and checks its connections map.
     */
    private BLEService service;
    private MainActivity main;

    @Before
    public void storeThreeTrackers() throws Exception {
        // Cleared before AppHost.prepare and the activity start, so that a store left by an
        // earlier test is not picked up.
        TrackerRoom.instance = null;
        service = AppHost.prepare();
        String[] names = {"Keys", "Bag", "Bike"};
        for (int i = 0; i < names.length; i++) {
            // The address suffix is built as "0" + i, so i = 2 gives "AA:00:00:00:00:02" for Bike;
            // this only holds while there are fewer than ten trackers.
            TrackerData tracker = new TrackerData("AA:00:00:00:00:0" + i, i, names[i], 0, 0xFFFF0000, new DeviceState());
            // runBlocking waits for the suspending addTracker, so all three trackers are stored
            // before the activity at the end of setup is built.
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> repository().addTracker(tracker, continuation));
        }
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void closeStore() {
        // The first test closes and clears the store itself, so the instance can already be null
        // here.
        if (TrackerRoom.instance != null) {
            TrackerRoom.instance.close();
        }
        TrackerRoom.instance = null;
    }

    private static TrackerRepository repository() {
        return ((TrackerDataApplication) RuntimeEnvironment.getApplication()).secondComponent.getValue();
    }

    @SuppressWarnings("unchecked")
    private static List<TrackerData> stored() throws Exception {
        // FlowKt.first takes the first list that trackersFlow emits, which is the current stored
        // list; runBlocking returns Object, hence the unchecked cast.
        return (List<TrackerData>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> FlowKt.first(repository().trackersFlow, continuation));
    }

    private static List<String> storedNames() throws Exception {
        List<String> names = new ArrayList<>();
        for (TrackerData tracker : stored()) {
            names.add(tracker.name);
        }
        return names;
    }

    /**
     * Switches the tab, then waits until the wanted screen is shown, its adapter holds exactly
     * three rows and row 2 is bound. It then settles 500 ms and reads the list again from the
     * shown screen. With any tracker count other than three, the second wait runs out its 5000 ms.
     */
    private RecyclerView open(int item, Class<?> screen) {
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(item);
        AppHost.runUntil(() -> screen.isInstance(AppHost.shownScreen(main)), 5000);
        RecyclerView list = screen == Manage.class ? ((Manage) AppHost.shownScreen(main)).recyclerView
                : ((Lineup) AppHost.shownScreen(main)).recyclerView;
        AppHost.runUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3
                && list.findViewHolderForAdapterPosition(2) != null, 5000);
        // Lineup reloads its rows 200 ms after its view is made; a gesture starts after that.
        AppHost.settle(500);
        RecyclerView shown = screen == Manage.class ? ((Manage) AppHost.shownScreen(main)).recyclerView
                : ((Lineup) AppHost.shownScreen(main)).recyclerView;
        return shown;
    }

    private static EditText name(RecyclerView list, int row) {
        // Needs the row to be bound; an unbound row has no view holder and throws
        // NullPointerException.
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tracker_name);
    }

    /**
     * Focuses the field, replaces its text and fires IME_ACTION_DONE, which is the editor-action
     * path the screen reacts to.
     */
    private static void rename(RecyclerView list, int row, String text) {
        EditText field = name(list, row);
        field.requestFocus();
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    @Test
    public void aDragReordersTheLineupAndTheNewOrderIsStored() throws Exception {
        RecyclerView list = open(R.id.navigation_lineup, Lineup.class);
        // Dragging row 0 onto row 1 swaps the first two rows: Keys, Bag, Bike becomes Bag, Keys,
        // Bike.
        AppHost.drag(list, 0, 1);
        AppHost.runUntil(() -> {
            try {
                return storedNames().equals(List.of("Bag", "Keys", "Bike"));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }, 5000);
        // Closing and clearing the store before the last read checks that the new order is still
        // there once the store is reopened.
        TrackerRoom.instance.close();
        TrackerRoom.instance = null;
        assertEquals(List.of("Bag", "Keys", "Bike"), storedNames());
    }

    @Test
    public void renameStoresTheTrimmedNameAndRefusesBlankAndDuplicateNames() throws Exception {
        RecyclerView list = open(R.id.navigation_manage, Manage.class);
        // The leading and trailing spaces are expected to be trimmed, so "Wallet" is stored.
        rename(list, 0, "  Wallet ");
        AppHost.runUntil(() -> {
            try {
                return storedNames().get(0).equals("Wallet");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }, 5000);

        // Text made only of spaces counts as blank: a toast is shown and the field goes back to
        // "Bag".
        rename(list, 1, "   ");
        assertEquals("Name cannot be empty", ShadowToast.getTextOfLatestToast());
        assertEquals("Bag", name(list, 1).getText().toString());

        // " Bike " is refused like "Bike", so duplicates are compared after trimming. The toast is
        // reset on each pass so that the assertion reads this attempt's toast and not the one
        // before it.
        for (String taken : new String[]{"Bike", " Bike "}) {
            ShadowToast.reset();
            rename(list, 1, taken);
            assertEquals("A tracker with this name already exists", ShadowToast.getTextOfLatestToast());
            assertEquals("Bag", name(list, 1).getText().toString());
        }
        AppHost.runUntil(() -> true, 0);
        // Only row 0 changed; both refused renames left Bag as it was.
        assertEquals(List.of("Wallet", "Bag", "Bike"), storedNames());
    }

    /** Links the stored tracker at the address to a stand-in in range, as Home's tap would. */
    private StandInTracker connect(String address) throws Exception {
        StandInTracker tracker = new StandInTracker(address, 60, 0);
        tracker.placeInRange(AppHost.adapter());
        AppHost.runUntil(() -> {
            // connect is called again on each poll until the service holds an entry for the
            // address. After that, the second wait lasts until the stored state shows CONNECTED.
            service.connect(address);
            return service.connections.get(address) != null;
        }, 5000);
        AppHost.runUntil(() -> {
            try {
                for (TrackerData each : stored()) {
                    if (each.address.equals(address) && each.deviceState.connectionState == ConnectionState.CONNECTED) {
                        return true;
                    }
                }
                return false;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }, 5000);
        return tracker;
    }

    @Test
    public void aPickedColourAndAlarmTypeAreStoredAndTheTypeReachesTheTracker() throws Exception {
        // Bike is linked before the screen opens, so that the chosen alarm type has a device to
        // reach.
        StandInTracker bike = connect("AA:00:00:00:00:02");
        RecyclerView list = open(R.id.navigation_manage, Manage.class);
        View row = list.findViewHolderForAdapterPosition(2).itemView;
        ((Spinner) row.findViewById(R.id.alarm_spinner)).setSelection(2);
        row.findViewById(R.id.color_view).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        View picker = popup.findViewById(R.id.colorPickerView);
        // The touch point is computed from the width, so the popup must be laid out first; at
        // width 0 both touches would land at x = 0.
        AppHost.runUntil(() -> picker.getWidth() > 0, 5000);
        long now = android.os.SystemClock.uptimeMillis();
        // A down and an up event at a third of the width and 10 px from the top; the stored colour
        // checked below is the one this point picks.
        picker.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, picker.getWidth() / 3f, 10f, 0));
        picker.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 10, android.view.MotionEvent.ACTION_UP, picker.getWidth() / 3f, 10f, 0));
        popup.findViewById(R.id.ok).performClick();
        AppHost.runUntil(() -> {
            try {
                TrackerData stored = stored().get(2);
                return stored.alarm == 2 && stored.color == 0xFF00FF00;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }, 5000);
        AppHost.runUntil(() -> bike.alarmMode == 2, 5000);
    }

    @Test
    public void aConfirmedSwipeUnregistersAndDisconnectsTheTrackerAndACancelledOneKeepsIt() throws Exception {
        // The last tracker rings on the tracker only: the rows rebound after a removal must not
        // hand its type to another tracker.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> repository().setTrackerAlarm("AA:00:00:00:00:02", 1, continuation));
        // Bag is linked so that the removal can be seen to close a real GATT link.
        connect("AA:00:00:00:00:01");
        // The first GATT opened for Bag's device is kept, so that it can be checked for closing
        // after Bag is unregistered.
        android.bluetooth.BluetoothGatt link = shadowOf(AppHost.adapter().getRemoteDevice("AA:00:00:00:00:01")).getBluetoothGatts().get(0);
        RecyclerView list = open(R.id.navigation_manage, Manage.class);
        // Swipes Keys, then cancels; the row must slide back to translation 0 and the store must
        // keep all three trackers.
        AppHost.swipeLeft(list, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.button_set_tracker_cancel).performClick();
        assertTrue(!dialog.isShowing());
        AppHost.runUntil(() -> list.findViewHolderForAdapterPosition(0) != null
                && list.findViewHolderForAdapterPosition(0).itemView.getTranslationX() == 0, 5000);
        assertEquals(List.of("Keys", "Bag", "Bike"), storedNames());
        // Lets two seconds of main-looper work pass, so that the cancelled swipe has fully
        // finished before the next one starts.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));

        // Row 1 is Bag, the linked tracker, and this time the swipe is confirmed.
        AppHost.swipeLeft(list, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_set_tracker_unregister).performClick();
        // The next frame lays out the removal before the store has deleted the tracker, as on a device.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        AppHost.runUntil(() -> {
            try {
                // Both the store and the adapter must drop to two rows, so a removal seen in only
                // one of them does not pass.
                return storedNames().equals(List.of("Keys", "Bike")) && list.getAdapter().getItemCount() == 2;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }, 5000);
        // Unregistering must close the GATT link and also remove the address from the service's
        // connections.
        AppHost.runUntil(() -> shadowOf(link).isClosed() && !service.connections.containsKey("AA:00:00:00:00:01"), 5000);
        AppHost.settle(500);
        // Keys keeps alarm 0 and Bike keeps the 1 set at the start of this test, so the rows
        // rebound after the removal did not move Bike's type to Keys.
        assertEquals(0, stored().get(0).alarm);
        assertEquals(1, stored().get(1).alarm);
    }
}
