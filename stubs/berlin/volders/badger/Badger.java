// Stand-in for berlin.volders:badger (Badger): lays a badge over a menu item's icon or an image
// view's drawable and returns it; a second call on the same icon returns the badge already there.
package berlin.volders.badger;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.annotation.Nullable;

public final class Badger {

    /** Marks the badge's layer in the LayerDrawable that replaces the icon. */
    private static final int BADGE_LAYER_ID = 0x0badce11;

    private Badger() {
    }

    public static CountBadge sett(MenuItem menuItem, CountBadge.Factory factory) {
        Drawable icon = menuItem.getIcon();
        CountBadge badge = existingBadge(icon);
        if (badge == null) {
            badge = factory.createBadge();
            menuItem.setIcon(badged(icon, badge));
        }
        return badge;
    }

    public static CountBadge sett(ImageView imageView, CountBadge.Factory factory) {
        Drawable drawable = imageView.getDrawable();
        CountBadge badge = existingBadge(drawable);
        if (badge == null) {
            badge = factory.createBadge();
            imageView.setImageDrawable(badged(drawable, badge));
        }
        return badge;
    }

    @Nullable
    private static CountBadge existingBadge(@Nullable Drawable drawable) {
        if (drawable instanceof LayerDrawable) {
            Drawable layer = ((LayerDrawable) drawable).findDrawableByLayerId(BADGE_LAYER_ID);
            if (layer instanceof CountBadge) {
                return (CountBadge) layer;
            }
        }
        return null;
    }

    private static LayerDrawable badged(@Nullable Drawable icon, CountBadge badge) {
        LayerDrawable layers = icon == null
                ? new LayerDrawable(new Drawable[]{badge})
                : new LayerDrawable(new Drawable[]{icon, badge});
        layers.setId(layers.getNumberOfLayers() - 1, BADGE_LAYER_ID);
        return layers;
    }
}
