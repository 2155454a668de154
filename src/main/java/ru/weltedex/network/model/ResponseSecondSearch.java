/*
 * Immutable holder for a second-search reply: an integer status, a long form value, and two lists,
 * drugs and analogs, with equals, hashCode and toString over all four.
 */
package ru.weltedex.network.model;

import c5.Intrinsics;

import java.util.List;

import com.squareup.moshi.JsonClass;

/**
 * Asks Moshi for a generated adapter for this class.
 */
@JsonClass(generateAdapter = true)
public final class ResponseSecondSearch {
    public final int status;
    public final long form;
    public final List drugs;
    public final List analogs;

    public ResponseSecondSearch(int status, long form, List drugs, List analogs) {
        this.status = status;
        this.form = form;
        this.drugs = drugs;
        this.analogs = analogs;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ResponseSecondSearch)) {
            return false;
        }
        ResponseSecondSearch responseSecondSearch = (ResponseSecondSearch) obj;
        // Fields are compared in declaration order, and the first mismatch returns false.
        if (this.status != responseSecondSearch.status) {
            return false;
        }
        if (this.form != responseSecondSearch.form) {
            return false;
        }
        if (!Intrinsics.areEqual(this.drugs, responseSecondSearch.drugs)) {
            return false;
        }
        return Intrinsics.areEqual(this.analogs, responseSecondSearch.analogs);
    }

    @Override
    public final int hashCode() {
        // Folds the fields in order as ((status*31 + hash(form))*31 + drugs hash)*31 + analogs
        // hash, and assumes both lists are non-null; status 1, form 0 and two empty lists give 31,
        // then 962, then 29823.
        return this.analogs.hashCode() + ((this.drugs.hashCode() + ((Long.hashCode(this.form) + (this.status * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "ResponseSecondSearch(status=" + this.status + ", form=" + this.form + ", drugs=" + this.drugs + ", analogs=" + this.analogs + ")";
    }
}
