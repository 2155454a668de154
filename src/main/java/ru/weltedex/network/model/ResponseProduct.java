/*
 * Immutable pair of a reply's integer status and a single Product, with equals, hashCode and
 * toString over both fields.
 */
package ru.weltedex.network.model;

import c5.Intrinsics;

import com.squareup.moshi.JsonClass;

/**
 * Asks Moshi for a generated adapter for this class.
 */
@JsonClass(generateAdapter = true)
public final class ResponseProduct {
    public final int status;
    public final Product product;

    public ResponseProduct(int status, Product product) {
        this.status = status;
        this.product = product;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ResponseProduct)) {
            return false;
        }
        ResponseProduct responseProduct = (ResponseProduct) obj;
        if (this.status != responseProduct.status) {
            return false;
        }
        // Compares the products only after the statuses match.
        return Intrinsics.areEqual(this.product, responseProduct.product);
    }

    @Override
    public final int hashCode() {
        // Combines as product hash + status * 31 and assumes product is non-null; for status 2 and
        // a product hashing to 5, that gives 5 + 62 = 67.
        return this.product.hashCode() + (this.status * 31);
    }

    @Override
    public final String toString() {
        return "ResponseProduct(status=" + this.status + ", product=" + this.product + ")";
    }
}
