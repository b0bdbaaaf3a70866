/*
 * Creates threads for a pool by wrapping each Runnable in a PriorityRunnable tied to this factory,
 * running it on a PriorityThread, and naming the thread from the factory's name and a shared
 * counter. Concurrent newThread calls take distinct numbers from the atomic counter.
 */
package executor;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import runnable.PriorityRunnable;

/**
 * A {@link ThreadFactory} that names each thread after its pool and a running count.
 */
public final class NamedThreadFactory implements ThreadFactory {
  /**
   * The counter starts at 0, and getAndIncrement hands out 0, 1, 2 and so on, safely across
   * threads.
   */
  public final AtomicInteger threadCount = new AtomicInteger();
  public final ThreadContext context;
  public final String name;
  public final ThreadPriority priority;
  public final boolean daemon;

  public NamedThreadFactory(ThreadContext context, String name, boolean daemon) {
    this.context = context;
    this.name = name;
    this.priority = ThreadPriority.DEFAULT;
    this.daemon = daemon;
  }

  @Override
  public final Thread newThread(Runnable runnable) {
    PriorityRunnable wrapped = new PriorityRunnable(5, this, runnable);
    Thread result = new PriorityThread(wrapped);
    // Example: with name "source", the first thread is named "glide-source-thread-0" and the next
    // "glide-source-thread-1".
    result.setName(
        "glide-"
            + this.name
            + "-thread-"
            + this.threadCount.getAndIncrement());
    return result;
  }
}
