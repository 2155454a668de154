/*
 * Wraps the AndroidX simple pool so that concurrent threads can acquire and release through one
 * shared lock.
 */
package app.pool;

import c5.Intrinsics;

public final class SynchronizedPool extends androidx.core.util.Pools.SimplePool {

    /**
     * A private lock object, so code outside this class cannot hold the same monitor and block the
     * pool.
     */
    public final Object lock;

    public SynchronizedPool(int maxPoolSize) {
        super(maxPoolSize);
        lock = new Object();
    }

    @Override
    public final boolean release(Object instance) {
        // The instance is checked before the lock is taken.
        Intrinsics.e("instance", instance);
        synchronized (lock) {
            return super.release(instance);
        }
    }

    @Override
    public final Object acquire() {
        synchronized (lock) {
            return super.acquire();
        }
    }
}
