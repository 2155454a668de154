/*
 * Two-argument callback that completes a waiting coroutine with a Pair of a Boolean flag and a
 * list of names.
 */
package app.data;

import kotlin.jvm.functions.Function2;
import c5.Intrinsics;
import kotlin.Pair;
import kotlin.Unit;
import kotlinx.coroutines.CancellableContinuation;
import java.util.List;

public final class NamesListHandler implements Function2 {
    public final CancellableContinuation $cont;

    public NamesListHandler(CancellableContinuation cancellableContinuation) {
        this.$cont = cancellableContinuation;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Boolean bool = (Boolean) obj;
        // Unboxing throws NullPointerException on a null flag, so no Pair is built or
        // resumed.
        bool.booleanValue();
        List<String> namesList = (List) obj2;
        Intrinsics.checkNotNullParameter("namesList", namesList);
        Pair namesResult = new Pair(bool, namesList);
        // The Pair goes to resumeWith as a plain value, which the coroutine receives as a success;
        // this handler has no failure path.
        this.$cont.resumeWith(namesResult);
        return Unit.INSTANCE;
    }
}
