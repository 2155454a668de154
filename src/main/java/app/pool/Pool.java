/*
 * Declares a minimal object pool with acquire and release.
 */
package app.pool;

public interface Pool {

    boolean release(Object instance);

    Object acquire();
}
