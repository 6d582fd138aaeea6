// Stand-in for Play services' API connection callbacks (R8-renamed; sign-in services are not
// rebuilt): the fields the merged runnable reads and the failure it reports.
package F2;

public class z_2 {
    public boolean n;
    public Object o;
    public Object p;
    public Object q;
    public Object r;
    public Object s;
    public r1.b_2 failure;

    public void c(r1.b_2 result) {
        this.failure = result;
    }
}
