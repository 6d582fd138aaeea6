/*
 * A no-argument function that returns the object it was built with on every call; the kind field
 * is stored but never changes the result.
 */
package lineup;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * The owner of Lineup's view model: the fragment itself.
 */
public final class LineupStateFactory extends Lambda implements Function0 {
    public final int kind;
    public final Object fragment;

    public LineupStateFactory(int kind, Object fragment) {
        super(0);
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        return this.fragment;
    }
}
