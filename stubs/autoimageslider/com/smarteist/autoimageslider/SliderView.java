// Stand-in for com.smarteist:autoimageslider's SliderView (library not served here): shows its
// adapter's pages one at a time and, once startAutoCycle() is called, moves to the next page every
// few seconds, wrapping at the end. Only the members the app calls.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class SliderView extends FrameLayout {
    private static final long CYCLE_MILLIS = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private SliderViewAdapter<?> adapter;
    private int currentPage;
    private boolean cycling;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            int count = adapter == null ? 0 : adapter.getCount();
            if (count > 0) {
                setCurrentPagePosition((currentPage + 1) % count);
            }
            if (cycling) {
                handler.postDelayed(this, CYCLE_MILLIS);
            }
        }
    };

    public SliderView(Context context) {
        super(context);
    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSliderAdapter(SliderViewAdapter<?> sliderAdapter) {
        adapter = sliderAdapter;
        currentPage = 0;
        showPage();
    }

    public SliderViewAdapter<?> getSliderAdapter() {
        return adapter;
    }

    public int getCurrentPagePosition() {
        return currentPage;
    }

    public void setCurrentPagePosition(int position) {
        currentPage = position;
        showPage();
    }

    public void startAutoCycle() {
        handler.removeCallbacks(nextPage);
        cycling = true;
        handler.postDelayed(nextPage, CYCLE_MILLIS);
    }

    public void stopAutoCycle() {
        cycling = false;
        handler.removeCallbacks(nextPage);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (cycling) {
            handler.removeCallbacks(nextPage);
            handler.postDelayed(nextPage, CYCLE_MILLIS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }

    private void showPage() {
        removeAllViews();
        if (adapter == null || currentPage >= adapter.getCount()) {
            return;
        }
        View page = adapter.createPage(this, currentPage);
        addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
