/*
 * Value holder that pairs an installation id with its auth token; equality, hashing and text are
 * built from both fields.
 */
package app.crashlytics.work;

import c5.Intrinsics;

public final class InstallationId {
    public final String fid;
    public final String authToken;

    public InstallationId(String fid, String authToken) {
        this.fid = fid;
        this.authToken = authToken;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof InstallationId)) return false;
        InstallationId that = (InstallationId) other;
        if (!Intrinsics.areEqual(this.fid, that.fid)) return false;
        if (!Intrinsics.areEqual(this.authToken, that.authToken)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        String s = this.fid;
        // Either field may be null and then counts as 0. With fid hash h1 and token hash h2 the
        // result is 31*h1 + h2, and two null fields give 0.
        int hash = (s == null ? 0 : s.hashCode()) * 31;
        String s2 = this.authToken;
        int h2 = hash + (s2 != null ? s2.hashCode() : 0);
        return h2;
    }

    @Override
    public final String toString() {
        return "FirebaseInstallationId(fid=" + this.fid + ", authToken=" + this.authToken + ")";
    }
}
