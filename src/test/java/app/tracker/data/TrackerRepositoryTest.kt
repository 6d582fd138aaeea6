/*
 * Robolectric tests of the tracker repository over the app's Room database. Each test clears the
 * shared database instance, takes the repository from the application's component, and closes and
 * clears the instance afterwards. Helpers build trackers with type 0, color 0xFF0000 and a default
 * DeviceState, add them one at a time, and read the first emission of the trackers flow. The tests
 * cover ordering and duplicate addresses, per-row updates, the connection update and reset tasks,
 * deletion, the manager state, and reading the same database file through a second instance.
 */
package app.tracker.data

import androidx.room.CoroutinesRoom
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import co.dralefen.meepmeepandroid.TrackerDataApplication
import co.dralefen.meepmeepandroid.model.TrackerRoom
import entity.DeviceState
import entity.TrackerData
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import state.ConnectionState

@RunWith(RobolectricTestRunner::class)
class TrackerRepositoryTest {
    private lateinit var application: TrackerDataApplication
    private lateinit var repository: TrackerRepository

    @Before
    fun openStore() {
        // Cleared first, so the repository is not built over an instance left open by an earlier
        // test.
        TrackerRoom.instance = null
        application = ApplicationProvider.getApplicationContext()
        repository = application.secondComponent.value
    }

    @After
    fun closeStore() {
        // Closed and cleared, so the next test does not pick up this instance.
        TrackerRoom.instance?.close()
        TrackerRoom.instance = null
    }

    private fun tracker(address: String, position: Int, name: String) =
        TrackerData(address, position, name, 0, 0xFF0000, DeviceState())

    private fun trackers() = runBlocking { repository.trackersFlow.first() }

    private fun add(vararg trackers: TrackerData) = runBlocking { trackers.forEach { repository.addTracker(it) } }

    @Test
    fun addedTrackersComeBackInPositionOrderAndAnAddressIsStoredOnce() {
        // The third tracker repeats address AA:01 with position 3 and another name; the expected
        // list keeps only the first AA:01 row, and rows come back sorted by position 1, 2 although
        // they were added as 2, 1.
        add(tracker("AA:02", 2, "MeepMeep2"), tracker("AA:01", 1, "MeepMeep1"), tracker("AA:01", 3, "Other"))
        assertEquals(listOf(tracker("AA:01", 1, "MeepMeep1"), tracker("AA:02", 2, "MeepMeep2")), trackers())
    }

    @Test
    fun updatesLandOnTheirOwnRow() {
        add(tracker("AA:01", 1, "MeepMeep1"), tracker("AA:02", 2, "MeepMeep2"))
        runBlocking {
            repository.renameTracker("AA:02", "Keys")
            repository.setTrackerAlarm("AA:02", 2)
            repository.setTrackerColor("AA:02", 0x00FF00)
            repository.setBatteryLevel("AA:02", 87)
            repository.setAlarmOn("AA:02", true)
            repository.setTrackerState("AA:02", ConnectionState.CONNECTED)
            // syncTrackers gets AA:02 first, and the expected result gives AA:02 position 0 and
            // AA:01 position 1, so positions follow the order of the list rather than the
            // positions stored in the passed objects.
            repository.syncTrackers(listOf(tracker("AA:02", 2, "Keys"), tracker("AA:01", 1, "MeepMeep1")))
        }
        // Every earlier update shows on AA:02 while AA:01 keeps its defaults, so each update
        // touched only its own row.
        assertEquals(
            listOf(
                TrackerData("AA:02", 0, "Keys", 2, 0x00FF00, DeviceState(87, true, false, ConnectionState.CONNECTED)),
                TrackerData("AA:01", 1, "MeepMeep1", 0, 0xFF0000, DeviceState())
            ),
            trackers()
        )
    }

    @Test
    fun resetDisconnectsEveryTrackerAndMarkingOneDisconnectedKeepsItsAlarm() {
        add(tracker("AA:01", 1, "MeepMeep1"), tracker("AA:02", 2, "MeepMeep2"))
        runBlocking {
            for (address in listOf("AA:01", "AA:02")) {
                repository.setBatteryLevel(address, 50)
                repository.setAlarmOn(address, true)
                repository.setTrackerState(address, ConnectionState.CONNECTED)
            }
        }
        // The update task runs alone for AA:01 in a transaction: battery goes to 0 and the state
        // to DISCONNECTED, the alarm flag stays true, and AA:02 keeps battery 50 and CONNECTED.
        runBlocking { CoroutinesRoom.execute(repository.dao.database, true, TrackerConnectionUpdateTask(repository.dao, "AA:01")) }
        assertEquals(DeviceState(0, true, false, ConnectionState.DISCONNECTED), trackers()[0].deviceState)
        assertEquals(DeviceState(50, true, false, ConnectionState.CONNECTED), trackers()[1].deviceState)

        // The reset task returns each row to the default DeviceState, whatever its battery, alarm
        // or state was before.
        runBlocking { CoroutinesRoom.execute(repository.dao.database, true, TrackerConnectionResetTask(repository.dao)) }
        trackers().forEach { assertEquals(DeviceState(), it.deviceState) }
    }

    @Test
    fun deleteRemovesOnlyThatTracker() {
        add(tracker("AA:01", 1, "MeepMeep1"), tracker("AA:02", 2, "MeepMeep2"))
        // The tracker is deleted by passing an object equal to the stored row.
        runBlocking { repository.deleteTracker(tracker("AA:01", 1, "MeepMeep1")) }
        assertEquals(listOf("AA:02"), trackers().map { it.address })
    }

    @Test
    fun managerStateStartsIdleAndFollowsUpdates() {
        // With nothing set, the manager state flow's first value is IDLE.
        assertEquals(ConnectionState.IDLE, runBlocking { repository.managerStateFlow.first() })
        runBlocking { repository.setManagerState(ConnectionState.SCANNING) }
        assertEquals(ConnectionState.SCANNING, runBlocking { repository.managerStateFlow.first() })
    }

    @Test
    fun aSecondDatabaseOverTheSameFileSeesTheStoredTrackers() {
        add(tracker("AA:01", 1, "MeepMeep1"))
        // The shared instance is closed before a second database is built under the same file
        // name.
        TrackerRoom.instance!!.close()
        val reopened = Room.databaseBuilder(application, TrackerRoom::class.java, "tracker_database").build()
        try {
            // A repository built directly over the reopened DAO reads the row written through the
            // first instance, so the row was kept in the file.
            val stored = runBlocking { TrackerRepository(reopened.trackerDao()).trackersFlow.first() }
            assertEquals(listOf(tracker("AA:01", 1, "MeepMeep1")), stored)
        } finally {
            reopened.close()
        }
    }
}
