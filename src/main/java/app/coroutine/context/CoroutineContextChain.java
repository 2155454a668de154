/*
 * Contract for a keyed context chain: look up or drop an entry by key, join two chains with plus,
 * and fold over the entries starting from an initial value.
 */
package app.coroutine.context;

import kotlin.jvm.functions.Function2;

public interface CoroutineContextChain {
    CoroutineContextChain minusKey(ElementKey key);

    KeyedContext get(ElementKey key);

    CoroutineContextChain plus(CoroutineContextChain context);

    Object fold(Object initial, Function2 operation);
}
