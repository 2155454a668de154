/*
 * The same forwards as c5.Intrinsics under single-letter names plus longer aliases. Each takes the
 * name first and swaps the order when calling kotlin.jvm.internal.Intrinsics.
 */
package c5;

import kotlin.jvm.internal.Intrinsics;

/** Kotlin's null and equality checks under the short names the code calls; the name comes first. */
public final class i_2 {
    private i_2() {
    }

    /**
     * Null-safe equality, so two nulls are equal.
     */
    public static boolean a(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void b(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static void d(String expression, Object value) {
        // Throws when value is null.
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void e(String name, Object value) {
        // Throws when the named parameter is null.
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void l(String propertyName) {
        // Always throws, so a caller's path ends at this call.
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static void ensureNotNull(Object value) {
        b(value);
    }

    public static void ensureValueNotNull(String name, Object value) {
        e(name, value);
    }

    public static void throwUninitialized(String propertyName) {
        l(propertyName);
    }
}
