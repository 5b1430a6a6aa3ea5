/*
 * Builds AChartEngine line charts of hourly weather values for display in Android layouts, with
 * one public method per measure: temperature, rain chance, cloud cover, humidity, wind speed and
 * pressure. Each method copies the int array into an XYSeries using the array index as x. It wraps
 * the series in a one-series dataset, styles it with an XYSeriesRenderer inside an
 * XYMultipleSeriesRenderer, and returns the GraphicalView from ChartFactory.getLineChartView.
 * Calls share nothing but the log tag, so each call builds new, independent objects. The axes are
 * fixed rather than fitted to the data: x indexes 0 to 7 carry hour labels, each method sets its
 * own y range, and pan and zoom are off.
 */
package weather.material.prj.edu.org.materialweather.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class BarGraph {

    /**
     * Log tag built from the class name, used by every method to trace the array length and each
     * index it plots.
     */
    private static final String TAG = BarGraph.class.getSimpleName();

    /**
     * Draws temperatures on a fixed -30 to 30 axis with degree labels, and is the only chart here
     * with no fill under the line. data must be non-null, since data.length is read at once; an
     * empty array gives a chart with axes and labels but no points.
     */
    public GraphicalView getViewGraphFill(Context ctx, int[] data){

            /* Where is the graph drawn */
        XYSeries series = new XYSeries("Température");

            /* Scale graph with data*/
        int lenght = data.length;

        //Coordinate x & y
        Log.d(TAG, " lenght" + lenght);
        // Each value becomes the point (i, data[i]), so x is a position, not a time. With data {4,
        // 7, 9}, the points land at (0,4), (1,7) and (2,9), which the labels below show as 1h, 4h
        // and 7h. Values after index 7 are still plotted but get no hour label.
        for (int i = 0; i < lenght; i++) {
            series.add(i, data[i]);
            Log.d(TAG, " =>" + i);
        }

            /* Create renderer */

        XYSeriesRenderer r = new XYSeriesRenderer();
        // Per-series style: a width-4 orange line with circle markers, whose stroke of 10 makes
        // each point stand out from the line.
        r.setLineWidth(4);
        r.setColor(Color.parseColor("#FF9800"));
        r.setDisplayBoundingPoints(true);
        r.setPointStyle(PointStyle.CIRCLE);
        r.setPointStrokeWidth(10);

            /* Add series */
        XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
        // The dataset and the multiple renderer pair series with renderers by position, so the one
        // series added here is drawn with the one series renderer r added to mRenderer below.
        dataset.addSeries(series);

            /* Renders the graph */
        XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer();
        mRenderer.addSeriesRenderer(r);
        mRenderer.setMargins(new int[]{50, 50, 50, 22}); //Left Top Right Bottom
        mRenderer.setAxesColor(Color.BLACK);
        // Alpha is 0, so the margin area is fully transparent and its red component has no visible
        // effect.
        mRenderer.setMarginsColor(Color.argb(0, 255, 0, 0));
        mRenderer.setLegendTextSize(30);
        mRenderer.setChartTitleTextSize(30);
        mRenderer.setLabelsTextSize(25);

            /* Value(position) Y axis */
        mRenderer.addYTextLabel(-30, "-30°C");
        // Together with the -30 label above, these place a text label every 10 degrees from -30 to
        // 30, matching the axis range set below. Unlike the percent charts, setYLabels(0) is not
        // called here, so the renderer's automatic y labels are left at their default setting.
        mRenderer.addYTextLabel(-20, "-20°C");
        mRenderer.addYTextLabel(-10, "-10°C");
        mRenderer.addYTextLabel(0, "0°C");
        mRenderer.addYTextLabel(10, "10°C");
        mRenderer.addYTextLabel(20, "20°C");
        mRenderer.addYTextLabel(30, "30°C");

            /* X Display */
        mRenderer.setXLabels(0);
        // setXLabels(0) above turns off automatic numeric x labels, so only these text labels
        // show. Index i is labelled 1 + 3*i hours; for example, index 5 gives 16h, so the labels
        // cover a day in 3-hour steps from 1h to 22h.
        mRenderer.addXTextLabel(0, "1h");
        mRenderer.addXTextLabel(1, "4h");
        mRenderer.addXTextLabel(2, "7h");
        mRenderer.addXTextLabel(3, "10h");
        mRenderer.addXTextLabel(4, "13h");
        mRenderer.addXTextLabel(5, "16h");
        mRenderer.addXTextLabel(6, "19h");
        mRenderer.addXTextLabel(7, "22h");

        // Scale index 0 is the only y scale in use because the chart holds a single series, and
        // the align calls below target the same scale.
        mRenderer.setYLabelsColor(0, Color.BLACK);
        mRenderer.setXLabelsColor(Color.BLACK);

        // Puts the y axis on the left edge of the plot with its labels right-aligned, so the label
        // text ends against the axis.
        mRenderer.setYAxisAlign(Paint.Align.LEFT, 0);
        mRenderer.setYLabelsAlign(Paint.Align.RIGHT, 0);

            /* Control max and min axe Y */
        mRenderer.setYAxisMax(30);
        // With the max of 30 above, the y range is fixed at -30 through 30 instead of being fitted
        // to the data, so every temperature chart uses the same scale.
        mRenderer.setYAxisMin(-30);

            /* Control graph */

            /* Doesn't move */
        mRenderer.setPanEnabled(false);
            /* Zoom */
        mRenderer.setZoomEnabled(false,false);
            /* Display grid */
        mRenderer.setShowGrid(true);

        // Pan and zoom are disabled above, so the fixed axes and labels stay in place when the
        // view is touched. The view returned is new on each call and is built with ctx.
        GraphicalView gFill = ChartFactory.getLineChartView(ctx, dataset, mRenderer);

        return gFill;

    }

    /**
     * Plots rain chance as a blue line with a pale blue fill on a fixed 0 to 100 axis. It follows
     * the same steps as the temperature chart, with percent labels in place of degree labels.
     */
    public GraphicalView getViewGraphFillRain(Context ctx, int[] data){

            /* Where is the graph drawn */
        XYSeries series = new XYSeries("Chance de pluie");

            /* Scale graph with data*/
        int lenght = data.length;

        //Coordinate x & y
        Log.d(TAG, " lenght" + lenght);
        for (int i = 0; i < lenght; i++) {
            series.add(i, data[i]);
            Log.d(TAG, " =>" + i);
        }

            /* Create renderer */

        XYSeriesRenderer r = new XYSeriesRenderer();
        r.setLineWidth(4);
        r.setColor(Color.parseColor("#2196F3"));
        r.setDisplayBoundingPoints(true);
        r.setPointStyle(PointStyle.CIRCLE);
        r.setPointStrokeWidth(10);

            /* Fill under line */
        XYSeriesRenderer.FillOutsideLine fill = new XYSeriesRenderer.FillOutsideLine(XYSeriesRenderer.FillOutsideLine.Type.BOUNDS_ALL);
        // The BOUNDS_ALL FillOutsideLine created above is painted in a lighter tint of the line
        // colour, and adding it to r applies it to this series only.
        fill.setColor(Color.parseColor("#BBDEFB"));
        r.addFillOutsideLine(fill);

            /* Add series */
        XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
        dataset.addSeries(series);

            /* Renders the graph */
        XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer();
        mRenderer.addSeriesRenderer(r);
        mRenderer.setMargins(new int[]{50, 50, 50, 22}); //Left Top Right Bottom
        mRenderer.setAxesColor(Color.BLACK);
        mRenderer.setMarginsColor(Color.argb(0, 255, 0, 0));
        mRenderer.setLegendTextSize(30);
        mRenderer.setChartTitleTextSize(30);
        mRenderer.setLabelsTextSize(25);

            /* Value(position) Y axis */
        mRenderer.setYLabels(0);
        // setYLabels(0) just above turns off automatic y numbers, so only these percent labels
        // show. They run from 0% to 90% in steps of 10, and the top of the range, 100, has no
        // label.
        mRenderer.addYTextLabel(0, "0%");
        mRenderer.addYTextLabel(10, "10%");
        mRenderer.addYTextLabel(20, "20%");
        mRenderer.addYTextLabel(30, "30%");
        mRenderer.addYTextLabel(40, "40%");
        mRenderer.addYTextLabel(50, "50%");
        mRenderer.addYTextLabel(60, "60%");
        mRenderer.addYTextLabel(70, "70%");
        mRenderer.addYTextLabel(80, "80%");
        mRenderer.addYTextLabel(90, "90%");


            /* X Display */
        mRenderer.setXLabels(0);
        mRenderer.addXTextLabel(0, "1h");
        mRenderer.addXTextLabel(1, "4h");
        mRenderer.addXTextLabel(2, "7h");
        mRenderer.addXTextLabel(3, "10h");
        mRenderer.addXTextLabel(4, "13h");
        mRenderer.addXTextLabel(5, "16h");
        mRenderer.addXTextLabel(6, "19h");
        mRenderer.addXTextLabel(7, "22h");

        mRenderer.setYLabelsColor(0, Color.BLACK);
        mRenderer.setXLabelsColor(Color.BLACK);

        mRenderer.setYAxisAlign(Paint.Align.LEFT, 0);
        mRenderer.setYLabelsAlign(Paint.Align.RIGHT, 0);

            /* Control max and min axe Y */
        mRenderer.setYAxisMax(100);
        // With the max of 100 above, the range stays at 0 to 100 whatever the data holds.
        mRenderer.setYAxisMin(0);

            /* Control graph */

            /* Doesn't move */
        mRenderer.setPanEnabled(false);
            /* Zoom */
        mRenderer.setZoomEnabled(false,false);
            /* Display grid */
        mRenderer.setShowGrid(true);

        GraphicalView gFill = ChartFactory.getLineChartView(ctx, dataset, mRenderer);

        return gFill;
    }

    /**
     * Cloud cover chart built like the rain chart, with a grey line and a near-white fill. It uses
     * the same 0% to 90% labels on a 0 to 100 range, so values read as percentages.
     */
    public GraphicalView getViewGraphFillCloud(Context ctx, int[] data){

            /* Where is the graph drawn */
        XYSeries series = new XYSeries("Couverture nuageuse");

            /* Scale graph with data*/
        int lenght = data.length;

        //Coordinate x & y
        Log.d(TAG, " lenght" + lenght);
        for (int i = 0; i < lenght; i++) {
            series.add(i, data[i]);
            Log.d(TAG, " =>" + i);
        }

        /* Create renderer */

        XYSeriesRenderer r = new XYSeriesRenderer();
        r.setLineWidth(4);
        r.setColor(Color.parseColor("#9E9E9E"));
        r.setDisplayBoundingPoints(true);
        r.setPointStyle(PointStyle.CIRCLE);
        r.setPointStrokeWidth(10);

            /* Fill under line */
        XYSeriesRenderer.FillOutsideLine fill = new XYSeriesRenderer.FillOutsideLine(XYSeriesRenderer.FillOutsideLine.Type.BOUNDS_ALL);
        fill.setColor(Color.parseColor("#F5F5F5"));
        r.addFillOutsideLine(fill);

            /* Add series */
        XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
        dataset.addSeries(series);

            /* Renders the graph */
        XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer();
        mRenderer.addSeriesRenderer(r);
        mRenderer.setMargins(new int[]{50, 50, 50, 22}); //Left Top Right Bottom
        mRenderer.setAxesColor(Color.BLACK);
        mRenderer.setMarginsColor(Color.argb(0, 255, 0, 0));
        mRenderer.setLegendTextSize(30);
        mRenderer.setChartTitleTextSize(30);
        mRenderer.setLabelsTextSize(25);

            /* Value(position) Y axis */
        mRenderer.setYLabels(0);
        mRenderer.addYTextLabel(0, "0%");
        mRenderer.addYTextLabel(10, "10%");
        mRenderer.addYTextLabel(20, "20%");
        mRenderer.addYTextLabel(30, "30%");
        mRenderer.addYTextLabel(40, "40%");
        mRenderer.addYTextLabel(50, "50%");
        mRenderer.addYTextLabel(60, "60%");
        mRenderer.addYTextLabel(70, "70%");
        mRenderer.addYTextLabel(80, "80%");
        mRenderer.addYTextLabel(90, "90%");


            /* X Display */
        mRenderer.setXLabels(0);
        mRenderer.addXTextLabel(0, "1h");
        mRenderer.addXTextLabel(1, "4h");
        mRenderer.addXTextLabel(2, "7h");
        mRenderer.addXTextLabel(3, "10h");
        mRenderer.addXTextLabel(4, "13h");
        mRenderer.addXTextLabel(5, "16h");
        mRenderer.addXTextLabel(6, "19h");
        mRenderer.addXTextLabel(7, "22h");

        mRenderer.setYLabelsColor(0, Color.BLACK);
        mRenderer.setXLabelsColor(Color.BLACK);

        mRenderer.setYAxisAlign(Paint.Align.LEFT, 0);
        mRenderer.setYLabelsAlign(Paint.Align.RIGHT, 0);

            /* Control max and min axe Y */
        mRenderer.setYAxisMax(100);
        mRenderer.setYAxisMin(0);

            /* Control graph */

            /* Doesn't move */
        mRenderer.setPanEnabled(false);
            /* Zoom */
        mRenderer.setZoomEnabled(false,false);
            /* Display grid */
        mRenderer.setShowGrid(true);

        GraphicalView gFill = ChartFactory.getLineChartView(ctx, dataset, mRenderer);

        return gFill;
    }

    /**
     * Humidity chart built like the rain and cloud charts, with a green line, a pale green fill
     * and the same percent labels on a 0 to 100 range.
     */
    public GraphicalView getViewGraphFillHum(Context ctx, int[] data){

            /* Where is the graph drawn */
        XYSeries series = new XYSeries("Taux d'humidité");

            /* Scale graph with data*/
        int lenght = data.length;

        //Coordinate x & y
        Log.d(TAG, " lenght" + lenght);
        for (int i = 0; i < lenght; i++) {
            series.add(i, data[i]);
            Log.d(TAG, " =>" + i);
        }

        /* Create renderer */

        XYSeriesRenderer r = new XYSeriesRenderer();
        r.setLineWidth(4);
        r.setColor(Color.parseColor("#4CAF50"));
        r.setDisplayBoundingPoints(true);
        r.setPointStyle(PointStyle.CIRCLE);
        r.setPointStrokeWidth(10);

            /* Fill under line */
        XYSeriesRenderer.FillOutsideLine fill = new XYSeriesRenderer.FillOutsideLine(XYSeriesRenderer.FillOutsideLine.Type.BOUNDS_ALL);
        fill.setColor(Color.parseColor("#E8F5E9"));
        r.addFillOutsideLine(fill);

            /* Add series */
        XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
        dataset.addSeries(series);

            /* Renders the graph */
        XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer();
        mRenderer.addSeriesRenderer(r);
        mRenderer.setMargins(new int[]{50, 50, 50, 22}); //Left Top Right Bottom
        mRenderer.setAxesColor(Color.BLACK);
        mRenderer.setMarginsColor(Color.argb(0, 255, 0, 0));
        mRenderer.setLegendTextSize(30);
        mRenderer.setChartTitleTextSize(30);
        mRenderer.setLabelsTextSize(25);

            /* Value(position) Y axis */
        mRenderer.setYLabels(0);
        mRenderer.addYTextLabel(0, "0%");
        mRenderer.addYTextLabel(10, "10%");
        mRenderer.addYTextLabel(20, "20%");
        mRenderer.addYTextLabel(30, "30%");
        mRenderer.addYTextLabel(40, "40%");
        mRenderer.addYTextLabel(50, "50%");
        mRenderer.addYTextLabel(60, "60%");
        mRenderer.addYTextLabel(70, "70%");
        mRenderer.addYTextLabel(80, "80%");
        mRenderer.addYTextLabel(90, "90%");


            /* X Display */
        mRenderer.setXLabels(0);
        mRenderer.addXTextLabel(0, "1h");
        mRenderer.addXTextLabel(1, "4h");
        mRenderer.addXTextLabel(2, "7h");
        mRenderer.addXTextLabel(3, "10h");
        mRenderer.addXTextLabel(4, "13h");
        mRenderer.addXTextLabel(5, "16h");
        mRenderer.addXTextLabel(6, "19h");
        mRenderer.addXTextLabel(7, "22h");

        mRenderer.setYLabelsColor(0, Color.BLACK);
        mRenderer.setXLabelsColor(Color.BLACK);

        mRenderer.setYAxisAlign(Paint.Align.LEFT, 0);
        mRenderer.setYLabelsAlign(Paint.Align.RIGHT, 0);

            /* Control max and min axe Y */
        mRenderer.setYAxisMax(100);
        mRenderer.setYAxisMin(0);

            /* Control graph */

            /* Doesn't move */
        mRenderer.setPanEnabled(false);
            /* Zoom */
        mRenderer.setZoomEnabled(false,false);
            /* Display grid */
        mRenderer.setShowGrid(true);

        GraphicalView gFill = ChartFactory.getLineChartView(ctx, dataset, mRenderer);

        return gFill;

    }

    /**
     * Wind speed chart on a fixed 0 to 100 range, with a pink line and a pale pink fill.
     */
    public GraphicalView getViewGraphFillWind(Context ctx, int[] data){

            /* Where is the graph drawn */
        XYSeries series = new XYSeries("Vitesse du vent");

            /* Scale graph with data*/
        int lenght = data.length;

        //Coordinate x & y
        Log.d(TAG, " lenght" + lenght);
        for (int i = 0; i < lenght; i++) {
            series.add(i, data[i]);
            Log.d(TAG, " =>" + i);
        }

        /* Create renderer */

        XYSeriesRenderer r = new XYSeriesRenderer();
        r.setLineWidth(4);
        r.setColor(Color.parseColor("#E91E63"));
        r.setDisplayBoundingPoints(true);
        r.setPointStyle(PointStyle.CIRCLE);
        r.setPointStrokeWidth(10);

            /* Fill under line */
        XYSeriesRenderer.FillOutsideLine fill = new XYSeriesRenderer.FillOutsideLine(XYSeriesRenderer.FillOutsideLine.Type.BOUNDS_ALL);
        fill.setColor(Color.parseColor("#FCE4EC"));
        r.addFillOutsideLine(fill);

            /* Add series */
        XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
        dataset.addSeries(series);

            /* Renders the graph */
        XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer();
        mRenderer.addSeriesRenderer(r);
        mRenderer.setMargins(new int[]{50, 50, 50, 22}); //Left Top Right Bottom
        mRenderer.setAxesColor(Color.BLACK);
        mRenderer.setMarginsColor(Color.argb(0, 255, 0, 0));
        mRenderer.setLegendTextSize(30);
        mRenderer.setChartTitleTextSize(30);
        mRenderer.setLabelsTextSize(25);

            /* Value(position) Y axis */
        mRenderer.setYLabels(0);
        mRenderer.addYTextLabel(0, "0");
        mRenderer.addYTextLabel(10, "10");
        mRenderer.addYTextLabel(20, "20");
        mRenderer.addYTextLabel(30, "30");
        mRenderer.addYTextLabel(40, "40");
        mRenderer.addYTextLabel(50, "50");
        mRenderer.addYTextLabel(60, "60");
        mRenderer.addYTextLabel(70, "70");
        mRenderer.addYTextLabel(80, "80");
        // The numbers above run from 0 to 80 in steps of 10 and there is no label at 90. The mark
        // at 100, the top of the range, shows the unit text kmh instead of a number.
        mRenderer.addYTextLabel(100, "kmh");


            /* X Display */
        mRenderer.setXLabels(0);
        mRenderer.addXTextLabel(0, "1h");
        mRenderer.addXTextLabel(1, "4h");
        mRenderer.addXTextLabel(2, "7h");
        mRenderer.addXTextLabel(3, "10h");
        mRenderer.addXTextLabel(4, "13h");
        mRenderer.addXTextLabel(5, "16h");
        mRenderer.addXTextLabel(6, "19h");
        mRenderer.addXTextLabel(7, "22h");

        mRenderer.setYLabelsColor(0, Color.BLACK);
        mRenderer.setXLabelsColor(Color.BLACK);

        mRenderer.setYAxisAlign(Paint.Align.LEFT, 0);
        mRenderer.setYLabelsAlign(Paint.Align.RIGHT, 0);

            /* Control max and min axe Y */
        mRenderer.setYAxisMax(100);
        mRenderer.setYAxisMin(0);

            /* Control graph */

            /* Doesn't move */
        mRenderer.setPanEnabled(false);
            /* Zoom */
        mRenderer.setZoomEnabled(false,false);
            /* Display grid */
        mRenderer.setShowGrid(true);

        GraphicalView gFill = ChartFactory.getLineChartView(ctx, dataset, mRenderer);

        return gFill;
    }

    /**
     * Pressure chart with a purple line and a pale purple fill, on a fixed y range of 1000 to
     * 1100.
     */
    public GraphicalView getViewGraphFillPressure(Context ctx, int[] data){

            /* Where is the graph drawn */
        XYSeries series = new XYSeries("Pression");

            /* Scale graph with data*/
        int lenght = data.length;

        //Coordinate x & y
        Log.d(TAG, " lenght" + lenght);
        for (int i = 0; i < lenght; i++) {
            series.add(i, data[i]);
            Log.d(TAG, " =>" + i);
        }

        /* Create renderer */

        XYSeriesRenderer r = new XYSeriesRenderer();
        r.setLineWidth(4);
        r.setColor(Color.parseColor("#673AB7"));
        r.setDisplayBoundingPoints(true);
        r.setPointStyle(PointStyle.CIRCLE);
        r.setPointStrokeWidth(10);

            /* Fill under line */
        XYSeriesRenderer.FillOutsideLine fill = new XYSeriesRenderer.FillOutsideLine(XYSeriesRenderer.FillOutsideLine.Type.BOUNDS_ALL);
        fill.setColor(Color.parseColor("#EDE7F6"));
        r.addFillOutsideLine(fill);

            /* Add series */
        XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
        dataset.addSeries(series);

            /* Renders the graph */
        XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer();
        mRenderer.addSeriesRenderer(r);
        mRenderer.setMargins(new int[]{50, 50, 50, 22}); //Left Top Right Bottom
        mRenderer.setAxesColor(Color.BLACK);
        mRenderer.setMarginsColor(Color.argb(0, 255, 0, 0));
        mRenderer.setLegendTextSize(30);
        mRenderer.setChartTitleTextSize(30);
        mRenderer.setLabelsTextSize(25);

            /* Value(position) Y axis */
        mRenderer.addYTextLabel(1020, "1020");

            /* X Display */
        mRenderer.setXLabels(0);
        // The single text label at 1020 above is the only custom y mark. As in the temperature
        // chart, setYLabels(0) is not called, so automatic y labels are not switched off.
        mRenderer.addXTextLabel(0, "1h");
        mRenderer.addXTextLabel(1, "4h");
        mRenderer.addXTextLabel(2, "7h");
        mRenderer.addXTextLabel(3, "10h");
        mRenderer.addXTextLabel(4, "13h");
        mRenderer.addXTextLabel(5, "16h");
        mRenderer.addXTextLabel(6, "19h");
        mRenderer.addXTextLabel(7, "22h");

        mRenderer.setYLabelsColor(0, Color.BLACK);
        mRenderer.setXLabelsColor(Color.BLACK);

        mRenderer.setYAxisAlign(Paint.Align.LEFT, 0);
        mRenderer.setYLabelsAlign(Paint.Align.RIGHT, 0);

            /* Control max and min axe Y */
        mRenderer.setYAxisMax(1100);
        // With the max of 1100 above, the axis spans 1000 to 1100, a band of 100 units set
        // independently of the data.
        mRenderer.setYAxisMin(1000);

            /* Control graph */

            /* Doesn't move */
        mRenderer.setPanEnabled(false);
            /* Zoom */
        mRenderer.setZoomEnabled(false,false);
            /* Display grid */
        mRenderer.setShowGrid(true);

        GraphicalView gFill = ChartFactory.getLineChartView(ctx, dataset, mRenderer);

        return gFill;

    }

}
