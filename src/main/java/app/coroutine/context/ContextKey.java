/*
 * Key type with no state; INSTANCE is its single shared instance.
 */
package app.coroutine.context;

public final class ContextKey implements ElementKey {
    public static final ContextKey INSTANCE = new ContextKey();
}
