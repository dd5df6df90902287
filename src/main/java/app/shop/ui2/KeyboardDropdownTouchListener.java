package app.shop.ui2;

import android.view.MotionEvent;
import android.view.View;

import databinding.AddressFormBinding;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.BooleanRef;

/**
 * Touching the state field focuses it and opens its dropdown. The disableKeyboard flag decides
 * whether the touch is consumed.
 */
public final class KeyboardDropdownTouchListener implements View.OnTouchListener {
    public final AddressFragment2 fragment;
    public final BooleanRef disableKeyboard;

    public KeyboardDropdownTouchListener(AddressFragment2 addressFormFragment, BooleanRef booleanRef) {
        this.fragment = addressFormFragment;
        this.disableKeyboard = booleanRef;
    }

    @Override // View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int i10 = AddressFragment2.TOUCH_ID;
        AddressFragment2 addressFormFragment = this.fragment;
        Intrinsics.checkNotNullParameter(addressFormFragment, "this$0");
        BooleanRef booleanRef = this.disableKeyboard;
        Intrinsics.checkNotNullParameter(booleanRef, "$disableStateFieldKeyboard");
        ((AddressFormBinding) addressFormFragment.getBinding()).getEtState().requestFocus();
        ((AddressFormBinding) addressFormFragment.getBinding()).getEtState().showDropDown();
        // The shared flag is read at touch time, so later changes apply without a new listener.
        // True consumes the touch; false also lets the field handle it.
        return booleanRef.element;
    }
}
