// Stand-in for Play services' API key (R8-renamed; sign-in services are not rebuilt).
package t1;

public class a_2 {
}
