package com.brivatro.retailer.utils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * App-wide callbacks: the response interceptor reports an HTTP 401 (the retailer is blocked or
 * the session ended) with the body's status, and the main screen sends the retailer to login.
 */
public final class AppEvents {
    public static final AppEvents instance = new AppEvents();

    private Function1<String, Unit> onUserBlocked;

    private AppEvents() {
    }

    public Function1<String, Unit> getOnUserBlocked() {
        return onUserBlocked;
    }

    public void setOnUserBlocked(Function1<String, Unit> onUserBlocked) {
        this.onUserBlocked = onUserBlocked;
    }
}
