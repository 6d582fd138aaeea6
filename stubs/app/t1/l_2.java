// Stand-in for Play services' API connection (R8-renamed; sign-in services are not rebuilt): keeps
// the failure reported to it.
package t1;

public class l_2 {
    public r1.b_2 failure;

    public void o(r1.b_2 result, Exception exception) {
        this.failure = result;
    }
}
