/*
 * Wraps a ThreadPoolExecutor behind the ExecutorService interface, forwards every interface call
 * to it unchanged, and adds a close method that shuts the pool down and blocks until it has
 * terminated. The wrapper keeps no state of its own besides the delegate, so calls made on the
 * delegate directly and calls through the wrapper act on one pool. Used in try-with-resources,
 * leaving the block waits for all submitted work to finish.
 */
package executor;

import androidx.annotation.NonNull;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class DelegatingExecutorService implements ExecutorService, AutoCloseable {
  /**
   * Ten seconds in milliseconds: 10000.
   */
  public static final long TERMINATION_TIMEOUT_MILLIS =
      TimeUnit.SECONDS.toMillis(10L);
  public static volatile int instanceCount;

  @NonNull
  public final ThreadPoolExecutor delegate;

  /**
   * The delegate is stored as given; the wrapper does not start or configure it, and acts on its
   * lifecycle only through shutdown, shutdownNow and close.
   */
  public DelegatingExecutorService(ThreadPoolExecutor delegate) {
    this.delegate = delegate;
  }

  @Override
  public final boolean awaitTermination(long timeout, @NonNull TimeUnit unit)
      throws InterruptedException {
    return this.delegate.awaitTermination(timeout, unit);
  }

  @Override
  public final void close() {
    if ((ExecutorService) this != ForkJoinPool.commonPool()) {
      ThreadPoolExecutor e = this.delegate;
      // If the pool has already terminated, close returns at once without calling shutdown.
      boolean terminated = e.isTerminated();
      if (!terminated) {
        // shutdown refuses new submissions but lets queued and running tasks finish.
        this.shutdown();
        boolean interrupted = false;
        while (true) {
          if (terminated) break;
          try {
            // Waits in one-day slices, and the loop exits only once the pool reports termination,
            // so close blocks for as long as any task keeps running.
            terminated = e.awaitTermination(1, TimeUnit.DAYS);
          } catch (InterruptedException ignored) {
            // The first interrupt escalates to shutdownNow, which interrupts running workers and
            // drains the queue; later interrupts just keep waiting. Example: two interrupts during
            // close call shutdownNow once.
            if (!interrupted) {
              this.shutdownNow();
              interrupted = true;
            }
          }
        }
        // The interrupt caught above is restored on the calling thread, so code running after
        // close still sees it.
        if (interrupted) Thread.currentThread().interrupt();
      }
    }
  }

  @Override
  public final void execute(@NonNull Runnable command) {
    this.delegate.execute(command);
  }

  @NonNull
  @Override
  public final List invokeAll(
      @NonNull Collection tasks)
      throws InterruptedException {
    return this.delegate.invokeAll(tasks);
  }

  @NonNull
  @Override
  public final List invokeAll(
      @NonNull Collection tasks,
      long timeout,
      @NonNull TimeUnit unit)
      throws InterruptedException {
    return this.delegate.invokeAll(tasks, timeout, unit);
  }

  @NonNull
  @Override
  public final Object invokeAny(
      @NonNull Collection tasks)
      throws InterruptedException, ExecutionException {
    return this.delegate.invokeAny(tasks);
  }

  @NonNull
  @Override
  public final Object invokeAny(
      @NonNull Collection tasks,
      long timeout,
      @NonNull TimeUnit unit)
      throws InterruptedException, ExecutionException, TimeoutException {
    return this.delegate.invokeAny(tasks, timeout, unit);
  }

  @Override
  public final boolean isShutdown() {
    return this.delegate.isShutdown();
  }

  @Override
  public final boolean isTerminated() {
    return this.delegate.isTerminated();
  }

  @Override
  public final void shutdown() {
    this.delegate.shutdown();
  }

  /**
   * Returns the tasks that never started, as the delegate reports them.
   */
  @NonNull
  @Override
  public final List<Runnable> shutdownNow() {
    return this.delegate.shutdownNow();
  }

  @NonNull
  @Override
  public final Future submit(@NonNull Callable task) {
    return this.delegate.submit(task);
  }

  @NonNull
  @Override
  public final Future submit(@NonNull Runnable task) {
    return this.delegate.submit(task);
  }

  @NonNull
  @Override
  public final Future submit(@NonNull Runnable task, Object result) {
    return this.delegate.submit(task, result);
  }

  @NonNull
  @Override
  public final String toString() {
    return this.delegate.toString();
  }
}
