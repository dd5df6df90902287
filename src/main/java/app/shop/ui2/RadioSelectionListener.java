/*
 * Reports a radio choice to a form callback by using the checked button's index among the group's
 * children to pick an entry from list. The list must follow the child order. When checkedId is -1
 * on clearing, findViewById gives null, indexOfChild returns -1 and list.get throws.
 */
package app.shop.ui2;

import android.widget.RadioGroup;

import kotlin.jvm.functions.Function1;

import java.util.List;

public final class RadioSelectionListener implements RadioGroup.OnCheckedChangeListener {
    public final Function1 onDataInput;
    public final List list;

    public RadioSelectionListener(List list, Function1 onDataInput) {
        this.onDataInput = onDataInput;
        this.list = list;
    }

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        onDataInput.invoke(list.get(radioGroup.indexOfChild(radioGroup.findViewById(checkedId))));
    }
}
