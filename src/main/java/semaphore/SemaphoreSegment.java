/*
 * Implements a Segment with SEGMENT_SIZE atomic slots. Cancelling a slot overwrites it with the
 * CANCELLED marker and then calls onSlotCleaned on the base.
 */
package semaphore;

import kotlin.coroutines.CoroutineContext;

import internal.Segment;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class SemaphoreSegment extends Segment {
    /**
     * Every slot starts as null, and the array is sized from SEGMENT_SIZE, the same value
     * slotCount returns.
     */
    public final AtomicReferenceArray slots = new AtomicReferenceArray(SemaphoreConstants.SEGMENT_SIZE);

    public SemaphoreSegment(long l, SemaphoreSegment semaphoreSegment, int n) {
        super(l, semaphoreSegment, n);
    }

    @Override
    public final int slotCount() {
        return SemaphoreConstants.SEGMENT_SIZE;
    }

    @Override
    public final void onSlotCancelled(int n, CoroutineContext context) {
        this.slots.set(n, SemaphoreConstants.CANCELLED);
        // The marker is stored before onSlotCleaned runs, so code reached from that call already
        // finds CANCELLED in the slot.
        this.onSlotCleaned();
    }

    @Override
    public final String toString() {
        return "SemaphoreSegment[id=" + this.id + ", hashCode=" + this.hashCode() + ']';
    }
}
