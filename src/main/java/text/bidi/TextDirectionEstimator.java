package text.bidi;

/**
 * Finds the direction of the first strong character among the first length chars of cs and stops
 * as soon as one is found.
 */
public final class TextDirectionEstimator {
    public static final TextDirectionEstimator instance = new TextDirectionEstimator();

    /**
     * Looks at the first strong character: 1 means left-to-right, 0 right-to-left and
     * 2 undetermined.
     */
    public final int getDirectionality(CharSequence cs, int length) {
        int result = 2;
        // Other classes, such as digits, keep result at 2 and scanning goes on. Length 0 returns
        // 2, and a length beyond cs.length() makes charAt throw.
        for (int i = 0; i < length && result == 2; i++) {
            switch (Character.getDirectionality(cs.charAt(i))) {
                case 0:
                case 14:
                case 15:
                    result = 1;
                    break;
                case 1:
                case 2:
                case 16:
                case 17:
                    result = 0;
                    break;
                default:
                    result = 2;
                    break;
            }
        }
        return result;
    }
}
