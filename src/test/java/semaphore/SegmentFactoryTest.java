/*
 * Checks that both segment factories build segments with the requested id, that a segment has 16
 * slots, and that cancelling slot 3 stores the shared CANCELLED marker, whose text is
 * "<CANCELLED>".
 */
package semaphore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import kotlin.coroutines.EmptyCoroutineContext;

import org.junit.Test;

public class SegmentFactoryTest {
    @Test
    public void theFactoriesMakeNumberedSegmentsWhoseSlotsCanBeCancelled() {
        SemaphoreSegment first = (SemaphoreSegment) SegmentFactory.INSTANCE.invoke(0L, null);
        SemaphoreSegment second = (SemaphoreSegment) SegmentFactoryAlt.INSTANCE.invoke(1L, first);
        assertEquals(0L, first.id);
        assertEquals(1L, second.id);
        assertEquals(16, second.slotCount());
        second.onSlotCancelled(3, EmptyCoroutineContext.INSTANCE);
        assertSame(SemaphoreConstants.CANCELLED, second.slots.get(3));
        assertEquals("<CANCELLED>", second.slots.get(3).toString());
    }
}
