// Stand-in for the chart library's colour sets (the library is not served here): pastel slice
// colours and a blue, picked for this stand-in.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {

    public static final int[] PASTEL_COLORS = {
            Color.rgb(64, 89, 128), Color.rgb(149, 165, 124), Color.rgb(217, 184, 162),
            Color.rgb(191, 134, 134), Color.rgb(179, 48, 80)
    };

    public static int getHoloBlue() {
        return Color.rgb(51, 181, 229);
    }
}
