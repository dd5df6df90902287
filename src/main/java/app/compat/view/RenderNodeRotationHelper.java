/*
 * Holds two unrelated calls: setting a RenderNode's rotation around the Y axis, and opening a
 * content URI as an image asset.
 */
package app.compat.view;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.graphics.RenderNode;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileNotFoundException;

public final class RenderNodeRotationHelper {
    public static void setNodeRotationY(RenderNode node, float value) {
        node.setRotationY(value);
    }

    public static AssetFileDescriptor openImageAssetFile(ContentResolver contentResolver, Uri uri, Bundle bundle) throws FileNotFoundException {
        return contentResolver.openTypedAssetFile(uri, "image/*", bundle, null);
    }
}
