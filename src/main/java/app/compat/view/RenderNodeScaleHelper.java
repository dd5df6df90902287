/*
 * Sets a RenderNode's horizontal scale factor, where 1 leaves it unscaled.
 */
package app.compat.view;

import android.graphics.RenderNode;

public final class RenderNodeScaleHelper {
    public static void setNodeScaleX(RenderNode node, float value) {
        node.setScaleX(value);
    }
}
