/*
 * Callbacks that complete or cancel work by kind: one hands a forms map to a waiting coroutine,
 * one signals completion with Unit whatever it is passed, and the rest mark an ImageDownloader
 * cancelled when called with a Throwable.
 */
package app.data;

import kotlin.jvm.functions.Function1;
import c5.Intrinsics;
import kotlin.Unit;
import kotlinx.coroutines.CancellableContinuation;
import app.notification.ImageDownloader;
import java.util.Map;

/**
 * Adapts one Function1 to three uses chosen by kind; target must be a
 * CancellableContinuation for kinds 0 and 1 and an ImageDownloader for any other kind.
 */
public final class ResultHandler implements Function1 {
    public final int kind;
    public final Object target;

    public ResultHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                Map forms = (Map) obj;
                Intrinsics.checkNotNullParameter("forms", forms);
                ((CancellableContinuation) this.target).resumeWith(forms);
                return Unit.INSTANCE;
            case 1:
                ((CancellableContinuation) this.target).resumeWith(Unit.INSTANCE);
                return Unit.INSTANCE;
            default:
                // The cast sits outside the try, so a non-Throwable argument still throws
                // ClassCastException; inside the try, a target of the wrong type is swallowed.
                Throwable exception = (Throwable) obj;
                try {
                    ((ImageDownloader) this.target).cancelled = true;
                } catch (Throwable th) {
                    // ignored
                }
                return Unit.INSTANCE;
        }
    }
}
