// Stand-in for kotlinx.coroutines' internal systemProp (not public API): an int system property
// with a default and bounds; a mask of 12 leaves the bounds at 1 and Integer.MAX_VALUE.
package internal;

public final class SystemProps {
    private SystemProps() {
    }

    public static int intProp(String name, int defaultValue, int min, int max, int mask) {
        if ((mask & 4) != 0) {
            min = 1;
        }
        if ((mask & 8) != 0) {
            max = Integer.MAX_VALUE;
        }
        String value = System.getProperty(name);
        if (value == null) {
            return defaultValue;
        }
        int parsed;
        try {
            parsed = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new IllegalStateException("System property '" + name + "' has unrecognized value '" + value + "'");
        }
        if (parsed < min || parsed > max) {
            throw new IllegalStateException("System property '" + name + "' should be in range " + min + ".." + max + ", but is '" + parsed + "'");
        }
        return parsed;
    }
}
