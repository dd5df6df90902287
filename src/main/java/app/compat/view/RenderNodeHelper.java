/*
 * Holds two unrelated one-line calls: making a content-capture ViewStructure for a view from its
 * session, and setting a RenderNode's alpha.
 */
package app.compat.view;

import android.graphics.RenderNode;
import android.view.View;
import android.view.ViewStructure;
import android.view.contentcapture.ContentCaptureSession;

public final class RenderNodeHelper {
    public static ViewStructure createViewStructure(View view, ContentCaptureSession contentCaptureSession) {
        return contentCaptureSession.newViewStructure(view);
    }

    public static void setNodeAlpha(RenderNode node, float value) {
        node.setAlpha(value);
    }
}
