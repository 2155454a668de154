/*
 * Immutable pair of a reply's integer status and its drug list, with equals, hashCode and toString
 * over both fields.
 */
package ru.weltedex.network.model;

import c5.Intrinsics;

import java.util.List;

import com.squareup.moshi.JsonClass;

/**
 * Asks Moshi for a generated adapter for this class.
 */
@JsonClass(generateAdapter = true)
public final class ResponseGetByBrand {
    public final int status;
    public final List drugs;

    /**
     * Takes the list first and the status second.
     */
    public ResponseGetByBrand(List drugs, int status) {
        this.status = status;
        this.drugs = drugs;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ResponseGetByBrand)) {
            return false;
        }
        ResponseGetByBrand responseGetByBrand = (ResponseGetByBrand) obj;
        if (this.status != responseGetByBrand.status) {
            return false;
        }
        // Only reached when the statuses match.
        return Intrinsics.areEqual(this.drugs, responseGetByBrand.drugs);
    }

    @Override
    public final int hashCode() {
        // Assumes drugs is non-null; status 1 with an empty list, whose hash is 1, gives 1 + 31 =
        // 32.
        return this.drugs.hashCode() + (this.status * 31);
    }

    @Override
    public final String toString() {
        return "ResponseGetByBrand(status=" + this.status + ", drugs=" + this.drugs + ")";
    }
}
