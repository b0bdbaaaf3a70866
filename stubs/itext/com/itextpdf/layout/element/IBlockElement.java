// Stand-in for iText 7 (com.itextpdf), which this project may not use (licence): only the members the
// app calls, drawing with android.graphics.pdf.PdfDocument.
package com.itextpdf.layout.element;

import android.graphics.Canvas;

import com.itextpdf.layout.properties.TextAlignment;

import java.util.List;

/** An element laid out top to bottom: a paragraph, a table, a cell's content or an image. */
public interface IBlockElement {

    /** A piece that is never split across pages: a line of text, a table row, an image. */
    interface Slice {
        float getHeight();

        void draw(Canvas canvas, float left, float top);

        /** Header rows are drawn again at the top of each page the element continues onto. */
        default boolean isHeader() {
            return false;
        }
    }

    /** Lays the element out in the given width; inherited is the enclosing cell's alignment. */
    List<Slice> layout(float width, TextAlignment inherited);

    float getMarginTop();

    float getMarginBottom();
}
