/*
 * LinearLayout parameters that also carry a fixed column span and row span for a parent to read.
 * Width and height start as wrap content, which is -2.
 */
package app.view;

import android.widget.LinearLayout;

public final class SpanLayoutParams extends LinearLayout.LayoutParams {
        public final int columnSpan;
        public final int rowSpan;

        public SpanLayoutParams(int columnSpan, int rowSpan) {
            super(-2, -2);
            this.columnSpan = columnSpan;
            this.rowSpan = rowSpan;
        }

        public final int getColumnSpan() {
            return this.columnSpan;
        }

        public final int getRowSpan() {
            return this.rowSpan;
        }
    }
