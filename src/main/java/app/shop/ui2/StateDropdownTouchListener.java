/*
 * Touching the checkout form's state field focuses it and opens its dropdown, and the view model's
 * country states then decide whether the touch is consumed. getCountryStates yields a CharSequence
 * component and a Collection of State. The touch is consumed unless the CharSequence is non-empty
 * and the collection is null or empty.
 */
package app.shop.ui2;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

import app.shop.ui.BaseFragment;
import com.obvomex.shop.network.models.countries.State;
import kotlin.jvm.internal.Intrinsics;
import app.viewmodel.CheckoutFieldsViewModel;

import java.util.Collection;

public final class StateDropdownTouchListener implements View.OnTouchListener {
    public final AutoCompleteTextView textView;
    public final CheckoutFormFragment fragment;

    public StateDropdownTouchListener(AutoCompleteTextView autoCompleteTextView, CheckoutFormFragment checkoutFormFragment) {
        this.textView = autoCompleteTextView;
        this.fragment = checkoutFormFragment;
    }

    @Override // View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int i10 = CheckoutFormFragment.FIELD_ID;
        BaseFragment checkoutFormFragment = this.fragment;
        Intrinsics.checkNotNullParameter(checkoutFormFragment, "this$0");
        AutoCompleteTextView autoCompleteTextView = this.textView;
        autoCompleteTextView.requestFocus();
        autoCompleteTextView.showDropDown();
        // With text present but no states to pick, the touch is not consumed so typing stays possible.
        if (((CharSequence) ((CheckoutFieldsViewModel) checkoutFormFragment.getViewModel()).getCountryStates().t).length() != 0) {
            // For example, non-empty text with an empty or null collection returns false, while
            // empty text returns true whatever the collection holds.
            Collection<State> states = (Collection) ((CheckoutFieldsViewModel) checkoutFormFragment.getViewModel()).getCountryStates().s;
            if (states == null || states.isEmpty()) {
                return false;
            }
        }
        // Reached when the text is empty or at least one state exists.
        return true;
    }
}
