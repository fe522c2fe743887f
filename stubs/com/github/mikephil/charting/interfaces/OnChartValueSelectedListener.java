// Stand-in for the chart library's selection listener (the library is not served here). The
// PieChart stand-in has no selection, so nothing calls it.
package com.github.mikephil.charting.interfaces;

import com.github.mikephil.charting.data.Entry;

public interface OnChartValueSelectedListener {

    void onValueSelected(Entry e, int dataSetIndex);

    void onNothingSelected();
}
