// Stand-in for kotlinx.coroutines' internal Waiter (not public API): a waiter that sits in a slot
// of a segment.
package continuations;

import internal.Segment;

public interface CancellationWaiter {
    void onCancelInSegment(Segment segment, int index);
}
