/*
 * Contract for a suspended computation: it exposes its context and resumes with a value.
 */
package app.coroutine.context;

public interface ContinuationHandle {
    CoroutineContextChain getContext();

    void resume(Object value);
}
