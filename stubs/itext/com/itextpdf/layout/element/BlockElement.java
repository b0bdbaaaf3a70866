// Stand-in for iText 7 (com.itextpdf), which this project may not use (licence): only the members the
// app calls, drawing with android.graphics.pdf.PdfDocument.
package com.itextpdf.layout.element;

import com.itextpdf.layout.properties.TextAlignment;

/** Margins and text alignment shared by paragraphs, tables and cells. */
public abstract class BlockElement<T extends BlockElement<T>> implements IBlockElement {
    float marginTop;
    float marginBottom;
    TextAlignment textAlignment;

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T setMarginTop(float value) {
        marginTop = value;
        return self();
    }

    public T setMarginBottom(float value) {
        marginBottom = value;
        return self();
    }

    public T setTextAlignment(TextAlignment alignment) {
        textAlignment = alignment;
        return self();
    }

    @Override
    public float getMarginTop() {
        return marginTop;
    }

    @Override
    public float getMarginBottom() {
        return marginBottom;
    }
}
