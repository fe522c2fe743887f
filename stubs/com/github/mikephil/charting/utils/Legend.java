// Stand-in for the chart library's legend (the library is not served here): where the PieChart
// stand-in writes the x labels, and their spacing and colour-box size.
package com.github.mikephil.charting.utils;

public class Legend {

    public enum LegendPosition {
        RIGHT_OF_CHART, BELOW_CHART_LEFT
    }

    LegendPosition position = LegendPosition.RIGHT_OF_CHART;
    float yEntrySpace = 5f;
    float formSize = 8f;

    public void setPosition(LegendPosition position) {
        this.position = position;
    }

    public LegendPosition getPosition() {
        return position;
    }

    /** The labels stand one to a row, so the space between entries side by side is unused. */
    public void setXEntrySpace(float space) {
    }

    public void setYEntrySpace(float space) {
        yEntrySpace = space;
    }

    public float getYEntrySpace() {
        return yEntrySpace;
    }

    public void setFormSize(float size) {
        formSize = size;
    }

    public float getFormSize() {
        return formSize;
    }
}
