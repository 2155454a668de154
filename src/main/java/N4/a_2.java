package N4;

import kotlin.ResultKt;

/** Kotlin's Result helpers under the names the code uses. */
public final class a_2 {
    private a_2() {
    }

    public static void d(Object result) {
        ResultKt.throwOnFailure(result);
    }
}
