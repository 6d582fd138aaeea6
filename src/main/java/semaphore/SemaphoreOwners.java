/*
 * Defines NO_OWNER as a single shared marker instance.
 */
package semaphore;

import markers.Marker;

public abstract class SemaphoreOwners {
    public static final Marker NO_OWNER = new Marker("NO_OWNER", 2);
}
