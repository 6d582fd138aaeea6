// Stand-in: the kotlin runtime's Unit under the short name that the app's decompiled code uses;
// it hands on to kotlin.Unit.
package l3;

import kotlin.Unit;

public final class j_2 {
    public static final Unit a = Unit.INSTANCE;

    private j_2() {
    }
}
