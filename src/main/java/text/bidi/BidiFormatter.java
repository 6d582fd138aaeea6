/*
 * Wraps text in Unicode direction marks and embedding codes so it keeps its own direction inside
 * text of the opposite direction. A formatter is fixed to a left-to-right or right-to-left
 * context, shared as ltrInstance and rtlInstance. unicodeWrap finds the text's overall direction
 * with FIRST_STRONG_LTR and encloses the text in an embedding when that differs from the context.
 * It adds a mark before and after when getEntryDirection or getExitDirection shows that the start
 * or end runs the other way. Both scans read characters through a BidiCharScanner and track the
 * nesting of embedding, override and pop codes.
 */
package text.bidi;

import android.text.SpannableStringBuilder;

import direction.DirectionHeuristic;

public final class BidiFormatter {
    public static final String LRM_STRING = Character.toString((char) 8206);
    public static final String RLM_STRING = Character.toString((char) 8207);
    public static final BidiFormatter ltrInstance = new BidiFormatter(false);
    public static final BidiFormatter rtlInstance = new BidiFormatter(true);
    public final boolean isRtlContext;
    public final int mFlags;
    public final DirectionHeuristic mTextDirectionHeuristic;

    public BidiFormatter(boolean isRtlContext2) {
        DirectionHeuristic heuristic = TextDirectionHeuristics.FIRST_STRONG_LTR;
        this.isRtlContext = isRtlContext2;
        // mFlags is always 2 here, so unicodeWrap always considers the leading mark.
        this.mFlags = 2;
        this.mTextDirectionHeuristic = heuristic;
    }

    /**
     * Returns -1 for left-to-right, 1 for right-to-left and 0 when the start of the text
     * gives no strong direction.
     */
    public static int getEntryDirection(CharSequence str) {
        BidiCharScanner scanner = new BidiCharScanner(str);
        int dir = 0;
        scanner.charIndex = 0;
        int firstStrongLevel = 0;
        int lastEmbeddingDir = 0;
        int embeddingLevel = 0;
        // Scans forward until a strong character is found at the outer level, which is returned at
        // once, or any non-neutral character turns up inside an embedding, which records that
        // level. Other classes at level 0 leave firstStrongLevel at 0, so scanning continues past
        // them. Empty text skips the loop and returns 0.
        while (scanner.charIndex < scanner.length && firstStrongLevel == 0) {
            int index = scanner.charIndex;
            CharSequence text = scanner.text;
            byte directionality;
            scanner.lastChar = text.charAt(index);
            // A high surrogate is combined with the next char into one code point, and charIndex
            // advances by its char count so the pair is consumed once.
            if (Character.isHighSurrogate(scanner.lastChar)) {
                int codePoint = Character.codePointAt(text, scanner.charIndex);
                scanner.charIndex += Character.charCount(codePoint);
                directionality = Character.getDirectionality(codePoint);
            } else {
                scanner.charIndex++;
                char lastChar = scanner.lastChar;
                // Characters below U+0700 are looked up in a precomputed table
                if (lastChar < '\u0700') {
                    directionality = BidiCharScanner.directionalityCache[lastChar];
                } else {
                    directionality = Character.getDirectionality(lastChar);
                }
            }
            switch (directionality) {
                case 0:
                    // strong left-to-right
                    if (embeddingLevel == 0) {
                        return -1;
                    }
                    firstStrongLevel = embeddingLevel;
                    break;
                case 1:
                case 2:
                    // strong right-to-left
                    if (embeddingLevel == 0) {
                        return 1;
                    }
                    firstStrongLevel = embeddingLevel;
                    break;
                case 9:
                    // whitespace
                    break;
                case 14:
                case 15:
                    // left-to-right embedding or override
                    embeddingLevel++;
                    lastEmbeddingDir = -1;
                    break;
                case 16:
                case 17:
                    // right-to-left embedding or override
                    embeddingLevel++;
                    lastEmbeddingDir = 1;
                    break;
                case 18:
                    // pop directional format
                    embeddingLevel--;
                    lastEmbeddingDir = 0;
                    break;
                default:
                    firstStrongLevel = embeddingLevel;
                    break;
            }
        }
        if (firstStrongLevel == 0) {
            return dir;
        }
        // If the last code opened is still an embedding or override, its direction decides. For
        // example, a left-to-right embedding followed by 'a' stops the loop at level 1 and returns
        // -1 here. A pop resets this to 0 and falls through to the backward search.
        if (lastEmbeddingDir != 0) {
            return lastEmbeddingDir;
        }
        // Otherwise walks back from the stopping point to the opening code of the embedding that
        // held the first non-neutral character. A pop seen on the way raises the level so that its
        // own opener is skipped.
        while (scanner.charIndex > 0) {
            switch (scanner.previousDirectionality()) {
                case 14:
                case 15:
                    if (firstStrongLevel == embeddingLevel) {
                        return -1;
                    }
                    embeddingLevel--;
                    break;
                case 16:
                case 17:
                    if (firstStrongLevel == embeddingLevel) {
                        return 1;
                    }
                    embeddingLevel--;
                    break;
                case 18:
                    embeddingLevel++;
                    break;
            }
        }
        return dir;
    }

