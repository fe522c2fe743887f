// Stand-in for the chart library's pie chart (the library is not served here, and a full chart
// renderer would outgrow its one caller): it draws one slice per entry, sized by its share of the
// total, in the data set's colours, with the hole, the centre text and the x labels beside it.
// Animation, touch rotation and selection are left out.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.interfaces.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Legend;

public class PieChart extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Legend legend = new Legend();
    private PieData data;
    private int holeColor = Color.WHITE;
    private float holeRadiusPercent = 50f;
    private boolean drawHole = true;
    private boolean drawCenterText = true;
    private float rotationAngle = 270f;
    private String centerText = "";

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public void setHoleRadius(float percent) {
        holeRadiusPercent = percent;
    }

    /**
     * This stub ignores the description, unlike MPAndroidChart, which draws it on the chart.
     */
    public void setDescription(String description) {
    }

    public void setDrawYValues(boolean enabled) {
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    public void setDrawXValues(boolean enabled) {
    }

    public void setRotationEnabled(boolean enabled) {
    }

    public void setUsePercentValues(boolean enabled) {
    }

    /**
     * This stub drops the listener, so picking a slice calls nothing, unlike MPAndroidChart.
     */
    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
    }

    public void setCenterText(String text) {
        centerText = text;
    }

    public void setData(PieData data) {
        this.data = data;
    }

    public void highlightValues(Object highlights) {
    }

    /**
     * This stub does nothing here, whereas MPAndroidChart animates the chart in over the two
     * durations.
     */
    public void animateXY(int durationX, int durationY) {
    }

    public Legend getLegend() {
        return legend;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float textSize = 12 * density;
        float labelWidth = 0;
        paint.setTextSize(textSize);
        int count = data == null ? 0 : data.entries().size();
        for (int i = 0; i < count; i++) {
            labelWidth = Math.max(labelWidth, paint.measureText(data.label(data.entries().get(i).getXIndex())));
        }
        float box = legend.getFormSize() * density;
        float legendRow = Math.max(box, textSize) + legend.getYEntrySpace() * density;
        boolean right = legend.getPosition() == Legend.LegendPosition.RIGHT_OF_CHART;
        float width = getWidth() - (right && count > 0 ? labelWidth + box + 24 * density : 0);
        float height = getHeight() - (!right ? count * legendRow : 0);
        float radius = Math.max(0, Math.min(width, height) / 2 - 8 * density);
        float cx = width / 2;
        float cy = height / 2;
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);

        float total = 0;
        for (int i = 0; i < count; i++) {
            total += data.entries().get(i).getVal();
        }
        float angle = rotationAngle;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < count && total > 0; i++) {
            float sweep = 360f * data.entries().get(i).getVal() / total;
            paint.setColor(data.color(i));
            float space = count > 1 ? Math.min(data.sliceSpace(), sweep / 2) : 0;
            canvas.drawArc(oval, angle + space / 2, sweep - space, true, paint);
            angle += sweep;
        }
        if (drawHole) {
            paint.setColor(holeColor);
            canvas.drawCircle(cx, cy, radius * holeRadiusPercent / 100f, paint);
        }
        paint.setColor(Color.BLACK);
        if (drawCenterText && centerText != null) {
            paint.setTextAlign(Paint.Align.CENTER);
            String[] lines = centerText.split("\n");
            float y = cy - (lines.length - 1) * textSize / 2 + textSize / 3;
            for (String line : lines) {
                canvas.drawText(line, cx, y, paint);
                y += textSize;
            }
        }
        paint.setTextAlign(Paint.Align.LEFT);
        float x = right ? width + 8 * density : 8 * density;
        float y = right ? cy - count * legendRow / 2 : height;
        for (int i = 0; i < count; i++) {
            Entry entry = data.entries().get(i);
            paint.setColor(data.color(i));
            canvas.drawRect(x, y, x + box, y + box, paint);
            paint.setColor(Color.BLACK);
            canvas.drawText(data.label(entry.getXIndex()), x + box + 6 * density, y + box, paint);
            y += legendRow;
        }
    }
}
