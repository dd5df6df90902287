/*
 * Forwards a compound button's checked state to the field callback as the text "true" or "false",
 * so a boolean field is stored like any other text input.
 */
package app.shop.ui2;

import android.widget.CompoundButton;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BooleanCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final Function1<String, Unit> onDataInput;

    public BooleanCheckListener(FieldTextSetter onDataInput) {
        this.onDataInput = onDataInput;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        onDataInput.invoke(String.valueOf(isChecked));
    }
}
