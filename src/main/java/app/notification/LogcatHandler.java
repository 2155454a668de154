/*
 * java.util.logging handler that writes every record to the Android log. The tag is the logger
 * name, and the priority is derived from the record's level.
 */
package app.notification;

import android.util.Log;

import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;

import c5.Intrinsics;

public final class LogcatHandler extends Handler {
    public static final int DEFAULT_LEVEL;

    static {
        DEFAULT_LEVEL = 0;
    }

    @Override
    public final void close() {
    }

    @Override
    public final void flush() {
    }

    @Override
    public final boolean isLoggable(LogRecord record) {
        // Accepts every record, whatever level is set on the handler.
        return true;
    }

    @Override
    public final void publish(LogRecord record) {
        Intrinsics.checkNotNullParameter("record", record);
        String tag = record.getLoggerName();
        Level level = record.getLevel();
        Intrinsics.checkNotNullExpression("getLevel(...)", level);
        int intValue = level.intValue();
        int priority;
        // Only exact level matches map: SEVERE gives 6, WARNING 5, INFO 4 and FINE 3. Any other
        // level, such as CONFIG or FINEST, also gets 3.
        if (intValue == Level.SEVERE.intValue()) {
            priority = 6;
        } else if (intValue == Level.WARNING.intValue()) {
            priority = 5;
        } else if (intValue == Level.INFO.intValue()) {
            priority = 4;
        } else if (intValue == Level.FINE.intValue()) {
            priority = 3;
        } else {
            priority = 3;
        }
        Throwable thrown = record.getThrown();
        // When an exception is attached, the text is the message, a colon, then the stack trace;
        // otherwise it is the plain message.
        String message = (thrown == null || (message = record.getMessage() + ": " + Log.getStackTraceString(thrown)) == null) ? record.getMessage() : message;
        try {
            Log.println(priority, tag, message);
        } catch (RuntimeException e2) {
            Log.e(LogcatHandler.class.getSimpleName(), "Error logging message", e2);
        }
    }
}
