package app.shop.ui2;

import android.view.MotionEvent;
import android.view.View;

import databinding.AddressFormBinding;
import kotlin.jvm.internal.Intrinsics;

/**
 * Touching the country field focuses it and opens its dropdown list.
 */
public final class AddressDropdownTouchListener implements View.OnTouchListener {
    public final AddressFragment2 fragment;

    public AddressDropdownTouchListener(AddressFragment2 addressFormFragment) {
        this.fragment = addressFormFragment;
    }

    @Override // View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int i10 = AddressFragment2.TOUCH_ID;
        AddressFragment2 addressFormFragment = this.fragment;
        Intrinsics.checkNotNullParameter(addressFormFragment, "this$0");
        ((AddressFormBinding) addressFormFragment.getBinding()).getEtCountry().requestFocus();
        ((AddressFormBinding) addressFormFragment.getBinding()).getEtCountry().showDropDown();
        // Returning true consumes the touch, so the field's own onTouchEvent does not run.
        return true;
    }
}
