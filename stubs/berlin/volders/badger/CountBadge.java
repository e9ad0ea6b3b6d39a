// Stand-in for berlin.volders:badger (CountBadge): a drawable, laid over an icon, showing a count
// in a shape; nothing is drawn while the count is 0 or less.
package berlin.volders.badger;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CountBadge extends Drawable {

    /** Text height as a share of the badge's. */
    private static final float TEXT_SCALE = 0.6f;

    private final BadgeShape mShape;
    private final Paint mBadgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mCount;

    CountBadge(Factory factory) {
        mShape = factory.mShape;
        mBadgePaint.setColor(factory.mBadgeColor);
        mTextPaint.setColor(factory.mTextColor);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public int getCount() {
        return mCount;
    }

    public void setCount(int count) {
        if (count != mCount) {
            mCount = count;
            invalidateSelf();
        }
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (mCount <= 0 || getBounds().isEmpty()) {
            return;
        }
        RectF area = mShape.area(getBounds(), getLayoutDirection());
        mShape.draw(canvas, area, mBadgePaint);
        mTextPaint.setTextSize(area.height() * TEXT_SCALE);
        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        float baseline = area.centerY() - (metrics.ascent + metrics.descent) / 2f;
        canvas.drawText(String.valueOf(mCount), area.centerX(), baseline, mTextPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mBadgePaint.setAlpha(alpha);
        mTextPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        mBadgePaint.setColorFilter(colorFilter);
        mTextPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /** Makes count badges of one shape and colours. */
    public static class Factory {
        final BadgeShape mShape;
        @ColorInt
        final int mBadgeColor;
        @ColorInt
        final int mTextColor;

        public Factory(@NonNull BadgeShape shape, @ColorInt int badgeColor, @ColorInt int textColor) {
            mShape = shape;
            mBadgeColor = badgeColor;
            mTextColor = textColor;
        }

        CountBadge createBadge() {
            return new CountBadge(this);
        }
    }
}
