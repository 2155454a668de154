package app.notification;

import collections.ArrayUtils;

import java.util.List;

public abstract class BlockedHosts {
    /**
     * Fixed two-entry list, built once when the class loads.
     */
    public static final List blockedHosts = ArrayUtils.asList(new String[]{"the.youtube.gavno", "hohol.est.gavno"});
}
