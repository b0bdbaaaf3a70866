/*
 * Deferred SVG drawing step. The constructor captures an argument, a PdfCanvas and an x, y
 * position. execute later passes them to SvgConverter.b or SvgConverter.c, depending on kind. As
 * an IOThrowingAction it can be handed to code that runs I/O actions.
 */
package lorretix;

import com.itextpdf.commons.utils.IOThrowingAction;
import com.itextpdf.kernel.pdf.canvas.PdfCanvas;
import com.itextpdf.svg.converter.SvgConverter;

import java.io.InputStream;

public final class LorreTixAction implements IOThrowingAction {
    /**
     * kind fixes the cast in execute: 0 needs a String argument, anything else an InputStream. A
     * mismatch fails with ClassCastException only when execute runs, not at construction.
     */
    public final int kind;
    public final Object argument;
    public final PdfCanvas canvas;
    public final float x;
    public final float y;

    public LorreTixAction(Object argument, PdfCanvas canvas, float x, float y, int kind) {
        this.kind = kind;
        this.argument = argument;
        this.canvas = canvas;
        this.x = x;
        this.y = y;
    }

    @Override
    public final void execute() {
        // kind 0 draws SVG text, any other kind draws an SVG stream
        switch (this.kind) {
            case 0:
                String svgStr = (String) this.argument;
                PdfCanvas strCanvas = this.canvas;
                float strX = this.x;
                float strY = this.y;
                // The captured canvas and coordinates pass through unchanged.
                SvgConverter.b(svgStr, strCanvas, strX, strY);
                return;
            default:
                InputStream svgStream = (InputStream) this.argument;
                PdfCanvas streamCanvas = this.canvas;
                float streamX = this.x;
                float streamY = this.y;
                SvgConverter.c(svgStream, streamCanvas, streamX, streamY);
        }
    }
}
