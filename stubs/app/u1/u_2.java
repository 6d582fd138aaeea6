// Stand-in for Play services' resolve-account response (R8-renamed; sign-in services are not rebuilt).
package u1;

import android.os.IBinder;

public class u_2 extends v1.a_2 {
    public IBinder o;
    public r1.b_2 p;
}
