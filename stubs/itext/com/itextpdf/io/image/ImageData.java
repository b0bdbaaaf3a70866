// Stand-in for iText 7 (com.itextpdf), which this project may not use (licence): only the members the
// app calls, drawing with android.graphics.pdf.PdfDocument.
package com.itextpdf.io.image;

/** Encoded image bytes (PNG or JPEG), as ImageDataFactory.create(bytes) hands them to an Image. */
public class ImageData {
    private final byte[] bytes;

    ImageData(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] getData() {
        return bytes;
    }
}
