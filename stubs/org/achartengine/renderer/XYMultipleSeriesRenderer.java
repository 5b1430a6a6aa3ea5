/*
 * Stand-in for AChartEngine's XYMultipleSeriesRenderer: the chart settings that BarGraph calls.
 * The text-only GraphicalView draws no axes, labels or grid, so they are accepted and unused.
 */
package org.achartengine.renderer;

import android.graphics.Paint;

public class XYMultipleSeriesRenderer {

    public void addSeriesRenderer(XYSeriesRenderer renderer) {}

    public void setMargins(int[] margins) {}

    public void setAxesColor(int color) {}

    public void setMarginsColor(int color) {}

    public void setLegendTextSize(float size) {}

    public void setChartTitleTextSize(float size) {}

    public void setLabelsTextSize(float size) {}

    public void setXLabels(int count) {}

    public void setYLabels(int count) {}

    public void addXTextLabel(double x, String text) {}

    public void addYTextLabel(double y, String text) {}

    public void setXLabelsColor(int color) {}

    public void setYLabelsColor(int scale, int color) {}

    public void setYAxisAlign(Paint.Align align, int scale) {}

    public void setYLabelsAlign(Paint.Align align, int scale) {}

    public void setYAxisMin(double min) {}

    public void setYAxisMax(double max) {}

    public void setPanEnabled(boolean enabled) {}

    public void setZoomEnabled(boolean x, boolean y) {}

    public void setShowGrid(boolean showGrid) {}
}
