// Stand-in for Play services' connection result (R8-renamed; sign-in services are not rebuilt):
// its status code, 0 for success.
package r1;

public class b_2 extends v1.a_2 {
    public final int o;

    public b_2(int o) {
        this.o = o;
    }

    @Override
    public String toString() {
        return "ConnectionResult{statusCode=" + o + "}";
    }
}
