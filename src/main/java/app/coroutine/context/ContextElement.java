/*
 * Base class for a context entry that is a chain of one: it holds its key and answers for itself.
 * Lookup, removal and joining are handed to ElementDefaults. The key getter, plus and fold are
 * final, so subclasses cannot change them.
 */
package app.coroutine.context;

import contexthelpers.ElementDefaults;

import kotlin.jvm.functions.Function2;

public abstract class ContextElement implements KeyedContext {
    public final ElementKey key;

    public ContextElement(ElementKey key) {
        this.key = key;
    }

    @Override
    public CoroutineContextChain minusKey(ElementKey key) {
        return ElementDefaults.minusKey(this, key);
    }

    @Override
    public final ElementKey getKey() {
        return this.key;
    }

    @Override
    public KeyedContext get(ElementKey key) {
        return ElementDefaults.get(this, key);
    }

    @Override
    public final CoroutineContextChain plus(CoroutineContextChain context) {
        return ElementDefaults.plus(this, context);
    }

    /**
     * The element is the whole chain, so the operation runs once: fold(x, op) returns op(x, this).
     */
    @Override
    public final Object fold(Object initial, Function2 operation) {
        return operation.invoke(initial, this);
    }
}
