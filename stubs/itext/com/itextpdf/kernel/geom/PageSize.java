// Stand-in for iText 7 (com.itextpdf), which this project may not use (licence): only the members the
// app calls, drawing with android.graphics.pdf.PdfDocument.
package com.itextpdf.kernel.geom;

/** A page size in PDF points (1/72 inch). */
public class PageSize {
    public static final PageSize A4 = new PageSize(595, 842);

    private final float width;
    private final float height;

    public PageSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
