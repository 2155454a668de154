/*
 * Kotlin coroutine continuation whose resume step comes from subclasses as g; invokeSuspend passes
 * the resumed result to it unchanged.
 */
package T4;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Kotlin's ContinuationImpl with invokeSuspend named g. */
public abstract class c_2 extends ContinuationImpl {
    public c_2(Continuation continuation) {
        super(continuation);
    }

    public abstract Object g(Object result);

    @Override
    protected Object invokeSuspend(Object result) {
        return g(result);
    }
}
