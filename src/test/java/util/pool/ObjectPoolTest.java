/*
 * Checks that the pool behaves as a stack with a fixed capacity, where the last object released is
 * the first acquired. Releases beyond the capacity are dropped, and acquire gives null when the
 * pool is empty. It also checks that releaseIfAbsent throws for an object already pooled and
 * returns false when the pool is full.
 */
package util.pool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ObjectPoolTest {
    @Test
    public void lastReleasedIsFirstAcquiredAndFullPoolDrops() {
        ObjectPool pool = new ObjectPool(2);
        Object first = new Object(), second = new Object();
        pool.release(first);
        pool.release(second);
        // The capacity is 2, so this third object is dropped and never acquired.
        pool.release(new Object());
        assertEquals(second, pool.acquire());
        assertEquals(first, pool.acquire());
        assertNull(pool.acquire());
    }

    @Test
    public void releaseIfAbsentRefusesAnInstanceAlreadyPooled() {
        ObjectPool pool = new ObjectPool(1);
        Object item = new Object();
        assertTrue(pool.releaseIfAbsent(item));
        assertThrows(IllegalStateException.class, () -> pool.releaseIfAbsent(item));
        // The pool of 1 already holds item, so a new object is refused with false rather than an
        // exception.
        assertFalse(pool.releaseIfAbsent(new Object()));
    }
}
