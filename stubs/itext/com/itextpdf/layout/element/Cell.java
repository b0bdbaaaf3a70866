// Stand-in for iText 7 (com.itextpdf), which this project may not use (licence): only the members the
// app calls, drawing with android.graphics.pdf.PdfDocument.
package com.itextpdf.layout.element;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.itextpdf.layout.borders.Border;
import com.itextpdf.layout.properties.TextAlignment;
import com.itextpdf.layout.properties.VerticalAlignment;

import java.util.ArrayList;
import java.util.List;

/** One table cell: its elements stacked inside a 2-point padding, with a thin border by default. */
public class Cell extends BlockElement<Cell> {
    private static final float PADDING = 2f;

    private final List<IBlockElement> children = new ArrayList<>();
    private Border border = new Border(0.5f);
    private VerticalAlignment verticalAlignment = VerticalAlignment.TOP;

    public Cell add(IBlockElement element) {
        children.add(element);
        return this;
    }

    public Cell add(Image image) {
        children.add(image);
        return this;
    }

    public Cell setBorder(Border border) {
        this.border = border;
        return this;
    }

    public Cell setVerticalAlignment(VerticalAlignment alignment) {
        verticalAlignment = alignment;
        return this;
    }

    /** Lays out the content as one block; see {@link Table} for how rows are drawn. */
    @Override
    public List<Slice> layout(float width, TextAlignment inherited) {
        final TextAlignment alignment = textAlignment != null ? textAlignment : inherited;
        final float inner = Math.max(1f, width - 2 * PADDING);
        final List<float[]> offsets = new ArrayList<>();
        final List<Slice> parts = new ArrayList<>();
        float y = PADDING;
        for (IBlockElement child : children) {
            y += child.getMarginTop();
            for (Slice slice : child.layout(inner, alignment)) {
                offsets.add(new float[]{y});
                parts.add(slice);
                y += slice.getHeight();
            }
            y += child.getMarginBottom();
        }
        final float height = y + PADDING;
        List<Slice> result = new ArrayList<>();
        // This stub lays out a cell's whole content as one slice, so the content is never split
        // across pages, unlike iText 7, which can split a cell's content over a page break.
        result.add(new Slice() {
            @Override
            public float getHeight() {
                return height;
            }

            @Override
            public void draw(Canvas canvas, float left, float top) {
                for (int i = 0; i < parts.size(); i++) {
                    parts.get(i).draw(canvas, left + PADDING, top + offsets.get(i)[0]);
                }
            }
        });
        return result;
    }

    float contentShift(float contentHeight, float rowHeight) {
        switch (verticalAlignment) {
            case MIDDLE:
                return (rowHeight - contentHeight) / 2f;
            case BOTTOM:
                return rowHeight - contentHeight;
            default:
                return 0f;
        }
    }

    void drawBorder(Canvas canvas, float left, float top, float width, float height) {
        if (border == null || border.getWidth() <= 0) {
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(border.getWidth());
        canvas.drawRect(left, top, left + width, top + height, paint);
    }
}
