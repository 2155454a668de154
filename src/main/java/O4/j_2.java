package O4;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/** Kotlin's first and joinToString under the names the code calls. */
public final class j_2 {
    private j_2() {
    }

    public static <T> T I0(List<? extends T> list) {
        return CollectionsKt.first(list);
    }

    /** joinToString; a null prefix or postfix means the default (none). */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static String O0(Iterable items, CharSequence separator, CharSequence prefix,
            CharSequence postfix, Function1 transform, int defaults) {
        return CollectionsKt.joinToString(items, separator, prefix == null ? "" : prefix,
                postfix == null ? "" : postfix, -1, "...", transform);
    }
}
