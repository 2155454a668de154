package io.appstat.sdk.e;

/** STAND-IN for the appstat ad SDK (not rebuilt here; it serves no ads): the result an ad view hands over when it is dismissed. */
public class AdResult {
}
