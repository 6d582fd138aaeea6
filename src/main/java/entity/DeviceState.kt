package entity

import state.ConnectionState

/**
 * A tracker's live values: battery level, the alarm-on flag, the ready flag and its link state.
 */
data class DeviceState(
    @JvmField var batteryLevel: Int = 0,
    @JvmField var isAlarmOn: Boolean = false,
    @JvmField var isReady: Boolean = false,
    @JvmField var connectionState: ConnectionState = ConnectionState.DISCONNECTED
)
