// Stand-in for iText 7 (com.itextpdf), which this project may not use (licence): only the members the
// app calls, drawing with android.graphics.pdf.PdfDocument.
package com.itextpdf.layout.element;

import android.graphics.Canvas;

import com.itextpdf.layout.properties.HorizontalAlignment;
import com.itextpdf.layout.properties.TextAlignment;

import java.util.ArrayList;
import java.util.List;

/** Cells filled row by row into equal-width columns across the available width. */
public class Table extends BlockElement<Table> {
    private final int columns;
    private final List<Cell> headerCells = new ArrayList<>();
    private final List<Cell> cells = new ArrayList<>();
    private HorizontalAlignment horizontalAlignment;

    public Table(int numColumns) {
        if (numColumns < 1) {
            throw new IllegalArgumentException("A table needs at least one column");
        }
        this.columns = numColumns;
    }

    /** Columns always share the full available width here. */
    public Table useAllAvailableWidth() {
        return this;
    }

    public Table setHorizontalAlignment(HorizontalAlignment alignment) {
        // The alignment is only stored; layout never reads it, while iText uses it to place a
        // table narrower than the available width.
        horizontalAlignment = alignment;
        return this;
    }

    public Table addCell(Cell cell) {
        cells.add(cell);
        return this;
    }

    public Table addHeaderCell(Cell cell) {
        headerCells.add(cell);
        return this;
    }

    @Override
    public List<Slice> layout(float width, TextAlignment inherited) {
        TextAlignment alignment = textAlignment != null ? textAlignment : inherited;
        List<Slice> rows = new ArrayList<>();
        addRows(rows, headerCells, width, alignment, true);
        addRows(rows, cells, width, alignment, false);
        return rows;
    }

    private void addRows(List<Slice> rows, List<Cell> source, float width, TextAlignment alignment, boolean header) {
        final float columnWidth = width / columns;
        for (int start = 0; start < source.size(); start += columns) {
            final List<Cell> rowCells = source.subList(start, Math.min(start + columns, source.size()));
            final List<Slice> contents = new ArrayList<>();
            float height = 0f;
            for (Cell cell : rowCells) {
                Slice content = cell.layout(columnWidth, alignment).get(0);
                contents.add(content);
                height = Math.max(height, content.getHeight());
            }
            rows.add(new Row(rowCells, contents, columnWidth, height, header));
        }
    }

    private static final class Row implements Slice {
        private final List<Cell> cells;
        private final List<Slice> contents;
        private final float columnWidth;
        private final float height;
        private final boolean header;

        Row(List<Cell> cells, List<Slice> contents, float columnWidth, float height, boolean header) {
            this.cells = cells;
            this.contents = contents;
            this.columnWidth = columnWidth;
            this.height = height;
            this.header = header;
        }

        @Override
        public float getHeight() {
            return height;
        }

        @Override
        public boolean isHeader() {
            return header;
        }

        @Override
        public void draw(Canvas canvas, float left, float top) {
            for (int i = 0; i < cells.size(); i++) {
                Cell cell = cells.get(i);
                Slice content = contents.get(i);
                float x = left + i * columnWidth;
                cell.drawBorder(canvas, x, top, columnWidth, height);
                content.draw(canvas, x, top + cell.contentShift(content.getHeight(), height));
            }
        }
    }
}
