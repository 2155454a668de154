package z3;

import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

/** Kotlin's println and until under the names the code calls. */
public final class b_2 {
    private b_2() {
    }

    public static void B(Object message) {
        System.out.println(message);
    }

    public static IntRange E(int start, int end) {
        return RangesKt.until(start, end);
    }
}
