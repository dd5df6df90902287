/*
 * Touching the address form's state field focuses it and opens its dropdown. Whether the touch is
 * consumed depends on the shared BooleanRef at the time of the touch: true consumes it, and false
 * lets the view's own handling run.
 */
package app.shop.ui2;

import android.view.MotionEvent;
import android.view.View;

import kotlin.jvm.internal.Ref.BooleanRef;

public final class KeyboardDropdownTouchListener implements View.OnTouchListener {
    public final AddressFragment2 fragment;
    public final BooleanRef disableKeyboard;

    public KeyboardDropdownTouchListener(AddressFragment2 fragment, BooleanRef disableKeyboard) {
        this.fragment = fragment;
        this.disableKeyboard = disableKeyboard;
    }

    @Override // View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        fragment.getBinding().getEtState().requestFocus();
        fragment.getBinding().getEtState().showDropDown();
        return disableKeyboard.element;
    }
}
