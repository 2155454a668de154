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

// Several unrelated callbacks selected by kind: 0 review lookup, 1 rating response,
// 2 stored set update, otherwise result dispatch.
public final class ReviewFetchAction implements b5.l_2 {

    public final int kind;

    public final Serializable first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * Always builds a kind 2 action. Its slot order matches the casts in case 2: entry first, name
     * second, store third, setKey fourth.
     */
    public ReviewFetchAction(j4.g_2 store, String entry, String name, e0.d_2 setKey) {
        this.kind = 2;
        this.third = store;
        this.first = entry;
        this.second = name;
        this.fourth = setKey;
    }

    /**
     * The slots are untyped and cast per kind, so a kind that does not match the argument order
     * throws ClassCastException.
     */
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
                    // All four values must match exactly. LIMIT 1 reads only the first match even
                    // if duplicates exist.
                    R0.c_2 _stmt = _connection.K("SELECT * FROM REVIEW WHERE REVIEW_TEXT = ? AND USER_NAME = ? AND USER_EMAIL = ? AND DATE = ? LIMIT 1");
                    try {
                        _stmt.w(1, reviewText);
                        _stmt.w(2, userName);
                        _stmt.w(3, userEmail);
                        _stmt.w(4, date);
                        int _columnIndexOf_id = F2.a_2.P(_stmt, "_id");
                        int _columnIndexOfReview_text = F2.a_2.P(_stmt, "REVIEW_TEXT");
                        int _columnIndexOfUser_name = F2.a_2.P(_stmt, "USER_NAME");
                        int _columnIndexOfUser_email = F2.a_2.P(_stmt, "USER_EMAIL");
                        int _columnIndexOfDate = F2.a_2.P(_stmt, "DATE");
                        int _columnIndexOfDrug_id = F2.a_2.P(_stmt, "DRUG_ID");
                        int _columnIndexOfName_id = F2.a_2.P(_stmt, "NAME_ID");
                        int _columnIndexOfForm_id = F2.a_2.P(_stmt, "FORM_ID");
                        // No matching row returns null rather than throwing.
                        if (_stmt.H()) {
                            // DRUG_ID, NAME_ID and FORM_ID may be NULL and become null Longs.
                            return new Review(_stmt.getLong(_columnIndexOf_id), _stmt.k(_columnIndexOfReview_text), _stmt.k(_columnIndexOfUser_name), _stmt.k(_columnIndexOfUser_email), _stmt.k(_columnIndexOfDate), _stmt.isNull(_columnIndexOfDrug_id) ? null : Long.valueOf(_stmt.getLong(_columnIndexOfDrug_id)), _stmt.isNull(_columnIndexOfName_id) ? null : Long.valueOf(_stmt.getLong(_columnIndexOfName_id)), _stmt.isNull(_columnIndexOfForm_id) ? null : Long.valueOf(_stmt.getLong(_columnIndexOfForm_id)));
                        }
                        return null;
                    } finally {
                        _stmt.close();
                    }
                case 1:
                    c5.p_2 rating = (c5.p_2) this.first;
                    c5.o_2 isSuccess = (c5.o_2) this.second;
                    RatingResultHandler onSuccess = (RatingResultHandler) this.third;
                    RatingUpdateAction onError = (RatingUpdateAction) this.fourth;
                    JSONObject dataJson = (JSONObject) obj;
                    // str is empty, so the log line holds only the exception message.
                    String str = "";
                    try {
                        // Lets the IOException handler compile; callees may throw it undeclared.
                        if (false) {
                            throw (IOException) null;
                        }
                        // The rating is stored before status is read, so a failed status still
                        // leaves it in the holder.
                        rating.a = dataJson.getInt("rating");
                        z3.b_2.B("resultRating -> " + rating.a);
                        // Only status exactly 1 counts as success.
                        isSuccess.a = dataJson.getInt("status") == 1;
                    } catch (x4.l_2 e) {
                        z3.b_2.B(str + e.getMessage());
                        isSuccess.a = false;
                    } catch (IOException e) {
                        z3.b_2.B(str + e.getMessage());
                        isSuccess.a = false;
                    }
                    // Exactly one callback runs: onSuccess with the rating, or onError.
                    if (isSuccess.a) {
                        onSuccess.invoke(rating.a);
                    } else {
                        onError.invoke();
                    }
                    return N4.y_2.a;
                case 2:
                    j4.g_2 threadPools = (j4.g_2) this.third;
                    String entry = (String) this.first;
                    String name = (String) this.second;
                    e0.d_2 setKey = (e0.d_2) this.fourth;
                    e0.b_2 rowOwner = (e0.b_2) obj;
                    e0.d_2 tagKey = j4.g_2.d;
                    // A repeat of the last recorded entry takes this branch and never bumps the
                    // count.
                    if (((String) com.bumptech.glide.d_2.n(rowOwner, tagKey, "")).equals(entry)) {
                        e0.d_2 lastCreationTimestamp = threadPools.e(rowOwner, entry);
                        // Acts only when a stored record exists and its name differs from the
                        // current one.
                        if (lastCreationTimestamp != null && !lastCreationTimestamp.a.equals(name)) {
                            synchronized (threadPools) {
                                threadPools.f(rowOwner, entry);
                                // Copies the stored set before adding, so the instance read from
                                // rowOwner is not changed in place.
                                HashSet hashSet = new HashSet((Collection) com.bumptech.glide.d_2.n(rowOwner, setKey, new HashSet()));
                                hashSet.add(entry);
                                rowOwner.e(setKey, hashSet);
                            }
                        }
                    } else {
                        e0.d_2 countKey = j4.g_2.c;
                        // A missing count starts at 0.
                        long totalCount = ((Long) com.bumptech.glide.d_2.n(rowOwner, countKey, 0L)).longValue();
                        // A stored 29 gives 29 + 1 == 30, so the count becomes threadPools.a's
                        // result, and that result plus one is written.
                        if (totalCount + 1 == 30) {
                            totalCount = threadPools.a(rowOwner);
                        }
                        HashSet hashSet = new HashSet((Collection) com.bumptech.glide.d_2.n(rowOwner, setKey, new HashSet()));
                        hashSet.add(entry);
                        rowOwner.e(setKey, hashSet);
                        rowOwner.e(countKey, totalCount + 1);
                        // Recording entry as the tag makes the next call with it take the first
                        // branch.
                        rowOwner.e(tagKey, entry);
                    }
                    return null;
                default:
                    c5.o_2 hasResult = (c5.o_2) this.first;
                    y0.h handler = (y0.h) this.second;
                    v0.t_2 context = (v0.t_2) this.third;
                    Bundle args = (Bundle) this.fourth;
                    v0.h it = (v0.h) obj;
                    // The flag is set before the handler runs, so it stays true even if the
                    // handler throws.
                    hasResult.a = true;
                    handler.a(context, args, it, O4.t_2.a);
                    return N4.y_2.a;
            }
        } catch (Throwable thrown) {
            // Exceptions from every kind leave unwrapped, checked ones included.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as those of JSONObject.getInt) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
