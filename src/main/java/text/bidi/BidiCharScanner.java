package text.bidi;

/**
 * Walks a text's characters for BidiFormatter, reading their Unicode directionality; the
 * directionalities below 0x700 are read once into a cache.
 */
public final class BidiCharScanner {
    public static final byte[] directionalityCache = new byte[0x700];

    static {
        for (int i = 0; i < directionalityCache.length; i++) {
            directionalityCache[i] = Character.getDirectionality(i);
        }
    }

    public final CharSequence text;
    public final int length;
    public int charIndex;
    public char lastChar;

    public BidiCharScanner(CharSequence text) {
        this.text = text;
        this.length = text.length();
    }

    /**
     * Steps back one character, or one code point over a surrogate pair, and returns its
     * directionality.
     */
    public byte previousDirectionality() {
        lastChar = text.charAt(charIndex - 1);
        if (Character.isLowSurrogate(lastChar)) {
            int codePoint = Character.codePointBefore(text, charIndex);
            charIndex -= Character.charCount(codePoint);
            return Character.getDirectionality(codePoint);
        }
        charIndex--;
        return lastChar < directionalityCache.length ? directionalityCache[lastChar] : Character.getDirectionality(lastChar);
    }
}
