/*
 * Stand-in for AChartEngine's XYMultipleSeriesDataset: the series of one chart.
 */
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class XYMultipleSeriesDataset {

    private final List<XYSeries> series = new ArrayList<>();

    public void addSeries(XYSeries xySeries) {
        series.add(xySeries);
    }

    public XYSeries[] getSeries() {
        return series.toArray(new XYSeries[0]);
    }
}
