package androidx.lifecycle;

/** lifecycleScope under the name the code calls. */
public final class W_2 {
    private W_2() {
    }

    public static LifecycleCoroutineScope e(LifecycleOwner owner) {
        return LifecycleOwnerKt.getLifecycleScope(owner);
    }
}
