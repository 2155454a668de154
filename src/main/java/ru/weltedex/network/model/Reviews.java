/*
 * Holds one review as an immutable value: its text, author name, author email and date, all
 * strings checked against null in the constructor. The @JsonClass marking pairs it with
 * ReviewsJsonAdapter, which builds instances from JSON. equals and hashCode both use all four
 * fields, so reviews with the same strings behave alike as map keys or set members.
 */
package ru.weltedex.network.model;

import c5.Intrinsics;

import repository.DrugRepository2;

import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class Reviews {
    public final String date;
    public final String review_text;
    public final String user_email;
    public final String user_name;

    public Reviews(String review_text, String user_name, String user_email, String date) {
        Intrinsics.checkNotNullParameter("review_text", review_text);
        Intrinsics.checkNotNullParameter("user_name", user_name);
        Intrinsics.checkNotNullParameter("user_email", user_email);
        Intrinsics.checkNotNullParameter("date", date);
        this.review_text = review_text;
        this.user_name = user_name;
        this.user_email = user_email;
        this.date = date;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Reviews)) {
            return false;
        }
        Reviews reviews = (Reviews) other;
        if (!Intrinsics.areEqual(this.review_text, reviews.review_text) || !Intrinsics.areEqual(this.user_name, reviews.user_name) || !Intrinsics.areEqual(this.user_email, reviews.user_email) || !Intrinsics.areEqual(this.date, reviews.date)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Starts from review_text's hash times 31, folds in user_name and then user_email through
        // DrugRepository2.combineHash with 31 passed each time, and adds date's hash last.
        return this.date.hashCode() + DrugRepository2.combineHash(this.user_email, DrugRepository2.combineHash(this.user_name, this.review_text.hashCode() * 31, 31), 31);
    }

    @Override
    public final String toString() {
        // Produces text such as Reviews(review_text=t, user_name=n, user_email=e, date=d).
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Reviews(review_text=");
        stringBuilder.append(this.review_text);
        stringBuilder.append(", user_name=");
        stringBuilder.append(this.user_name);
        stringBuilder.append(", user_email=");
        stringBuilder.append(this.user_email);
        stringBuilder.append(", date=");
        stringBuilder.append(this.date);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
