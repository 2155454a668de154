package lazy;

import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/** Kotlin's lazy { } (synchronized) as the class the generated database code builds. */
public final class Lazy {
    private final kotlin.Lazy delegate;

    public Lazy(Function0 initializer) {
        this.delegate = LazyKt.lazy(initializer);
    }

    public Object getValue() {
        return delegate.getValue();
    }
}
