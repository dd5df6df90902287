package app.shop.ui2;

import android.content.DialogInterface;

import com.obvomex.shop.Mvvm.views.fragment.CustomerCartFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * The only action on click is cancelling the dialog. The clicked button index is ignored.
 */
public final class DialogCancelListener2 implements DialogInterface.OnClickListener {
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i10) {
        int i11 = CustomerCartFragment.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(dialogInterface, "dialog");
        dialogInterface.cancel();
    }
}
