/*
 * Draws a tap ripple over a layout's children and holds back the tap's follow-up action until the
 * animation has ended. onTouchEvent stores the touch-down point, performClick hands it to
 * startRipple, and startRipple resets it to the -1 marker. The rippling flag, the radius and the
 * centre are shared between the animator callbacks and dispatchDraw, which paints the circle only
 * while the flag is set.
 */
package com.galrelia.incomemanager.ripple;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that answers a tap with a ripple: a circle spreading from the touch point (the
 * centre for a click without a touch) over the children. When the ripple has finished, the
 * listener's onComplete runs.
 */
public class RippleView extends RelativeLayout {

    /**
     * Ripple length in milliseconds; onComplete fires only after this much animation.
     */
    private static final int DURATION = 300;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnRippleCompleteListener onRippleCompleteListener;
    /**
     * -1 means no touch down has been seen since the last ripple, so startRipple falls back to the
     * centre.
     */
    private float touchX = -1, touchY = -1;
    private float rippleX, rippleY;
    private float radius;
    private boolean rippling;

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.argb(80, 0, 0, 0));
        // Clickable so that a tap ends in performClick even when no click listener is set.
        setClickable(true);
    }

    public void setOnRippleCompleteListener(OnRippleCompleteListener listener) {
        onRippleCompleteListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the down point is kept; super still handles the gesture and calls performClick on
        // release.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = event.getX();
            touchY = event.getY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        super.performClick();
        // A click during a running ripple still reaches the click listener but starts no second
        // ripple.
        if (!rippling) {
            startRipple();
        }
        return true;
    }

    private void startRipple() {
        final float x = touchX < 0 ? getWidth() / 2f : touchX;
        final float y = touchY < 0 ? getHeight() / 2f : touchY;
        // Reset so that a later click with no touch, such as a keyboard click, starts from the
        // centre.
        touchX = touchY = -1;
        // Distance to the farthest corner, so the last circle covers the whole view: a 200 by 100
        // view touched at (50, 20) gives hypot(150, 80) = 170.
        float farthest = (float) Math.hypot(Math.max(x, getWidth() - x), Math.max(y, getHeight() - y));
        rippling = true;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, farthest);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                radius = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Cleared before the listener runs, so the frame drawn next has no circle.
                rippling = false;
                invalidate();
                if (onRippleCompleteListener != null) {
                    onRippleCompleteListener.onComplete(RippleView.this);
                }
            }
        });
        rippleX = x;
        rippleY = y;
        animator.start();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children, so the circle lies over them.
        super.dispatchDraw(canvas);
        if (rippling) {
            canvas.drawCircle(rippleX, rippleY, radius, paint);
        }
    }

    public interface OnRippleCompleteListener {
        void onComplete(RippleView rippleView);
    }
}
