// Stand-in for iText 7 (com.itextpdf), which this project may not use (licence): only the members the
// app calls, drawing with android.graphics.pdf.PdfDocument.
package com.itextpdf.layout.element;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.itextpdf.layout.properties.TextAlignment;

import java.util.ArrayList;
import java.util.List;

/** Text wrapped at word boundaries to the available width; "\n" starts a new line. */
public class Paragraph extends BlockElement<Paragraph> {
    private final String text;
    private float fontSize = 12f;
    private float fixedLeading = -1f;

    public Paragraph(String text) {
        this.text = text == null ? "" : text;
    }

    public Paragraph setFontSize(float size) {
        fontSize = size;
        return this;
    }

    public Paragraph setFixedLeading(float leading) {
        fixedLeading = leading;
        return this;
    }

    public String getText() {
        return text;
    }

    @Override
    public List<Slice> layout(float width, TextAlignment inherited) {
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(fontSize);
        final float leading = fixedLeading > 0 ? fixedLeading : fontSize * 1.2f;
        final TextAlignment alignment = textAlignment != null ? textAlignment
                : inherited != null ? inherited : TextAlignment.LEFT;
        List<Slice> lines = new ArrayList<>();
        for (String line : wrap(text, width, paint)) {
            lines.add(new Line(line, width, leading, alignment, paint));
        }
        return lines;
    }

    private static List<String> wrap(String text, float width, Paint paint) {
        List<String> lines = new ArrayList<>();
        for (String part : text.split("\n", -1)) {
            StringBuilder line = new StringBuilder();
            for (String word : part.split(" ")) {
                String candidate = line.length() == 0 ? word : line + " " + word;
                if (line.length() > 0 && paint.measureText(candidate) > width) {
                    lines.add(line.toString());
                    line.setLength(0);
                    candidate = word;
                }
                // a single word wider than the line is cut where it no longer fits
                while (candidate.length() > 1 && paint.measureText(candidate) > width) {
                    int fit = Math.max(1, paint.breakText(candidate, true, width, null));
                    lines.add(candidate.substring(0, fit));
                    candidate = candidate.substring(fit);
                }
                line.setLength(0);
                line.append(candidate);
            }
            lines.add(line.toString());
        }
        return lines;
    }

    private static final class Line implements Slice {
        private final String text;
        private final float width;
        private final float leading;
        private final TextAlignment alignment;
        private final Paint paint;

        Line(String text, float width, float leading, TextAlignment alignment, Paint paint) {
            this.text = text;
            this.width = width;
            this.leading = leading;
            this.alignment = alignment;
            this.paint = paint;
        }

        @Override
        public float getHeight() {
            return leading;
        }

        @Override
        public void draw(Canvas canvas, float left, float top) {
            float textWidth = paint.measureText(text);
            float x = left;
            // JUSTIFIED falls through to the left-aligned x, so no word spacing is stretched;
            // iText spreads each justified line but the last to the full width.
            if (alignment == TextAlignment.CENTER) {
                x += (width - textWidth) / 2f;
            } else if (alignment == TextAlignment.RIGHT) {
                x += width - textWidth;
            }
            Paint.FontMetrics metrics = paint.getFontMetrics();
            float baseline = top + (leading - metrics.descent - metrics.ascent) / 2f;
            canvas.drawText(text, x, baseline, paint);
        }
    }
}
