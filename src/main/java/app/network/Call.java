/*
 * Contract for a cloneable, cancellable call that executes into an AttemptResult.
 */
package app.network;

public interface Call {

    Call cloneCall();

    Connection getRequest();

    boolean isReady();

    AttemptResult execute();

    void cancel();

    AttemptResult getResponseOrNull();
}
