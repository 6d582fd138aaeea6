// Stand-in for the R8-renamed DataStore preferences delegate (DataStore is not served): the
// store's name that the app's merged lazy reads.
package a0;

public class b_2 {
    public String a;
}
