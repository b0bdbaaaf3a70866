// Stand-in for iText 7 (com.itextpdf), which this project may not use (licence): only the members the
// app calls, drawing with android.graphics.pdf.PdfDocument.
package com.itextpdf.io.image;

public final class ImageDataFactory {
    private ImageDataFactory() {
    }

    public static ImageData create(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            throw new IllegalArgumentException("Image data is empty");
        }
        return new ImageData(bytes.clone());
    }
}
