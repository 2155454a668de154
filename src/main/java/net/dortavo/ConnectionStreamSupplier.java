/*
 * A zero-argument function that opens one stream of an HTTPS connection when invoked. Kind 0
 * yields the response body stream and any other kind yields the error stream. Checked I/O failures
 * escape without wrapping.
 */
package net.dortavo;

import kotlin.jvm.internal.Lambda;

import javax.net.ssl.HttpsURLConnection;

public final class ConnectionStreamSupplier extends Lambda implements kotlin.jvm.functions.Function0 {
    public final int streamKind;
    public final HttpsURLConnection connection;

    public ConnectionStreamSupplier(HttpsURLConnection httpsURLConnection, int i) {
        super(0);
        this.streamKind = i;
        this.connection = httpsURLConnection;
    }

    @Override
    public final Object invoke() {
        try {
            switch (this.streamKind) {
                case 0:
                    return this.connection.getInputStream();
                // Any kind other than 0, such as 1 or -5, lands here.
                default:
                    return this.connection.getErrorStream();
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns, so the throw only satisfies the compiler.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
