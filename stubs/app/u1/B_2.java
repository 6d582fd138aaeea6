// Stand-in for Play services' Preconditions (R8-renamed, not served): null checks.
package u1;

public final class B_2 {
    private B_2() {
    }

    public static Object h(Object reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }

    public static Object i(String message, Object reference) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }
}
