/*
 * Opens a date picker when a date field gains focus, for the profile screen when type is 0 or the
 * checkout form for any other type. The picked value reaches the field through a date setter built
 * from the input and the callback.
 */
package app.shop.ui2;

import android.view.View;

import app.shop.ui.BaseFragment;

import com.google.android.material.textfield.TextInputEditText;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FocusDataListener implements View.OnFocusChangeListener {
    public final int type;
    public final BaseFragment fragment;
    public final TextInputEditText input;
    public final Function1<String, Unit> onDataInput;

    public FocusDataListener(BaseFragment fragment, TextInputEditText input, Function1 onDataInput, int type) {
        this.type = type;
        this.fragment = fragment;
        this.input = input;
        this.onDataInput = onDataInput;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // The type must match the fragment's real class, or the cast throws ClassCastException.
        // Losing focus does nothing, so the picker is set up only on gaining focus.
        switch (type) {
            case 0: {
                ProfileFragment profileFragment = (ProfileFragment) fragment;
                if (hasFocus) {
                    profileFragment.setupDatePickerDialog(new ProfileDateSetter(input, onDataInput));
                }
                return;
            }
            default: {
                CheckoutFormFragment checkoutFormFragment = (CheckoutFormFragment) fragment;
                if (hasFocus) {
                    checkoutFormFragment.setupDatePickerDialog(new CheckoutDateSetter(input, onDataInput));
                }
                return;
            }
        }
    }
}
