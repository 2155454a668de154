/*
 * Two-argument step functions for folding over coroutine context elements, one per caseId. They
 * join element strings, merge a chain with an element, count elements, find or count
 * ThreadElements, and record their thread values. Most cases take the running accumulator first
 * and the current element second, and return the new accumulator.
 */
package app.data;

import app.coroutine.context.CombinedContext;
import app.coroutine.context.ContextChain;
import app.coroutine.context.ContextInterceptor;
import app.coroutine.context.ContextKey;
import app.coroutine.context.EmptyContext;
import app.coroutine.context.KeyedContext;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import c5.Intrinsics;

import threading.ThreadElement;
import threading.ThreadState;

public final class FoldStepFunction implements Function2 {
    public final int caseId;

    public FoldStepFunction(int i) {
        this.caseId = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.caseId) {
            case 0:
                ((Integer) obj).getClass();
                ((Integer) obj2).getClass();
                DrugRepository repository = DrugRepository.INSTANCE;
                return Unit.INSTANCE;
            case 1:
                String acc = (String) obj;
                KeyedContext context = (KeyedContext) obj2;
                Intrinsics.checkNotNullParameter("acc", acc);
                Intrinsics.checkNotNullParameter("element", context);
                // An empty accumulator marks the first element, so no leading separator is added:
                // folding A then B gives "A", then "A, B".
                if (acc.length() == 0) {
                    return context.toString();
                }
                return acc + ", " + context;
            case 2:
                ContextChain context2 = (ContextChain) obj;
                KeyedContext element = (KeyedContext) obj2;
                Intrinsics.checkNotNullParameter("acc", context2);
                Intrinsics.checkNotNullParameter("element", element);
                // The element's key is removed from the accumulated chain first, so adding an
                // element replaces any earlier one with the same key; if nothing remains, the
                // element alone is the result.
                ContextChain contextMinusKey = context2.minusKey(element.getKey());
                EmptyContext emptyContext = EmptyContext.INSTANCE;
                if (contextMinusKey != emptyContext) {
                    ContextKey contextKey = ContextKey.INSTANCE;
                    // When an interceptor under ContextKey is present, it is taken out and placed
                    // as the first argument of the outermost CombinedContext, with the new element
                    // and the rest of the chain nested after it.
                    ContextInterceptor interceptor = (ContextInterceptor) contextMinusKey.get(contextKey);
                    if (interceptor == null) {
                        return new CombinedContext(element, contextMinusKey);
                    }
                    ContextChain contextChainMinusKey = contextMinusKey.minusKey(contextKey);
                    if (contextChainMinusKey == emptyContext) {
                        return new CombinedContext(interceptor, element);
                    }
                    return new CombinedContext(interceptor, new CombinedContext(element, contextChainMinusKey));
                }
                return element;
            case 3:
                Boolean bool = (Boolean) obj;
                bool.booleanValue();
                KeyedContext flagElement = (KeyedContext) obj2;
                return bool;
            case 4:
            case 5:
                return ((ContextChain) obj).plus((KeyedContext) obj2);
            case 6:
                int intValue = (Integer) obj;
                KeyedContext countElement = (KeyedContext) obj2;
                return Integer.valueOf(intValue + 1);
            case 7:
                KeyedContext element2 = (KeyedContext) obj2;
                if (element2 instanceof ThreadElement) {
                    Integer num = obj instanceof Integer ? (Integer) obj : null;
                    // One ThreadElement yields the element itself and more yield a number.
                    // Starting from 0, the first gives the element; the second sees a non-Integer
                    // and counts 1 + 1 = 2; the third gives 3. With none, the start value comes
                    // back unchanged.
                    int count = num != null ? num.intValue() : 1;
                    return count == 0 ? element2 : Integer.valueOf(count + 1);
                }
                return obj;
            case 8:
                ThreadElement found = (ThreadElement) obj;
                KeyedContext element3 = (KeyedContext) obj2;
                // Keeps the first ThreadElement met; later ones never replace a non-null
                // accumulator.
                if (found != null) {
                    return found;
                }
                if (element3 instanceof ThreadElement) {
                    return (ThreadElement) element3;
                }
                return null;
            default:
                ThreadState state = (ThreadState) obj;
                KeyedContext element4 = (KeyedContext) obj2;
                if (element4 instanceof ThreadElement) {
                    ThreadElement threadElement = (ThreadElement) element4;
                    // Each ThreadElement's updateThreadContext result is stored at state.index in
                    // values, the element at the same index in elements, and then index advances.
                    // Both arrays need a slot for every ThreadElement or the store throws
                    // ArrayIndexOutOfBoundsException.
                    Object oldValue = threadElement.updateThreadContext(state.context);
                    Object[] values = state.values;
                    int index = state.index;
                    values[index] = oldValue;
                    ThreadElement[] elements = state.elements;
                    state.index = index + 1;
                    elements[index] = threadElement;
                }
                return state;
        }
    }
}
