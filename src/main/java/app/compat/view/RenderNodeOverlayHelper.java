/*
 * Marks a RenderNode as having no overlapping content; it always passes false.
 */
package app.compat.view;

import android.graphics.RenderNode;

public final class RenderNodeOverlayHelper {
    public static void disableOverlappingRendering(RenderNode node) {
        node.setHasOverlappingRendering(false);
    }
}
