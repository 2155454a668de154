/*
 * Immutable, serializable value that pairs two listings, an "expensive" one and an "analog" one,
 * each with image, name, cost, rating and id. It is built by AnalogsCardJsonAdapter from a JSON
 * object with snake_case keys. equals and hashCode cover all ten fields, so two cards match only
 * when every field matches.
 */
package ru.weltedex.network.model;

import c5.Intrinsics;

import java.io.Serializable;

import com.squareup.moshi.JsonClass;

/**
 * With generateAdapter set, Moshi looks for the companion AnalogsCardJsonAdapter class instead of
 * reading the fields by reflection.
 */
@JsonClass(generateAdapter = true)
public final class AnalogsCard implements Serializable {
    /**
     * The adapter never passes null for any of the four string fields. hashCode dereferences all
     * four, so a card built elsewhere with a null string throws NullPointerException when hashed.
     */
    public final String expensiveImage;

    public final String expensiveName;

    public final int expensiveCost;

    public final int expensiveRating;

    public final int expensiveId;

    public final String analogImage;

    public final String analogName;

    public final int analogCost;

    public final int analogRating;

    public final int analogId;

    /**
     * Arguments are positional and five of them are ints, so swapping two of them, such as
     * expensive_id and analog_id, still compiles. The adapter passes them in this order.
     */
    public AnalogsCard(String expensive_image, String expensive_name,
                       int expensive_cost, int expensive_rating, int expensive_id, String analog_image,
                       String analog_name, int analog_cost, int analog_rating, int analog_id) {
        expensiveImage = expensive_image;
        expensiveName = expensive_name;
        expensiveCost = expensive_cost;
        expensiveRating = expensive_rating;
        expensiveId = expensive_id;
        analogImage = analog_image;
        analogName = analog_name;
        analogCost = analog_cost;
        analogRating = analog_rating;
        analogId = analog_id;
    }

    /**
     * String fields are compared with Intrinsics.areEqual and int fields with !=. Any single
     * difference returns false at once.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) { return true; }
        if (!(o instanceof AnalogsCard)) { return false; }
        AnalogsCard analogsCard = (AnalogsCard) o;
        if (!Intrinsics.areEqual(expensiveImage, analogsCard.expensiveImage)) { return false; }
        if (!Intrinsics.areEqual(expensiveName, analogsCard.expensiveName)) { return false; }
        if (expensiveCost != analogsCard.expensiveCost) { return false; }
        if (expensiveRating != analogsCard.expensiveRating) { return false; }
        if (expensiveId != analogsCard.expensiveId) { return false; }
        if (!Intrinsics.areEqual(analogImage, analogsCard.analogImage)) { return false; }
        if (!Intrinsics.areEqual(analogName, analogsCard.analogName)) { return false; }
        if (analogCost != analogsCard.analogCost) { return false; }
        if (analogRating != analogsCard.analogRating) { return false; }
        if (analogId != analogsCard.analogId) { return false; }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines fields in declaration order with the usual 31 multiplier, letting int overflow
        // wrap. Two cards that are equal give the same hash because both methods use the same ten
        // fields.
        int result = expensiveImage.hashCode();
        result = 31 * result + expensiveName.hashCode();
        result = 31 * result + expensiveCost;
        result = 31 * result + expensiveRating;
        result = 31 * result + expensiveId;
        result = 31 * result + analogImage.hashCode();
        result = 31 * result + analogName.hashCode();
        result = 31 * result + analogCost;
        result = 31 * result + analogRating;
        result = 31 * result + analogId;
        return result;
    }

    @Override
    public final String toString() {
        // Labels use the JSON key names, such as expensive_image, rather than the Java field
        // names.
        return "AnalogsCard("
                + "expensive_image="
                + expensiveImage
                + ", expensive_name="
                + expensiveName
                + ", expensive_cost="
                + expensiveCost
                + ", expensive_rating="
                + expensiveRating
                + ", expensive_id="
                + expensiveId
                + ", analog_image="
                + analogImage
                + ", analog_name="
                + analogName
                + ", analog_cost="
                + analogCost
                + ", analog_rating="
                + analogRating
                + ", analog_id="
                + analogId
                + ')';
    }
}
