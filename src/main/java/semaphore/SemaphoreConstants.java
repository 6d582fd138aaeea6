/*
 * Defines shared int settings and marker instances for the semaphore code, fixed once this class
 * is initialized.
 */
package semaphore;

import internal.SystemProps;

import markers.Marker;

public abstract class SemaphoreConstants {
    /**
     * Both int settings come from SystemProps.intProp, keyed by a kotlinx.coroutines property
     * name.
     */
    public static final int MAX_SPIN_CYCLES = SystemProps.intProp("kotlinx.coroutines.semaphore.maxSpinCycles", 100, 0, 0, 12);
    /**
     * These are four distinct instances; SemaphoreSegment writes CANCELLED into a slot when that
     * slot is cancelled.
     */
    public static final Marker PERMIT = new Marker("PERMIT", 2);
    public static final Marker TAKEN = new Marker("TAKEN", 2);
    public static final Marker BROKEN = new Marker("BROKEN", 2);
    public static final Marker CANCELLED = new Marker("CANCELLED", 2);
    /**
     * Sets both the slot array length and slotCount of every SemaphoreSegment.
     */
    public static final int SEGMENT_SIZE = SystemProps.intProp("kotlinx.coroutines.semaphore.segmentSize", 16, 0, 0, 12);
}
