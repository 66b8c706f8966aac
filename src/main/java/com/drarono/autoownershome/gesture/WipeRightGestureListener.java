/*
 * Turns a fling reported by Android's GestureDetector into a left or right wipe callback. The
 * constructor converts the distance and velocity thresholds to pixel units once, from the
 * application's display density and the system's scaled minimum fling velocity. onFling checks
 * each fling against them in wipeable and, when all four tests pass, calls the listener chosen by
 * the sign of the horizontal velocity.
 */
package com.drarono.autoownershome.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.tool.Logger;

/**
 * Right wipe gesture listener
 */
public class WipeRightGestureListener extends GestureDetector.SimpleOnGestureListener {
    private static final String TAG = "WipeRightGestureListener";

    public static final float VELOCITY_X = 3;

    /**
     * Minimum horizontal travel in dp, turned into pixels as mDensity.
     */
    public static final float DISTANCE_X = 80f;

    /**
     * Horizontal travel must exceed this many times the vertical travel.
     */
    public static final float DISTANCE4Y = 2f;

    /**
     * Horizontal speed must exceed this many times the vertical speed.
     */
    public static final float VELOCITY4Y = 1.5f;

    private OnWipeToRightListener listener;

    public float mDensity;

    public float mVelocity;

    public WipeRightGestureListener(OnWipeToRightListener listener) {
        this.listener = listener;
        AutoOwnersHomeApplication mApp = AutoOwnersHomeApplication.getInstance();
        ViewConfiguration configuration = ViewConfiguration.get(mApp);
        float density = mApp.getResources().getDisplayMetrics().density;
        // Example: density 2.0 gives 80 × 2 = 160 px minimum travel.
        mDensity = DISTANCE_X * density;
        mVelocity = VELOCITY_X * configuration.getScaledMinimumFlingVelocity();
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        boolean ok = false;

        if (wipeable(e1, e2, velocityX, velocityY)) {
            if (listener != null) {
                // Positive velocityX is a rightward fling; zero or negative counts as left.
                if(velocityX > 0){
                    listener.onWipeToRight();
                }else{
                    listener.onWipeToLeft();
                }
            }
            // True for any passing fling, even with no listener, so the event is consumed.
            ok = true;
        }

        return ok;
    }

    /**
     * 判断是否可滑动
     * 滑动距离>DISTANCE_X，速度大于VELOCITY_X
     * 
     * @param e1
     *            起始event
     * @param e2
     *            结束event
     * @param velocityX
     *            水平速度
     * @param velocityY
     *            竖直方向速度
     * @return 是否可滑动
     */
    @SuppressWarnings("ConstantConditions")
    private boolean wipeable(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A missing start or end event gives zero travel, so farEnough fails and no wipe is
        // reported.
        boolean larger = e1 != null && e2 != null;

        float deltaX = Math.abs(larger ? e2.getX() - e1.getX() : 0f);
        float deltaY = Math.abs(larger ? e1.getY() - e2.getY() : 0f);
        velocityX = Math.abs(velocityX);
        velocityY = Math.abs(velocityY);
        boolean farEnough = deltaX > mDensity;
        boolean mostlyHorizontal = deltaX > DISTANCE4Y * Math.abs(deltaY);
        boolean fastEnough = velocityX > mVelocity;
        boolean mostlyHorizontalVelocity = velocityX > VELOCITY4Y * velocityY;

        Logger.d(TAG, farEnough + " " + mostlyHorizontal + " " + fastEnough + " " + mostlyHorizontalVelocity);

        return farEnough && mostlyHorizontal && fastEnough && mostlyHorizontalVelocity;
    }

}
