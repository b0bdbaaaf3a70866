// Stand-in for MPAndroidChart's BarChart (library not served here): draws the bars of its data
// with Canvas, each bar's value above it, the x-axis labels from the axis formatter below and the
// description in the bottom-right corner. Only the members the app calls.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;

public class BarChart extends View {
    private final XAxis xAxis = new XAxis();
    /**
     * Neither y axis is drawn here, whatever its settings; MPAndroidChart draws both the left and
     * the right axis by default.
     */
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Description description = new Description();
    private BarData data;
    private float phaseY = 1f;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarData getData() {
        return data;
    }

    public void setData(BarData data) {
        this.data = data;
        // Redraws at once, whereas MPAndroidChart's setData leaves the caller to call
        // invalidate().
        invalidate();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    /** Grows the bars from the bottom over the given time. */
    public void animateY(int durationMillis) {
        // A plain ValueAnimator eases in and out by default, whereas the library's animateY
        // without an easing grows the bars linearly.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(animation -> {
            phaseY = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getDataSetCount() == 0) {
            return;
        }
        // Only the first data set is drawn; the library draws every set in the data.
        BarDataSet set = data.getDataSetByIndex(0);
        int count = set.getEntryCount();
        if (count == 0) {
            return;
        }
        float max = 0f;
        for (int i = 0; i < count; i++) {
            max = Math.max(max, set.getEntryForIndex(i).getY());
        }
        float labelSpace = xAxis.isEnabled() ? sp(36) : 0f;
        float valueSpace = sp(set.getValueTextSize()) + 4f;
        float left = getPaddingLeft();
        float top = getPaddingTop() + valueSpace;
        float bottom = getHeight() - getPaddingBottom() - labelSpace;
        float slot = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) count;
        ValueFormatter formatter = xAxis.getValueFormatter();

        for (int i = 0; i < count; i++) {
            BarEntry entry = set.getEntryForIndex(i);
            float height = max <= 0f ? 0f : (bottom - top) * (entry.getY() / max) * phaseY;
            float barLeft = left + slot * i + slot * 0.15f;
            float barRight = left + slot * (i + 1) - slot * 0.15f;
            barPaint.setColor(set.getColor(i));
            canvas.drawRect(barLeft, bottom - height, barRight, bottom, barPaint);

            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setColor(set.getValueTextColor());
            textPaint.setTextSize(sp(set.getValueTextSize()));
            canvas.drawText(String.valueOf((int) entry.getY()), (barLeft + barRight) / 2, bottom - height - 4f, textPaint);

            if (xAxis.isEnabled()) {
                String label = formatter != null ? formatter.getAxisLabel(entry.getX(), xAxis) : String.valueOf(entry.getX());
                textPaint.setColor(Color.DKGRAY);
                textPaint.setTextSize(sp(10));
                float x = (barLeft + barRight) / 2;
                float y = bottom + sp(12);
                canvas.save();
                canvas.rotate(xAxis.getLabelRotationAngle(), x, y);
                canvas.drawText(label, x, y, textPaint);
                canvas.restore();
            }
        }

        if (description != null && description.isEnabled() && description.getText() != null) {
            textPaint.setTextAlign(Paint.Align.RIGHT);
            textPaint.setColor(Color.DKGRAY);
            textPaint.setTextSize(sp(9));
            canvas.drawText(description.getText(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom() - 2f, textPaint);
        }
    }
}
