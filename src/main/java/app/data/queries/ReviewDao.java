/*
 * Handles Review rows. Reads pick a query object by their arguments: EntityQuery selector 3 for a
 * name and form id pair, EntityReader selector 8 for a drug id, and ReviewFetchAction kind 0 for
 * an exact match on text, user name, email and date. Single inserts use ReviewWriteAction, while
 * deletes and updates go through ReviewListWriteAction over a list.
 */
package app.data.queries;

import java.util.List;

import ru.weltedex.database.entity.Review;

public final class ReviewDao {

    public final androidx.room.RoomDatabase __db;

    public final EntityInsertAdapter __insertAdapter;

    public final EntityDeleteUpdateAdapter __updateAdapter;

    public final EntityDeleteUpdateAdapter __deleteAdapter;

    public ReviewDao(androidx.room.RoomDatabase __db) {
        this.__db = __db;
        this.__insertAdapter = new EntityInsertAdapter(7);
        this.__updateAdapter = new EntityDeleteUpdateAdapter(9);
        this.__deleteAdapter = new EntityDeleteUpdateAdapter(8);
    }

    public final List<Review> loadByIds(long nameId, long formId) {
        return (List<Review>) h1.z_2.performBlocking(__db, true, false, new EntityQuery(nameId, formId, 3));
    }

    public final List<Review> loadByDrugId(long drugId) {
        return (List<Review>) h1.z_2.performBlocking(__db, true, false, new EntityReader(drugId, 8));
    }

    public final Review find(String reviewText, String userName, String userEmail, String date) {
        // All four strings must match exactly. The query ends with LIMIT 1, so duplicates yield
        // one row and no match yields null.
        return (Review) h1.z_2.performBlocking(__db, true, false, new ReviewFetchAction(reviewText, userName, userEmail, date, 0));
    }

    public final void insert(Review review) {
        // Kind 1 reaches the insert adapter in ReviewWriteAction.
        h1.z_2.performBlocking(__db, false, true, new ReviewWriteAction(this, review, 1));
    }

    public final void delete(Review review) {
        // A single review is wrapped in an immutable one-element list, so both delete overloads
        // share ReviewListWriteAction kind 0.
        h1.z_2.performBlocking(__db, false, true, new ReviewListWriteAction(this, java.util.Collections.singletonList(review), 0));
    }

    public final void delete(List<Review> reviews) {
        h1.z_2.performBlocking(__db, false, true, new ReviewListWriteAction(this, reviews, 0));
    }

    public final void update(List<Review> reviews) {
        // Kind 1 passes the whole list to the update adapter in one write call.
        h1.z_2.performBlocking(__db, false, true, new ReviewListWriteAction(this, reviews, 1));
    }
}
