/*
 * Performs one insert, delete or update of a single Drug on the connection passed to invoke,
 * choosing the ProductDao adapter from type. Every branch returns Unit, so callers get no row
 * count or id back.
 */
package app.data.queries;

import ru.weltedex.database.entity.Drug;

public final class DrugWriteAction implements kotlin.jvm.functions.Function1 {
    // 0 inserts, 1 deletes, anything else updates the drug
    public final int type;
    public final Drug drug;
    public final ProductDao store;

    public DrugWriteAction(ProductDao store, Drug drug, int type) {
        this.type = type;
        this.store = store;
        this.drug = drug;
    }

    @Override
    public final Object invoke(Object object) {
        int type = this.type;
        // An argument of any other class throws ClassCastException here, before any write is
        // attempted.
        R0.a_2 it = (R0.a_2) object;
        switch (type) {
            case 0:
                c5.i_2.e("_connection", it);
                store.__insertAdapter.h(it, drug);
                return kotlin.Unit.INSTANCE;
            case 1:
                c5.i_2.e("_connection", it);
                store.__deleteAdapter.e(it, drug);
                return kotlin.Unit.INSTANCE;
            default:
                c5.i_2.e("_connection", it);
                store.__updateAdapter.e(it, drug);
                return kotlin.Unit.INSTANCE;
        }
    }
}
