/*
 * Stand-in for AChartEngine's PointStyle: the one style that BarGraph names.
 */
package org.achartengine.chart;

public enum PointStyle {
    CIRCLE
}
