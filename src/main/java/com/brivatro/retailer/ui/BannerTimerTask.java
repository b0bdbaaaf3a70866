/*
 * Bridges a java.util.Timer tick to a Handler: each run posts the stored UiActionRunnable, so it
 * executes on the Handler's thread instead of the timer's.
 */
package com.brivatro.retailer.ui;

import android.os.Handler;

import java.util.TimerTask;

public final class BannerTimerTask extends TimerTask {
    public final Handler handler;
    public final UiActionRunnable task;

    public BannerTimerTask(Handler handler, UiActionRunnable runnable) {
        this.handler = handler;
        this.task = runnable;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public final void run() {
        this.handler.post(this.task);
    }
}
