package direction;

import text.bidi.TextDirectionEstimator;

/**
 * Decides whether a text reads right to left: by its first strong character when it has an
 * estimator, otherwise (or when no character is strong) by its default.
 */
public final class DirectionHeuristic {
    private final TextDirectionEstimator estimator;
    private final boolean defaultIsRtl;

    public DirectionHeuristic(TextDirectionEstimator estimator, boolean defaultIsRtl) {
        this.estimator = estimator;
        this.defaultIsRtl = defaultIsRtl;
    }

    public boolean isRtl(CharSequence text, int count) {
        if (text == null || count < 0 || text.length() < count) {
            throw new IllegalArgumentException();
        }
        if (estimator == null) {
            return defaultIsRtl;
        }
        switch (estimator.getDirectionality(text, count)) {
            case 0:
                return true;
            case 1:
                return false;
            default:
                return defaultIsRtl;
        }
    }
}
