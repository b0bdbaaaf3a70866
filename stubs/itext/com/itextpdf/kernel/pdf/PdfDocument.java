// Stand-in for iText 7 (com.itextpdf), which this project may not use (licence): only the members the
// app calls, drawing with android.graphics.pdf.PdfDocument.
package com.itextpdf.kernel.pdf;

import android.graphics.Canvas;

import com.itextpdf.kernel.geom.PageSize;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * The pages of one PDF file: each page is an android.graphics.pdf.PdfDocument page, and the
 * whole document is written to the PdfWriter's file on close().
 */
public class PdfDocument {
    private final PdfWriter writer;
    private final android.graphics.pdf.PdfDocument pdf = new android.graphics.pdf.PdfDocument();
    private android.graphics.pdf.PdfDocument.Page page;
    private int pageCount;
    private boolean closed;

    public PdfDocument(PdfWriter writer) {
        this.writer = writer;
    }

    /** Finishes the current page, if any, and starts a new one; returns its canvas. */
    public Canvas newPage(PageSize size) {
        finishPage();
        pageCount++;
        android.graphics.pdf.PdfDocument.PageInfo info = new android.graphics.pdf.PdfDocument.PageInfo.Builder(
                Math.round(size.getWidth()), Math.round(size.getHeight()), pageCount).create();
        page = pdf.startPage(info);
        return page.getCanvas();
    }

    public int getNumberOfPages() {
        return pageCount;
    }

    private void finishPage() {
        if (page != null) {
            pdf.finishPage(page);
            page = null;
        }
    }

    public void close() {
        if (closed) {
            return;
        }
        closed = true;
        try {
            finishPage();
            pdf.writeTo(writer.getOutputStream());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } finally {
            pdf.close();
            try {
                writer.close();
            } catch (IOException ignored) {
                // the content was written or the write above already failed
            }
        }
    }
}
