package O4;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** Kotlin's listOf under the name the code calls. */
public final class i_2 {
    private i_2() {
    }

    @SafeVarargs
    public static <T> List<T> S(T... elements) {
        return CollectionsKt.listOf(elements);
    }
}
