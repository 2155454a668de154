/*
 * Gives each lock name one shared ReentrantLock for the whole process, looked up or created while
 * holding the monitor of LOCKS_GUARD, and optionally a LockFile whose path is the name plus
 * ".lck", so "cache" gives "cache.lck".
 */
package lockfile;

import common.LockFile;
import java.util.LinkedHashMap;
import java.util.concurrent.locks.ReentrantLock;
import pools.Pool;

public final class LockHolder {
    public final ReentrantLock lock;
    public final LockFile lockFile;
    public static final Pool LOCKS_GUARD = new Pool(12);
    public static final LinkedHashMap LOCKS = new LinkedHashMap();

    public LockHolder(String lockName, boolean useLockFile) {
        ReentrantLock reentrantLock;
        synchronized (LOCKS_GUARD) {
            LinkedHashMap linkedHashMap = LOCKS;
            // Two holders built with the same name get the same lock object, so locking through
            // one blocks the other.
            Object obj = linkedHashMap.get(lockName);
            if (obj == null) {
                obj = new ReentrantLock();
                linkedHashMap.put(lockName, obj);
            }
            reentrantLock = (ReentrantLock) obj;
        }
        this.lock = reentrantLock;
        LockFile file;
        if (useLockFile) {
            file = new LockFile();
            file.path = lockName.concat(".lck");
        } else {
            file = null;
        }
        this.lockFile = file;
    }
}
