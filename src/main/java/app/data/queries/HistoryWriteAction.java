/*
 * Runs one History write on the connection it is invoked with. The kind chooses the DAO's delete
 * or insert adapter, and the result is Unit. HistoryDao builds it and passes it to
 * performBlocking.
 */
package app.data.queries;

import ru.weltedex.database.entity.History;

public final class HistoryWriteAction implements kotlin.jvm.functions.Function1 {

    // Selects which write is performed: 0 delete, otherwise insert.
    public final int kind;

    public final HistoryDao dao;

    public final History history;

    public HistoryWriteAction(HistoryDao dao, History history, int i) {
        this.kind = i;
        this.dao = dao;
        this.history = history;
    }

    @Override
    public final Object invoke(Object obj) {
        History entity = this.history;
        HistoryDao dao = this.dao;
        // The argument must be the connection supplied when the action is invoked; any other type
        // fails the cast with ClassCastException.
        R0.a_2 _connection = (R0.a_2) obj;
        switch (this.kind) {
            case 0:
                dao.__deleteAdapter.e(_connection, entity);
                return kotlin.Unit.INSTANCE;
            // Any kind other than 0, including negative values, inserts.
            default:
                dao.__insertAdapter.h(_connection, entity);
                return kotlin.Unit.INSTANCE;
        }
    }
}
