/*
 * Performs one Notification write on the connection passed to invoke. The kind chooses the DAO's
 * update, delete or insert adapter, and Unit is returned. The update and delete adapters are
 * called the same way and differ only in which field the DAO set up.
 */
package app.data.queries;

import ru.weltedex.database.entity.Notification;

public final class NotificationWriteAction implements kotlin.jvm.functions.Function1 {

    // Selects which write is performed: 0 update, 1 delete, otherwise insert.
    public final int kind;

    public final NotificationDao dao;

    public final Notification notification;

    public NotificationWriteAction(NotificationDao notificationDao, Notification notification, int i) {
        this.kind = i;
        this.dao = notificationDao;
        this.notification = notification;
    }

    @Override
    public final Object invoke(Object obj) {
        Notification entity = this.notification;
        NotificationDao dao = this.dao;
        R0.a_2 _connection = (R0.a_2) obj;
        switch (this.kind) {
            case 0:
                dao.__updateAdapter.e(_connection, entity);
                return kotlin.Unit.INSTANCE;
            case 1:
                dao.__deleteAdapter.e(_connection, entity);
                return kotlin.Unit.INSTANCE;
            // Every kind other than 0 and 1 inserts; NotificationDao uses 2.
            default:
                dao.__insertAdapter.h(_connection, entity);
                return kotlin.Unit.INSTANCE;
        }
    }
}
