/*
 * A no-argument function that resolves its lazy owner on each call and returns either that owner's
 * view model store or its creation extras, depending on the kind it was built with.
 */
package lineup;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Kind 0: the owner's view model store; kind 1: the owner's creation extras.
 */
public final class ViewModelStoreProvider extends Lambda implements Function0 {
    public final Lazy ownerLazy;
    public final int kind;

    public ViewModelStoreProvider(Lazy ownerLazy, int kind) {
        super(0);
        this.ownerLazy = ownerLazy;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // getValue resolves the lazy on first use; the cast fails if the value is not a
        // ViewModelStoreOwner.
        ViewModelStoreOwner owner = (ViewModelStoreOwner) this.ownerLazy.getValue();
        if (this.kind == 0) {
            return owner.getViewModelStore();
        }
        // Any kind other than 0 lands here, and an owner without a default factory yields the
        // empty extras instead of failing.
        return owner instanceof HasDefaultViewModelProviderFactory
                ? ((HasDefaultViewModelProviderFactory) owner).getDefaultViewModelCreationExtras()
                : CreationExtras.Empty.INSTANCE;
    }
}
