/*
 * A ThreadPoolExecutor whose work queue is a PriorityBlockingQueue, so waiting tasks leave the
 * queue in priority order. submit wraps each Runnable in a comparable FutureTask that reads the
 * PriorityRunnable's priority ordinal. Tasks without a priority rank below all others.
 */
package com.garrivik.milestone.utils.thread.background;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Adds Priority Supports to ThreadPoolExecutor.
 */

public class PriorityThreadPoolExecutor extends ThreadPoolExecutor {
  public PriorityThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, ThreadFactory threadFactory) {
    // Because a PriorityBlockingQueue is unbounded, the pool never grows past corePoolSize, and
    // extra tasks wait in priority order instead.
    super(corePoolSize,
        maximumPoolSize,
        keepAliveTime,
        unit,
        new PriorityBlockingQueue<>(),
        threadFactory);
  }

  @Override
  protected void afterExecute(Runnable r, Throwable t) {
    super.afterExecute(r, t);
  }

  @Override
  protected void beforeExecute(Thread t, Runnable r) {
    super.beforeExecute(t, r);
  }


  @Override
  public void shutdown() {
    super.shutdown();
  }

  @Override
  public Future<?> submit(Runnable task) {
    // Every task gets the Comparable wrapper that the priority queue orders by; plain tasks sort last.
    final FutureTask<?> futureTask = new PriorityFutureTask(task);

    // Passing the wrapper to execute, rather than the raw task, is what lets the
    // PriorityBlockingQueue compare its entries.
    execute(futureTask);
    return futureTask;
  }

  /**
   * Runs the task with a null result and keeps the PriorityRunnable cast, or null, for compareTo.
   */
  private static final class PriorityFutureTask
      extends FutureTask<PriorityRunnable>
      implements Comparable<PriorityFutureTask> {

    private final PriorityRunnable priorityRunnable;

    public PriorityFutureTask(Runnable runnable) {
      super(runnable, null);
      this.priorityRunnable = runnable instanceof PriorityRunnable ? (PriorityRunnable) runnable : null;
    }

    @Override public int compareTo(PriorityFutureTask another) {

      // A plain Runnable counts as -1, below every ordinal. For example, this at ordinal 2 against
      // another at 0 gives o2 - o1 = 0 - 2 = -2.
      int o1 = priorityRunnable == null ? -1 : priorityRunnable.getPriority().ordinal();
      int o2 = another.priorityRunnable == null ? -1 : another.priorityRunnable.getPriority().ordinal();
      // bigger priority = negative compareTo = head of queue
      return o2 - o1;
    }

  }
}
