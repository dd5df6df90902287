/*
 * Moves a RenderNode sideways by offset pixels, shifting left and right together.
 */
package app.compat.view;

import android.graphics.RenderNode;

public final class RenderNodeOffsetHelper {
    public static void offsetNodeLeftAndRight(RenderNode node, int offset) {
        node.offsetLeftAndRight(offset);
    }
}
