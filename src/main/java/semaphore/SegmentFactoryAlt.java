/*
 * Builds SemaphoreSegment instances from an id and a previous segment, in the same way as
 * SegmentFactory. It reports the same owner, name and signature to the function-reference base.
 */
package semaphore;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class SegmentFactoryAlt extends FunctionReferenceImpl implements Function2 {
    public static final SegmentFactoryAlt INSTANCE = new SegmentFactoryAlt(2, SemaphoreConstants.class, "createSegment", "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1);

    public SegmentFactoryAlt(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object object, Object previous) {
        // The first argument must be a Number and the second a SemaphoreSegment or null; anything
        // else fails the cast with ClassCastException.
        long l = ((Number)object).longValue();
        SemaphoreSegment semaphoreSegment = (SemaphoreSegment)previous;
        int spinCycles = SemaphoreConstants.MAX_SPIN_CYCLES;
        // A new segment is created on each call and linked to the given previous segment.
        return new SemaphoreSegment(l, semaphoreSegment, 0);
    }
}
