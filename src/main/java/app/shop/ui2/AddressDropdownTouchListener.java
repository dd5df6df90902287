package app.shop.ui2;

import android.view.MotionEvent;
import android.view.View;

import app.shop.ui.BaseFragment;
import databinding.AddressFormBinding;
import kotlin.jvm.internal.Intrinsics;

/**
 * Touching the country field focuses it and opens its dropdown list.
 */
public final class AddressDropdownTouchListener implements View.OnTouchListener {
    public final AddressFormFragment fragment;

    public AddressDropdownTouchListener(AddressFormFragment addressFormFragment) {
        this.fragment = addressFormFragment;
    }

    @Override // View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int i10 = AddressFormFragment.TOUCH_ID;
        BaseFragment addressFormFragment = this.fragment;
        Intrinsics.checkNotNullParameter(addressFormFragment, "this$0");
        ((AddressFormBinding) addressFormFragment.getBinding()).countryField.requestFocus();
        ((AddressFormBinding) addressFormFragment.getBinding()).countryField.showDropDown();
        // Returning true consumes the touch, so the field's own onTouchEvent does not run.
        return true;
    }
}
