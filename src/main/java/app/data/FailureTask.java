/*
 * Small callbacks that finish a waiting coroutine, picked by kind: kinds 0 to 2 resume the
 * CancellableContinuation in target with a failure carrying a fixed RuntimeException message, so
 * the suspended caller throws it; kind 3 resumes it with null; any other kind runs target as a
 * Function0.
 */
package app.data;

import kotlin.jvm.functions.Function0;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlinx.coroutines.CancellableContinuation;

public final class FailureTask implements Function0 {
    public final int kind;
    public final Object target;

    public FailureTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ((CancellableContinuation) this.target).resumeWith(ResultKt.createFailure(new RuntimeException("fetchGetAllForms failed")));
                return Unit.INSTANCE;
            case 1:
                ((CancellableContinuation) this.target).resumeWith(ResultKt.createFailure(new RuntimeException("fetchGetRubrics failed")));
                return Unit.INSTANCE;
            case 2:
                ((CancellableContinuation) this.target).resumeWith(ResultKt.createFailure(new RuntimeException("fetchGetSearchSuggestion failed")));
                return Unit.INSTANCE;
            case 3:
                CancellableContinuation cancellableContinuation = (CancellableContinuation) this.target;
                // A continuation that was already resumed or cancelled is left alone; if
                // cancellation wins after this check, ON_FAIL logs the dropped null.
                if (cancellableContinuation.isActive()) {
                    cancellableContinuation.resume(null, FailureLogger.ON_FAIL);
                }
                return Unit.INSTANCE;
            default:
                ((Function0) this.target).invoke();
                return Unit.INSTANCE;
        }
    }
}
