/*
 * Stand-in for AChartEngine's GraphicalView: a view that shows each series' title and its values
 * as text instead of drawing the chart.
 */
package org.achartengine;

import android.content.Context;
import android.widget.TextView;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class GraphicalView extends TextView {

    public GraphicalView(Context context, XYMultipleSeriesDataset dataset) {
        super(context);
        DecimalFormat format = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
        StringBuilder text = new StringBuilder();
        for (XYSeries series : dataset.getSeries()) {
            text.append(series.getTitle()).append(':');
            for (int i = 0; i < series.getItemCount(); i++) {
                text.append(' ').append(format.format(series.getY(i)));
            }
        }
        setText(text);
    }
}
