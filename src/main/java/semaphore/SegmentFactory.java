/*
 * Provides a two-argument function object, exposed as the singleton INSTANCE, that builds a new
 * SemaphoreSegment from a numeric id and the previous segment. It extends Kotlin's
 * function-reference base, so it can be passed wherever a Function2 is expected.
 */
package semaphore;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class SegmentFactory extends FunctionReferenceImpl implements Function2 {
    public static final SegmentFactory INSTANCE = new SegmentFactory(2, SemaphoreConstants.class, "createSegment", "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1);

    public SegmentFactory(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object object, Object previous) {
        // The id arrives boxed and is unboxed through Number. A non-Number id, or a previous value
        // that is not a SemaphoreSegment, throws ClassCastException; a null previous casts without
        // error.
        long l = ((Number)object).longValue();
        SemaphoreSegment semaphoreSegment = (SemaphoreSegment)previous;
        int spinCycles = SemaphoreConstants.MAX_SPIN_CYCLES;
        // Each call builds a fresh segment, always passing 0 as the third constructor argument.
        return new SemaphoreSegment(l, semaphoreSegment, 0);
    }
}
