/*
 * Maps the checked radio button to the string at its child position in the group and passes it to
 * the callback. The list must hold one entry per button in child order: checking the third button
 * sends list.get(2).
 */
package app.shop.ui2;

import android.widget.RadioGroup;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RadioSelectListener implements RadioGroup.OnCheckedChangeListener {
    public final Function1<String, Unit> onDataInput;
    public final List<String> list;

    public RadioSelectListener(List list, FieldInputSetter onDataInput) {
        this.onDataInput = onDataInput;
        this.list = list;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        onDataInput.invoke(list.get(group.indexOfChild(group.findViewById(checkedId))));
    }
}
