// Stand-in for Play services' sign-in coordinator (R8-renamed; sign-in services are not rebuilt).
package t1;

import java.util.Set;

public class t_2 {
    public F2.z_2 j;
    public Set g;
    public s1.b_2 i;
}
