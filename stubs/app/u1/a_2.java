// Stand-in for Play services' account accessor stub class (R8-renamed; sign-in services are not rebuilt).
package u1;

public class a_2 {
    public static int d;
}
