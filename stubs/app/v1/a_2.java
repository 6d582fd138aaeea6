// Stand-in for Play services' parcelable base (R8-renamed; sign-in services are not rebuilt).
package v1;

public abstract class a_2 {
}
