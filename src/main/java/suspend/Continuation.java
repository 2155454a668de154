/*
 * Subclasses write one coroutine step in resume. Each time the runtime calls invokeSuspend, the
 * result goes to resume and its return value comes back unchanged.
 */
package suspend;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Kotlin's ContinuationImpl with invokeSuspend named resume. */
public abstract class Continuation extends ContinuationImpl {
    public Continuation(kotlin.coroutines.Continuation completion) {
        super(completion);
    }

    public abstract Object resume(Object result);

    @Override
    protected Object invokeSuspend(Object result) {
        return resume(result);
    }
}
