/*
 * Sets whether a RenderNode clips its drawing to its bounds.
 */
package app.compat.view;

import android.graphics.RenderNode;

public final class RenderNodeClipHelper {
    public static void setNodeClipToBounds(RenderNode node, boolean clip) {
        node.setClipToBounds(clip);
    }
}
