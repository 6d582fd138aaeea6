// Stand-in for kotlinx.coroutines' internal Segment (not public API): a numbered block of slots in
// a linked list; it counts the slots that were cleaned.
package internal;

import kotlin.coroutines.CoroutineContext;

public abstract class Segment {
    public final long id;
    private int cleaned;

    protected Segment(long id, Segment previous, int pointers) {
        this.id = id;
    }

    public abstract int slotCount();

    public abstract void onSlotCancelled(int index, CoroutineContext context);

    public final void onSlotCleaned() {
        cleaned++;
    }
}
