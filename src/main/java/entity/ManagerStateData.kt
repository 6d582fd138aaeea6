package entity

import state.ConnectionState

/**
 * The row of the ManagerState table: the state of the tracker manager (scan and connect).
 */
data class ManagerStateData(@JvmField val id: Int, @JvmField val managerState: ConnectionState)
