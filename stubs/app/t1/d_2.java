// Stand-in for Play services' API manager (R8-renamed; sign-in services are not rebuilt): its
// connections by API key.
package t1;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class d_2 {
    public final Map j = new ConcurrentHashMap();
}
