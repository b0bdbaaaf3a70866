/*
 * Runs one Call as a task: it executes the call, turns any thrown failure into a failed
 * AttemptResult, and hands the result to its AttemptRunner.
 */
package app.network;

import concurrent.Task;

public final class AttemptTask extends Task {
    public final Call call;
    public final AttemptRunner queue;

    public AttemptTask(String name, Call call, AttemptRunner queue) {
        super(name, false, 2, null);
        this.call = call;
        this.queue = queue;
    }

    @Override
    public final long runOnce() {
        try {
            Call call = this.call;
            AttemptResult result;
            try {
                result = call.execute();
            } catch (Throwable failure) {
                result = new AttemptResult(call, null, failure, 2, null);
            }

            AttemptRunner queue = this.queue;
            // The result is posted only while the runner still lists this call in pendingAttempts;
            // otherwise it is dropped.
            if (queue.pendingAttempts.contains(call)) {
                queue.results.put(result);
            }

            return -1L;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable passes through unchanged, and the
        // RuntimeException return type lets callers write throw.
        throw (T) thrown;
    }
}
