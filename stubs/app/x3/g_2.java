// Stand-in: the kotlin runtime's Intrinsics checks under the short names that the app's
// decompiled code uses; each hands on to kotlin.jvm.internal.Intrinsics.
package x3;

import kotlin.jvm.internal.Intrinsics;

public final class g_2 {
    private g_2() {
    }

    public static boolean a(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void c(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static void e(String expression, Object value) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void f(String name, Object value) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static String i(Object first, Object second) {
        return Intrinsics.stringPlus(String.valueOf(first), second);
    }

    public static void j(String property) {
        Intrinsics.throwUninitializedPropertyAccessException(property);
    }
}
