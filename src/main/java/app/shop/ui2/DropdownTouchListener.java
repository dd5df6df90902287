/*
 * On any touch, focuses the auto-complete field and opens its suggestion list. Returning true
 * consumes the event, so the field's own touch handling does not run.
 */
package app.shop.ui2;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

public final class DropdownTouchListener implements View.OnTouchListener {
    public final AutoCompleteTextView dropdown;

    public DropdownTouchListener(AutoCompleteTextView dropdown) {
        this.dropdown = dropdown;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        dropdown.requestFocus();
        dropdown.showDropDown();
        return true;
    }
}
