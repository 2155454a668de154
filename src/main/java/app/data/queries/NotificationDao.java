/*
 * Manages Notification rows. Single-row reads use EntityReader with the id, this DAO and a
 * selector (5, 4 or 3), and getAll uses TableQuery selector 6. Writes go through
 * NotificationWriteAction with kind 2 for insert, 0 for update and 1 for delete. The action picks
 * the matching adapter field from this DAO, so all three fields must stay set.
 */
package app.data.queries;

import java.util.List;

import ru.weltedex.database.entity.Notification;

public final class NotificationDao {

    public final androidx.room.RoomDatabase __db;

    public final EntityInsertAdapter __insertAdapter;

    public final EntityDeleteUpdateAdapter __updateAdapter;

    public final EntityDeleteUpdateAdapter __deleteAdapter;

    public NotificationDao(androidx.room.RoomDatabase __db) {
        this.__db = __db;
        // Insert and update adapters receive this DAO itself, before its constructor finishes,
        // while delete gets a number.
        this.__insertAdapter = new EntityInsertAdapter(this);
        this.__updateAdapter = new EntityDeleteUpdateAdapter(this);
        this.__deleteAdapter = new EntityDeleteUpdateAdapter(5);
    }

    /**
     * Reads one notification by id; the reader receives the id, this DAO and selector 5.
     */
    public final Notification loadById(long id) {
        return (Notification) h1.z_2.performBlocking(this.__db, true, false, new EntityReader(id, this, 5));
    }

    public final Notification loadByDrugId(long drugId) {
        // Selector 4 with the drug id yields at most one Notification, cast from the reader's
        // result.
        return (Notification) h1.z_2.performBlocking(__db, true, false, new EntityReader(drugId, this, 4));
    }

    public final boolean getNotificationsByDrugId(long drugId) {
        // Returns a boolean, not a list: the reader with selector 3 must yield a Boolean, and
        // unboxing a null would throw NullPointerException.
        return (Boolean) h1.z_2.performBlocking(__db, true, false, new EntityReader(drugId, this, 3));
    }

    public final List<Notification> getAll() {
        return (List<Notification>) h1.z_2.performBlocking(__db, true, false, new TableQuery(null, 6));
    }

    public final void insert(Notification notification) {
        h1.z_2.performBlocking(__db, false, true, new NotificationWriteAction(this, notification, 2));
    }

    public final void updateNotification(Notification notification) {
        // Kind 0 means update here, while HistoryWriteAction treats 0 as delete.
        h1.z_2.performBlocking(__db, false, true, new NotificationWriteAction(this, notification, 0));
    }

    public final void delete(Notification notification) {
        // Kind 1 is delete; the number is checked only by NotificationWriteAction's switch.
        h1.z_2.performBlocking(__db, false, true, new NotificationWriteAction(this, notification, 1));
    }
}
