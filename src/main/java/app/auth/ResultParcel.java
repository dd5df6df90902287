/*
 * Immutable result of an int code, int flags and a Bundle of extras, written into a Parcel as
 * three id-tagged fields. The Bundle is stored by reference, not copied. CREATOR is the
 * Parcelable.Creator that rebuilds the object on the reading side.
 */
package app.auth;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelableBase;
import app.support.ParcelWriter;

public final class ResultParcel extends ParcelableBase {
    public static final Parcelable.Creator<ResultParcel> CREATOR = new ResultParcelCreator();

    public final int code;

    public final int flags;

    public final Bundle extras;

    public ResultParcel(
            final int code,
            final int flags,
            final Bundle extras) {
        this.code = code;
        this.flags = flags;
        this.extras = extras;
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int flags) {
        // Fields are written with ids 1 to 3 inside a header block
        final int start = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeInt(parcel, 1, this.code);
        // this.flags is the field; the method's own flags argument shares the name and is not what
        // gets written.
        ParcelWriter.writeInt(parcel, 2, this.flags);
        ParcelWriter.writeBundle(parcel, 3, this.extras);
        ParcelWriter.finishHeader(parcel, start);
    }
}
