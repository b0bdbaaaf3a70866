/*
 * Stands in for PdfDocument under Robolectric so that the app's PDF export writes a readable file.
 * Each started page gets a real bitmap-backed Canvas, and Robolectric's legacy canvas shadow
 * records the text drawn on it. When writeTo runs, each page's recorded text becomes positioned
 * text operators in a minimal PDF: a catalog, a pages tree, and one content stream and one page
 * per canvas, plus a cross-reference table of byte offsets. The constructor, finishPage and close
 * do nothing, so no native document is ever created or released.
 */
package com.brivatro.retailer

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.pdf.PdfDocument
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowLegacyCanvas
import java.io.OutputStream

/**
 * Robolectric has no native part for android.graphics.pdf.PdfDocument (its native document is 0, so
 * every call says "document is closed!"). This shadow keeps each page's canvas and writes a plain
 * PDF holding the text drawn on each page, so a test can read what the app laid out.
 */
@Implements(PdfDocument::class)
class PdfDocumentShadow {
    /**
     * Canvases in the order their pages were started, which is also the page order written out.
     */
    private val pages = mutableListOf<Canvas>()

    @Implementation
    protected fun __constructor__() {
    }

    @Implementation
    protected fun startPage(info: PdfDocument.PageInfo): PdfDocument.Page {
        // The bitmap takes the page's own size, so the app's drawing code runs normally on it.
        val canvas = Canvas(Bitmap.createBitmap(info.pageWidth, info.pageHeight, Bitmap.Config.ARGB_8888))
        pages += canvas
        // Page's constructor is not public, so it is reached by reflection and made accessible.
        val page = PdfDocument.Page::class.java.getDeclaredConstructor(Canvas::class.java, PdfDocument.PageInfo::class.java)
        page.isAccessible = true
        return page.newInstance(canvas, info)
    }

    @Implementation
    protected fun finishPage(page: PdfDocument.Page) {
    }

    @Implementation
    protected fun writeTo(out: OutputStream) {
        // Object n sits at index n-1. The catalog is object 1 and points at object 2, the pages
        // tree, whose slot holds an empty placeholder until all the kids are known.
        val objects = mutableListOf("<< /Type /Catalog /Pages 2 0 R >>", "")
        val kids = mutableListOf<String>()
        for (canvas in pages) {
            val shadow = Shadow.extract<ShadowLegacyCanvas>(canvas)
            // Each drawn text becomes one text block in Helvetica at size 10. The y value is
            // flipped against the page height of 842 because PDF measures from the bottom edge,
            // not the top.
            val text = (0 until shadow.textHistoryCount).joinToString("\n") { i ->
                val event = shadow.getDrawnTextEvent(i)
                "BT /F1 10 Tf 1 0 0 1 %.0f %.0f Tm (%s) Tj ET".format(event.x, 842 - event.y,
                    event.text.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)"))
            }
            objects += "<< /Length ${text.length} >>\nstream\n$text\nendstream"
            // Once the stream has been added, objects.size is that stream's object number. With
            // one page the stream is object 3 and the page is object 4, so kids is "4 0 R".
            objects += "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents ${objects.size} 0 R " +
                "/Resources << /Font << /F1 << /Type /Font /Subtype /Type1 /BaseFont /Helvetica >> >> >> >>"
            kids += "${objects.size} 0 R"
        }
        objects[1] = "<< /Type /Pages /Kids [${kids.joinToString(" ")}] /Count ${kids.size} >>"
        val body = StringBuilder("%PDF-1.4\n")
        // Records each object's offset before appending it. These offsets count characters, and
        // they equal byte offsets because the body is written as ISO-8859-1.
        val offsets = objects.mapIndexed { i, o -> body.length.also { body.append("${i + 1} 0 obj\n$o\nendobj\n") } }
        val xref = body.length
        // The cross-reference table starts with the free entry for object 0, so its size is
        // objects.size + 1; a single page gives /Size 5.
        body.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
        offsets.forEach { body.append("%010d 00000 n \n".format(it)) }
        body.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
        out.write(body.toString().toByteArray(Charsets.ISO_8859_1))
    }

    @Implementation
    protected fun close() {
    }
}
