/*
 * Runs one batch write against an SQLite connection passed in as the function argument, over the
 * list of entities given at construction. actionKind picks the operation: 0 hands the list to the
 * store's update adapter, and any other value hands it to the delete adapter.
 */
package app.data.queries;

import java.util.List;

import androidx.sqlite.SQLiteConnection;

import c5.Intrinsics;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class DaoBatchWrite implements Function1 {
    public final int actionKind;
    public final EntityStore dao;
    public final List items;

    public DaoBatchWrite(EntityStore entityStore, List list, int actionKind) {
        this.actionKind = actionKind;
        this.dao = entityStore;
        this.items = list;
    }

    @Override // Function1
    public final Object invoke(Object obj) {
        int actionKind = this.actionKind;
        SQLiteConnection connection = (SQLiteConnection) obj;
        // Only 0 selects the update path, so any value other than 0 (1, -1 and so on) performs a
        // delete.
        switch (actionKind) {
            case 0:
                Intrinsics.requireNotNull("_connection", connection);
                this.dao.updateAdapter.execute(connection, this.items);
                // Both kinds return the shared Unit instance, as there is no result to
                // report.
                return Unit.INSTANCE;
            default:
                Intrinsics.requireNotNull("_connection", connection);
                this.dao.deleteAdapter.execute(connection, this.items);
                return Unit.INSTANCE;
        }
    }
}
