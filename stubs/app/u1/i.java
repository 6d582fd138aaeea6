// Stand-in for Play services' account accessor interface (R8-renamed; sign-in services are not rebuilt).
package u1;

public interface i {
}
