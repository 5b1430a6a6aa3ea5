/*
 * Stand-in for AChartEngine's ChartFactory, which no registry here serves: the one factory method
 * that BarGraph calls. It draws no chart; its view shows the series as text.
 */
package org.achartengine;

import android.content.Context;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class ChartFactory {

    public static GraphicalView getLineChartView(Context context, XYMultipleSeriesDataset dataset,
                                                 XYMultipleSeriesRenderer renderer) {
        return new GraphicalView(context, dataset);
    }
}
