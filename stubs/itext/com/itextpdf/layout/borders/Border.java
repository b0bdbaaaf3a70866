// Stand-in for iText 7 (com.itextpdf), which this project may not use (licence): only the members the
// app calls, drawing with android.graphics.pdf.PdfDocument.
package com.itextpdf.layout.borders;

/** A cell border; Cell.setBorder(null) removes the default thin black one. */
public class Border {
    private final float width;

    public Border(float width) {
        this.width = width;
    }

    public float getWidth() {
        return width;
    }
}
