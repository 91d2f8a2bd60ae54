/*
 * Draws everything from the shorter side: a stroke one tenth as wide, the ring, the progress arc
 * on it, and the percentage at one quarter of that size.
 */
package com.base.myandroidlibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * # 圆环进度条
 * <br>灰色底环上从12点钟方向顺时针画出进度，中间显示百分比。
 */
public class RoundProgressBar extends View {

    private static final int RING_COLOR = Color.parseColor("#E5E5E5");
    private static final int PROGRESS_COLOR = Color.parseColor("#C8A064");
    private static final int TEXT_COLOR = Color.parseColor("#333333");

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mProgress; // 0~100

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        mProgress = progress;
        // invalidate must run on the UI thread, so setProgress must too.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float ringWidth = size / 10;
        // Backs off half a stroke so the ring stays inside the view: size 200 gives stroke 20 and
        // radius 90, with the outer edge at 100.
        float radius = (size - ringWidth) / 2;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(ringWidth);
        mPaint.setColor(RING_COLOR);
        canvas.drawCircle(cx, cy, radius, mPaint);

        mPaint.setColor(PROGRESS_COLOR);
        mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // -90 starts the arc at twelve o'clock, and progress 25 sweeps 90 degrees clockwise.
        canvas.drawArc(mOval, -90, 360f * mProgress / 100, false, mPaint);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(TEXT_COLOR);
        mPaint.setTextSize(size / 4);
        mPaint.setTextAlign(Paint.Align.CENTER);
        String text = mProgress + "%";
        // ascent is negative, so subtracting half of descent plus ascent lowers the baseline until
        // the text is vertically centred.
        canvas.drawText(text, cx, cy - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
    }
}
