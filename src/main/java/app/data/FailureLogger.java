/*
 * Cancellation handlers passed to CancellableContinuation.resume: kotlinx calls one with the
 * cancellation cause, the value that could not be delivered and the context when the continuation
 * was cancelled before that value got through. The three shared instances differ only in kind,
 * which picks the message and the type expected for that value: ON_FAIL and ON_EXCEPTION receive a
 * null Void, ON_SUCCESS a FirstAidDownloader. Each branch walks the cause chain to build a text,
 * writes it to AppLog, and also sends it to ReminderRepository.logMessage when BuildConfig.LOG_KEY
 * is set.
 */
package app.data;

import kotlin.jvm.functions.Function3;
import c5.Intrinsics;
import config.BuildConfig;
import kotlin.Unit;
import app.download.FirstAidDownloader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;
import logging.AppLog;
import kotlin.coroutines.CoroutineContext;

public final class FailureLogger implements Function3 {
    /**
     * Used by FailureTask kind 3, which resumes with null.
     */
    public static final FailureLogger ON_FAIL = new FailureLogger(0);
    /**
     * Used by ProductHandler after a FirstAidDownloader was built and handed to resume.
     */
    public static final FailureLogger ON_SUCCESS = new FailureLogger(1);
    /**
     * Used by ProductHandler when building the downloader threw and null was resumed instead.
     */
    public static final FailureLogger ON_EXCEPTION = new FailureLogger(2);
    /**
     * Selects the branch in invoke: 0 and 1 have their own cases and any other value takes the
     * default branch, so new FailureLogger(5) behaves like ON_EXCEPTION.
     */
    public final int kind;

    public FailureLogger(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.kind) {
            case 0:
                Throwable cause = (Throwable) obj;
                // The value resumed with ON_FAIL is null, and casting null to Void succeeds.
                Void unused = (Void) obj2;
                CoroutineContext context = (CoroutineContext) obj3;
                Intrinsics.checkNotNullParameter("cause", cause);
                Intrinsics.checkNotNullParameter("<unused var>", context);
                Throwable error = cause;
                String string = null;
                // A missing network yields an empty text, anything else the full stack trace
                while (true) {
                    // Example: an IOException caused by an UnknownHostException takes two passes,
                    // first moving to getCause, then stopping with an empty text; an
                    // IllegalStateException with no cause reaches null after one step, and the
                    // whole trace of the outer cause is printed.
                    if (error == null) {
                        StringWriter stringWriter = new StringWriter();
                        PrintWriter printWriter = new PrintWriter(stringWriter);
                        cause.printStackTrace(printWriter);
                        printWriter.flush();
                        string = stringWriter.toString();
                        break;
                    } else if (error instanceof UnknownHostException) {
                        string = "";
                        break;
                    } else {
                        error = error.getCause();
                    }
                }
                // The warning is written even when the text is empty, so a network outage still
                // leaves a log line, just without a trace.
                AppLog.warn("Repository: fetchProductFromNetwork, cancelled on fail", "getLogger(...)", string);
                // The loop has set the text by now, so forwarding depends on BuildConfig.LOG_KEY;
                // an empty text is forwarded as well.
                if (string != null && BuildConfig.LOG_KEY != null) {
                    ReminderRepository.logMessage("Repository: fetchProductFromNetwork, cancelled on fail", string);
                }
                return Unit.INSTANCE;
            case 1:
                Throwable cause2 = (Throwable) obj;
                FirstAidDownloader downloader = (FirstAidDownloader) obj2;
                CoroutineContext context2 = (CoroutineContext) obj3;
                Intrinsics.checkNotNullParameter("cause", cause2);
                // Here the undelivered value is the FirstAidDownloader, so a null one fails this
                // check.
                Intrinsics.checkNotNullParameter("<unused var>", downloader);
                Intrinsics.checkNotNullParameter("<unused var>", context2);
                Throwable error2 = cause2;
                String string2 = null;
                while (true) {
                    if (error2 == null) {
                        StringWriter stringWriter2 = new StringWriter();
                        PrintWriter printWriter2 = new PrintWriter(stringWriter2);
                        cause2.printStackTrace(printWriter2);
                        printWriter2.flush();
                        string2 = stringWriter2.toString();
                        break;
                    } else if (error2 instanceof UnknownHostException) {
                        string2 = "";
                        break;
                    } else {
                        error2 = error2.getCause();
                    }
                }
                AppLog.warn("Repository: fetchProductFromNetwork, cancelled on success", "getLogger(...)", string2);
                if (string2 != null && BuildConfig.LOG_KEY != null) {
                    ReminderRepository.logMessage("Repository: fetchProductFromNetwork, cancelled on success", string2);
                }
                return Unit.INSTANCE;
            // Same walk and logging as the first case, under the exception message.
            default:
                Throwable cause3 = (Throwable) obj;
                Void unused3 = (Void) obj2;
                CoroutineContext context3 = (CoroutineContext) obj3;
                Intrinsics.checkNotNullParameter("cause", cause3);
                Intrinsics.checkNotNullParameter("<unused var>", context3);
                Throwable error3 = cause3;
                String string3 = null;
                while (true) {
                    if (error3 == null) {
                        StringWriter stringWriter3 = new StringWriter();
                        PrintWriter printWriter3 = new PrintWriter(stringWriter3);
                        cause3.printStackTrace(printWriter3);
                        printWriter3.flush();
                        string3 = stringWriter3.toString();
                        break;
                    } else if (error3 instanceof UnknownHostException) {
                        string3 = "";
                        break;
                    } else {
                        error3 = error3.getCause();
                    }
                }
                AppLog.warn("Repository: fetchProductFromNetwork, cancelled on exception", "getLogger(...)", string3);
                if (string3 != null && BuildConfig.LOG_KEY != null) {
                    ReminderRepository.logMessage("Repository: fetchProductFromNetwork, cancelled on exception", string3);
                }
                return Unit.INSTANCE;
        }
    }
}
