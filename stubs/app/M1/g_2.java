// Stand-in for Play services' sign-in response (R8-renamed; sign-in services are not rebuilt).
package M1;

public class g_2 extends v1.a_2 {
    public r1.b_2 o;
    public u1.u_2 p;
}
