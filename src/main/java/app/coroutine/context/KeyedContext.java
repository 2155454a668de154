/*
 * A context entry that also reports the key it is stored under.
 */
package app.coroutine.context;

public interface KeyedContext extends CoroutineContextChain {
    ElementKey getKey();
}
