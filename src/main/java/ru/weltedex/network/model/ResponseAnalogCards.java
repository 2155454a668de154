/*
 * Value holding an int status and a list of analogs, with value equality over both. Moshi uses a
 * generated adapter for it, because generateAdapter is set.
 */
package ru.weltedex.network.model;

import c5.Intrinsics;

import java.util.List;

import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class ResponseAnalogCards {
    public final int status;

    public final List analogs;

    /**
     * Parameters come in the reverse of the field order, with analogs first and status second, so
     * positional callers must follow this order.
     */
    public ResponseAnalogCards(List analogs, int status) {
        this.status = status;
        this.analogs = analogs;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ResponseAnalogCards)) {
            return false;
        }
        ResponseAnalogCards responseAnalogCards = (ResponseAnalogCards)other;
        // Compares status first, then the lists by their own equals, so list order counts.
        if (status != responseAnalogCards.status) return false;
        if (!Intrinsics.areEqual(analogs, responseAnalogCards.analogs)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Example: status 200 with an empty list, whose hash is 1, gives 31 * 200 + 1 = 6201. A
        // null analogs list throws here, even though equals accepts it.
        int result = status;
        result = 31 * result + analogs.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        return "ResponseAnalogCards(status=" + status + ", analogs=" + analogs + ")";
    }
}
