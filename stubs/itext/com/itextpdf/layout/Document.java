// Stand-in for iText 7 (com.itextpdf), which this project may not use (licence): only the members the
// app calls, drawing with android.graphics.pdf.PdfDocument.
package com.itextpdf.layout;

import android.graphics.Canvas;

import com.itextpdf.kernel.geom.PageSize;
import com.itextpdf.kernel.pdf.PdfDocument;
import com.itextpdf.layout.element.IBlockElement;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays elements out down the page as they are added, starting a new page when the next line or
 * table row does not fit; close() writes the file.
 */
public class Document {
    private final PdfDocument pdf;
    private final PageSize pageSize;
    private float marginTop = 36f;
    private float marginRight = 36f;
    private float marginBottom = 36f;
    private float marginLeft = 36f;
    private Canvas canvas;
    private float y;

    public Document(PdfDocument pdf, PageSize pageSize) {
        this.pdf = pdf;
        this.pageSize = pageSize;
    }

    public void setMargins(float top, float right, float bottom, float left) {
        marginTop = top;
        marginRight = right;
        marginBottom = bottom;
        marginLeft = left;
    }

    public Document add(IBlockElement element) {
        if (canvas == null) {
            newPage();
        }
        float width = pageSize.getWidth() - marginLeft - marginRight;
        float bottom = pageSize.getHeight() - marginBottom;
        y += element.getMarginTop();
        List<IBlockElement.Slice> headers = new ArrayList<>();
        for (IBlockElement.Slice slice : element.layout(width, null)) {
            if (slice.isHeader()) {
                headers.add(slice);
            }
            if (y + slice.getHeight() > bottom && y > marginTop) {
                newPage();
                if (!slice.isHeader()) {
                    for (IBlockElement.Slice header : headers) {
                        header.draw(canvas, marginLeft, y);
                        y += header.getHeight();
                    }
                }
            }
            slice.draw(canvas, marginLeft, y);
            y += slice.getHeight();
        }
        y += element.getMarginBottom();
        return this;
    }

    private void newPage() {
        canvas = pdf.newPage(pageSize);
        y = marginTop;
    }

    public void close() {
        if (canvas == null) {
            newPage();
        }
        pdf.close();
    }
}
