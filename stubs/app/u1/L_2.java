// Stand-in for Play services' binder proxy of an account accessor (R8-renamed; sign-in services
// are not rebuilt).
package u1;

import android.os.IBinder;

public class L_2 implements i {
    public final IBinder binder;
    public final String descriptor;

    public L_2(IBinder binder, String descriptor, int kind) {
        this.binder = binder;
        this.descriptor = descriptor;
    }
}
