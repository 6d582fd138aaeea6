/*
 * Captures the settings that decide text layout: a TextPaint, a direction heuristic, a line-break
 * strategy and a hyphenation frequency, either copied from a PrecomputedText.Params or given
 * directly. equals, hashCode and toString read the paint's properties through the held textPaint
 * reference, so changing that paint after construction changes their results. The SDK level
 * decides what is compared or printed: a locale list from API 24 and a single locale before it,
 * and font variation settings appear in toString only from API 26.
 */
package text.bidi;

import android.os.Build;
import android.text.PrecomputedText;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;

import java.util.Objects;


public final class TextLayoutParams {
    public final int breakStrategy;
    public final int hyphenationFrequency;
    public final TextPaint textPaint;
    public final TextDirectionHeuristic textDirection;

    /**
     * Copies the four settings out of a platform Params object; PrecomputedText.Params exists only
     * from API 28, so callers must run on that level or later.
     */
    public TextLayoutParams(PrecomputedText.Params params) {
        this.textPaint = params.getTextPaint();
        this.textDirection = params.getTextDirection();
        this.breakStrategy = params.getBreakStrategy();
        this.hyphenationFrequency = params.getHyphenationFrequency();
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof TextLayoutParams)) {
            return false;
        }
        TextLayoutParams other = (TextLayoutParams) o;
        boolean paramsEqual;
        // Break strategy and hyphenation frequency are compared only from API 23; on older levels
        // two params that differ only there count as equal.
        if (Build.VERSION.SDK_INT >= 23 && (this.breakStrategy != other.breakStrategy || this.hyphenationFrequency != other.hyphenationFrequency)) {
            paramsEqual = false;
        } else if (this.textPaint.getTextSize() == other.textPaint.getTextSize()
                && this.textPaint.getTextScaleX() == other.textPaint.getTextScaleX()
                && this.textPaint.getTextSkewX() == other.textPaint.getTextSkewX()
                && this.textPaint.getLetterSpacing() == other.textPaint.getLetterSpacing()
                && TextUtils.equals(this.textPaint.getFontFeatureSettings(), other.textPaint.getFontFeatureSettings())
                && this.textPaint.isElegantTextHeight() == other.textPaint.isElegantTextHeight()
                && this.textPaint.getFlags() == other.textPaint.getFlags()) {
            if (Build.VERSION.SDK_INT >= 24) {
                // A locale mismatch returns false at once, before the typeface is checked.
                if (!Objects.equals(other.textPaint.getTextLocales(), this.textPaint.getTextLocales())) {
                    return false;
                }
            } else if (!this.textPaint.getTextLocale().equals(other.textPaint.getTextLocale())) {
                return false;
            }
            // Typefaces match when both are null or when equals holds.
            if (this.textPaint.getTypeface() == null) {
                paramsEqual = other.textPaint.getTypeface() == null;
            } else {
                paramsEqual = this.textPaint.getTypeface().equals(other.textPaint.getTypeface());
            }
        } else {
            paramsEqual = false;
        }
        if (!paramsEqual) {
            return false;
        }
        // The direction heuristic is compared by reference, so only the same instance matches.
        return this.textDirection == other.textDirection;
    }

    @Override
    public final int hashCode() {
        // Hashes the paint properties that equals checks, except font feature settings, plus the
        // direction, break strategy and hyphenation frequency; the SDK level picks the locale list
        // or the single locale, as in equals.
        return Objects.hash(Build.VERSION.SDK_INT >= 24 ? new Object[]{Float.valueOf(this.textPaint.getTextSize()), Float.valueOf(this.textPaint.getTextScaleX()), Float.valueOf(this.textPaint.getTextSkewX()), Float.valueOf(this.textPaint.getLetterSpacing()), Integer.valueOf(this.textPaint.getFlags()), this.textPaint.getTextLocales(), this.textPaint.getTypeface(), Boolean.valueOf(this.textPaint.isElegantTextHeight()), this.textDirection, Integer.valueOf(this.breakStrategy), Integer.valueOf(this.hyphenationFrequency)} : new Object[]{Float.valueOf(this.textPaint.getTextSize()), Float.valueOf(this.textPaint.getTextScaleX()), Float.valueOf(this.textPaint.getTextSkewX()), Float.valueOf(this.textPaint.getLetterSpacing()), Integer.valueOf(this.textPaint.getFlags()), this.textPaint.getTextLocale(), this.textPaint.getTypeface(), Boolean.valueOf(this.textPaint.isElegantTextHeight()), this.textDirection, Integer.valueOf(this.breakStrategy), Integer.valueOf(this.hyphenationFrequency)});
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        builder.append("textSize=" + this.textPaint.getTextSize());
        builder.append(", textScaleX=" + this.textPaint.getTextScaleX());
        builder.append(", textSkewX=" + this.textPaint.getTextSkewX());
        builder.append(", letterSpacing=" + this.textPaint.getLetterSpacing());
        builder.append(", elegantTextHeight=" + this.textPaint.isElegantTextHeight());
        if (Build.VERSION.SDK_INT >= 24) {
            builder.append(", textLocale=" + this.textPaint.getTextLocales());
        } else {
            builder.append(", textLocale=" + this.textPaint.getTextLocale());
        }
        builder.append(", typeface=" + this.textPaint.getTypeface());
        if (Build.VERSION.SDK_INT >= 26) {
            builder.append(", variationSettings=" + this.textPaint.getFontVariationSettings());
        }
        builder.append(", textDir=" + this.textDirection);
        builder.append(", breakStrategy=" + this.breakStrategy);
        builder.append(", hyphenationFrequency=" + this.hyphenationFrequency);
        builder.append("}");
        return builder.toString();
    }

    /**
     * Stores the four values as given, keeping a reference to textPaint rather than a copy.
     */
    public TextLayoutParams(TextPaint textPaint, TextDirectionHeuristic textDirection, int breakStrategy, int hyphenationFrequency) {
        if (Build.VERSION.SDK_INT >= 29) {
            new PrecomputedText.Params.Builder(textPaint).setBreakStrategy(breakStrategy).setHyphenationFrequency(hyphenationFrequency).setTextDirection(textDirection).build();
        }
        this.textPaint = textPaint;
        this.textDirection = textDirection;
        this.breakStrategy = breakStrategy;
        this.hyphenationFrequency = hyphenationFrequency;
    }
}
