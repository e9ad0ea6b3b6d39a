// Stand-in for berlin.volders:badger (BadgeShape): the badge's outline, its size as a share of
// the icon and where on the icon it sits.
package berlin.volders.badger;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.Gravity;

public final class BadgeShape {

    private final float mScale;
    private final int mGravity;

    private BadgeShape(float scale, int gravity) {
        mScale = scale;
        mGravity = gravity;
    }

    /**
     * A circle whose diameter is {@code scale} times the shorter side of the icon, placed inside
     * the icon by {@code gravity} (a combination of {@link Gravity} constants).
     */
    public static BadgeShape circle(float scale, int gravity) {
        return new BadgeShape(scale, gravity);
    }

    /** The square the circle fills within the icon's bounds. */
    RectF area(Rect bounds, int layoutDirection) {
        int diameter = Math.round(Math.min(bounds.width(), bounds.height()) * mScale);
        Rect out = new Rect();
        Gravity.apply(mGravity, diameter, diameter, bounds, out, layoutDirection);
        return new RectF(out);
    }

    void draw(Canvas canvas, RectF area, Paint paint) {
        canvas.drawOval(area, paint);
    }
}
