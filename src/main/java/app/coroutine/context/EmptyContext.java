/*
 * The empty context, a serializable singleton that acts as the identity for these operations. get
 * finds nothing, minusKey and fold hand back their input unchanged, and plus returns the other
 * context.
 */
package app.coroutine.context;

import kotlin.jvm.functions.Function2;

import java.io.Serializable;

import c5.Intrinsics;

public final class EmptyContext implements CoroutineContextChain, Serializable {
    public static final EmptyContext INSTANCE = new EmptyContext();

    @Override
    public final CoroutineContextChain minusKey(ElementKey key) {
        Intrinsics.checkNotNullParameter("key", key);
        return this;
    }

    /**
     * There is no state, so every instance hashes to the same fixed value, 0.
     */
    @Override
    public final int hashCode() {
        return 0;
    }

    @Override
    public final KeyedContext get(ElementKey key) {
        Intrinsics.checkNotNullParameter("key", key);
        return null;
    }

    @Override
    public final String toString() {
        return "EmptyCoroutineContext";
    }

    /**
     * Joining onto the empty context yields the argument itself, so EmptyContext.INSTANCE.plus(c)
     * is c and not a copy.
     */
    @Override
    public final CoroutineContextChain plus(CoroutineContextChain context) {
        Intrinsics.checkNotNullParameter("context", context);
        return context;
    }

    @Override
    public final Object fold(Object initial, Function2 operation) {
        return initial;
    }
}
