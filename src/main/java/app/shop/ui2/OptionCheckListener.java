/*
 * Copies a checkbox's state onto the option whose name equals the checkbox label. Only the first
 * match changes. If no option matches, a NoSuchElementException is thrown, so every checkbox label
 * must be an option name from the same list.
 */
package app.shop.ui2;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.obvomex.shop.network.models.checkoutFields.MultipleOptionData;

import java.util.ArrayList;
import java.util.NoSuchElementException;
import java.util.Objects;

public final class OptionCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final ArrayList<MultipleOptionData> array;
    public final CheckBox binding;

    public OptionCheckListener(ArrayList array, CheckBox binding) {
        this.array = array;
        this.binding = binding;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        for (MultipleOptionData data : array) {
            if (Objects.equals(data.getName(), binding.getText())) {
                data.setSelected(isChecked);
                return;
            }
        }
        throw new NoSuchElementException("Collection contains no element matching the predicate.");
    }
}
