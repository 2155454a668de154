package app.lambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

import ru.weltedex.analogilekarstv.ui.fragments.SearchAnalogFragment;

/**
 * A bound method reference (Kotlin's FunctionReferenceImpl) passed as a one-argument callback;
 * kind picks the method. Kind 1 is SearchAnalogFragment::onStateUpdateChange(Int), the in-app
 * update status listener.
 */
public final class MethodReference extends FunctionReferenceImpl implements Function1 {
    public final int kind;

    public MethodReference(int arity, Object receiver, Class owner, String name, String signature, int flags, int unused, int kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (kind) {
            default:
                ((SearchAnalogFragment) this.receiver).onStateUpdateChange(((Number) p0).intValue());
                return Unit.INSTANCE;
        }
    }
}
