package app.widgets;

import N4.y_2;

import java.util.ArrayList;

/**
 * Two-argument suspendable function. Kind 0 returns a new empty ArrayList, and any other kind
 * returns y_2.a.
 */
public final class ContinuationFunction extends T4.j_2 implements b5.p_2 {
    public final int kind;

    public ContinuationFunction(int arity, R4.c_2 continuation, int i) {
        super(arity, continuation);
        this.kind = i;
    }

    @Override
    public final R4.c_2 d(R4.c_2 p0, Object p1) {
        switch (this.kind) {
            case 0:
                // Builds a fresh copy bound to the given continuation and keeps only the kind. The
                // second argument is not stored.
                return new ContinuationFunction(2, p0, 0);
            default:
                return new ContinuationFunction(2, p0, 1);
        }
    }

    @Override
    public final Object g(Object p0) {
        switch (this.kind) {
            case 0:
                N4.a_2.d(p0);
                return new ArrayList<>();
            default:
                N4.a_2.d(p0);
                return y_2.a;
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                String text = (String) obj;
                // Each call runs on a fresh copy made by d, and the text argument itself is not
                // used.
                return ((ContinuationFunction) d((R4.c_2) obj2, text)).g(y_2.a);
            }
            default: {
                q5.i_2 receiver = (q5.i_2) obj;
                ContinuationFunction continuationFunction = (ContinuationFunction) d((R4.c_2) obj2, receiver);
                y_2 unit = y_2.a;
                // The result of g is dropped and y_2.a is returned directly.
                continuationFunction.g(unit);
                return unit;
            }
        }
    }
}
