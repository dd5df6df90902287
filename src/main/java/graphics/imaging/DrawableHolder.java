/*
 * Declares a get and set pair for a single Drawable held by the implementing object.
 */
package graphics.imaging;

import android.graphics.drawable.Drawable;

public interface DrawableHolder {
    Drawable getDrawable();

    void setDrawable(Drawable drawable);
}
