package lineup;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Produces the view model's owner from the owner producer when first asked.
 */
public final class LineupRepositoryProvider extends Lambda implements Function0 {
    public final Function0 ownerProducer;
    public final int kind;

    public LineupRepositoryProvider(Function0 ownerProducer, int kind) {
        super(0);
        this.ownerProducer = ownerProducer;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        return this.ownerProducer.invoke();
    }
}
