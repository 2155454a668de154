/*
 * Applies a delete or an update to a whole list of reviews on the connection passed to invoke. It
 * calls the DAO's delete or update adapter once with the list and returns Unit. The list is
 * raw-typed, so its element type is not checked here.
 */
package app.data.queries;

import java.util.List;

public final class ReviewListWriteAction implements kotlin.jvm.functions.Function1 {

    // Selects which write is performed: 0 delete, otherwise update.
    public final int kind;

    public final ReviewDao dao;

    public final List reviews;

    public ReviewListWriteAction(ReviewDao reviewDao, List list, int i) {
        this.kind = i;
        this.dao = reviewDao;
        this.reviews = list;
    }

    @Override
    public final Object invoke(Object obj) {
        List entity = this.reviews;
        ReviewDao dao = this.dao;
        R0.a_2 _connection = (R0.a_2) obj;
        switch (this.kind) {
            case 0:
                dao.__deleteAdapter.f(_connection, entity);
                return kotlin.Unit.INSTANCE;
            // Every kind other than 0 updates; ReviewDao passes 1.
            default:
                dao.__updateAdapter.f(_connection, entity);
                return kotlin.Unit.INSTANCE;
        }
    }
}
