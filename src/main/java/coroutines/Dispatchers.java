/*
 * Exposes the kotlinx.coroutines dispatchers as static fields, read once when this class loads, so
 * the Java code can use them without calling the Kotlin getters.
 */
package coroutines;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.scheduling.DefaultScheduler;

/** kotlinx.coroutines.Dispatchers as fields, the way the Java code reads them. */
public final class Dispatchers {
    public static final DefaultScheduler Default = DefaultScheduler.INSTANCE;
    public static final CoroutineDispatcher IO = kotlinx.coroutines.Dispatchers.getIO();
    /**
     * getMain() needs a main-dispatcher module, such as the Android one, on the classpath.
     */
    public static final MainCoroutineDispatcher Main = kotlinx.coroutines.Dispatchers.getMain();

    private Dispatchers() {
    }
}
