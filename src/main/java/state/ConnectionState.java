package state;

/**
 * The state of the tracker manager and of each tracker's link. The order is fixed: the DAO's
 * converter maps the ordinals 0 to 5 to these names.
 */
public enum ConnectionState {
    IDLE,
    SCANNING,
    CONNECTING,
    CANCELLED,
    CONNECTED,
    DISCONNECTED
}
