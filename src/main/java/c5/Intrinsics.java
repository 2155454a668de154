/*
 * Static forwards to kotlin.jvm.internal.Intrinsics. Each takes the name before the value and
 * swaps them into the order the Kotlin methods expect, and several aliases lead to the same check.
 */
package c5;

/**
 * Kotlin's null and equality checks (kotlin.jvm.internal.Intrinsics) under the names the code calls.
 * The code passes the name first, then the value.
 */
public final class Intrinsics {
    private Intrinsics() {
    }

    /**
     * Null-safe equality, so two nulls compare equal and null against non-null is false.
     */
    public static boolean areEqual(Object first, Object second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }

    public static void checkNotNull(Object value) {
        kotlin.jvm.internal.Intrinsics.checkNotNull(value);
    }

    public static void checkNotNullExpressionValue(String expression, Object value) {
        // Throws when value is null, with expression in the message.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkNotNullExpression(String expression, Object value) {
        checkNotNullExpressionValue(expression, value);
    }

    public static void checkExpression(String expression, Object value) {
        checkNotNullExpressionValue(expression, value);
    }

    public static void checkNotNullParameter(String name, Object value) {
        // Throws when the named parameter is null, and every alias below funnels into this.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkParameter(String name, Object value) {
        checkNotNullParameter(name, value);
    }

    public static void checkParam(String name, Object value) {
        checkNotNullParameter(name, value);
    }

    public static void requireNotNull(String name, Object value) {
        checkNotNullParameter(name, value);
    }

    public static void e(String name, Object value) {
        checkNotNullParameter(name, value);
    }

    /**
     * The Kotlin method always throws, so nothing after a call to it runs.
     */
    public static void throwUninitializedPropertyAccessException(String propertyName) {
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static void throwUninitialized(String propertyName) {
        throwUninitializedPropertyAccessException(propertyName);
    }

    /** Drops the stack frames up to the last one of classNameToDrop (Intrinsics.sanitizeStackTrace). */
    public static <T extends Throwable> T sanitizeStackTrace(T throwable, String classNameToDrop) {
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        // The loop keeps the last matching index, not the first. For frames A, X, B, X, C with X
        // dropped, last ends at 3 and only C remains.
        int last = -1;
        for (int i = 0; i < stackTrace.length; i++) {
            if (classNameToDrop.equals(stackTrace[i].getClassName())) {
                last = i;
            }
        }
        // With no match, last stays -1 and the range 0 to length keeps the whole trace.
        throwable.setStackTrace(java.util.Arrays.copyOfRange(stackTrace, last + 1, stackTrace.length));
        return throwable;
    }
}
