/*
 * Runs each task according to mode. Modes 0, 2 and 3 run it inline on the caller's thread, mode 1
 * posts it through n_2.f(), and any other value, such as 4, starts a fresh thread.
 */
package service.registry;

import T1.n_2;

import java.util.concurrent.Executor;

public final class DirectExecutor implements Executor {
    /**
     * Shared instance of mode 0.
     */
    public static final DirectExecutor DIRECT = new DirectExecutor(0);
    public final int mode;

    public DirectExecutor(int i) {
        this.mode = i;
    }

    @Override
    public final void execute(Runnable runnable) {
        int i = this.mode;
        if (i == 0) {
            runnable.run();
            return;
        }
        if (i == 1) {
            n_2.f().post(runnable);
            return;
        }
        if (i == 2) {
            runnable.run();
        } else if (i != 3) {
            new Thread(runnable).start();
        } else {
            runnable.run();
        }
    }
}
