/*
 * Wraps a Kotlin one-argument function as a LiveData Observer, so each value the observed data
 * emits is handed to that function. It also implements FunctionAdapter, so two wrappers around the
 * same function are equal and hash alike, which matters wherever observers are matched by
 * equality. Kinds 0 to 2 treat the target as a DispatchFunction and every other kind as a
 * SearchResultHandler. The branches differ only in that cast.
 */
package app.reminder;

import androidx.lifecycle.Observer;

import app.dispatch.DispatchFunction;
import app.network.SearchResultHandler;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.Function;

public final class FunctionObserverAdapter implements Observer, FunctionAdapter {
    public final int kind;
    public final Function1 target;

    /**
     * The target must fit the kind: kinds 0 to 2 need a DispatchFunction and any other kind a
     * SearchResultHandler, or each method below throws ClassCastException.
     */
    public FunctionObserverAdapter(Function1 connectionCallback, int i) {
        this.kind = i;
        this.target = connectionCallback;
    }

    @Override
    public final Function<?> getFunctionDelegate() {
        // Returns the wrapped function itself; equals on another wrapper compares its own target
        // against this value.
        switch (this.kind) {
            case 0:
                return (DispatchFunction) this.target;
            case 1:
                return (DispatchFunction) this.target;
            case 2:
                return (DispatchFunction) this.target;
            default:
                return (SearchResultHandler) this.target;
        }
    }

    @Override
    public final int hashCode() {
        // Delegates to the target so that the hash agrees with equals, which also compares
        // targets.
        switch (this.kind) {
            case 0:
                return ((DispatchFunction) this.target).hashCode();
            case 1:
                return ((DispatchFunction) this.target).hashCode();
            case 2:
                return ((DispatchFunction) this.target).hashCode();
            default:
                return ((SearchResultHandler) this.target).hashCode();
        }
    }

    @Override
    public final void onChanged(Object obj) {
        // Forwards each emitted value unchanged, null included, to the wrapped function.
        switch (this.kind) {
            case 0:
                ((DispatchFunction) this.target).invoke(obj);
                return;
            case 1:
                ((DispatchFunction) this.target).invoke(obj);
                return;
            case 2:
                ((DispatchFunction) this.target).invoke(obj);
                return;
            default:
                ((SearchResultHandler) this.target).invoke(obj);
                return;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        // Equal only to an object that is both an Observer and a FunctionAdapter and whose
        // delegate equals this target. The other wrapper's kind is never compared, so wrappers of
        // different kinds around one function are equal.
        switch (this.kind) {
            case 0:
                return (obj instanceof Observer) && (obj instanceof FunctionAdapter) && ((DispatchFunction) this.target).equals(((FunctionAdapter) obj).getFunctionDelegate());
            case 1:
                return (obj instanceof Observer) && (obj instanceof FunctionAdapter) && ((DispatchFunction) this.target).equals(((FunctionAdapter) obj).getFunctionDelegate());
            case 2:
                return (obj instanceof Observer) && (obj instanceof FunctionAdapter) && ((DispatchFunction) this.target).equals(((FunctionAdapter) obj).getFunctionDelegate());
            default:
                return (obj instanceof Observer) && (obj instanceof FunctionAdapter) && ((SearchResultHandler) this.target).equals(((FunctionAdapter) obj).getFunctionDelegate());
        }
    }
}
