package io.appstat.sdk.g;

import android.content.Context;

/** STAND-IN for the appstat ad SDK (not rebuilt here; it serves no ads): the device report the SDK sends once; nothing is sent. */
public class FarmTracker {
    public FarmTracker(Context context) {
    }
}
