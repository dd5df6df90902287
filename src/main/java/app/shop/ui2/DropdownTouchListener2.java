/*
 * Focuses the given AutoCompleteTextView on touch and opens its dropdown, returning true so the
 * touch is consumed and the view's own touch handling does not run.
 */
package app.shop.ui2;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

public final class DropdownTouchListener2 implements View.OnTouchListener {
    public final AutoCompleteTextView textView;

    public DropdownTouchListener2(AutoCompleteTextView textView) {
        this.textView = textView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        textView.requestFocus();
        textView.showDropDown();
        return true;
    }
}
