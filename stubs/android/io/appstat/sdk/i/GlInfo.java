package io.appstat.sdk.i;

/** STAND-IN for the appstat ad SDK (not rebuilt here; it serves no ads): the GL renderer and vendor the ad screen reads. */
public final class GlInfo {
    private static final GlInfo INSTANCE = new GlInfo();
    private static String renderer = "";
    private static String vendor = "";

    public static GlInfo getInstance() {
        return INSTANCE;
    }

    public static void setRenderer(String value) {
        renderer = value == null ? "" : value;
    }

    public static void setVendor(String value) {
        vendor = value == null ? "" : value;
    }

    public String getVendor() {
        return vendor;
    }
}
