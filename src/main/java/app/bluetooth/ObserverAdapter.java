/*
 * Adapts a Kotlin one-argument function to a LiveData Observer, calling it with each new value.
 * kind never changes behaviour, since every branch of each method does the same thing. Equality
 * and hash depend only on the wrapped function, so two adapters around the same function are equal
 * whatever their kind. That lets a fresh adapter stand for an earlier one wherever observers are
 * compared.
 */
package app.bluetooth;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ObserverAdapter implements Observer {

    public final int kind;
    public final Function1 target;

    public ObserverAdapter(int kind, Function1 target) {
        super();
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object o) {
        switch (kind) {
            default:
            case 0:
                // The function's return value is discarded.
                this.target.invoke(o);
                return;
            case 1:
                this.target.invoke(o);
                return;
            case 2:
                this.target.invoke(o);
                return;
            case 3:
                this.target.invoke(o);
                return;
        }
    }

    public final Function1 getTarget() {
        switch (kind) {
            default:
            case 0:
                return this.target;
            case 1:
                return this.target;
            case 2:
                return this.target;
            case 3:
                return this.target;
        }
    }

    @Override
    public final boolean equals(Object that) {
        switch(kind) {
            default:
            case 0:
                // Targets are compared with Intrinsics.areEqual, so two null targets also count as
                // equal.
                return (that instanceof Observer) && (that instanceof ObserverAdapter) && Intrinsics.areEqual(this.target, ((ObserverAdapter)that).getTarget());
            case 1:
                return (that instanceof Observer) && (that instanceof ObserverAdapter) && Intrinsics.areEqual(this.target, ((ObserverAdapter)that).getTarget());
            case 2:
                return (that instanceof Observer) && (that instanceof ObserverAdapter) && Intrinsics.areEqual(this.target, ((ObserverAdapter)that).getTarget());
            case 3:
                return (that instanceof Observer) && (that instanceof ObserverAdapter) && Intrinsics.areEqual(this.target, ((ObserverAdapter)that).getTarget());
        }
    }

    @Override
    public final int hashCode() {
        switch(kind) {
            default:
            case 0:
                // Hashing the target alone keeps this consistent with equals.
                return this.target.hashCode();
            case 1:
                return this.target.hashCode();
            case 2:
                return this.target.hashCode();
            case 3:
                return this.target.hashCode();
        }
    }
}
