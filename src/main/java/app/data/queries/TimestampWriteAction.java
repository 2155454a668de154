/*
 * Runs one Timestamp write on the connection passed to invoke. Kind 0 calls the DAO's update
 * adapter and every other kind calls its insert adapter, and Unit is returned. TimestampDao passes
 * kind 1.
 */
package app.data.queries;

import ru.weltedex.database.entity.Timestamp;

public final class TimestampWriteAction implements kotlin.jvm.functions.Function1 {

    // Selects which write is performed: 0 update, otherwise insert.
    public final int kind;

    public final TimestampDao dao;

    public final Timestamp timestamp;

    public TimestampWriteAction(TimestampDao timestampDao, Timestamp timestamp, int i) {
        this.kind = i;
        this.dao = timestampDao;
        this.timestamp = timestamp;
    }

    @Override
    public final Object invoke(Object obj) {
        Timestamp entity = this.timestamp;
        TimestampDao dao = this.dao;
        // The entity and the DAO come from final fields, so invoking the same action again writes
        // the same Timestamp.
        R0.a_2 _connection = (R0.a_2) obj;
        switch (this.kind) {
            case 0:
                dao.__updateAdapter.e(_connection, entity);
                return kotlin.Unit.INSTANCE;
            default:
                dao.__insertAdapter.h(_connection, entity);
                return kotlin.Unit.INSTANCE;
        }
    }
}
