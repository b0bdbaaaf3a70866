// Stand-in for iText 7 (com.itextpdf), which this project may not use (licence): only the members the
// app calls, drawing with android.graphics.pdf.PdfDocument.
package com.itextpdf.kernel.pdf;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** The file the document is written to when it is closed. */
public class PdfWriter {
    private final OutputStream out;

    public PdfWriter(File file) throws FileNotFoundException {
        this.out = new FileOutputStream(file);
    }

    OutputStream getOutputStream() {
        return out;
    }

    void close() throws IOException {
        out.close();
    }
}
