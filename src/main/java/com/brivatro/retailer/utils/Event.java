package com.brivatro.retailer.utils;

/**
 * A value for a LiveData that is to be handled once: the first reader takes it, later readers
 * (after a configuration change, say) get null.
 */
public class Event<T> {
    private final T content;
    private boolean hasBeenHandled = false;

    public Event(T content) {
        this.content = content;
    }

    public T getContentIfNotHandled() {
        if (hasBeenHandled) {
            return null;
        }
        hasBeenHandled = true;
        return content;
    }
}
