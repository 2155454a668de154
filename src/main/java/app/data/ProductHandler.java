/*
 * Callback that turns a received Product into a FirstAidDownloader and resumes the waiting
 * coroutine with it. The ratio, start time and server flag are captured at construction and
 * applied to each product it receives.
 */
package app.data;

import kotlin.jvm.functions.Function1;
import c5.Intrinsics;
import kotlin.Unit;
import kotlinx.coroutines.CancellableContinuation;
import app.download.FirstAidDownloader;
import ru.weltedex.network.model.Product;

public final class ProductHandler implements Function1 {
    public final float $ratio;
    public final CancellableContinuation $sink;
    public final long $startTime;
    public final boolean $updateServer;

    public ProductHandler(float f, long j, boolean z, CancellableContinuation cancellableContinuation) {
        this.$ratio = f;
        this.$startTime = j;
        this.$updateServer = z;
        this.$sink = cancellableContinuation;
    }

    @Override
    public final Object invoke(Object obj) {
        Product product = (Product) obj;
        CancellableContinuation cancellableContinuation = this.$sink;
        // This check runs outside the try, so a null product throws to the caller instead of
        // resuming with null.
        Intrinsics.checkNotNullParameter("result", product);
        try {
            product.maxCost = this.$ratio;
            FirstAidDownloader firstAidDownloader = new FirstAidDownloader(product, this.$startTime, this.$updateServer);
            // Only an active continuation is resumed, so it is never resumed twice; if it is
            // cancelled in the meantime, ON_SUCCESS or ON_EXCEPTION logs the dropped value.
            if (cancellableContinuation.isActive()) {
                cancellableContinuation.resume(firstAidDownloader, FailureLogger.ON_SUCCESS);
            }
        } catch (Exception e) {
            if (cancellableContinuation.isActive()) {
                cancellableContinuation.resume(null, FailureLogger.ON_EXCEPTION);
            }
        }
        return Unit.INSTANCE;
    }
}
