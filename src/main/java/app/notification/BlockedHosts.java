/*
 * A fixed two-entry list of host names. Arrays.asList makes it fixed-size, so add and remove
 * throw.
 */
package app.notification;

import java.util.Arrays;

import java.util.List;

public abstract class BlockedHosts {
    public static final List blockedHosts = Arrays.asList(new String[]{"the.youtube.gavno", "hohol.est.gavno"});
}
