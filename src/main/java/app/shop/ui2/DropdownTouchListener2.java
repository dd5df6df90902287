package app.shop.ui2;

import com.obvomex.shop.Mvvm.views.activity.Checkout.CustomerCustomCheckout;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

/**
 * Any touch focuses the field and opens its dropdown. Returning true consumes the touch, so the
 * view's own handling does not run.
 */
public final class DropdownTouchListener2 implements View.OnTouchListener {
    public final AutoCompleteTextView textView;

    public DropdownTouchListener2(AutoCompleteTextView autoCompleteTextView) {
        this.textView = autoCompleteTextView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int i = CustomerCustomCheckout.FIELD_ID;
        AutoCompleteTextView autoCompleteTextView = this.textView;
        autoCompleteTextView.requestFocus();
        autoCompleteTextView.showDropDown();
        return true;
    }
}
