package app.data;

import callbacks.Function;
import checks.Intrinsics;
import core.NamesResult;
import core.Unit;
import coroutines.CancellableContinuation;
import java.util.List;

public final class NamesListHandler implements Function {
    public final CancellableContinuation $cont;

    public NamesListHandler(CancellableContinuation cancellableContinuation) {
        this.$cont = cancellableContinuation;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Boolean bool = (Boolean) obj;
        // Unboxing throws NullPointerException on a null flag, so no NamesResult is built or
        // resumed.
        bool.booleanValue();
        List<String> namesList = (List) obj2;
        // A null names list throws before the continuation is resumed.
        Intrinsics.checkNotNullParameter("namesList", namesList);
        NamesResult namesResult = new NamesResult(bool, namesList);
        this.$cont.resume(namesResult);
        return Unit.INSTANCE;
    }
}
