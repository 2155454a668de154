/*
 * Bundles a Review lookup and a rating-response handler into one Function1, with four generic
 * slots whose meaning depends on kind. Kind 0 takes a connection and four strings, runs a
 * single-row SELECT on REVIEW, and builds a Review or returns null. Kind 1 takes a parsed
 * JSONObject and stores the rating and a success flag in field a of the first two slots. It then
 * calls either the success callback or the error callback. Any exception is rethrown unchanged
 * through sneakyThrow.
 */
package app.data.queries;

import android.os.Bundle;

import java.io.IOException;
import java.io.Serializable;
import java.util.Collection;
import java.util.HashSet;

import org.json.JSONObject;

import app.drug.ui.RatingResultHandler;
import app.drug.ui.RatingUpdateAction;
import ru.weltedex.database.entity.Review;

// Several unrelated callbacks selected by kind: 0 review lookup, 1 rating response (kinds 2 and
// above were library callbacks and are cut).
public final class ReviewFetchAction implements kotlin.jvm.functions.Function1 {

    public final int kind;

    /**
     * Slot types vary by kind. Kind 0 uses four Strings; kind 1 uses the rating holder, the
     * success holder, the success callback and the error callback.
     */
    public final Serializable first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public ReviewFetchAction(Serializable first, Object second, Object third, Object fourth, int i) {
        this.kind = i;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            switch (this.kind) {
                case 0:
                    String reviewText = (String) this.first;
                    String userName = (String) this.second;
                    String userEmail = (String) this.third;
                    String date = (String) this.fourth;
                    R0.a_2 _connection = (R0.a_2) obj;
                    // Placeholders 1 to 4 follow the order of the WHERE clause, so the bound
                    // values must stay in the order text, user name, email, date.
                    R0.c_2 _stmt = _connection.K("SELECT * FROM REVIEW WHERE REVIEW_TEXT = ? AND USER_NAME = ? AND USER_EMAIL = ? AND DATE = ? LIMIT 1");
                    try {
                        _stmt.w(1, reviewText);
                        _stmt.w(2, userName);
                        _stmt.w(3, userEmail);
                        _stmt.w(4, date);
                        // Column indexes are looked up by name before the row is read, so building
                        // the Review does not depend on the column order of SELECT *.
                        int _columnIndexOf_id = F2.a_2.P(_stmt, "_id");
                        int _columnIndexOfReview_text = F2.a_2.P(_stmt, "REVIEW_TEXT");
                        int _columnIndexOfUser_name = F2.a_2.P(_stmt, "USER_NAME");
                        int _columnIndexOfUser_email = F2.a_2.P(_stmt, "USER_EMAIL");
                        int _columnIndexOfDate = F2.a_2.P(_stmt, "DATE");
                        int _columnIndexOfDrug_id = F2.a_2.P(_stmt, "DRUG_ID");
                        int _columnIndexOfName_id = F2.a_2.P(_stmt, "NAME_ID");
                        int _columnIndexOfForm_id = F2.a_2.P(_stmt, "FORM_ID");
                        if (_stmt.H()) {
                            // The three id columns are nullable: an SQL NULL becomes a null Long
                            // instead of 0, while _id is read as a plain long.
                            return new Review(_stmt.getLong(_columnIndexOf_id), _stmt.k(_columnIndexOfReview_text), _stmt.k(_columnIndexOfUser_name), _stmt.k(_columnIndexOfUser_email), _stmt.k(_columnIndexOfDate), _stmt.isNull(_columnIndexOfDrug_id) ? null : Long.valueOf(_stmt.getLong(_columnIndexOfDrug_id)), _stmt.isNull(_columnIndexOfName_id) ? null : Long.valueOf(_stmt.getLong(_columnIndexOfName_id)), _stmt.isNull(_columnIndexOfForm_id) ? null : Long.valueOf(_stmt.getLong(_columnIndexOfForm_id)));
                        }
                        // No matching row gives null, which ReviewDao.find returns to its caller.
                        return null;
                    } finally {
                        // Closing in finally releases the statement on both the return path and an
                        // exception path.
                        _stmt.close();
                    }
                case 1:
                    c5.p_2 rating = (c5.p_2) this.first;
                    c5.o_2 isSuccess = (c5.o_2) this.second;
                    RatingResultHandler onSuccess = (RatingResultHandler) this.third;
                    RatingUpdateAction onError = (RatingUpdateAction) this.fourth;
                    JSONObject dataJson = (JSONObject) obj;
                    String str = "";
                    try {
                        // Lets the IOException handler compile; callees may throw it undeclared.
                        if (false) {
                            throw (IOException) null;
                        }
                        // A missing or non-integer "rating" throws JSONException; the holder keeps
                        // its earlier value, and the flag is set to false.
                        rating.a = dataJson.getInt("rating");
                        System.out.println("resultRating -> " + rating.a);
                        // Success needs status exactly 1. For example, status 0 or 2 sets false
                        // and leads to the error callback even though a rating was parsed.
                        isSuccess.a = dataJson.getInt("status") == 1;
                    } catch (org.json.JSONException e) {
                        System.out.println(str + e.getMessage());
                        isSuccess.a = false;
                    } catch (IOException e) {
                        System.out.println(str + e.getMessage());
                        isSuccess.a = false;
                    }
                    // Exactly one callback runs per response, chosen by the flag just computed;
                    // the success callback receives the stored rating value.
                    if (isSuccess.a) {
                        onSuccess.invoke(rating.a);
                    } else {
                        onError.invoke();
                    }
                    return kotlin.Unit.INSTANCE;
                // Cut: kind 2 (heartbeat DataStore counter) and the default kind (navigation back-stack
                // callback), library internals no app caller builds.
                default:
                    // Any other kind returns null without touching the argument.
                    return null;
            }
        } catch (Throwable thrown) {
            // Any failure, including a ClassCastException from a slot of the wrong type, reaches
            // the caller unchanged rather than wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as those of JSONObject.getInt) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
