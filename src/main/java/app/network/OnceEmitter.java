/*
 * Suspend block that forwards one stored Response to a ConnectionCallback at most once across all
 * emitters sharing the same BooleanRef. create copies the captured flag, callback and response
 * onto a new continuation. invoke builds that copy and runs its body straight away.
 */
package app.network;

import lang.CoroutineIntrinsics;
import kotlin.Unit;

import lambdas.SuspendLambdaBase;

import app.coroutine.context.ContinuationHandle;

import function.ConnectionCallback;
import function.Function;

import jvm.BooleanRef;

import http.Response;

import scope.CoroutineScope;

public final class OnceEmitter extends SuspendLambdaBase implements Function {
    /**
     * Shared with whoever created the emitter. Once it is true, later runs skip the callback.
     */
    public final BooleanRef wasCalled;
    public final ConnectionCallback callback;
    public final Response result;

    public OnceEmitter(final BooleanRef wasCalled, final ConnectionCallback callback, final Response result, final ContinuationHandle continuation) {
        super(2, continuation);
        this.wasCalled = wasCalled;
        this.callback = callback;
        this.result = result;
    }

    @Override
    public final ContinuationHandle create(final ContinuationHandle continuation, final Object value) {
        final ConnectionCallback callback = this.callback;
        final Response result = this.result;
        return new OnceEmitter(wasCalled, callback, result, continuation);
    }

    @Override
    public final Object invokeSuspend(final Object obj) {
        // Rethrows if the resumed value carries a failure, before anything is delivered.
        CoroutineIntrinsics.throwOnFailure(obj);
        final BooleanRef wasCalled = this.wasCalled;
        // Deliver the result only once
        if (!wasCalled.value) {
            // The flag is set before the callback, so a callback that re-enters another emitter on
            // the same flag does not deliver twice.
            wasCalled.value = true;
            callback.invoke(result);
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(final Object obj, final Object o) {
        final CoroutineScope receiver = (CoroutineScope) obj;
        // The scope is passed to create as its value argument, and create does not use it.
        final OnceEmitter emitter = (OnceEmitter) create((ContinuationHandle) o, receiver);
        final Unit unit = Unit.INSTANCE;
        emitter.invokeSuspend(unit);
        return unit;
    }
}
