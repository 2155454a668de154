package N4;

import kotlin.Unit;

/** Kotlin's Unit value under the name the code uses. */
public final class y_2 {
    public static final Unit a = Unit.INSTANCE;

    private y_2() {
    }
}
