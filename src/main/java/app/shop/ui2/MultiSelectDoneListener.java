/*
 * Collects the selected options in list order and passes them, with the separator ", " and
 * OptionNameTransform, to uj.w_2.e0. The result goes to the field callback, and the dialog then
 * closes. The comma in that separator is what the multi-select click listener splits on when the
 * field is opened again.
 */
package app.shop.ui2;

import android.app.AlertDialog;
import android.view.View;

import com.obvomex.shop.network.models.checkoutFields.MultipleOptionData;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MultiSelectDoneListener implements View.OnClickListener {
    public final ArrayList<MultipleOptionData> array;
    public final Function1<String, Unit> onDataInput;
    public final AlertDialog dialog;

    public MultiSelectDoneListener(ArrayList array, SelectedInputSetter onDataInput, AlertDialog dialog) {
        this.array = array;
        this.onDataInput = onDataInput;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        ArrayList<MultipleOptionData> selected = new ArrayList<>();
        for (MultipleOptionData option : array) {
            if (option.isSelected()) {
                selected.add(option);
            }
        }
        onDataInput.invoke(uj.w_2.e0(selected, ", ", null, null, OptionNameTransform.INSTANCE, 30));
        dialog.dismiss();
    }
}
