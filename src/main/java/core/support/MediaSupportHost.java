/*
 * A final subclass of a_2 that adds only an empty public constructor.
 */
package core.support;

public final class MediaSupportHost extends android.support.v4.media.a_2 {

    public MediaSupportHost() {
    }
}
