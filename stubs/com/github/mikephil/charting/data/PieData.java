// Stand-in for the chart library's pie data (the library is not served here): the x labels and
// the data set, read by the PieChart stand-in as it draws.
package com.github.mikephil.charting.data;

import java.util.ArrayList;

public class PieData {

    private final ArrayList<String> xVals;
    private final PieDataSet dataSet;

    public PieData(ArrayList<String> xVals, PieDataSet dataSet) {
        this.xVals = xVals;
        this.dataSet = dataSet;
    }

    /** The label of the entry at that index, or "" when there is none. */
    public String label(int index) {
        return index >= 0 && index < xVals.size() ? xVals.get(index) : "";
    }

    public ArrayList<Entry> entries() {
        return dataSet.entries;
    }

    /** The colour of the slice at that index; the data set's colours repeat. */
    public int color(int index) {
        return dataSet.colors.get(index % dataSet.colors.size());
    }

    public float sliceSpace() {
        return dataSet.sliceSpace;
    }
}
