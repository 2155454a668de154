package app.data.queries;

import h1.z_2;

public final class EntityStore {
    public final H0.w_2 database;

    public final EntityInsertAdapter insertAdapter;

    public final EntityDeleteUpdateAdapter deleteAdapter;

    public final EntityDeleteUpdateAdapter updateAdapter;

    public EntityStore(H0.w_2 database) {
        this.database = database;
        // Types 0, 0 and 1 select the CERTIFICATE insert, delete and update. Renumbering a case in
        // either adapter changes which table this store writes.
        this.insertAdapter = new EntityInsertAdapter(0);
        this.deleteAdapter = new EntityDeleteUpdateAdapter(0);
        this.updateAdapter = new EntityDeleteUpdateAdapter(1);
    }

    public final Object query(long startId, long endId, T4.c_2 continuation) {
        ScheduleContinuation scheduleContinuation = new ScheduleContinuation(startId, endId, 0);
        return z_2.z(database, continuation, scheduleContinuation, true, false);
    }
}
