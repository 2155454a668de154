package app.data;

import callbacks.ConnectionCallback;
import checks.Intrinsics;
import core.Unit;
import coroutines.CancellableContinuation;
import app.notification.ImageDownloader;
import java.util.Map;

/**
 * Adapts one ConnectionCallback to three uses chosen by kind; target must be a
 * CancellableContinuation for kinds 0 and 1 and an ImageDownloader for any other kind.
 */
public final class ResultHandler implements ConnectionCallback {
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
                // A null forms map throws here, before the continuation is resumed.
                Intrinsics.checkNotNullParameter("forms", forms);
                ((CancellableContinuation) this.target).resume(forms);
                return Unit.INSTANCE;
            case 1:
                ((CancellableContinuation) this.target).resume(Unit.INSTANCE);
                return Unit.INSTANCE;
            default:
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
