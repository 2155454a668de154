/*
 * Creates named threads in one of two modes, chosen by the constructor. Mode 0 wraps each task in
 * WrappedRunnable and numbers its threads from a counter passed in. Mode 1 numbers plain threads
 * from its own counter, which starts at 0.
 */
package app.crashlytics.work;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public final class NamedThreadFactory implements ThreadFactory {
    // 0: counts with the given AtomicLong, 1: counts with its own AtomicInteger
    public final int mode;
    /**
     * Holds an AtomicLong in mode 0 and an AtomicInteger in mode 1. newThread casts it according
     * to mode, so the two must match, as both constructors make them.
     */
    public final Number counter;

    /**
     * Factories built on the same AtomicLong draw their thread numbers from one shared sequence.
     */
    public NamedThreadFactory(AtomicLong n) {
        mode = 0;
        counter = n;
    }

    public NamedThreadFactory() {
        mode = 1;
        counter = new AtomicInteger(0);
    }

    @Override
    public final Thread newThread(Runnable r) {
        switch (mode) {
            case 0: {
                Thread t = Executors.defaultThreadFactory().newThread(new WrappedRunnable(r));
                t.setName("awaitEvenIfOnMainThread task continuation executor" + ((AtomicLong) counter).getAndIncrement());
                return t;
            }
            default: {
                Thread t = new Thread(r);
                // Because getAndIncrement returns the old value, the first thread is named
                // arch_disk_io_0 and the next arch_disk_io_1.
                t.setName("arch_disk_io_" + ((AtomicInteger) counter).getAndIncrement());
                return t;
            }
        }
    }
}
