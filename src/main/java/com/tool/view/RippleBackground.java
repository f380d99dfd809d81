package com.tool.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The ripple behind the open hotspot; the drawing and startRippleAnimation come from the
 * ripplebackground library.
 */
public class RippleBackground extends com.skyfishjy.library.RippleBackground {

    public RippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
