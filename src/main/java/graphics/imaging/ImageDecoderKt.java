/*
 * Holds one static helper that puts an ImageDecoder on its default memory-size policy.
 */
package graphics.imaging;

import android.graphics.ImageDecoder;

public final class ImageDecoderKt {
    public static void setDefaultMemoryPolicy(ImageDecoder decoder) {
        decoder.setMemorySizePolicy(ImageDecoder.MEMORY_POLICY_DEFAULT);
    }
}
