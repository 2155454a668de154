/*
 * Suspend lambda whose behaviour is picked by kind. invoke builds a fresh copy bound to the
 * caller's continuation through d, then runs that copy's body g with Unit as the resumed value, so
 * each call runs on its own instance.
 */
package app.widgets;


import java.util.ArrayList;

/**
 * Two-argument suspendable function. Kind 0 returns a new empty ArrayList, and any other kind
 * returns kotlin.Unit.INSTANCE.
 */
public final class ContinuationFunction extends T4.j_2 implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final int kind;

    /**
     * arity goes to the superclass. i becomes kind, and d copies it into each new instance,
     * mapping any non-zero kind to 1.
     */
    public ContinuationFunction(int arity, kotlin.coroutines.Continuation continuation, int i) {
        super(arity, continuation);
        this.kind = i;
    }

    @Override
    public final kotlin.coroutines.Continuation d(kotlin.coroutines.Continuation p0, Object p1) {
        switch (this.kind) {
            case 0:
                return new ContinuationFunction(2, p0, 0);
            default:
                return new ContinuationFunction(2, p0, 1);
        }
    }

    @Override
    public final Object g(Object p0) {
        switch (this.kind) {
            case 0:
                // throwOnFailure rethrows when the resumed value is a failed Result; otherwise the
                // body finishes without suspending.
                kotlin.ResultKt.throwOnFailure(p0);
                return new ArrayList<>();
            default:
                kotlin.ResultKt.throwOnFailure(p0);
                return kotlin.Unit.INSTANCE;
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                // The String cast throws ClassCastException for any other first argument, even
                // though the body never reads the text.
                String text = (String) obj;
                return ((ContinuationFunction) d((kotlin.coroutines.Continuation) obj2, text)).g(kotlin.Unit.INSTANCE);
            }
            default: {
                kotlinx.coroutines.flow.FlowCollector receiver = (kotlinx.coroutines.flow.FlowCollector) obj;
                ContinuationFunction continuationFunction = (ContinuationFunction) d((kotlin.coroutines.Continuation) obj2, receiver);
                kotlin.Unit unit = kotlin.Unit.INSTANCE;
                // The result of g is dropped and kotlin.Unit.INSTANCE is returned directly.
                continuationFunction.g(unit);
                return unit;
            }
        }
    }
}
