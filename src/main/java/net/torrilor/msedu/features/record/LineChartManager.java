/*
 * Turns a list of LineBean values into a single MPAndroidChart line. showLineChart builds the data
 * set and keeps the list, and both setChartFillDrawable and the marker from setMarkerView read
 * that state later, so showLineChart has to run first for the fill to apply and for the marker to
 * find dates.
 */
package net.torrilor.msedu.features.record;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.msedu.R;

/**
 * Draws the 7-day learning time as one filled line, the last day selected, with a marker naming
 * the selected day's date and hours.
 */
public class LineChartManager {
    private final LineChart lineChart;
    private LineDataSet lineDataSet;
    /**
     * Kept so the marker can map an entry's x back to its date; showLineChart never leaves it
     * null.
     */
    private List<LineBean> list = new ArrayList<>();

    public LineChartManager(LineChart lineChart) {
        this.lineChart = lineChart;
    }

    public void showLineChart(List<LineBean> dataList, String name, int color) {
        list = dataList == null ? new ArrayList<>() : dataList;
        List<Entry> entries = new ArrayList<>();
        // Each entry's x is its list index, so seven days give x values 0 to 6.
        for (int i = 0; i < list.size(); i++) {
            entries.add(new Entry(i, (float) list.get(i).getValue()));
        }
        lineDataSet = new LineDataSet(entries, name);
        lineDataSet.setColor(color);
        lineDataSet.setLineWidth(2f);
        lineChart.setData(new LineData(lineDataSet));
        // Highlights the last point of data set 0, e.g. x 6 for a seven-day list; an empty list
        // gets no highlight.
        if (!entries.isEmpty()) {
            Entry last = entries.get(entries.size() - 1);
            lineChart.highlightValue(new Highlight(last.getX(), last.getY(), 0));
        }
    }

    public void setChartFillDrawable(Drawable drawable) {
        // Does nothing before showLineChart has created a data set.
        if (lineDataSet != null) {
            lineDataSet.setDrawFilled(true);
            lineDataSet.setFillDrawable(drawable);
            lineChart.invalidate();
        }
    }

    public void setMarkerView(Context context) {
        lineChart.setMarker(new MarkerView(context, R.layout.layout_line_marker) {
            @Override
            public void refreshContent(Entry e, Highlight highlight) {
                int i = (int) e.getX();
                // For x 6 with value 2.5 the text is that day's date followed by " 2.5h"; an x
                // outside the list gives an empty date, so the text starts with the space.
                String date = i >= 0 && i < list.size() ? list.get(i).getmDate() : "";
                ((TextView) findViewById(R.id.tv_marker)).setText(date + " " + e.getY() + "h");
                super.refreshContent(e, highlight);
            }
        });
    }
}
