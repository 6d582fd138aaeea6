package text.bidi;

import direction.DirectionHeuristic;

/**
 * Holds four shared DirectionHeuristic instances: LTR and RTL carry no estimator and only a fixed
 * flag, while FIRST_STRONG_LTR and FIRST_STRONG_RTL pair TextDirectionEstimator.instance with
 * false or true.
 */
public abstract class TextDirectionHeuristics {
    public static final DirectionHeuristic LTR = new DirectionHeuristic((TextDirectionEstimator) null, false);
    public static final DirectionHeuristic RTL = new DirectionHeuristic((TextDirectionEstimator) null, true);
    public static final DirectionHeuristic FIRST_STRONG_LTR;
    public static final DirectionHeuristic FIRST_STRONG_RTL;

    static {
        TextDirectionEstimator estimator = TextDirectionEstimator.instance;
        FIRST_STRONG_LTR = new DirectionHeuristic(estimator, false);
        FIRST_STRONG_RTL = new DirectionHeuristic(estimator, true);
    }
}
