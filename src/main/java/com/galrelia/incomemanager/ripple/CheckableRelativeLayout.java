package com.galrelia.incomemanager.ripple;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A row of the settings screen: a RippleView that runs its action once the ripple has finished.
 */
public class CheckableRelativeLayout extends RippleView {

    public CheckableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
