/*
 * Opens a dropdown on touch for one of two targets chosen by type. With type 0 the target must be
 * a BillingDetailsFragment, and its country field is used; with any other type the target must
 * itself be the AutoCompleteTextView. Both cases consume the touch.
 */
package app.shop.ui2;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

import databinding.CheckoutFormBinding;

public final class TouchDropdownListener implements View.OnTouchListener {
    public final int type;
    public final Object target;

    public TouchDropdownListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // A target of the wrong class for its type throws ClassCastException on the first touch.
        switch (type) {
            case 0: {
                BillingDetailsFragment fragment = (BillingDetailsFragment) target;
                ((CheckoutFormBinding) fragment.getBinding()).getEtCountry().requestFocus();
                ((CheckoutFormBinding) fragment.getBinding()).getEtCountry().showDropDown();
                return true;
            }
            default: {
                AutoCompleteTextView dropdown = (AutoCompleteTextView) target;
                dropdown.requestFocus();
                dropdown.showDropDown();
                return true;
            }
        }
    }
}
