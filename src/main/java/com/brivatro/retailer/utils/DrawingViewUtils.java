/*
 * Touch events build a Path for the stroke in progress, which onDraw paints on top of the stored
 * bitmap. When the finger lifts, the path is committed to the bitmap through its Canvas and
 * hasDrawing is set. The bitmap and canvas are created in onSizeChanged, so both stay null until
 * layout gives the view a non-zero size, and every method that uses them checks for null first.
 * Clearing refills the bitmap with the current background colour and resets the flag, so
 * getSignatureBitmap returns null again.
 */
package com.brivatro.retailer.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Signature pad: the finger's strokes are drawn onto a bitmap of the view's size, on the view's
 * background colour. getBitmap() gives that bitmap; getSignatureBitmap() gives it only once
 * something has been drawn.
 */
public class DrawingViewUtils extends View {
    /**
     * Shared by the live preview in onDraw and the commit on ACTION_UP, so a colour or width
     * change also applies to a stroke already in progress.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private Bitmap bitmap;
    private Canvas canvas;
    /**
     * Kept apart from the View's own background so the bitmap can be filled with it when it is
     * created, resized or cleared.
     */
    private int backgroundColor = Color.WHITE;
    private boolean hasDrawing;

    public DrawingViewUtils(Context context) {
        this(context, null);
    }

    public DrawingViewUtils(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(8f);
    }

    public void setPaintColor(int color) {
        paint.setColor(color);
    }

    public void setPaintStrokeWidth(int width) {
        paint.setStrokeWidth(width);
    }

    @Override
    public void setBackgroundColor(int color) {
        backgroundColor = color;
        super.setBackgroundColor(color);
        // Only an empty pad is repainted, so a colour change never covers committed strokes; after
        // drawing, the new colour appears only on the next clear or in area a resize adds.
        if (canvas != null && !hasDrawing) {
            canvas.drawColor(color);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero size keeps the current bitmap, because Bitmap.createBitmap rejects a zero width
        // or height.
        if (w <= 0 || h <= 0) {
            return;
        }
        // The old content is copied to the top-left corner of the new bitmap. Growing from 300x200
        // to 400x300 keeps the drawing and fills the new strips with the background; shrinking
        // crops the right and bottom.
        Bitmap previous = bitmap;
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        canvas.drawColor(backgroundColor);
        if (previous != null) {
            canvas.drawBitmap(previous, 0f, 0f, null);
        }
    }

    @Override
    protected void onDraw(Canvas viewCanvas) {
        super.onDraw(viewCanvas);
        if (bitmap != null) {
            viewCanvas.drawBitmap(bitmap, 0f, 0f, null);
        }
        // The stroke under the finger exists only in path until ACTION_UP commits it to the
        // bitmap.
        viewCanvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking over the gesture once the finger starts to
                // move.
                getParent().requestDisallowInterceptTouchEvent(true);
                path.moveTo(x, y);
                // a tap alone leaves a dot
                path.lineTo(x + 0.1f, y + 0.1f);
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(x, y);
                break;
            case MotionEvent.ACTION_UP:
                path.lineTo(x, y);
                if (canvas != null) {
                    canvas.drawPath(path, paint);
                }
                // Reset after the commit so the next stroke starts a fresh path and onDraw does
                // not draw the committed one a second time.
                path.reset();
                hasDrawing = true;
                break;
            default:
                // Other actions are not consumed and trigger no redraw.
                return false;
        }
        invalidate();
        return true;
    }

    /** True once a stroke has been drawn since the last clear. */
    public boolean getHasDrawing() {
        return hasDrawing;
    }

    /** The pad as drawn (background included); null before the view has a size. */
    @Nullable
    public Bitmap getBitmap() {
        return bitmap;
    }

    /** A copy of the pad, or null when nothing has been drawn. */
    @Nullable
    public Bitmap getSignatureBitmap() {
        if (!hasDrawing || bitmap == null) {
            return null;
        }
        // The copy is immutable and separate from the pad, so later strokes or a clear leave it
        // unchanged; getBitmap returns the live pad instead.
        return bitmap.copy(Bitmap.Config.ARGB_8888, false);
    }

    public void clearCanvas() {
        path.reset();
        hasDrawing = false;
        if (canvas != null) {
            // SRC mode replaces every pixel, alpha included, instead of blending the background
            // over the strokes.
            canvas.drawColor(backgroundColor, android.graphics.PorterDuff.Mode.SRC);
        }
        invalidate();
    }

    /**
     * Same as clearCanvas, as is clearBitmap.
     */
    public void clear() {
        clearCanvas();
    }

    public void clearBitmap() {
        clearCanvas();
    }
}
