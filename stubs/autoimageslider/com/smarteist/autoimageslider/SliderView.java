// Stand-in for com.smarteist:autoimageslider's SliderView (the library is not served here): only
// the members the app calls. It shows one page of its adapter at a time; auto cycling moves to the
// next page every few seconds, wrapping round, while the view is attached.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SliderView extends FrameLayout {
    private static final long CYCLE_MILLIS = 3000;

    private SliderViewAdapter<?> adapter;
    private int currentPage;
    private boolean cycling;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            if (adapter != null && adapter.getCount() > 0) {
                showPage((currentPage + 1) % adapter.getCount());
            }
            if (cycling) {
                postDelayed(this, CYCLE_MILLIS);
            }
        }
    };

    public SliderView(Context context) {
        super(context);
    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSliderAdapter(SliderViewAdapter<?> adapter) {
        this.adapter = adapter;
        showPage(0);
    }

    public SliderViewAdapter<?> getSliderAdapter() {
        return adapter;
    }

    public int getCurrentPagePosition() {
        return currentPage;
    }

    public void startAutoCycle() {
        removeCallbacks(nextPage);
        cycling = true;
        postDelayed(nextPage, CYCLE_MILLIS);
    }

    public void stopAutoCycle() {
        cycling = false;
        removeCallbacks(nextPage);
    }

    private void showPage(int position) {
        removeAllViews();
        currentPage = position;
        if (adapter != null && position < adapter.getCount()) {
            addView(adapter.createPage(this, position));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }
}
