package com.tool.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A 0 to 100 dial with a needle at the value it shows, and that value in its centre.
 */
public class GaugeView extends View {
    private final Paint mDialPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mNeedlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private float mValue;

    public GaugeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDialPaint.setStyle(Paint.Style.STROKE);
        mDialPaint.setColor(Color.LTGRAY);
        mNeedlePaint.setColor(Color.RED);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Moves the needle to value, from 0 to 100, and redraws.
     */
    public void setTargetValue(float value) {
        mValue = value;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) * 0.8f;
        mDialPaint.setStrokeWidth(radius / 10);
        mNeedlePaint.setStrokeWidth(radius / 20);
        mTextPaint.setTextSize(radius / 3);
        // The dial runs clockwise over 270 degrees, from the lower left (0) to the lower right (100).
        mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(mOval, 135, 270, false, mDialPaint);
        double angle = Math.toRadians(135 + 270 * mValue / 100);
        canvas.drawLine(cx, cy, cx + (float) (radius * Math.cos(angle)), cy + (float) (radius * Math.sin(angle)), mNeedlePaint);
        canvas.drawText(String.valueOf(Math.round(mValue)), cx, cy + radius / 2, mTextPaint);
    }
}
