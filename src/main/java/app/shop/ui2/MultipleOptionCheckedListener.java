/*
 * Keeps a list of checkout option models in step with one CheckBox. When the box changes, the
 * first MultipleOptionData whose name equals the box's text has its selected flag set to the new
 * checked state.
 */
package app.shop.ui2;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.obvomex.shop.network.models.checkoutFields.MultipleOptionData;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class MultipleOptionCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final ArrayList options;
    public final CheckBox checkBox;

    public MultipleOptionCheckedListener(ArrayList arrayList, CheckBox checkBox) {
        this.options = arrayList;
        this.checkBox = checkBox;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z10) {
        ArrayList arrayList = this.options;
        Intrinsics.checkNotNullParameter(arrayList, "$array");
        Iterator it = arrayList.iterator();
        while (true) {
            if (!it.hasNext()) {
                // If no option matches, for example with an empty list or a label that differs,
                // the change is not ignored: the loop throws NoSuchElementException.
                throw new NoSuchElementException("Collection contains no element matching the predicate.");
            }
            MultipleOptionData multipleOptionData = (MultipleOptionData) it.next();
            // The comparison uses equals, so a String name matches only if getText returns an
            // equal String, not another CharSequence type with the same characters.
            if (Intrinsics.areEqual(multipleOptionData.getName(), this.checkBox.getText())) {
                multipleOptionData.setSelected(z10);
                return;
            }
        }
    }
}
