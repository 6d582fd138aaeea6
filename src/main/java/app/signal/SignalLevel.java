package app.signal;

/**
 * The battery level of the selected tracker in four steps, shown by the Home screen's icon.
 */
public enum SignalLevel {
    NONE,
    LOW,
    MID,
    HIGH
}
