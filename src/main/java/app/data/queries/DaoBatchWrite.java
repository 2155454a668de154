package app.data.queries;

import java.util.List;

import db.DbConnection;

import checks.NullChecks;

import functions.ConnectionCallback;

import core.EmptyResult;

/**
 * Applies one batch write to all items on the given connection: kind 0 updates, any other kind
 * deletes.
 */
public final class DaoBatchWrite implements ConnectionCallback {
    public final int actionKind;
    public final EntityStore dao;
    public final List items;

    public DaoBatchWrite(EntityStore entityStore, List list, int actionKind) {
        this.actionKind = actionKind;
        this.dao = entityStore;
        this.items = list;
    }

    @Override // functions.ConnectionCallback
    public final Object invoke(Object obj) {
        int actionKind = this.actionKind;
        DbConnection connection = (DbConnection) obj;
        switch (actionKind) {
            case 0:
                NullChecks.requireNotNull("_connection", connection);
                this.dao.updateAdapter.execute(connection, this.items);
                // Both kinds return the shared EmptyResult instance, as there is no result to
                // report.
                return EmptyResult.INSTANCE;
            default:
                NullChecks.requireNotNull("_connection", connection);
                this.dao.deleteAdapter.execute(connection, this.items);
                return EmptyResult.INSTANCE;
        }
    }
}
