/*
 * Shows a horizontal bar that fills itself on a timer while work runs, then jumps to full and
 * hides when told the work is done. startAutoStep resets progress and arms a Runnable through
 * restore. Each run adds a fixed share of the max, stretches the next delay by the decelerate rate
 * and reposts itself until progress reaches the auto-step range. The step settings and state are
 * saved in a SavedState parcel, and onRestoreInstanceState rearms the timer if the bar was still
 * stepping.
 */
package com.base.myandroidlibrary.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.base.myandroidlibrary.R;

public class SimpleHorizontalProgressbar extends ProgressBar {

    /**
     * 步进的频率，越低速度越快，单位为毫秒
     */
    private int mStepTimespan = 100;
    /**
     * 本轮自动步进当前的间隔，每轮从mStepTimespan开始
     */
    private int mCurrentStepTimespan;
    /**
     * 步进数所占比例，范围为[0,1]
     */
    private float mStepSize = 0.1f;
    /**
     * 自动步进的最大范围，范围为[0,1]；例如50%，当步数达到50%时，会停止步进，不再增长
     */
    private float mAutoStepRange = 0.9f;
    /**
     * 减速率，参数在（[1,](max)）中去获取最大值，为1时不进行减速，数值越大减速越快。
     */
    private float mDecelerateRate = 1.3f;

    /**
     * Holds one of the three STEP_STATE values: NO when idle or finished, AUTO while the Runnable
     * is scheduled, and AUTO_STOP once the range is reached and nothing more is posted.
     */
    private int mStepState;
    /**
     * Whenever mStepState is not NO, restore has already run, so this handler is set when
     * stepFinish uses it to cancel.
     */
    private Handler mHandler;
    private static final int STEP_STATE_NO = 0;
    private static final int STEP_STATE_AUTO= 1;
    private static final int STEP_STATE_AUTO_STOP= 2;

    public SimpleHorizontalProgressbar(Context context) {
        super(context, null, android.R.attr.progressBarStyleHorizontal);
        init();
    }

    public SimpleHorizontalProgressbar(Context context, AttributeSet attrs) throws Exception {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        init();
        initCustomAttrs(attrs);
    }

    private void init() {
        // Progress uses a 0..100 scale, and step size and range are fractions of this max.
        setMax(100);

        mStepState = STEP_STATE_NO;
    }

