// Stand-in for com.devzone:fillprogresslayout (FillProgressLayout): a FrameLayout whose
// background fills from the left edge to a percentage of its width, drawn under its children,
// jumping or animating to each new progress.
package com.devzone.fillprogresslayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FillProgressLayout extends FrameLayout {

    private static final long ANIMATION_MILLIS = 300;

    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** 0 to 100, as drawn. */
    private float mDrawnProgress;
    @Nullable
    private ValueAnimator mAnimator;

    public FillProgressLayout(@NonNull Context context) {
        this(context, null);
    }

    public FillProgressLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FillProgressLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        // The theme's accent colour at half strength, so the children stay readable over it.
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        int accent = a.getColor(0, Color.GRAY);
        a.recycle();
        mFillPaint.setColor(Color.argb(0x80, Color.red(accent), Color.green(accent), Color.blue(accent)));
    }

    /** Progress in percent, limited to 0..100; animated from the drawn progress when asked. */
    public void setProgress(int progress, boolean animate) {
        float target = Math.max(0, Math.min(100, progress));
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        if (!animate) {
            mDrawnProgress = target;
            invalidate();
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(mDrawnProgress, target);
        animator.setDuration(ANIMATION_MILLIS);
        animator.addUpdateListener(animation -> {
            mDrawnProgress = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator = animator;
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float right = getWidth() * mDrawnProgress / 100f;
        if (right > 0) {
            canvas.drawRect(0, 0, right, getHeight(), mFillPaint);
        }
    }
}
