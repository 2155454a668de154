/*
 * Performs one Review write on the connection given to invoke. Kind 0 goes to the DAO's update
 * adapter and any other kind to its insert adapter, then Unit is returned.
 */
package app.data.queries;

import ru.weltedex.database.entity.Review;

public final class ReviewWriteAction implements kotlin.jvm.functions.Function1 {

    // Selects which write is performed: 0 update, otherwise insert.
    public final int kind;

    public final ReviewDao dao;

    public final Review review;

    public ReviewWriteAction(ReviewDao reviewDao, Review review, int i) {
        this.kind = i;
        this.dao = reviewDao;
        this.review = review;
    }

    @Override
    public final Object invoke(Object obj) {
        Review entity = this.review;
        ReviewDao dao = this.dao;
        // The cast expects the connection object supplied when the action is invoked; any other
        // type throws ClassCastException.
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
