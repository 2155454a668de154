/*
 * Runs submitted tasks one at a time on a backing executor. Each task goes onto a shared queue,
 * and a single drain task, QueueWorker, is scheduled on the backing executor. The queue doubles as
 * the lock for state and runSequence, which record how far the drain has got. While the state is
 * QUEUE_EMPTYING or WORKER_EXITING, execute only enqueues and does not schedule another drain.
 */
package util.executor;

import checks.ArgumentChecks;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.logging.Logger;

import worker.QueueWorker;

public final class SequentialExecutor implements Executor {
    public static final Logger log = Logger.getLogger(SequentialExecutor.class.getName());

    public final Executor executor;
    public final ArrayDeque<Runnable> queue = new ArrayDeque<>();

    /**
     * The four drain states. Reads and writes happen under the queue lock, except for the quick
     * pre-check in execute's finally block.
     */
    private static final int _IDLE_ = 1;
    private static final int _QUEUING_ = 2;
    private static final int _QUEUE_EMPTYING_ = 3;
    private static final int _WORKER_EXITING_ = 4;

    public int state = _IDLE_;

    /**
     * Captured under the lock when a task is queued and compared again afterwards. QUEUING is
     * moved on only if this value is unchanged.
     */
    public long runSequence = 0;
    public final QueueWorker drainTask = new QueueWorker(this);


    public SequentialExecutor(Executor executor) {
        ArgumentChecks.checkNotNull(executor);
        this.executor = executor;
    }

    @Override
    public final void execute(Runnable task) {
        ArgumentChecks.checkNotNull(task);
        long oldRunSequence;
        QueuedRunnable submitted;
        synchronized (queue) {
            int currentState = state;
            // In these states the task is queued bare, without a QueuedRunnable wrapper, and the
            // method returns without touching the backing executor.
            if (currentState == _WORKER_EXITING_ || currentState == _QUEUE_EMPTYING_) {
                queue.add(task);
                return;
            }

            oldRunSequence = runSequence;
            submitted = new QueuedRunnable(task, 0);
            queue.add(submitted);
            state = _QUEUING_;
        }
        boolean thread = false;
        try {
            executor.execute(drainTask);
            thread = true;
        } catch (final RuntimeException | Error t) {
            synchronized (queue) {
                // The wrapper is looked for only while the state is IDLE or QUEUING; in the other
                // states it stays on the queue.
                boolean removed = (state == _IDLE_ || state == _QUEUING_) && queue.removeLastOccurrence(submitted);
                // A rejection is swallowed only when the task could not be taken back off the queue.
                if (!(t instanceof RejectedExecutionException) || removed) {
                    throw t;
                }
            }
        } finally {
            if (thread) {
                if (state == _QUEUING_) {
                    synchronized (queue) {
                        // The unlocked state check above is only a cheap filter, and this locked
                        // recheck decides. The state moves to QUEUE_EMPTYING only if runSequence
                        // is unchanged and the state is still QUEUING.
                        if (runSequence == oldRunSequence && state == _QUEUING_) {
                            state = _QUEUE_EMPTYING_;
                        }
                    }
                }
            }
        }
    }

    @Override
    public final String toString() {
        return "SequentialExecutor@" + System.identityHashCode(this) + "{" + executor + "}";
    }
}
