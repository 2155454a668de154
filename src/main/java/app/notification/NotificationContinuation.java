/*
 * Holds the suspended state of NotificationLoader.loadNotification. When resumed, it stores the
 * result and calls loadNotification again, passing itself and null for both other arguments.
 */
package app.notification;

import android.content.Context;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import ru.weltedex.database.entity.Notification;

public final class NotificationContinuation extends ContinuationImpl {
    public final NotificationLoader owner;
    public Object result;
    public int label;
    /**
     * Neither read nor written here; notification and context are public mutable slots.
     */
    public Notification notification;
    public Context context;

    public NotificationContinuation(NotificationLoader notificationlive, ContinuationImpl root) {
        super(root);
        this.owner = notificationlive;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // the sign bit marks that this continuation is being resumed
        this.label |= Integer.MIN_VALUE;
        return this.owner.loadNotification(null, null, this);
    }
}
