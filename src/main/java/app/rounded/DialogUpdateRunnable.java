package app.rounded;

/**
 * The interface RoundedCornerState declares. Nothing in the code reads a member through it, so it
 * declares none.
 */
public interface DialogUpdateRunnable {
}
