// Stand-in for the chart library's pie data set (the library is not served here): the entries,
// one slice each, and the colours they take in turn.
package com.github.mikephil.charting.data;

import java.util.ArrayList;

public class PieDataSet {

    final ArrayList<Entry> entries;
    final String label;
    ArrayList<Integer> colors = new ArrayList<>();
    float sliceSpace;

    public PieDataSet(ArrayList<Entry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public void setSliceSpace(float degrees) {
        sliceSpace = degrees;
    }

    public void setColors(ArrayList<Integer> colors) {
        this.colors = colors;
    }
}
