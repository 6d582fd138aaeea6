package entity

/**
 * One stored tracker: a row of the TrackerData table, its live values in [deviceState].
 */
data class TrackerData(
    @JvmField val address: String,
    @JvmField var position: Int,
    @JvmField var name: String,
    @JvmField var alarm: Int,
    @JvmField var color: Int,
    @JvmField var deviceState: DeviceState
)
