/*
 * Deferred SVG drawing step like LorreTixAction, but it also carries ISvgConverterProperties. The
 * constructor stores an argument, canvas, position and properties. execute passes them to
 * SvgConverter.a or SvgConverter.d, depending on kind.
 */
package lorretix;

import com.itextpdf.commons.utils.IOThrowingAction;
import com.itextpdf.kernel.pdf.canvas.PdfCanvas;
import com.itextpdf.svg.converter.SvgConverter;
import com.itextpdf.svg.processors.ISvgConverterProperties;

import java.io.InputStream;

public final class SvgPropsDrawAction implements IOThrowingAction {
    /**
     * kind fixes the cast in execute: 0 needs a String argument, any other value an InputStream. A
     * wrong pairing only throws ClassCastException once execute runs.
     */
    public final int kind;
    public final Object argument;
    public final PdfCanvas canvas;
    public final float x;
    public final float y;
    /**
     * Forwarded unchanged as the last argument in both branches.
     */
    public final ISvgConverterProperties properties;

    public SvgPropsDrawAction(Object argument, PdfCanvas canvas, float x, float y, ISvgConverterProperties properties, int kind) {
        this.kind = kind;
        this.argument = argument;
        this.canvas = canvas;
        this.x = x;
        this.y = y;
        this.properties = properties;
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
                ISvgConverterProperties strProperties = this.properties;
                // The string branch passes the string, canvas, x, y and properties in that order.
                SvgConverter.a(svgStr, strCanvas, strX, strY, strProperties);
                return;
            default:
                InputStream svgStream = (InputStream) this.argument;
                PdfCanvas streamCanvas = this.canvas;
                float streamX = this.x;
                float streamY = this.y;
                ISvgConverterProperties streamProperties = this.properties;
                // The stream branch passes the same canvas, position and properties, with the
                // InputStream in place of the string.
                SvgConverter.d(svgStream, streamCanvas, streamX, streamY, streamProperties);
        }
    }
}
