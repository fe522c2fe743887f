// Stand-in for the chart library's pie data set (the library is not served here): the entries,
// one slice each, and the colours they take in turn. The label is not drawn.
package com.github.mikephil.charting.data;

import java.util.ArrayList;

public class PieDataSet {

    final ArrayList<Entry> entries;
    ArrayList<Integer> colors = new ArrayList<>();
    float sliceSpace;

    public PieDataSet(ArrayList<Entry> entries, String label) {
        this.entries = entries;
    }

    public void setSliceSpace(float degrees) {
        sliceSpace = degrees;
    }

    public void setColors(ArrayList<Integer> colors) {
        this.colors = colors;
    }
}
