/*
 * On touch, focuses the billing form's state field and opens its dropdown. The return value is
 * read from the shared BooleanRef at touch time: true consumes the event so the field's own touch
 * handling is skipped, and false lets it run as well.
 */
package app.shop.ui2;

import android.view.MotionEvent;
import android.view.View;


import databinding.CheckoutFormBinding;

import kotlin.jvm.internal.Ref;

public final class StateFieldTouchListener implements View.OnTouchListener {
    public final BillingDetailsFragment fragment;
    public final Ref.BooleanRef disableStateFieldKeyboard;

    public StateFieldTouchListener(BillingDetailsFragment fragment, Ref.BooleanRef disableStateFieldKeyboard) {
        this.fragment = fragment;
        this.disableStateFieldKeyboard = disableStateFieldKeyboard;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        ((CheckoutFormBinding) fragment.getBinding()).getEtState().requestFocus();
        ((CheckoutFormBinding) fragment.getBinding()).getEtState().showDropDown();
        return disableStateFieldKeyboard.element;
    }
}
