package app.data.queries;

import ru.weltedex.database.entity.RatedProducts;

/**
 * Unlike the other write actions, kind 0 inserts here and every other value deletes. Check each
 * class's numbering before passing a kind.
 */
public final class RatedProductsWriteAction implements kotlin.jvm.functions.Function1 {

    // Selects which write is performed: 0 insert, otherwise delete.
    public final int kind;

    public final RatedProductsDao dao;

    public final RatedProducts ratedProducts;

    public RatedProductsWriteAction(RatedProductsDao ratedProductsDao, RatedProducts ratedProducts, int i) {
        this.kind = i;
        this.dao = ratedProductsDao;
        this.ratedProducts = ratedProducts;
    }

    @Override
    public final Object invoke(Object obj) {
        RatedProducts entity = this.ratedProducts;
        RatedProductsDao dao = this.dao;
        R0.a_2 _connection = (R0.a_2) obj;
        switch (this.kind) {
            case 0:
                dao.__insertAdapter.h(_connection, entity);
                return kotlin.Unit.INSTANCE;
            default:
                dao.__deleteAdapter.e(_connection, entity);
                return kotlin.Unit.INSTANCE;
        }
    }
}