    private void initCustomAttrs(AttributeSet attrs) throws Exception {
        // Any attribute missing from the XML falls back to the same default the field starts with.
        TypedArray tArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.SimpleHorizontalProgressbar, 0, 0);
        try {
            mStepTimespan = tArray.getInteger(R.styleable.SimpleHorizontalProgressbar_step_timespan, 100);
            if(mStepTimespan <= 0) {
                throw new Exception("The StepTimespan is less than 0");
            }
            mStepSize = tArray.getFloat(R.styleable.SimpleHorizontalProgressbar_step_size, 0.1f);
            mAutoStepRange = tArray.getFloat(R.styleable.SimpleHorizontalProgressbar_auto_step_range, 0.9f);
            mDecelerateRate = tArray.getFloat(R.styleable.SimpleHorizontalProgressbar_decelerate_rate, 1.3f);
            // The first step must fit inside the auto range: size 0.1 with range 0.9 passes, but
            // size 0.5 with range 0.4 throws.
            if(mStepSize > mAutoStepRange) {
                throw new Exception("The StepSize is greater than the AutoStepRange");
            }
        } finally {
            tArray.recycle();
        }
    }

    /**
     * Picks the handler: a passed handler replaces the current one, and null keeps the current
     * one. With no handler yet, a new Handler bound to the calling thread's looper is made.
     */
    public void restore(Handler handler) {
        if(handler != null) {
            mHandler = handler;
        } else if(mHandler == null) {
            mHandler = new Handler();
        }

        // Only AUTO reposts, because AUTO_STOP has finished stepping and NO is idle.
        if(mStepState == STEP_STATE_AUTO) {
            mHandler.postDelayed(mStepRunnable, mCurrentStepTimespan);
        }
    }

    public boolean startAutoStep(Handler handler) {
        boolean started = false;
        // While a run is active or stopped at the range, this does nothing and returns false;
        // stepFinish must reset the state first.
        if(mStepState == STEP_STATE_NO) {
            setProgress(0);
            setVisibility(VISIBLE);
            mCurrentStepTimespan = mStepTimespan;
            mStepState = STEP_STATE_AUTO;
            restore(handler);
            started = true;
        }
        return started;
    }

    /**
     * With max 100, step size 0.1, range 0.9 and rate 1.3, each run adds 10, and the delays go
     * 100, 130, 169, 219 ms because the int cast truncates. At progress 90 the remaining 10/100 is
     * at most 1 - 0.9, so the state becomes AUTO_STOP.
     */
    private Runnable mStepRunnable = new Runnable() {

        @Override
        public void run() {
            int max = getMax(),
                current = getProgress(),
                remainStep = max - current;
            if(((float)remainStep / (float)max <= (1 - mAutoStepRange))) {
                mStepState = STEP_STATE_AUTO_STOP;
            } else {
                // The step is truncated to an int, so a step size under 1/max gives 0: progress
                // stays put while the delay keeps growing.
                int step = (int)(max * mStepSize);
                step = step > remainStep? remainStep: step;
                setProgress(current + step);
                mCurrentStepTimespan = (int)(mCurrentStepTimespan * mDecelerateRate);
                mHandler.postDelayed(this, mCurrentStepTimespan);
            }
        }
    };

    /**
     * Works from AUTO or AUTO_STOP: it cancels any pending run, fills the bar and hides it with
     * GONE. While idle it does nothing.
     */
    public void stepFinish() {
        if(mStepState != STEP_STATE_NO) {
            mHandler.removeCallbacks(mStepRunnable);
            mStepState = STEP_STATE_NO;
            setProgress(getMax());
            setVisibility(GONE);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable parcel = super.onSaveInstanceState();
        SavedState savedState = new SavedState(parcel);
        savedState.setAutoStepRange(mAutoStepRange);
        savedState.setDecelerateRate(mDecelerateRate);
        savedState.setStepSize(mStepSize);
        savedState.setStepTimespan(mStepTimespan);
        savedState.setStepState(mStepState);
        return savedState;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        SavedState savedState = (SavedState)state;
        super.onRestoreInstanceState(savedState.getSuperState());
        mAutoStepRange = savedState.getAutoStepRange();
        mDecelerateRate = savedState.getDecelerateRate();
        mStepSize = savedState.getStepSize();
        mStepTimespan = savedState.getStepTimespan();
        mStepState = savedState.getStepState();
        // The grown delay is not saved, so a restored run restarts from the base delay.
        mCurrentStepTimespan = mStepTimespan;
        restore(null);
    }

    public static class SavedState extends BaseSavedState {
        private float mAutoStepRange_i;
        private float mDecelerateRate_i;
        private float mStepSize_i;
        private int mStepTimespan_i;
        private int mStepState_i;

        /**
         * Reads the fields in the exact order writeToParcel writes them: timespan, size, range,
         * rate, state. Changing one order without the other mixes the values up.
         */
        private SavedState(Parcel source) {
            super(source);
            setStepTimespan(source.readInt());
            setStepSize(source.readFloat());
            setAutoStepRange(source.readFloat());
            setDecelerateRate(source.readFloat());
            setStepState(source.readInt());
        }

        public SavedState(Parcelable parcelable) {
            super(parcelable);
        }

        public void setStepState(int state) {
            mStepState_i = state;
        }

        public int getStepState() {
            return mStepState_i;
        }

        public float getDecelerateRate() {
            return mDecelerateRate_i;
        }

        public void setDecelerateRate(float decelerateRate) {
            mDecelerateRate_i = decelerateRate;
        }

        public float getAutoStepRange() {
            return mAutoStepRange_i;
        }

        public void setAutoStepRange(float autoStepRange) {
            mAutoStepRange_i = autoStepRange;
        }

        public int getStepTimespan() {
            return mStepTimespan_i;
        }

        public void setStepTimespan(int timespan) {
            mStepTimespan_i = timespan;
        }

        public float getStepSize() {
            return mStepSize_i;
        }

        public void setStepSize(float stepSize) {
            mStepSize_i = stepSize;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(mStepTimespan_i);
            dest.writeFloat(mStepSize_i);
            dest.writeFloat(mAutoStepRange_i);
            dest.writeFloat(mDecelerateRate_i);
            dest.writeInt(mStepState_i);
        }

        public static final Parcelable.Creator<SavedState> CREATOR =
                new Parcelable.Creator<SavedState>() {


                    @Override
                    public SavedState createFromParcel(Parcel source) {
                        return new SavedState(source);
                    }

                    @Override
                    public SavedState[] newArray(int size) {
                        return new SavedState[size];
                    }
                };
    }
}
