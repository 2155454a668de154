package app.data.queries;

import ru.weltedex.database.entity.Time;

/**
 * Kind 0 deletes here, as in History, while Notification treats 0 as update. Passing the wrong number
 * silently performs a different write.
 */
public final class TimeWriteAction implements kotlin.jvm.functions.Function1 {

    // Selects which write is performed: 0 delete, 1 update, otherwise insert.
    public final int kind;

    public final TimeDao dao;

    public final Time time;

    public TimeWriteAction(TimeDao timeDao, Time time, int i) {
        this.kind = i;
        this.dao = timeDao;
        this.time = time;
    }

    @Override
    public final Object invoke(Object obj) {
        Time entity = this.time;
        TimeDao dao = this.dao;
        R0.a_2 _connection = (R0.a_2) obj;
        switch (this.kind) {
            case 0:
                dao.__deleteAdapter.e(_connection, entity);
                return kotlin.Unit.INSTANCE;
            case 1:
                dao.__updateAdapter.e(_connection, entity);
                return kotlin.Unit.INSTANCE;
            default:
                dao.__insertAdapter.h(_connection, entity);
                return kotlin.Unit.INSTANCE;
        }
    }
}
