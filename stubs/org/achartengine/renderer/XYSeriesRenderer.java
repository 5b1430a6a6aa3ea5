/*
 * Stand-in for AChartEngine's XYSeriesRenderer: the drawing settings that BarGraph gives one
 * series. The text-only GraphicalView draws nothing, so they are accepted and unused.
 */
package org.achartengine.renderer;

import org.achartengine.chart.PointStyle;

public class XYSeriesRenderer {

    public void setLineWidth(float width) {}

    public void setColor(int color) {}

    public void setDisplayBoundingPoints(boolean display) {}

    public void setPointStyle(PointStyle style) {}

    public void setPointStrokeWidth(float width) {}

    public void addFillOutsideLine(FillOutsideLine fill) {}

    public static class FillOutsideLine {

        public enum Type {
            BOUNDS_ALL
        }

        public FillOutsideLine(Type type) {}

        public void setColor(int color) {}
    }
}
