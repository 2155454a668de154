/*
 * Immutable holder for a reply's integer status and its list of drugs, with equals, hashCode and
 * toString computed over both fields.
 */
package ru.weltedex.network.model;

import c5.Intrinsics;

import java.io.Serializable;
import java.util.List;

import com.squareup.moshi.JsonClass;

/**
 * Asks Moshi for a generated adapter for this class.
 */
@JsonClass(generateAdapter = true)
public final class ResponseGetByActiveElement implements Serializable {
    /**
     * Java serialization writes both fields, so drugs and its elements also need to be
     * serializable for that to succeed.
     */
    public final int status;
    public final List drugs;

    /**
     * The list comes before the status here, the reverse of the field order.
     */
    public ResponseGetByActiveElement(List drugs, int status) {
        this.status = status;
        this.drugs = drugs;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ResponseGetByActiveElement)) {
            return false;
        }
        ResponseGetByActiveElement responseGetByActiveElement = (ResponseGetByActiveElement) obj;
        if (this.status != responseGetByActiveElement.status) {
            return false;
        }
        return Intrinsics.areEqual(this.drugs, responseGetByActiveElement.drugs);
    }

    @Override
    public final int hashCode() {
        // Dereferences drugs, so it assumes a non-null list; for example, status 2 with an empty
        // list gives 1 + 62 = 63, since an empty List hashes to 1.
        return this.drugs.hashCode() + (this.status * 31);
    }

    @Override
    public final String toString() {
        return "ResponseGetByActiveElement(status=" + this.status + ", drugs=" + this.drugs + ")";
    }
}
