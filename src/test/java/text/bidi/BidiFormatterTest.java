/*
 * Checks that the left-to-right formatter wraps right-to-left text in U+200E and U+202B/U+202C
 * marks and leaves left-to-right text unchanged, and that the right-to-left formatter leaves the
 * Hebrew text as it is. Then, in both directions, it compares results with androidx's
 * BidiFormatter on mixed, numeric, empty and surrogate-pair text.
 */
package text.bidi;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BidiFormatterTest {
    private static final String HEBREW = "\u05e9\u05dc\u05d5\u05dd";

    @Test
    public void rightToLeftTextIsMarkedInALeftToRightContextAndPlainTextIsLeftAlone() {
        assertEquals("hello", BidiFormatter.ltrInstance.unicodeWrap("hello").toString());
        assertEquals("\u200e\u202b" + HEBREW + "\u202c\u200e", BidiFormatter.ltrInstance.unicodeWrap(HEBREW).toString());
        assertEquals(HEBREW, BidiFormatter.rtlInstance.unicodeWrap(HEBREW).toString());
    }

    @Test
    public void wrappingMatchesTheLibraryFormatterOnMixedText() {
        for (String text : new String[]{"abc " + HEBREW, HEBREW + " 123", "123", "", "\ud83d\ude00 " + HEBREW}) {
            for (boolean rtl : new boolean[]{false, true}) {
                // The first argument is the failure message, so the input text labels a mismatch;
                // the androidx result is the expected value.
                assertEquals(text, androidx.core.text.BidiFormatter.getInstance(rtl).unicodeWrap(text).toString(),
                        new BidiFormatter(rtl).unicodeWrap(text).toString());
            }
        }
    }
}
