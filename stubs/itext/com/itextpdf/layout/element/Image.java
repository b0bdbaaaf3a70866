// Stand-in for iText 7 (com.itextpdf), which this project may not use (licence): only the members the
// app calls, drawing with android.graphics.pdf.PdfDocument.
package com.itextpdf.layout.element;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.itextpdf.io.image.ImageData;
import com.itextpdf.layout.properties.HorizontalAlignment;
import com.itextpdf.layout.properties.TextAlignment;

import java.util.Collections;
import java.util.List;

/** A bitmap drawn at the given size (in points), or at its own size scaled to fit the width. */
public class Image implements IBlockElement {
    private final ImageData data;
    private float width = -1f;
    private float height = -1f;
    private float marginTop;
    private HorizontalAlignment horizontalAlignment;

    public Image(ImageData data) {
        this.data = data;
    }

    public Image setWidth(float width) {
        this.width = width;
        return this;
    }

    public Image setHeight(float height) {
        this.height = height;
        return this;
    }

    public Image setHorizontalAlignment(HorizontalAlignment alignment) {
        horizontalAlignment = alignment;
        return this;
    }

    public Image setMarginTop(float value) {
        marginTop = value;
        return this;
    }

    @Override
    public float getMarginTop() {
        return marginTop;
    }

    @Override
    public float getMarginBottom() {
        return 0f;
    }

    @Override
    public List<Slice> layout(final float available, TextAlignment inherited) {
        byte[] bytes = data.getData();
        final Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        float w = width;
        float h = height;
        float bitmapWidth = bitmap != null && bitmap.getWidth() > 0 ? bitmap.getWidth() : 1f;
        float bitmapHeight = bitmap != null && bitmap.getHeight() > 0 ? bitmap.getHeight() : 1f;
        if (w <= 0 && h <= 0) {
            w = bitmapWidth;
            h = bitmapHeight;
        } else if (w <= 0) {
            w = h * bitmapWidth / bitmapHeight;
        } else if (h <= 0) {
            h = w * bitmapHeight / bitmapWidth;
        }
        if (w > available) {
            h = h * available / w;
            w = available;
        }
        final float drawWidth = w;
        final float drawHeight = h;
        HorizontalAlignment alignment = horizontalAlignment;
        if (alignment == null && inherited != null) {
            alignment = inherited == TextAlignment.RIGHT ? HorizontalAlignment.RIGHT
                    : inherited == TextAlignment.CENTER ? HorizontalAlignment.CENTER : HorizontalAlignment.LEFT;
        }
        final float offset = alignment == HorizontalAlignment.RIGHT ? available - drawWidth
                : alignment == HorizontalAlignment.CENTER ? (available - drawWidth) / 2f : 0f;
        return Collections.<Slice>singletonList(new Slice() {
            @Override
            public float getHeight() {
                return drawHeight;
            }

            @Override
            public void draw(Canvas canvas, float left, float top) {
                if (bitmap != null) {
                    RectF target = new RectF(left + offset, top, left + offset + drawWidth, top + drawHeight);
                    canvas.drawBitmap(bitmap, null, target, new Paint(Paint.FILTER_BITMAP_FLAG));
                }
            }
        });
    }
}
