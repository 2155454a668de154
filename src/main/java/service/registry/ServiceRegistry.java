/*
 * Builds an entry for the key "fiam" or "clx" with the given callback, stores it in instances and
 * returns a d_2 token. Keys listed in J3.a_2.c, keys already holding a non-null entry, and every
 * other key yield null.
 */
package service.registry;

import A2.A_2;

import j4.d_2;

import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;

import q1.l_2;
import q1.q_2;

public final class ServiceRegistry implements a_2 {
    public static volatile ServiceRegistry instance;
    public final l_2 analytics;
    public final ConcurrentHashMap instances = new ConcurrentHashMap();

    public ServiceRegistry(l_2 analytics) {
        A_2.g(analytics);
        this.analytics = analytics;
    }

    public final d_2 getOrCreate(String key, q_2 callback) {
        if (J3.a_2.c.contains(key)) {
            return null;
        }
        boolean notEmpty = !key.isEmpty();
        ConcurrentHashMap registered = this.instances;
        if (notEmpty && registered.containsKey(key) && registered.get(key) != null) {
            return null;
        }
        Object created = null;
        // The fiam entry keeps the callback and is passed to analytics.w, wrapped in J3.b_2,
        // before its HashSet is attached.
        if ("fiam".equals(key)) {
            q1.c_2 entry = new q1.c_2();
            entry.b = callback;
            this.analytics.w(new J3.b_2(0, entry));
            entry.a = new HashSet();
            created = entry;
        } else if ("clx".equals(key)) {
            created = new l_2(this.analytics, callback);
        }
        if (created == null) {
            return null;
        }
        // The entry is stored only once it exists, so a rejected key leaves instances unchanged.
        registered.put(key, created);
        return new d_2(13);
    }
}
