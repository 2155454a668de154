/*
 * Reads and writes the user's reviews through the Room review DAO, converting between the database
 * entity and the screen's Review model. Both methods turn the int product id into two ids with
 * DrugLoader.idsOf and use them as the query key or as the stored columns.
 */
package ru.weltedex.analogilekarstv.db;

import android.content.Context;

import java.util.ArrayList;

import app.data.queries.ReviewDao;
import ru.weltedex.analogilekarstv.ResourceProvider;
import ru.weltedex.analogilekarstv.model.Review;
import ru.weltedex.analogilekarstv.network.DrugLoader;

/** The user's own reviews (REVIEW table), kept under the name and form of the product reviewed. */
public class ReviewStore {

    public ReviewStore(Context context) {
    }

    /**
     * Fetches the DAO on every call; getDatabase opens the database first if it is not yet open.
     */
    private static ReviewDao dao() {
        return ResourceProvider.INSTANCE.getDatabase().getTarget().getReviewDao();
    }

    public ArrayList<Review> getReviews(int productId) {
        ArrayList<Review> reviews = new ArrayList<>();
        long[] ids = DrugLoader.idsOf(productId);
        // When idsOf gives null, no query runs and the list comes back empty.
        if (ids != null) {
            for (ru.weltedex.database.entity.Review review : dao().loadByIds(ids[0], ids[1])) {
                reviews.add(new Review(review.getUserName(), review.getDate(), review.getReviewText()));
            }
        }
        return reviews;
    }

    public void addReview(Review review, int productId) {
        long[] ids = DrugLoader.idsOf(productId);
        // When idsOf gives null, the row is still inserted, with both id columns null.
        dao().insert(new ru.weltedex.database.entity.Review(0L, review.getText(), review.getName(), "", review.getDate(),
                null, ids == null ? null : ids[0], ids == null ? null : ids[1]));
    }
}
