/*
 * Sends one CompoundButton checked-change callback to one of two targets, chosen by kind. Kind 0
 * treats target as a checkout form Function1 and passes it the new state as the text "true" or
 * "false". Any other kind treats target as a Chip and forwards the event unchanged to the listener
 * held in its A field, or does nothing if that field is null.
 */
package app.shop.ui2;

import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CheckedChangeDispatcher implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object target;

    /**
     * target must match kind, a Function1 for 0 and a Chip otherwise, or the cast in
     * onCheckedChanged throws ClassCastException.
     */
    public CheckedChangeDispatcher(int k, Object o) {
        this.kind = k;
        this.target = o;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z10) {
        int k = this.kind;
        Object target = this.target;
        switch (k) {
            case 0:
                Function1 function1 = (Function1) target;
                int i = CheckoutFormFragment.FIELD_ID;
                Intrinsics.checkNotNullParameter(function1, "$onDataInput");
                function1.invoke(String.valueOf(z10));
                break;
            default:
                Chip chip = (Chip) target;
                CompoundButton.OnCheckedChangeListener onCheckedChangeListener = chip.A;
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged(compoundButton, z10);
                }
                break;
        }
    }
}
