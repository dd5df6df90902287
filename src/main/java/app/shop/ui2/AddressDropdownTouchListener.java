/*
 * Touching the address form's country field focuses it and opens its suggestion dropdown, and
 * returning true consumes the touch so the view's own touch handling does not run.
 */
package app.shop.ui2;

import android.view.MotionEvent;
import android.view.View;

public final class AddressDropdownTouchListener implements View.OnTouchListener {
    public final AddressFragment2 fragment;

    public AddressDropdownTouchListener(AddressFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override // View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        fragment.getBinding().getEtCountry().requestFocus();
        fragment.getBinding().getEtCountry().showDropDown();
        return true;
    }
}
