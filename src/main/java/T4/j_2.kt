/*
 * Suspend-lambda base whose create passes completion before value to d, and whose invokeSuspend
 * feeds g; the suppressions allow extending SuspendLambda and reading the internal Result.value.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package T4

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

/** Kotlin's SuspendLambda with create named d (continuation first) and invokeSuspend named g. */
abstract class j_2(arity: Int, continuation: Continuation<Any?>?) : SuspendLambda(arity, continuation) {
    abstract fun d(continuation: Continuation<*>?, value: Any?): Continuation<*>?

    abstract fun g(result: Any?): Any?

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        d(completion, value) as Continuation<Unit>

    /**
     * g gets the raw stored value; for a failed result this is Kotlin's internal failure holder,
     * not a thrown exception.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? = g(result.value)
}