    /**
     * Returns -1 for left-to-right, 1 for right-to-left and 0 when the end of the text
     * gives no strong direction.
     */
    public static int getExitDirection(CharSequence str) {
        BidiCharScanner scanner = new BidiCharScanner(str);
        // Starts at the end and moves backward. lastNonEmptyLevel keeps the level of the last
        // non-neutral character, so the first opener met at that level gives the exit direction.
        scanner.charIndex = scanner.length;
        int dir = 0;
        int embeddingLevel = 0;
        int lastNonEmptyLevel = 0;
        while (scanner.charIndex > 0) {
            byte directionality = scanner.previousDirectionality();
            switch (directionality) {
                case 0:
                    if (embeddingLevel == 0) {
                        return -1;
                    }
                    if (lastNonEmptyLevel == 0) {
                        lastNonEmptyLevel = embeddingLevel;
                    }
                    break;
                case 1:
                case 2:
                    if (embeddingLevel == 0) {
                        return 1;
                    }
                    if (lastNonEmptyLevel == 0) {
                        lastNonEmptyLevel = embeddingLevel;
                    }
                    break;
                case 9:
                    break;
                case 14:
                case 15:
                    if (lastNonEmptyLevel == embeddingLevel) {
                        return -1;
                    }
                    embeddingLevel--;
                    break;
                // Example: 'a', then a right-to-left embedding, 'x' and a pop. The pop raises the
                // level to 1, 'x' sets lastNonEmptyLevel to 1, and the opener at level 1 returns
                // 1.
                case 16:
                case 17:
                    if (lastNonEmptyLevel == embeddingLevel) {
                        return 1;
                    }
                    embeddingLevel--;
                    break;
                case 18:
                    embeddingLevel++;
                    break;
                default:
                    if (lastNonEmptyLevel == 0) {
                        lastNonEmptyLevel = embeddingLevel;
                    }
                    break;
            }
        }
        return dir;
    }

    public final SpannableStringBuilder unicodeWrap(CharSequence str) {
        DirectionHeuristic textDir = TextDirectionHeuristics.FIRST_STRONG_LTR;
        if (str == null) {
            return null;
        }
        boolean isRtl = textDir.isRtl(str, str.length());
        SpannableStringBuilder result = new SpannableStringBuilder();
        String dirCheckMark = "";
        // In a left-to-right context, a left mark goes first when the text is right-to-left or
        // starts right-to-left. In a right-to-left context, a right mark goes first when the text
        // is not right-to-left or starts left-to-right. Otherwise nothing is added.
        if ((this.mFlags & 2) != 0) {
            DirectionHeuristic heuristic = isRtl ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR;
            boolean isRtlText = heuristic.isRtl(str, str.length());
            result.append((!this.isRtlContext && (isRtlText || getEntryDirection(str) == 1)) ? LRM_STRING : (this.isRtlContext && (!isRtlText || getEntryDirection(str) == -1)) ? RLM_STRING : "");
        }
        // Only text whose direction differs from the context is enclosed, between an opening code
        // picked by isRtl and a closing code; text that matches the context is appended as is.
        if (isRtl != this.isRtlContext) {
            result.append(isRtl ? (char) 8235 : 8234);
            result.append(str);
            result.append((char) 8236);
        } else {
            result.append(str);
        }
        DirectionHeuristic heuristic2 = isRtl ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR;
        boolean isRtlText2 = heuristic2.isRtl(str, str.length());
        // The trailing mark follows the leading mark's rule, with getExitDirection in place of
        // getEntryDirection.
        if (!this.isRtlContext && (isRtlText2 || getExitDirection(str) == 1)) {
            dirCheckMark = LRM_STRING;
        } else if (this.isRtlContext && (!isRtlText2 || getExitDirection(str) == -1)) {
            dirCheckMark = RLM_STRING;
        }
        result.append(dirCheckMark);
        return result;
    }
}
